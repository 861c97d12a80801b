/*
 * Panel for adjusting a text layer's size, spacing multiplier, color, orientation and alignment,
 * with each change forwarded to EditTextLayerExActivity. The caller sets the edit activity and the
 * starting values through the setters before the view is created. onCreateView reads those values
 * to position the seek bars and mark the selected buttons. Buttons and seek bars then update local
 * state, keep the other control in step, and call the matching setter on the activity. Size runs
 * from 10 to 150, spacing from 0.5 to 2.0 in hundredths, and each palette color takes a band of
 * ten steps.
 */
package com.cyvolio.meika;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cyvolio.meika.common.CommonUtility;

public class TextStyleAdjustFragment extends Fragment
  implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
  private EditTextLayerExActivity editActivity;
  private Button decreaseScaleButton;
  private Button decreaseSizeButton;
  private Button increaseScaleButton;
  private Button increaseSizeButton;
  private ImageView alignCenterView;
  private ImageView alignLeftView;
  private ImageView alignRightView;
  private ImageView horizontalView;
  private ImageView previewView;
  private ImageView verticalView;
  private SeekBar colorSeekBar;
  private SeekBar scaleSeekBar;
  private SeekBar sizeSeekBar;
  private String TAG = "TextStyleAdjustFragment";
  /**
   * Palette for the color seek bar: 19 entries of ten progress steps each, so the bar's range is 0
   * to 189.
   */
  private int[] colors = { -3997906, -8986091, -16722702, -16746001, -16762688, -11906821, -7054341, -90113, -168299, -1556651, -1490387, -102594, -83400, -196824, -10592118, -7434610, -12829636, -16711423, -1 };
  private int color;
  private float scale;
  private int textSize;
  private String horizontalAlign;
  private String verticalAlign;
  /**
   * 0 means horizontal text. Any other value means vertical, and the three align buttons then
   * stand for top, centre and bottom.
   */
  private int orientation;

  /**
   * Reuses the three align buttons for either axis. It swaps their icons by orientation and
   * selects the button matching the current alignment. Any value other than the first two selects
   * the third button. horizontalAlign or verticalAlign must be set before this runs, because
   * equals is called on them.
   */
  private void updateViews()
  {
    this.alignLeftView.setSelected(false);
    this.alignCenterView.setSelected(false);
    this.alignRightView.setSelected(false);
    if (this.orientation == 0) {
      this.alignLeftView.setImageResource(R.drawable.btn_text_style_halign_left);
      this.alignCenterView.setImageResource(R.drawable.btn_text_style_halign_center);
      this.alignRightView.setImageResource(R.drawable.btn_text_style_halign_right);
      if (this.horizontalAlign.equals("left"))
        this.alignLeftView.setSelected(true);
      else if (this.horizontalAlign.equals("center"))
        this.alignCenterView.setSelected(true);
      else
        this.alignRightView.setSelected(true);
    } else {
      this.alignLeftView.setImageResource(R.drawable.btn_text_style_valign_top);
      this.alignCenterView.setImageResource(R.drawable.btn_text_style_valign_center);
      this.alignRightView.setImageResource(R.drawable.btn_text_style_valign_center_bottom);
      if (this.verticalAlign.equals("top"))
        this.alignLeftView.setSelected(true);
      else if (this.verticalAlign.equals("center"))
        this.alignCenterView.setSelected(true);
      else
        this.alignRightView.setSelected(true);
    }
  }

  /**
   * Shows the picked color as a bitmap the size of the preview view, so the view must already have
   * a nonzero size.
   */
  private void fillPreview(int paramInt)
  {
    Bitmap localBitmap = Bitmap.createBitmap(this.previewView.getWidth(), this.previewView.getHeight(), Bitmap.Config.ARGB_8888);
    localBitmap.eraseColor(paramInt);
    this.previewView.setImageBitmap(localBitmap);
  }

  public void setScale(float paramFloat)
  {
    this.scale = paramFloat;
  }

  public void setTextSize(int paramInt)
  {
    this.textSize = paramInt;
  }

  public void setEditActivity(EditTextLayerExActivity paramEditTextLayerExActivity)
  {
    this.editActivity = paramEditTextLayerExActivity;
  }

  public void setHorizontalAlign(String paramString)
  {
    this.horizontalAlign = paramString;
  }

  public void setColor(int paramInt)
  {
    // Forces the alpha byte to 0xFF, so 0x336699 is stored as 0xFF336699; onCreateView compares
    // this value against the palette.
    this.color = (0xFF000000 | paramInt);
  }

  public void setVerticalAlign(String paramString)
  {
    this.verticalAlign = paramString;
  }

  public void setOrientation(int paramInt)
  {
    this.orientation = paramInt;
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.textstyle_size_decrease:
      // The size steps by 5 and is clamped to at least 10. From 12 it becomes 7, then 10, and the
      // seek bar goes to progress 0.
      this.textSize -= 5;
      if (this.textSize <= 10)
        this.textSize = 10;
      this.sizeSeekBar.setProgress(this.textSize - 10);
      this.editActivity.setTextSize(this.textSize);
      break;
    case R.id.textstyle_size_increase:
      // The size is clamped to at most 150, the top of the size bar at progress 140.
      this.textSize += 5;
      if (this.textSize >= 150)
        this.textSize = 150;
      this.sizeSeekBar.setProgress(this.textSize - 10);
      this.editActivity.setTextSize(this.textSize);
      break;
    case R.id.textstyle_scale_decrease:
      // Spacing steps by 0.05 and is clamped to 0.5, which maps to seek bar progress 0.
      this.scale = (float)(this.scale - 0.05D);
      if (this.scale < 0.5D)
        this.scale = 0.5F;
      this.scaleSeekBar.setProgress((int)(100.0F * this.scale) - 50);
      this.editActivity.setSpacingMult(this.scale);
      break;
    case R.id.textstyle_scale_increase:
      // Spacing is clamped to 2.0, which maps to progress 150, the bar's maximum.
      this.scale = (float)(this.scale + 0.05D);
      if (this.scale > 2.0D)
        this.scale = 2.0F;
      this.scaleSeekBar.setProgress((int)(100.0F * this.scale) - 50);
      this.editActivity.setSpacingMult(this.scale);
      break;
    case R.id.textstyle_horizontal:
      // Returning when the text is already horizontal avoids sending the same layout type again.
      if (this.orientation == 0)
        return;
      this.orientation = 0;
      this.verticalView.setSelected(false);
      this.horizontalView.setSelected(true);
      this.editActivity.setTextLayoutType(this.orientation);
      updateViews();
      break;
    case R.id.textstyle_vertical:
      if (this.orientation != 0)
        return;
      this.orientation = 1;
      this.verticalView.setSelected(true);
      this.horizontalView.setSelected(false);
      this.editActivity.setTextLayoutType(this.orientation);
      updateViews();
      break;
    // In vertical mode the left button sets top alignment; in the same way, center maps to center
    // and right maps to bottom.
    case R.id.textstyle_align_left:
      if (this.orientation == 0)
      {
        this.editActivity.setTextHAlign("left");
        this.horizontalAlign = "left";
      }
      else
      {
        this.editActivity.setTextVAlign("top");
        this.verticalAlign = "top";
      }
      updateViews();
      break;
    case R.id.textstyle_align_center:
      if (this.orientation == 0)
      {
        this.editActivity.setTextHAlign("center");
        this.horizontalAlign = "center";
      }
      else
      {
        this.editActivity.setTextVAlign("center");
        this.verticalAlign = "center";
      }
      updateViews();
      break;
    case R.id.textstyle_align_right:
      if (this.orientation == 0)
      {
        this.horizontalAlign = "right";
        this.editActivity.setTextHAlign("right");
      }
      else
      {
        this.editActivity.setTextVAlign("bottom");
        this.verticalAlign = "bottom";
      }
      updateViews();
      break;
    default:
      break;
    }
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.text_style_adjust, paramViewGroup, false);
    this.increaseSizeButton = ((Button)localView.findViewById(R.id.textstyle_size_increase));
    this.decreaseSizeButton = ((Button)localView.findViewById(R.id.textstyle_size_decrease));
    this.alignLeftView = ((ImageView)localView.findViewById(R.id.textstyle_align_left));
    this.decreaseScaleButton = ((Button)localView.findViewById(R.id.textstyle_scale_decrease));
    this.increaseScaleButton = ((Button)localView.findViewById(R.id.textstyle_scale_increase));
    this.alignCenterView = ((ImageView)localView.findViewById(R.id.textstyle_align_center));
    this.alignRightView = ((ImageView)localView.findViewById(R.id.textstyle_align_right));
    this.verticalView = ((ImageView)localView.findViewById(R.id.textstyle_vertical));
    this.horizontalView = ((ImageView)localView.findViewById(R.id.textstyle_horizontal));
    this.previewView = ((ImageView)localView.findViewById(R.id.textstyle_preview));
    this.increaseSizeButton.setOnClickListener(this);
    this.decreaseSizeButton.setOnClickListener(this);
    this.decreaseScaleButton.setOnClickListener(this);
    this.increaseScaleButton.setOnClickListener(this);
    this.alignLeftView.setOnClickListener(this);
    this.alignCenterView.setOnClickListener(this);
    this.alignRightView.setOnClickListener(this);
    this.verticalView.setOnClickListener(this);
    this.horizontalView.setOnClickListener(this);
    this.sizeSeekBar = ((SeekBar)localView.findViewById(R.id.textstyle_size_seekbar));
    this.scaleSeekBar = ((SeekBar)localView.findViewById(R.id.textstyle_scale_seekbar));
    this.colorSeekBar = ((SeekBar)localView.findViewById(R.id.textstyle_color_seekbar));
    // The edit activity serves as context here, so setEditActivity has to be called before the
    // view is created. Without the bitmap, the bar keeps its layout drawable.
    Bitmap localBitmap = CommonUtility.loadBitmapResource(this.editActivity, R.drawable.seekbar_textstyle_color_progress);
    if (localBitmap != null)
    {
      BitmapDrawable localBitmapDrawable = new BitmapDrawable(null, localBitmap);
      this.colorSeekBar.setProgressDrawable(localBitmapDrawable);
    }
    this.colorSeekBar.setMax(10 * this.colors.length - 1);
    // one-based position of the current color in the palette, or the last one if not found
    int i = this.colors.length;
    int j = 0;
    while (true)
    {
      if (j >= this.colors.length)
      {
        j = i;
        break;
      }
      if (this.color == this.colors[j])
      {
        j++;
        break;
      }
      j++;
    }
    // Progress j*10-4 lands six steps into the color's band, and onProgressChanged maps it back by
    // integer division. For example, the first color gives 6, and 6 / 10 = 0.
    this.colorSeekBar.setProgress(j * 10 - 4);
    // The listeners are attached before the later setProgress calls. Those calls are not made by
    // the user, so onProgressChanged ignores them.
    this.sizeSeekBar.setOnSeekBarChangeListener(this);
    this.scaleSeekBar.setOnSeekBarChangeListener(this);
    this.colorSeekBar.setOnSeekBarChangeListener(this);
    this.sizeSeekBar.setMax(140);
    // Size progress is textSize - 10, so a size of 40 shows as 30 out of 140.
    this.sizeSeekBar.setProgress(this.textSize - 10);
    this.scaleSeekBar.setMax(150);
    // Spacing progress is scale * 100 - 50, so a scale of 1.0 shows as 50 out of 150.
    this.scaleSeekBar.setProgress((int)(100.0F * this.scale) - 50);
    if (this.orientation == 0)
      this.horizontalView.setSelected(true);
    else
      this.verticalView.setSelected(true);
    updateViews();
    // The initial color is shown as a background, while later picks go through fillPreview as an
    // image.
    this.previewView.setBackgroundColor(this.color);
    return localView;
  }

  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Only user drags are forwarded. Progress set from code, as in onClick and onCreateView, would
    // otherwise echo back to the activity.
    if (!paramBoolean)
      return;
    switch (paramSeekBar.getId())
    {
    case R.id.textstyle_size_seekbar:
      this.textSize = (paramInt + 10);
      this.editActivity.setTextSize(this.textSize);
      break;
    case R.id.textstyle_scale_seekbar:
      // This is the inverse of the mapping in onCreateView: progress 75 gives (75 + 50) / 100 =
      // 1.25.
      this.scale = (float)((paramInt + 50) / 100.0D);
      this.editActivity.setSpacingMult(this.scale);
      break;
    case R.id.textstyle_color_seekbar:
      // Integer division picks the band: progress 0 to 9 is the first color, and 189, the maximum,
      // is the 19th.
      int i = this.colors[(paramInt / 10)];
      this.editActivity.setTextColor(i);
      fillPreview(i);
    }
  }

  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
