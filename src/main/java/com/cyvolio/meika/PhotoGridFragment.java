/*
 * Shows the local templates of one mode in a three-column grid with section titles, and lets the
 * user select and delete them. init() must be called before the view is created, because it sets
 * the mode, context and item list. onCreateView installs a grid layout with GridSpanLookup and
 * posts a LoadImagesTask to the handler. The task's message reaches GridHandler, which builds the
 * StickerAdapter on the first load. Selection changes flow from the adapter through
 * SelectionListenerAdapter to the PhotoGridListener, and deleteSelected removes folders and
 * reloads.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.meika.common.StickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PhotoGridFragment extends Fragment {
	ArrayList<GridItem> items;
	StickerAdapter adapter;
	GridLayoutManager layoutManager;
	/**
	 * Equals 4096, the what value that LoadImagesTask sends and GridHandler handles.
	 */
	private final int updateMessageWhat = 0x1000;
	private final String tag = this.getClass().getName();
	private Context context;
	private View rootView;
	private RecyclerView recyclerView;
	private final int spanCount = 3;
	LinearLayout emptyView;
	/**
	 * Mode 1 loads template types 1 and 0, and any other mode loads types 3 and 2; mode 2 also
	 * selects the read empty text.
	 */
	int mode = 1;
	/**
	 * Number of templates from the last load, with section titles excluded.
	 */
	int totalCount = 0;
	PhotoGridListener listener;
	private View.OnLongClickListener longClickListener;
	/**
	 * Created with the constructing thread's looper, so posted loads and their messages run on
	 * that thread.
	 */
	Handler handler = new GridHandler(this);;

	public PhotoGridFragment() {

	}

	public int getMode() {
		return this.mode;
	}

	final void initAdapter() {
		// Runs once; later loads reach the adapter through setItems in GridHandler.
		if (adapter == null) {
			adapter = new StickerAdapter(items, context);
			adapter.setOnItemLongClickListener(longClickListener);
			adapter.setCheckChangeListener(new SelectionListenerAdapter(this));
			recyclerView.setAdapter(adapter);
		}
	}

	private void loadData() {
		handler.post(new LoadImagesTask(this));
	}

	public boolean deleteSelected() {
		boolean result = true;
		HashMap<Integer, Boolean> checked = adapter.getCheckedPositions();
		Set<Integer> ids = checked.keySet();
		// Checked keys are positions in items. Each template's folder is the parent of its
		// configPath, and its files are deleted before the folder itself. A failed folder delete
		// stops the loop with false, while a successful one sets result back to true.
		for (int id : ids) {
			GridItem item = items.get(id);
			File dir = new File(item.configPath).getParentFile();
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; ++i) {
				if (!files[i].delete()) {
					result = false;
					break;
				}
			}
			if (!dir.delete()) {
				result = false;
				break;
			} else {
				result = true;
			}
		}
		// Reloads the grid and reports the deletion whatever the result.
		loadData();
		checked.clear();
		if (listener != null) {
			listener.onDeleted();
		}
		return result;
	}

	public boolean hasSelection() {
		// The selection methods need the adapter, which exists only after the first load message.
		return adapter.getCheckedPositions().size() > 0;
	}

	public int getSelectedCount() {
		return adapter.getCheckedCount();
	}

	public int getTotalCount() {
		return totalCount;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_photo_grid, container,
				false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.grid_images);
		emptyView = (LinearLayout) rootView.findViewById(R.id.empty_layout);
		String emptyText = getString(R.string.unread_empty_text);
		if (mode == 2) {
			emptyText = getString(R.string.read_empty_text);
		}
		((TextView) rootView.findViewById(R.id.empty_text)).setText(emptyText);
		layoutManager = new GridLayoutManager(context, spanCount);
		recyclerView.setLayoutManager(layoutManager);
		GridSpanLookup spanLookup = new GridSpanLookup(this);
		layoutManager.setSpanSizeLookup(spanLookup);
		loadData();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void init(Context context, int mode, View.OnLongClickListener listener) {
		this.mode = mode;
		this.context = context;
		items = new ArrayList<GridItem>();
		this.longClickListener = listener;
	}

	public void setListener(PhotoGridListener listener) {
		this.listener = listener;
	}

	public void setItemChecked(boolean isMulti, Integer position) {
		adapter.setMultiSelectMode(isMulti, position);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	}

	public void selectAll(boolean select) {
		adapter.setAllChecked(select);
	}

	@Override
	public void r() {
		super.r();
	}
}
