/*
 * A single entry of a category list: its label and its index.
 */
package com.cyvolio.meika;

public class CategoryItem
{
  public String label;
  public int itemIndex;
}
