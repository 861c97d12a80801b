/*
 * Plain holder for one category's id, name and template count; isSameAs compares all three fields.
 */
package com.cyvolio.meika;

public class CategoryInfo {

	public int categoryId;
	public String categoryName;
	public int templateCount;
	
	public boolean isSameAs(CategoryInfo that) {
		return (this.categoryId == that.categoryId) 
				&& this.categoryName.equals(that.categoryName)
				&& this.templateCount == that.templateCount;
	}
}
