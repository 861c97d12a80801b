/*
 * Builds a title row from an inflated layout and inserts it above an activity's content. The
 * constructor inflates the layout, creates the title text, optionally shows the back button and
 * adds caller views at the front or end of the row; attach then places the title by alignment,
 * adds a subtitle for CENTER and puts the row at index 0 of the content root's first child. The
 * context must be an Activity, and setAlignment and setSubtitle take effect only before attach.
 * needsPaddingUpdate is shared with TitlePaddingListener, which recentres the title container
 * while it is set.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.HashMap;

import com.cyvolio.meika.R;

public class TitleBar {
	private final String tag = "ActionBarMain";
	private int layoutId = R.layout.meika_actionbar;
	private TextView titleView;
	private String subtitle = null;
	private TextView subtitleView;
	private TitleAlignment alignment = TitleAlignment.LEFT_BACK;
	Context context;
	private Activity activity;
	private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	private LinearLayout rootLayout;
	private LinearLayout leftContainer;
	LinearLayout titleContainer;
	/**
	 * Set by attach and by each method that adds views; TitlePaddingListener recomputes the
	 * centring padding on the next draw and clears it.
	 */
	boolean needsPaddingUpdate = false;

    /**
     * Uses the default layout and the default back action, which finishes the activity.
     */
    public TitleBar(Context context, String text, boolean backButton,
            ButtonType[] buttons, View[] views, ButtonPosition[] positions) {
        this(context, text, backButton, buttons, views, positions, null);
    }

    public TitleBar(Context context, String text, boolean backButton,
            ButtonType[] buttons, View[] views, ButtonPosition[] positions, View.OnClickListener onClickBackButton) {
        this(context, R.layout.meika_actionbar, text, backButton, buttons, views, positions, onClickBackButton);
    }

	/**
	 * A POSITION_FIRST view is inserted at index 0, so later FIRST views end up before earlier
	 * ones; views without a matching position entry are appended.
	 */
	public TitleBar(Context context, int layoutResid, String text,
			boolean backButton, ButtonType[] buttons, View[] views, ButtonPosition[] positions, View.OnClickListener onClickBackButton) {
		this.context = context;

        // create action bar layout
        activity = (Activity) this.context;
        // Inflating without a parent drops the XML root's layout parameters, so full width and the
        // title_bar_height dimension are set here.
        rootLayout = (LinearLayout) activity.getLayoutInflater().inflate(
        		layoutResid, null);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT,
                (int) this.context.getResources().getDimension(
                        R.dimen.title_bar_height), 0F));
        leftContainer = (LinearLayout) rootLayout.findViewById(R.id.left_container);
        titleContainer = (LinearLayout) rootLayout.findViewById(R.id.title_container);
		createTitleView();

        // set title
        setTitle(text == null ? this.context.getResources().getString(
                R.string.title_bar_default_title) : text);

        if (backButton) {
            setLeftButton(0, onClickBackButton);
        }
        
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                if (positions != null && positions.length > i) {
                    switch (positions[i]) {
                        case POSITION_FIRST:
                            rootLayout.addView(views[i], 0);
                            break;
                        case POSITION_END:
                        default:
                            rootLayout.addView(views[i], rootLayout.getChildCount());
                            break;
                    }
                } else {
                    rootLayout.addView(views[i], rootLayout.getChildCount());
                }
            }
        }
    }

	public void attach() {
		// LEFT puts the title in the left container, LEFT_BACK inside the back-button view, CENTER
		// and any other value in the title container.
		switch(alignment) {
		case LEFT:
			leftContainer.addView(titleView);
			break;
		case LEFT_BACK:
			LinearLayout titleBackView = (LinearLayout)rootLayout.findViewById(R.id.title_back_view);
			titleBackView.addView(titleView);
			break;
		case CENTER:
			titleContainer.addView(titleView);
			break;
		default:
			titleContainer.addView(titleView);
			break;
		}
		
		// A subtitle view is made only for CENTER with a non-null subtitle, inside the back-button
		// view; updateSubtitle relies on it existing.
		if (subtitle != null && alignment == TitleAlignment.CENTER) {
			createSubtitleView();
			LinearLayout titleBackView = (LinearLayout)rootLayout.findViewById(R.id.title_back_view);
			titleBackView.addView(subtitleView);
		}
		needsPaddingUpdate = true;
		// Configure window layout
		ViewGroup parent = (ViewGroup) this.activity.getWindow().findViewById(
				android.R.id.content);
		((ViewGroup) parent.getChildAt(0)).addView(rootLayout, 0);
		// The listener stays registered and acts again whenever needsPaddingUpdate is set.
		if (alignment == TitleAlignment.CENTER) {
			titleView.getViewTreeObserver().addOnPreDrawListener(new TitlePaddingListener(this));
		}

	}
	
	/**
	 * A null listener installs the default that finishes the activity; either way the whole
	 * back-button view is clickable and its icon shown.
	 */
	public void setLeftButton(int order, View.OnClickListener listener) {
        if (listener == null) {
            ((LinearLayout) rootLayout.findViewById(R.id.title_back_view))
                    .setOnClickListener(new TitleBackClickListener(this));
        } else {
            ((LinearLayout) rootLayout.findViewById(R.id.title_back_view))
                    .setOnClickListener(listener);
        }

        ((ImageView) rootLayout.findViewById(R.id.title_back_button_iv))
                .setVisibility(View.VISIBLE);
    }
	
	/**
	 * order is the child index in the left container.
	 */
	public void addLeftView(View view, int order) {
		needsPaddingUpdate = true;
		leftContainer.addView(view, order);
	}
	
	public void setAlignment(TitleAlignment alignment) {
		this.alignment = alignment;
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public View getView() {
		return rootLayout;
	}

    /**
     * Views added here change the title container's width, hence the padding update.
     */
    public void addRightView(View view, int index) {
        needsPaddingUpdate = true;
        titleContainer.addView(view, index);
    }

	public void setSubtitle(String subtitle) {
		this.subtitle  = subtitle;
	}

    public LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
    }

	/**
	 * from counts back from the end of the root row: 0 appends, 1 inserts before the last child.
	 */
	public void addViewFromEnd(View view, int from) {
		needsPaddingUpdate = true;
		rootLayout.addView(view, rootLayout.getChildCount() - from);
	}

	/**
	 * Works only after attach made the subtitle view, meaning CENTER alignment with a subtitle set
	 * beforehand.
	 */
	public void updateSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}
	
	/**
	 * Single line, ellipsized in the middle so both ends of a long title stay visible.
	 */
	public void createTitleView() {
		titleView = new TextView(context);
		LayoutParams lp = createLayoutParams();
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		// set color
		titleView.setTextColor(context.getResources().getColor(
				R.color.title_bar_text_color));

		// set size
		titleView.setTextSize(16);

		// ellipse
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleView.setLayoutParams(lp);

		
	}

	/**
	 * Weight 1 lets the subtitle take the remaining width of its row.
	 */
	public void createSubtitleView() {
		subtitleView = new TextView(context);
		LayoutParams lp = createLayoutParams();
		lp.weight = 1;
		lp.gravity = Gravity.CENTER;
		subtitleView .setGravity(Gravity.CENTER);
		// set color
		subtitleView .setTextColor(context.getResources().getColorStateList(
				R.drawable.title_bar_text_selector));

		// set size
		subtitleView .setTextSize(16);

		// ellipse
		subtitleView .setEllipsize(TextUtils.TruncateAt.MIDDLE);
		subtitleView .setLayoutParams(lp);
		subtitleView.setText(subtitle);
	}
	
	/**
	 * Returns a text view styled like the subtitle, with 8 dp side padding converted to pixels by
	 * CommonUtility.dp2px, for callers to add to the bar.
	 */
	public TextView createTextView() {
		TextView textView = new TextView(context);
		textView.setTextColor(context.getResources().getColorStateList(
				R.drawable.title_bar_text_selector));
        textView.setTextSize(16);
        int padding = CommonUtility.dp2px(context, 8.0F);
        textView.setPadding(padding, 0, padding, 0);
        LayoutParams lp = createLayoutParams();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(lp);
        return textView;
    }
}
