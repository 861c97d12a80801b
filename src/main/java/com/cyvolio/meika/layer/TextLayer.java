/*
 * Draws a movable text layer on a Canvas. Text goes through a StaticLayout for horizontal mode, or
 * is drawn one character at a time in columns for the vertical modes, and a loaded bitmap replaces
 * the text when present. setText expands date, time and city placeholders from the view's first
 * cached item and splits the result into lines. Once initPaint has built the paint, it also
 * recomputes the widest line, widest character and tallest column that drawing reads. Touch
 * callbacks drag the layer and move it among states 0, 1 and 2, and remove it on a handle click or
 * when it is dropped fully off the canvas. Appearance setters recycle the cached bitmap, and any
 * setter that touches textPaint needs initPaint first.
 */
package com.cyvolio.meika.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.umeng.a.f;
import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.GLTemplateEffectView;
import com.cyvolio.meika.R;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.FontUtils;
import com.cyvolio.meika.common.PinyinToken;
import com.cyvolio.meika.common.PinyinUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TextLayer extends BaseLayer {

	public String text;
	public int textSize, alpha2;
	public String fontFamily;
	public String fallbackFont = "3M";

	public int textColor;// 字体颜色
	public int layoutMode; // 布局模式

	// 水平对齐
	public String horizontalAlign;

	// 垂直对齐
	public String verticalAlign;

	public float lineSpacingMultiplier;// 行距

	public float lineSpacingExtra;

	public boolean bold, italic, underline;// 是否加粗，是否斜体，是否下划线

	// 内间距，在不考虑换行的情况下，四根线和子图之间的距离
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;

	/**
	 * One entry per newline-separated segment of text; an empty text still gives one empty line.
	 */
	private ArrayList<String> lines;

	/**
	 * Both start at 1, so the StaticLayout width and the vertical height never fall below 1 pixel.
	 */
	private float maxLineWidth;
	private float maxVerticalLength;

	/**
	 * lineHeight is the step between characters in a column, and charWidth is the step between
	 * columns.
	 */
	private float lineHeight, charWidth;

	/**
	 * When non-null this image is drawn instead of the text and sets the layer size.
	 */
	private Bitmap bitmap;
	private PointF dragStart;
	private PointF touchDownPoint;

	/**
	 * Ascent is negative, so this is the distance from the line top to the baseline plus leading;
	 * with ascent -30 and leading 0 it gives 30.
	 */
	public static float getLeadingHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.leading - fm.ascent;
	}

	public static float measureTextWidth(Paint paint, String text) {
		return paint.measureText(text);
	}

	/**
	 * Full glyph height: with ascent -30 and descent 8 it gives 38.
	 */
	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	/**
	 * Tokens of type 2 add their target text and all others add their source text unchanged. A
	 * null or empty token list yields an empty string, and the result is lowercased.
	 */
	public static String toPinyin(String chineseStr) {
		StringBuilder ret = new StringBuilder();

		ArrayList<PinyinToken> pinyinTokens = PinyinUtils.getInstance()
				.getTokens(chineseStr);
		if (pinyinTokens != null && pinyinTokens.size() > 0) {
			for (PinyinToken pinyinToken : pinyinTokens) {
				if (2 == pinyinToken.type)
					ret.append(pinyinToken.target);
				else
					ret.append(pinyinToken.source);
			}
		}

		return ret.toString().toLowerCase();
	}

	/**
	 * Takes the time and city from the view's first cached item. replaceAll treats each token as a
	 * regex pattern and each replacement as a regex replacement string.
	 */
	private String replacePlaceholders(String rowstr) {
		String monthstr, timestr;
		GLTemplateEffectView view = (GLTemplateEffectView) (LayerRegistry.view);
		long time = view.getCachedItem(0).getTime();
		Date date = new Date(time);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int minute = calendar.get(Calendar.MINUTE);
		// Calendar.MONTH runs 0 to 11, so it indexes monthNames directly.
		monthstr = monthNames[calendar.get(Calendar.MONTH)];
		// 英文时间格式
		rowstr = rowstr.replaceAll("%时间MMDDYY%",
				(new SimpleDateFormat("MM/dd/yyyy")).format(date));
		// 月份
		rowstr = rowstr.replaceAll("%时间EMND%",
				monthstr + " " + calendar.get(Calendar.DAY_OF_MONTH));

		// AM_PM is 0 in the morning; Calendar.HOUR is 0 to 11, so hour 0 is shown as 12.
		int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
		// At 14:05, HOUR is 2 and AM_PM is 1, giving " 2:05pm"; %2d pads one-digit hours with a
		// space.
		if (calendar.get(Calendar.AM_PM) == 0)// 上午
			timestr = String.format("%2d:%02dam",
					(hour12), (minute));
		else
			timestr = String.format("%2d:%02dpm",
					(hour12), (minute));

		// 英文时间格式
		rowstr = rowstr.replaceAll("%时间AM_PM%", timestr);

		String cityName = view.getCachedItem(0).getCity();
		String cityCN = "";
		String cityEN = "";
		// A null city leaves both names empty; otherwise every 市 character is removed before the
		// pinyin conversion.
		if (cityName != null) {
			cityCN = cityName.replace("市", "");
		}

		cityEN = toPinyin(cityCN);
		// 城市拼音
		rowstr = rowstr.replaceAll("%城市EN%", cityEN);
		rowstr = rowstr.replaceAll("%城市CH%", cityCN);

		return rowstr;
	}

	/**
	 * Each line becomes a column, and columns advance left to right from left by charWidth. Each
	 * character is centred in its column and stepped down by lineHeight. With maxVerticalLength
	 * 200, lineHeight 40 and a 3-character line, "center" shifts the column down by (200-120)/2 =
	 * 40. Afterwards the width is columns times charWidth and the height is maxVerticalLength.
	 */
	private void drawVerticalLtr(Canvas canvas) {
		int i, j;
		float xoff, yoff;

		xoff = left;
		yoff = this.top;
		for (i = 0; i < lines.size(); ++i) {
			float y = top;
			String linestr = lines.get(i);

			if (verticalAlign.equals("center")) {
				y += (maxVerticalLength - linestr.length() * lineHeight) / 2.0;
			} else if (verticalAlign.equals("bottom")) {
				y += maxVerticalLength - linestr.length() * lineHeight;
			}

			for (j = 0; j < linestr.length(); ++j) {
				String ch = linestr.substring(j, j + 1);
				float width = measureTextWidth(textPaint, ch);
				float x = xoff + (charWidth - width) / 2;

				canvas.drawText(linestr, j, j + 1, x,
						y + getLeadingHeight(textPaint) * (1 + lineSpacingExtra),
						textPaint);

				y += lineHeight;
			}

			xoff += charWidth;
		}

		textPaint.setTextAlign(Paint.Align.LEFT);

		width = (int) (xoff - left);
		height = (int) maxVerticalLength;
	}

	private void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Same as drawVerticalLtr except lines are taken last to first, so the first line ends up in
	 * the rightmost column.
	 */
	private void drawVerticalRtl(Canvas canvas) {
		int i, j;
		float xoff, yoff;

		xoff = left;
		yoff = this.top;
		for (i = lines.size() - 1; i >= 0; --i) {
			float y = top;
			String linestr = lines.get(i);

			if (verticalAlign.equals("center")) {
				y += (maxVerticalLength - linestr.length() * lineHeight) / 2.0;
			} else if (verticalAlign.equals("bottom")) {
				y += maxVerticalLength - linestr.length() * lineHeight;
			}

			for (j = 0; j < linestr.length(); ++j) {
				String ch = linestr.substring(j, j + 1);
				float width = measureTextWidth(textPaint, ch);
				float x = xoff + (charWidth - width) / 2;

				canvas.drawText(linestr, j, j + 1, x,
						y + getLeadingHeight(textPaint) * (1 + lineSpacingExtra),
						textPaint);

				y += lineHeight;
			}
			xoff += charWidth;
		}

		textPaint.setTextAlign(Paint.Align.LEFT);

		width = (int) (xoff - left);
		height = (int) maxVerticalLength;
	}

	private final String tag = "TextLayer";

	private boolean fontLoaded;// 字体是否加载成功

	/**
	 * A path starting with '/' is read as a file and any other path as an asset; a decoded image
	 * sets the layer size.
	 */
	public void loadImage(Context context) {
		if(imagePath != null){
			if(imagePath.charAt(0) == '/'){
				bitmap = CommonUtility.loadBitmapCapped(context, imagePath);//加载文件
			}else{
				bitmap = CommonUtility.decodeAssetBitmap(context, imagePath);
			}
			if (bitmap != null) {
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}
		}
	}

	private void reportFont() {
		LayerRegistry.reportMissingFont(fontFamily, fallbackFont);
	}

	/**
	 * textPaint stays null until initPaint runs.
	 */
	public TextLayer(Context context) {
		super(context);
		layerType = 3;
		text = "请输入文字";
		textSize = 40;
		fontFamily = "systemFont";
		textColor = 0;
		alpha2 = 255;
		horizontalAlign = "left";
		verticalAlign = "top";
		lineSpacingMultiplier = 1;
		lineSpacingExtra = 0;
		bold = false;
		italic = false;
		underline = false;
		paddingLeft = 10;
		paddingTop = 10;
		paddingRight = 10;
		paddingBottom = 10;
		textPaint = null;
		lines = new ArrayList<String>();
		maxLineWidth = 1;
		maxVerticalLength = 1;
		lineHeight = 0;
		charWidth = 0;
		bitmap = null;
		fontLoaded = true;
		handleBitmap = null;
	}

	/**
	 * With lines "ab" measuring 50 and "cde" measuring 60, and lineHeight 40, this gives
	 * maxLineWidth 60, charWidth max(25, 20) = 25, and maxVerticalLength 3*40 = 120. An empty line
	 * divides 0 by 0 into NaN, which fails the comparison and is skipped.
	 */
	private void recalculateMetrics() {
		maxLineWidth = 1;
		maxVerticalLength = 1;
		charWidth = 0;

		lineHeight = getTextHeight(textPaint) * (1 + lineSpacingExtra);

		for (int i = 0; i < lines.size(); ++i) {
			String line = lines.get(i);
			float pxWidth = measureTextWidth(textPaint, line);
			if (pxWidth > maxLineWidth) {
				maxLineWidth = pxWidth;
			}

			float pxCharWidth = pxWidth / line.length();
			if (pxCharWidth > charWidth) {
				charWidth = pxCharWidth;
			}

			float pxVertStrLen = line.length() * lineHeight;
			if (pxVertStrLen > maxVerticalLength) {
				maxVerticalLength = pxVertStrLen;
			}
		}

		charWidth *= lineSpacingMultiplier;
	}

	/**
	 * Ignored when the layer is not movable or while the handle is pressed. It moves by the delta
	 * since the last event, which needs the dragStart set in onActionDown. The int cast drops each
	 * step's fractional part.
	 */
	@Override
	public void onActionMove(float x, float y, float pressure) {
		super.onActionMove(x, y, pressure);
		if ((!movable) || (handleState == 1)) {
			return;
		}
		float dx = x - dragStart.x;
		float dy = y - dragStart.y;
		left = (int) (left + dx);// 新的位置
		top = (int) (top + dy);// 新的位置

		// 更新值
		dragStart.x = x;
		dragStart.y = y;
	}

	@Override
	public void draw(Canvas canvas) {
		drawLayer(canvas, true);
	}

	/**
	 * Draws the selection tint first, then the content, then the frame on top. needFrame only
	 * matters for unselected layers, because selected layers always get the highlight. width and
	 * height come from this draw, so hit tests and frames use the size of the last draw.
	 */
	public void drawLayer(Canvas canvas, boolean needFrame) {

		if (selected) {// 如果被选中
			Paint paint = new Paint();
			paint.setColor(Color.argb(50, 180, 180, 180));
			paint.setStyle(Paint.Style.FILL);// 填充
			canvas.drawRect(new Rect(left, top, left + width, top + height),
					paint);
		}
		if (bitmap != null) {
			Paint paint = new Paint();
			canvas.drawBitmap(bitmap, left, top, paint);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		} else {
			switch (layoutMode) {
			case 1:
				drawVerticalLtr(canvas);
				break;
			case 2:
				drawVerticalRtl(canvas);
				break;
			default: {
				Layout.Alignment xmode = Layout.Alignment.ALIGN_NORMAL;// 默认
				if (horizontalAlign.equals("center")) {
					xmode = Layout.Alignment.ALIGN_CENTER;// 居中
				} else if (horizontalAlign.equals("right")) {
					xmode = Layout.Alignment.ALIGN_OPPOSITE;// 右对齐
				}
				// The wrap width is the widest measured line, so lines measured by
				// recalculateMetrics normally do not wrap again.
				StaticLayout layout = new StaticLayout(this.text, textPaint,
						(int) Math.ceil(maxLineWidth), xmode, lineSpacingMultiplier,
						lineSpacingExtra, false);
				canvas.save();// 文本绘制
				canvas.translate(left, top);
				layout.draw(canvas);
				canvas.restore();
				width = layout.getWidth();
				height = layout.getHeight();
				break;
			}
			}
		}

		if (selected) {
			drawHighlight(canvas); // 画大框
		} else if (needFrame) {
			drawByMode(canvas);
		}
	}

	/** A selected layer in a preview is drawn with its editing frame. */
	protected void drawHighlight(Canvas canvas) {
		drawSelectionFrame(canvas);
	}

	/** Where the photo being previewed lies: the layer's own place does not change. */
	public void setPosY(int posY) {
	}

	public void setHorizontalAlign(String horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
		recycleBitmap();
	}

	@Override
	public boolean contains2(float x, float y) {
		boolean ret = true;

		// handleState is recomputed on every hit test, and the move, up and click handlers read
		// it.
		handleState = 0;
		if (state == 2) {
			// In the editing state the handle square, centred on the frame's top-left corner, is
			// tested first, and a hit on it counts as contained.
			int centerX = this.left - paddingRight;
			int centerY = this.top - paddingTop;
			RectF handleRect = new RectF(centerX - handleSize / 2, centerY
					- handleSize / 2, centerX + handleSize / 2, centerY
					+ handleSize / 2);// 按钮的坐标

			if (handleRect.contains(x, y)) {
				handleState = 1;
			} else if (x < left - paddingLeft || y < top - paddingTop
					|| x > left + width + paddingRight
					|| y > top + height + paddingBottom) { // Touch point is outside text box
				ret = false;
			}
		} else if (x < this.left - paddingLeft || y < this.top - paddingTop
				|| x > this.left + width + paddingRight
				|| y > this.top + height + paddingBottom) { // Touch point is outside text box
			ret = false;
		}

		return ret;
	}

	public void setVerticalAlign(String verticalAlign) {
		this.verticalAlign = verticalAlign;
		recycleBitmap();
	}

	private Long lastTouchTime = (long) 0;

	/**
	 * 触点按下
	 */
	@Override
	public boolean onActionDown(float x, float y) {
		boolean ret = super.onActionDown(x, y);
		lastTouchTime = System.currentTimeMillis();

		// The drag is only armed on a hit away from the handle, so pressing the handle does not
		// move the layer.
		if ((ret) && (handleState != 1)) {
			dragStart = new PointF(x, y);
			touchDownPoint = new PointF(x, y);// 点击处

			if (getState() == 0) {// 如果是正常状态
				this.setState(1);// 设置状态为选中状态
			}
		}

		return ret;
	}

	@Override
	public void release() {
		super.release();
		recycleBitmap();

		if (handleBitmap != null) {
			handleBitmap.recycle();
			handleBitmap = null;
		}
	}

	@Override
	public void onActionUp(float x, float y) {
		super.onActionUp(x, y);
		if (handleState == 1) {// 如果点击位置是按钮的位置
		} else {
			// Removed only when entirely outside the canvas: with canvasWidth 720, left 720
			// removes it, and so does left+width <= 0.
			if ((left >= canvasWidth) || (top >= canvasHeight)
					|| ((left + width) <= 0) || ((top + height) <= 0)) {
				setState(0);
				LayerRegistry.removeLayer(this); // Remove itself from layer list
			}
		}
	}

	/**
	 * Needs initPaint to have created textPaint.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(this.textSize);

		recalculateMetrics();
		recycleBitmap();
	}

	public void drawContent(Canvas canvas) {
		drawLayer(canvas, false);
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
		// fontLoaded turns false only when the typeface lookup returns null. In that case the
		// paint keeps its previous typeface and the bitmap is kept. An empty name changes nothing.
		fontLoaded = true;
		if (fontFamily.equals("systemFont")) {
			textPaint.setTypeface(null);
			recycleBitmap();
		} else {
			if (this.fontFamily != null && (!this.fontFamily.isEmpty())) {

				Typeface typeface = FontUtils.getTypeface(context, this.fontFamily);

				if (typeface != null) {
					textPaint.setTypeface(typeface);
					recycleBitmap();
				} else {
					fontLoaded = false;
				}
			}
		}

		recalculateMetrics();
	}

	/**
	 * The multiplier is used both as StaticLayout line spacing and as the scale on the vertical
	 * column step.
	 */
	public void setLineSpacing(float lineSpacingMultiplier2) {
		this.lineSpacingMultiplier = lineSpacingMultiplier2;
		recalculateMetrics();
		recycleBitmap();
	}

	public void setLayoutMode(int mode) {
		layoutMode = mode;
		recycleBitmap();
	}

	private int handleState = 0;
	private final String[] weekdayNames = new String[] { "Sunday", "Monday",
			"Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
	private final String[] monthNames = new String[] { "January", "February",
			"March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December" };
	private Bitmap handleBitmap;

	private TextPaint textPaint;

	/**
	 * The dashed frame surrounds the padded box. The handle bitmap is decoded and scaled once,
	 * then reused until drawFrameOnly or release recycles it.
	 */
	protected void drawSelectionFrame(Canvas canvas) { // 选中后

		int centerX = this.left - paddingRight;
		int centerY = this.top - paddingTop;
		Paint framePaint = new Paint();
		framePaint.setColor(this.getColor2());
		framePaint.setAntiAlias(true);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(strokeWidth);
		// Dashes of 5 pixels on and 5 off, with a phase of 1.
		float[] effects = { 5, 5, 5, 5 };
		DashPathEffect dash = new DashPathEffect(effects, 1);
		framePaint.setPathEffect(dash);
		canvas.drawRect(this.left - paddingLeft, this.top - paddingTop,
				this.left + width - 1 + paddingRight, this.top + height - 1
						+ paddingBottom, framePaint);

		if (handleBitmap == null) {
			handleBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.scale_1);
			handleBitmap = CurveMapper.scaleBitmap(handleBitmap,
					handleSize, handleSize);
		}

		canvas.drawBitmap(
				handleBitmap,
				null,
				new RectF(centerX - handleSize / 2, centerY - handleSize / 2,
						centerX + handleSize / 2, centerY + handleSize / 2),
				framePaint);
	}

	/**
	 * Placeholders are expanded before the two-character sequence "/n" becomes a newline. "a\nb\n"
	 * splits into "a", "b" and a trailing "". Metrics are only recomputed when the paint exists,
	 * and initPaint computes them later otherwise.
	 */
	public void setText(String text) {
		this.text = replacePlaceholders(text);
		this.text = this.text.replaceAll("/n", "\n");// 特殊处理\n
		lines.clear();

		int start = 0;
		while (1 > 0) {
			if (start > this.text.length())
				break;
			int pos = this.text.indexOf('\n', start);
			if (pos == -1) {
				String line = this.text.substring(start, this.text.length());
				lines.add(line);
				break;
			} else {
				String line = this.text.substring(start, pos);
				lines.add(line);
			}
			start = pos + 1;
		}
		if (textPaint != null) {
			recalculateMetrics();
		}
	}

	@Override
	public void onLongPress(float x, float y) {
		super.onLongPress(x, y);
		// State 2 is the editing state that shows the handle and makes it clickable.
		this.setState(2);
	}

	public void setTextColor(int textColor2) {
		this.textColor = textColor2;
		// alpha2 goes into the top byte and is ORed with textColor, so textColor should carry only
		// RGB. alpha2 255 with 0x00FF0000 gives 0xFFFF0000.
		textPaint.setColor(alpha2 << 24 | this.textColor);
		recycleBitmap();
	}

	/**
	 * Draws the same dashed frame without the handle and frees the handle bitmap, so the next
	 * drawSelectionFrame decodes it again.
	 */
	protected void drawFrameOnly(Canvas canvas) {// 框框画
		Paint framePaint = new Paint();
		framePaint.setColor(this.getColor2());
		framePaint.setAntiAlias(true);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(strokeWidth);
		float[] effects = { 5, 5, 5, 5 };
		DashPathEffect dash = new DashPathEffect(effects, 1);
		framePaint.setPathEffect(dash);
		canvas.drawRect(this.left - paddingLeft, this.top - paddingTop,
				this.left + width - 1 + paddingRight, this.top + height - 1
						+ paddingBottom, framePaint);

		if (handleBitmap != null) {
			handleBitmap.recycle();
			handleBitmap = null;
		}
	}

	public void updateText(String text) {
		// Dropping the bitmap makes the next draw show the new text instead of the image.
		recycleBitmap();
		setText(text);
	}

	public boolean isFontLoaded() {
		return fontLoaded;
	}

	/**
	 * Must run before setTextSize, setTextColor and setFontFamily, which use textPaint directly.
	 * Italic is faked by a -0.5 skew and bold by fake-bold.
	 */
	public void initPaint() {
		textPaint = new TextPaint();

		if (!fontFamily.equals("systemFont")) {
			Typeface typeface = FontUtils.getTypeface(context, fontFamily);

			if (typeface != null) {
				textPaint.setTypeface(typeface);
			} else {
				fontLoaded = false;
			}
		}
		textPaint.setColor(alpha2 << 24 | textColor);
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		textPaint.setTextSize(textSize);
		textPaint.setFakeBoldText(bold);

		if (italic) {
			textPaint.setTextSkewX((float) -0.5);
		} else {
			textPaint.setTextSkewX(0);
		}
		textPaint.setUnderlineText(underline);
		recalculateMetrics();
	}

	public String imagePath;

	@Override
	public void onClick(float x, float y) {
		super.onClick(x, y);

		// A click on the handle deletes the layer. Clicks in state 2 do nothing. Otherwise the
		// layer is selected and the editor opens, after one retry of a failed font; if the font
		// still fails, the missing font is reported and the layer returns to state 0.
		if (handleState == 1) { // User has touched the handle bitmap
			LayerRegistry.removeLayer(this); // Remove itself from layer list
		} else {
			if (this.getState() == 2) {
				// 已经是修改状态 不重复打开了
			} else {
				this.setState(1);

				if (isFontLoaded()) {
					openEditor();
				} else {
					// 字体没有加载成功就重新尝试加载
					this.setFontFamily(fontFamily);
					if (isFontLoaded()) {
						recycleBitmap();
						openEditor();
					} else {
						this.reportFont();
						this.setState(0);
					}
				}

			}
		}
	}

	/**
	 * State 1 gets the plain frame and state 2 gets the frame with handle; state 0 draws nothing.
	 */
	protected void drawByMode(Canvas canvas) {
		int mode = this.getState();
		if (mode == 1) {// 选中状态
			this.drawFrameOnly(canvas);
		} else if (mode == 2) {// 修改状态
			this.drawSelectionFrame(canvas);
		}
	}

	// 文本框打开
	public void openEditor() {

		// The editor receives the text after placeholder expansion, not the raw template.
		LayerRegistry.openTextEditor(this, this.text);
		f.b(context, "id_edittext");
	}

	
}
