/*
 * One template category, holding its CategoryInfo, the templates appended to it and a two-valued
 * state.
 */
package com.cyvolio.meika;

import java.util.ArrayList;

public class TemplateCategory {
	// 状态值，toggleState() 在 2 与 0 之间切换
	public int state = 2;

	public CategoryInfo categoryInfo;

	public ArrayList<TemplateInfo> templates = new ArrayList<TemplateInfo>();

	public TemplateCategory(CategoryInfo info) {
		this.categoryInfo = info;
	}

	/**
	 * Any value other than 2 becomes 2, so an unexpected state is pulled back into the cycle.
	 */
	public void toggleState() {
		state = state == 2 ? 0 : 2;
	}
}
