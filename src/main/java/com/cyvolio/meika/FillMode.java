/*
 * Three fill modes, NONE, DRAG and ZOOM, in that order.
 */
package com.cyvolio.meika;

public enum FillMode
{
	NONE, DRAG, ZOOM;
}
