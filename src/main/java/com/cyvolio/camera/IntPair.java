/*
 * Plain mutable pair of ints, first and second, with no behaviour.
 */
package com.cyvolio.camera;

//整型数对象
public class IntPair
{
	public int first;
	public int second;
}
