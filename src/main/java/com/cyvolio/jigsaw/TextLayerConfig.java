/*
 * Holds text layer settings with their defaults and builds a JigsawTextLayerView from them.
 * createView copies the position scaled to view pixels, the colour, size, text, alignments and
 * backgroundColor, then calls applyPaint before setText and asks for focus. The constructor calls
 * reset, so the reset values apply to a new config, not the field initialisers. For example
 * padding becomes 10 rather than 5, and text colour becomes 0x989898 rather than 0.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.util.Log;

import com.cyvolio.meika.common.CommonUtility;

/**
 * 文本参数
 */
public class TextLayerConfig extends JigsawLayerInfo {

	// 文本类型
	public int type = 3;

	// 文本内容
	public String text = "请输入文字";

	// 文本大小 默认18
	public int textSize = 18;

	// 字体名称
	public String fontName = "";

	// alpha
	public int alpha = 0xFF;

	// 文字颜色
	public int textColor = 0x0;

	// 文字背景色
	public int backgroundColor = 0x0;

	// 对齐
	public String align = "left";

	// 垂直对齐
	public String verticalAlign = "top";

	// 缩放比 默认1
	public float scale = 1f;

	// 旋转角度
	public float rotation = 0.0f;

	// 加粗
	public boolean bold = false;

	// 斜体
	public boolean italic = false;

	// 下划线
	public boolean underline = false;

	// 四周补白
	public int paddingLeft = 5;
	public int paddingTop = 5;
	public int paddingRight = 5;
	public int paddingBottom = 5;
	
	private final static String TAG = TextLayerConfig.class.getName();

	public TextLayerConfig() {
		this.type = 3;
		this.reset();
	}

	@Override
	public JigsawBaseLayerView createView(Context context, float scale) {
		// left and top are in canvas pixels, as for the sticker and user image layers.
		Log.d(TAG, "t:"+top +" l:"+left);
		JigsawTextLayerView textView = new JigsawTextLayerView(context);
		// The int cast truncates: left 100 at scale 0.5 gives 50, and so does 101.
		textView.left = (int) (left * scale);
		textView.top = (int) (top * scale);

		textView.textColor = this.textColor;
		// textSize is handed to CommonUtility.dp2px rather than copied as it stands.
		textView.textSize = CommonUtility.dp2px(context, (float)textSize);
		textView.text = this.text;

		// The view receives backgroundColor through its layoutMode field.
		textView.layoutMode = backgroundColor;
		textView.verticalAlign = verticalAlign;
		textView.textAlign = align;

		textView.applyPaint();
		textView.setText(text);
		textView.requestFocus();
		return textView;
	}

	public void reset() {
		this.text = "请输入文字";
		this.textSize = 18;
		this.fontName = "systemFont";
		this.backgroundColor = 0x0;
		this.textColor = 0x989898;
		this.alpha = 0xFF;
		this.align = "left";
		this.verticalAlign = "top";
		this.scale = 1f;
		this.rotation = 0.00f;
		this.bold = false;
		this.italic = false;
		this.underline = false;
		this.paddingLeft = 10;
		this.paddingTop = 10;
		this.paddingRight = 10;
		this.paddingBottom = 10;
		// reset also puts the inherited position back at 0, 0.
		this.left = 0;
		this.top = 0;
	}
}
