/*
 * Fragment showing a list of text styles, a second-level bar and a clear button for the text
 * editing activity. Its adapter is made on the first onCreateView and kept, so a recreated view
 * reuses it with the ButtonListCallback made in the constructor. The two static access methods
 * forward to selectButton and setL2BarVisibility.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

public class TextStyleFragment extends Fragment
{
    MakeViewCallback selectionListener;
    EditTextLayerExActivity editActivity;
    private LinearLayout l2Bar;
    LinearLayout tabBar;
    CategoryListAdapter styleAdapter;
    ArrayList<Button> styleButtons;
    private View toggleView;
    private ListView styleListView;
    private StringListCallback styleCallback;

    void selectButton(Button button)
    {
        // Exactly one button ends up selected, or none if the argument is null or not in
        // styleButtons.
        for(int i = 0; i < styleButtons.size(); i++)
        {
            Button btn = (Button)styleButtons.get(i);
            btn.setSelected(btn == button);
        }

    }

    static void access$300(TextStyleFragment fragment, Button button)
    {
        fragment.selectButton(button);
    }

    static void access$400(TextStyleFragment fragment, boolean visible)
    {
        fragment.setL2BarVisibility(visible);
    }

    /**
     * l2Bar exists only after onCreateView; GONE also frees the bar's space in the layout.
     */
    void setL2BarVisibility(boolean visible)
    {
        Logger.info("BeautifulTextFragment", "setL2BarVisibility " + visible);
        l2Bar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextStyleFragment()
    {
        styleAdapter = null;
        styleButtons = new ArrayList();
        styleCallback = new ButtonListCallback(this);
    }

    public void setEditActivity(EditTextLayerExActivity activity)
    {
        editActivity = activity;
    }

    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host activity must implement MakeViewCallback; otherwise attaching fails with a
            // ClassCastException naming the activity.
            selectionListener = (MakeViewCallback)activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException((new StringBuilder(String.valueOf(activity.toString()))).append("must implement OnTextSelectedListener").toString());
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_textmaker_stylebar, container, false);
        // Made only once per fragment instance, so its state outlives view recreation.
        if(styleAdapter == null)
        {
            styleAdapter = new CategoryListAdapter(this);
            styleAdapter.setCallback(styleCallback);
        }
        styleListView = (ListView)view.findViewById(R.id.list_style);
        styleListView.setAdapter(styleAdapter);
        styleListView.setOnItemClickListener(new TextItemClickListener(this));
        l2Bar = (LinearLayout)view.findViewById(R.id.bar_level2);
        tabBar = (LinearLayout)view.findViewById(R.id.textstyle_textmaker_tabbar);
        toggleView = view.findViewById(R.id.style_clear);
        toggleView.setOnClickListener(new ClearClickListener(this));
        return view;
    }
}
