/*
 * Holds one category node: its display name, index, child categories and the item list loaded for
 * it.
 */
package com.cyvolio.meika;

import java.util.ArrayList;

public class Category
{
  public ArrayList<Category> children = new ArrayList();
  public int categoryIndex;
  public ArrayList<CategoryItem> items = new ArrayList();
  public String name = "";

  public Category(String paramString)
  {
    this.name = paramString;
  }
}
