/*
 * A list row view for the category menu, inflated from menu_item_view, that shows a title and an
 * optional arrow.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuItemView extends RelativeLayout
{
  private View arrowView;
  private int level;
  private TextView titleView;

  public MenuItemView(CategoryListAdapter paramCategoryListAdapter, Context paramContext)
  {
    super(paramContext);
    initView();
  }

  private void initView()
  {
    ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_item_view, this, true);
    this.titleView = ((TextView)findViewById(R.id.menu_item_title));
    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 16 sp and follows the user's font
    // scale.
    this.titleView.setTextSize(2, 16.0F);
    this.arrowView = findViewById(R.id.menu_item_arrow);
  }

  public void setArrowVisibility(boolean paramBoolean)
  {
    // The values 0 and 8 are View.VISIBLE and View.GONE, so a hidden arrow takes no space in the
    // row.
    this.arrowView.setVisibility(paramBoolean ? 0 : 8);
  }

  public void setTitle(String paramString, int paramInt)
  {
    this.titleView.setText(paramString);
    this.level = paramInt;
  }
}
