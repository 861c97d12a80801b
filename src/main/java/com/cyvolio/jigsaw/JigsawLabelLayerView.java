/*
 * Label layer: a container holding a direction arrow, a TextView and an EditText that share one
 * style background, plus a delete button, all placed by its own onLayout. Its size is the measured
 * text plus style padding, arrow, border and delete-button room, and updateLayerRect recomputes it
 * when editing ends. It switches between edit mode (EditText visible, keyboard shown) and display
 * mode. LabelGestureListener drags it, shows the delete button on long press and reopens editing
 * on tap. The style index selects an entry in StyleAdapter.styles and must be set before init
 * runs.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.meika.R;
import com.cyvolio.meika.StyleAdapter;
import com.cyvolio.meika.StyleItem;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.layer.TextLayer;

public class JigsawLabelLayerView extends JigsawBaseLayerView {
	final static String TAG = JigsawLabelLayerView.class.getName();

	/* metrics */
	private int minTextWidth;
	
	private int iconSize;

	private int borderWidth;

	private float fontSize;
	
	private int deleteButtonSize ;
	private int deleteButtonPadding ;
	
	/* controls */
	private ImageView directionIcon;
	
	private EditText editText;
	
	private TextView textView;
	
	ImageView deleteButton;

	/** 样式索引 */
	public int styleIndex = -1;

	//数据
	private float scale;
	String text = "";

	private GestureDetector gestureDetector;
	/**
	 * Position is kept in view pixels: l and t are canvas coordinates multiplied by scale, so l
	 * 100 at scale 0.5 gives left 50.
	 */
	public JigsawLabelLayerView(Context context, float scale, int l, int t, int styleIndex) {
		super(context);
		// 4: 标签层
		this.layerType = 4;
		
		initMetrics();
		
		this.scale = scale;
		
		this.left = (int) (l*scale);
		this.top = (int) (t*scale);
		this.styleIndex = styleIndex;

		// The size needs both the metrics and the style padding, so it is computed only after
		// initMetrics and the styleIndex assignment.
		Rect rect = getLayerRectR();
		this.width = rect.width();
		this.height = rect.height();

		init();
	}
	
	/**
	 * Converts fixed dp sizes to pixels for the current display. fontSize stays in sp, because
	 * getTextRect converts it with sp2px and TextView.setTextSize takes sp.
	 */
	private void initMetrics(){
		Context context = this.getContext();
		minTextWidth = CommonUtility.dp2px(context, 24);
		iconSize = CommonUtility.dp2px(context, 10);
		borderWidth = CommonUtility.dp2px(context, 1);
		fontSize = 12;
		deleteButtonSize = CommonUtility.dp2px(context, 15); 
		deleteButtonPadding = CommonUtility.dp2px(getContext(), 5);
	}

	/**
	 * 更新占位矩形
	 */
	final void updateLayerRect() {
		// Runs when editing ends, so the layer's width and height follow the new text before it is
		// laid out again.
		Rect newRect = getLayerRectR();
		this.width = newRect.width();
		this.height = newRect.height();

		layoutLayer();
	}
	
	/**
	 * 关闭键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * styleIndex must be a valid index into StyleAdapter.styles; the default -1 is not.
	 */
	private int getBkResId() {
		return StyleAdapter.styles[styleIndex].bkResId;
	}

	private String getCurText() {
		return text;
	}

	private int getDirection() {
		return StyleAdapter.styles[styleIndex].direction;
	}

	private float getDrawFontSize() {
		return fontSize;
	}

	/**
	 * 获取padding
	 */
	private Rect getPadding() {
		// The Rect only carries four padding values in pixels, one per side; it is not used as a
		// rectangle.
		StyleItem item = StyleAdapter.styles[styleIndex];

		Context context = getContext();

		int left = CommonUtility.dp2px(context, item.padding.left);
		int top = CommonUtility.dp2px(context, item.padding.top);
		int right = CommonUtility.dp2px(context, item.padding.right);
		int bottom = CommonUtility.dp2px(context, item.padding.bottom);

		Rect rect = new Rect(left, top, right, bottom);
		return rect;
	}
	
	/**
	 * 显示键盘
	 */
	final void showKeyboard() {
		// Runs from ShowKeyboardTask, which setEditMode posts after the EditText has asked for
		// focus.
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	//draw
	@Override
	public void drawLayer(Canvas canvas) {
		// Renders the children onto an export canvas. Scaling by 1/scale turns view pixels back
		// into canvas pixels, so scale 0.5 draws at twice the size. translate is applied in that
		// scaled space, so left and top, which are view pixels, also land in canvas pixels. save
		// and restore keep the transform from reaching later layers.
		super.drawLayer(canvas);
		
		canvas.save();									//保存画布状态
		float scaleW = 1.0f / getScale();
		float scaleH = 1.0f / getScale();
		canvas.scale(scaleW, scaleH);
		canvas.translate(left, top);					//移动到视图(l,t)坐标开始绘制
		dispatchDraw(canvas);
		canvas.restore();	
	}

	/**
	 * 切换编辑模式
	 */
	public void setEditMode(boolean edit) {
		Log.i(TAG, "showEditText >> " + edit);
		if (edit) {
			// 隐藏textview，
			textView.setVisibility(View.INVISIBLE);
			// 显示edittext，并将文字设置上去
			editText.setVisibility(View.VISIBLE);
			editText.setText(text);
			// Focus is requested first; the keyboard request is posted, so it runs after this call
			// returns.
			editText.requestFocus();
			/**
			 * 延时后显示键盘
			 */
			postDelayed(new ShowKeyboardTask(this), 0);
		} else {
			//设置文字
			textView.setText(text);
			// 显示textview
			textView.setVisibility(View.VISIBLE);
			// 隐藏edittext，
			editText.setVisibility(View.INVISIBLE);

			textView.setText(text);
			// 消除editText的焦点
			editText.clearFocus();
			// 关闭键盘
			hideKeyboard();
		}
	}

	/**
	 * 刷新后退出编辑模式
	 */
	@Override
	public void refresh() {
		// prepareLayers calls this on every layer before export, so labels are drawn in display
		// mode with their final text.
		super.refresh();
		setEditMode(false);
	}

	/**
	 * 初始化控件
	 */
	public void init() {

		// The constructor sets styleIndex before calling init; -1 means none was given, and every
		// style lookup below would fail.
		if (styleIndex == -1)
			throw new IllegalStateException(
					"JigsawLabelLayerView initControls : plz call init first!");

		Rect textRect = getTextRect();
		Rect padding = getPadding();
		// 设置四个控件，添加到本container中

		// 箭头
		directionIcon = new ImageView(getContext());

		directionIcon.setImageResource(R.drawable.drawable_direction_ltr);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(iconSize, iconSize);
		directionIcon.setLayoutParams(params);

		addView(directionIcon);

		// textview
		textView = new TextView(getContext());
		// Both text controls share this height, text height plus vertical style padding, while
		// their width wraps the content.
		int height = textRect.height() + padding.top + padding.bottom;
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

		textView.setLayoutParams(params);
		textView.setText(text);

		textView.setTextSize(getDrawFontSize());
		textView.setBackgroundResource(getBkResId());

		textView.setTextColor(Color.parseColor("#ffffff"));
		textView.setPadding(padding.left, padding.top, padding.right,
				padding.bottom);

		addView(textView);

		// editText
		editText = new EditText(getContext());

		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

		editText.setLayoutParams(params);

		editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		editText.setSingleLine();
		editText.setText(text);
		editText.setTextSize(getDrawFontSize());
		editText.setBackgroundResource(getBkResId());

		editText.setTextColor(Color.parseColor("#ffffff"));

		editText.setPadding(padding.left, padding.top, padding.right,
				padding.bottom);

		// maxlength
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10) });

		addView(editText);

		// 焦点与文字变化监听
		editText.setOnFocusChangeListener(new EditFocusListener(this));

		editText.addTextChangedListener(new LabelTextWatcher(this));

		// delete button
		deleteButton = new ImageView(getContext());
		
		deleteButton.setImageResource(R.drawable.label_del_btn);
		

		// The button's box is twice deleteButtonSize, with padding shrinking the icon inside it;
		// onLayout gives it the same doubled size.
		params = new ViewGroup.LayoutParams(deleteButtonSize*2, deleteButtonSize*2);
		deleteButton.setPadding(deleteButtonPadding, deleteButtonPadding, 
								deleteButtonPadding, deleteButtonPadding);
		
		deleteButton.setLayoutParams(params);
		// Hidden until a long press shows it; onFocusChanged hides it again when the label loses
		// focus.
		deleteButton.setVisibility(View.GONE);
		// 点击
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		addView(deleteButton);
		// New labels start in edit mode, so the EditText takes focus and the keyboard opens at
		// once.
		setEditMode(true);

		// onTouchEvent passes every touch to this detector.
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(getContext(), new LabelGestureListener(this));
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * 获取本层占用矩形,相对坐标
	 * 
	 * @return 返回的是本view绘制的范围
	 */
	public Rect getLayerRectR() {

		// Width is the text width plus horizontal padding, an arrow and a border on each side.
		// Height is the text height plus vertical padding, the delete-button strip on top, one
		// border and one arrow below. With text 40x16, padding 4 on each side, iconSize 10,
		// borderWidth 1 and deleteButtonSize 15, w = 40+8+20+2 = 70 and h = 16+8+15+1+10 = 50.
		Rect textRect = getTextRect();
		int w = textRect.width();
		int h = textRect.height();

		Rect padding = getPadding();

		h = h + padding.top + padding.bottom + deleteButtonSize + borderWidth
				+ iconSize;

		w = w + padding.left + padding.right + iconSize * 2 + borderWidth * 2;

		Log.i(TAG, "getLayerRect h = " + h);
		Rect rect = new Rect(0, 0, w, h);

		return rect;
	}

	/**
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * 获取绘制文字矩形 宽高
	 * 
	 * @return 返回的是文字Bounds矩形
	 */
	public Rect getTextRect() {
		// Width is the measured text width but never below minTextWidth, so an empty label still
		// has width. Height is the font's full top-to-bottom extent and does not depend on the
		// text.
		float fontSize = getDrawFontSize();

		// 设置字体大小为fontSize
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(CommonUtility.sp2px(getContext(), fontSize));

		// 测量字的宽度
		int textWidth = (int) Math
				.ceil(TextLayer.measureTextWidth(textPaint, getCurText()));

		// 测量高度
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int textHeight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);

		textWidth = textWidth < minTextWidth ? minTextWidth : textWidth;
		Rect textRect = new Rect(0, 0, textWidth, textHeight);

		return textRect;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		Log.i(TAG, "onFocusChanged " + gainFocus + direction);
		// Losing focus hides the delete button that a long press showed.
		if (!gainFocus) {
			deleteButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.i(TAG, "onLayout l=" + l + " t=" + t + " r=" + r + " b=" + b);
		// Children are placed in this view's own coordinates, from its current size w x h.
		int w = r - l;
		int h = b - t;

		for (int i = 0; i < getChildCount(); i++) {
			int left = 0, top = 0, right = 0, bottom = 0;

			View v = this.getChildAt(i);

			if (v == directionIcon) {
				// The arrow's place depends on the style's direction: 0 is the left edge, 1 the
				// right edge, 2 the bottom centre. Any other value leaves all four edges at 0, so
				// the arrow takes no space.
				switch (getDirection()) {
				case 0: // ltr
					// 居左边、垂直居中
					left = 0;
					right = left + this.iconSize;
					// This centres the arrow in the text area below the delete-button strip, then
					// shifts it up by half an icon. With h 50, iconSize 10, deleteButtonSize 15
					// and borderWidth 1: (50-10-15-1)/2 + 15 - 5 = 22.
					top = (h - iconSize - deleteButtonSize - borderWidth) / 2
							+ deleteButtonSize - iconSize / 2;
					bottom = top + iconSize;

					break;
				case 1: // rtl
					// 居右边、垂直居中
					left = w - iconSize;
					right = left + iconSize;
					top = deleteButtonSize
							+ (h - iconSize - deleteButtonSize) / 2;
					bottom = top + iconSize;

					break;
				case 2: // ttb
					// 居底部、中间
					left = w / 2 - iconSize / 2;
					right = left + iconSize;
					top = h - iconSize;
					bottom = h;

					break;
				}
			} else if (v == textView || v == editText) {

				// 左右留出箭头和边框的位置
				left = iconSize + borderWidth;
				// right = w - left, so the text box is inset by arrow plus border on both sides;
				// with w 70, left is 11 and right 59. Top leaves room for the delete-button strip;
				// bottom leaves room for the border and the arrow.
				right = left + w - left * 2;
				top = 0 + deleteButtonSize;
				bottom = top + h - iconSize - deleteButtonSize - borderWidth;

			} else if (v == deleteButton) {
				// 居右上角
				left = w - iconSize - borderWidth - deleteButtonSize;
				right = left + deleteButtonSize * 2;
				top = 0;
				bottom = top + deleteButtonSize * 2;
			}

			v.layout(left, top, right, bottom);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector's result (true from onDown) decides whether this view keeps getting the
		// rest of the gesture.
		return gestureDetector.onTouchEvent(event);
	}

}
