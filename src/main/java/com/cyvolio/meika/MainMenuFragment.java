/*
 * Fragment showing three menu buttons that reports the pressed one to a MenuSelectListener as a
 * number: 1 for background, 2 for sticker, 3 for layout. A sticker press also passes an event key
 * and a map holding a source label to com.umeng.a.f.a. With no listener set, clicks do nothing.
 */
package com.cyvolio.meika;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvolio.meika.crash.report.Logger;

import java.util.HashMap;

public class MainMenuFragment extends Fragment implements View.OnClickListener {

    private String TAG = "DiyActivityMainMenu";
	/**
	 * Stays null until setMenuListener is called; onClick checks it before each use.
	 */
	private MenuSelectListener menuListener = null;
	private Button buttonFirst;
	private Button buttonSecond;
	private Button buttonThird;
	
	public void setMenuListener(MenuSelectListener listener){
		menuListener = listener;
	}
	
	@Override
	public void onClick(View view) {
		// Ids other than the three buttons fall to the default case and are ignored.
		switch (view.getId()) {
        case R.id.buttonBackground:
        	if(menuListener != null)
        		menuListener.onMenuItemSelected(1);
			break;
        case R.id.buttonSticker:
        	if(menuListener != null){
        		menuListener.onMenuItemSelected(2);
        		HashMap<String, String> map = new HashMap<String, String>();
    			map.put("stick_source", "定制界面");
    			com.umeng.a.f.a(getActivity(), "id_stickerOpen", map);
        	}
			break;
        case R.id.buttonLayout:
        	if(menuListener != null)
        		menuListener.onMenuItemSelected(3);
			break;
        	default:
        		break;
        }
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_menu, container, false);
        buttonFirst = (Button)view.findViewById(R.id.buttonBackground);
        buttonFirst.setOnClickListener(this);
        // Colour 0 is fully transparent, so each button shows only its text, tinted by the
        // category_text_color state list.
        buttonFirst.setBackgroundColor(0);
        buttonFirst.setTextColor(getResources().getColorStateList(R.color.category_text_color));
        buttonSecond = (Button)view.findViewById(R.id.buttonSticker);
        buttonSecond.setOnClickListener(this);
        buttonSecond.setBackgroundColor(0);
        buttonSecond.setTextColor(getResources().getColorStateList(R.color.category_text_color));
        buttonThird = (Button)view.findViewById(R.id.buttonLayout);
        buttonThird.setOnClickListener(this);
        buttonThird.setBackgroundColor(0);
        buttonThird.setTextColor(getResources().getColorStateList(R.color.category_text_color));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.info(TAG, "onDestroyView");
	}
}
