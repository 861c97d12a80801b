/*
 * Shows JPEG images whose display name starts with Meika in a grid and lets the user multi-select
 * and delete them. onCreate builds the title bar and grid, then starts loader 0. Each finished
 * cursor goes through onLoadFinished into populatePhotos, which refills the shared photos list and
 * adapter and switches between the grid and the empty-state overlay. Long-pressing a cell calls
 * setSelectionMode, which swaps the grid's tap handler between itemClickListener and a selection
 * toggle. Back leaves selection mode before it can leave the screen.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.core.mapping.PhotoModel;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends BaseActivity implements LoaderManager.LoaderCallbacks{
	
    final String tag = this.getClass().getName();
    Context context;
	private GridView gridView;
	private ViewStub selectionStub;
	private LinearLayout selectionBar;
	private TextView editLabel;
	private Button selectAllButton;
	private Button deleteButton;

	private final int requestCodeDelete = 0x00010001;
	private final int requestCodeEdit = 0x00010002;
	/**
	 * Backing list shared with the adapter. populatePhotos clears and refills this same instance,
	 * and grid positions index into it.
	 */
	ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
	/**
	 * True while the selection bar is shown. The long-press and Back handlers both branch on it.
	 */
	boolean selectionMode = false;
	AlbumGridAdapter photoAdapter;
	private TitleBar titleBar;
	
	/**
	 * Default grid tap handler, restored whenever selection mode ends.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);
	
	/**
	 * Removes the photo at position from disk and from the media store. If the file exists but
	 * cannot be written, or delete fails, the media-store row is kept. If the file is already
	 * gone, only the stale row is removed. photos itself is not changed here; populatePhotos
	 * refills it on the next load.
	 */
	void deleteImage(int position){
		PhotoModel photo = photos.get(position);
		File file = new File(photo.path);
		
		if(file.exists() && file.canWrite()){
			if(file.delete()){
				context.getContentResolver().delete(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						MediaStore.Images.ImageColumns._ID + "=" + photo.id,
						null);
			}
		}else if(!file.exists()){
			context.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					MediaStore.Images.ImageColumns._ID + "=" + photo.id,
					null);
		}
	}
	
    Handler handler2 = new AlbumHandler(this);
	


	/**
	 * Enters or leaves multi-select. The bar is inflated from its stub only the first time,
	 * because a ViewStub can be inflated once; later calls just show or hide it. editLabel and
	 * photoAdapter must already exist.
	 */
	final void setSelectionMode(boolean flag){
		selectionMode = flag;
		if(selectionMode){
			if(selectionBar == null){
				selectionStub = (ViewStub)this.findViewById(R.id.selection_bar_stub);
				selectionBar = (LinearLayout) selectionStub.inflate();
				
				selectAllButton = (Button) selectionBar.findViewById(R.id.selectAll);
				selectAllButton.setOnClickListener(selectAllListener);
				deleteButton = (Button) selectionBar.findViewById(R.id.delete);
				deleteButton.setOnClickListener(deleteListener);
			}
			
			selectionBar.setVisibility(View.VISIBLE);
			editLabel.setText(getString(R.string.finish_selecting));
			photoAdapter.setSelectionMode(true);
			// While selecting, a tap toggles that cell's selection and refreshes the button labels
			// instead of running itemClickListener.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(
						AdapterView<?> parent,
						View view,
						int position,
						long id) {
					photoAdapter.toggleSelectionState(position);
					updateSelectionButtons();						
				}});
		}else{
			selectionBar.setVisibility(View.GONE);
			editLabel.setText(getString(R.string.edit));
			photoAdapter.setSelectionMode(selectionMode);
			// Selection is dropped on exit, so re-entering starts with nothing selected.
			photoAdapter.clearSelection();
			
			gridView.setOnItemClickListener(itemClickListener);
			updateSelectionButtons();
		}
	}
	
	
	private void initTitleBar() {
		titleBar = new TitleBar(this, "已拍", false, null, null, null, null);
		
		titleBar.setAlignment(TitleAlignment.CENTER);
		TextView tv = titleBar.createTextView();
		tv.setText("拍照");
		tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.btn_nav_camera_mini, 0, 
				0, 0);
		tv.setCompoundDrawablePadding(CommonUtility.dp2px(this.getApplicationContext(), 8.0F));
		tv.setOnClickListener(new AlbumToCameraListener(this));
		titleBar.addViewFromEnd(tv, 0);

		editLabel = titleBar.createTextView();
		editLabel.setText("编辑");
		editLabel.setOnClickListener(new AlbumEditToggleListener(this));
		editLabel.setEnabled(false);
		
        titleBar.addLeftView(editLabel, 0);

		titleBar.attach();
	}
	
	
	private View.OnClickListener selectAllListener = new AlbumSelectAllListener(this);
	private View.OnClickListener deleteListener = new AlbumDeleteClickListener(this);
	
	/**
	 * Derives the bar's state from the selected count. With 6 photos, 6 selected shows
	 * deselect-all; 2 selected shows select-all with delete enabled; 0 selected disables delete.
	 * The delete label is the delete string followed by the count, such as (2). The bar must
	 * already be inflated.
	 */
	final void updateSelectionButtons(){
		if(photoAdapter.getSelectedPhotos().size() == photos.size()){
			selectAllButton.setText(getString(R.string.deselect_all));
			deleteButton.setEnabled(true);
		}else if(photoAdapter.getSelectedPhotos().size()>0){
			selectAllButton.setText(getString(R.string.select_all));
			deleteButton.setEnabled(true);
		}else{
			selectAllButton.setText(getString(R.string.select_all));
			deleteButton.setEnabled(false);
		}	
		
		String deleteStr = getString(R.string.delete) + "(" + photoAdapter.getSelectedPhotos().size() + ")";
		deleteButton.setText(deleteStr);
	}

        
    public void populatePhotos(Loader<Cursor> loader, Cursor data) {
        Logger.info(tag, "loading data complete");

        // The list is refilled from every cursor load, so later loads replace what is shown.
        if (data != null) {
        	photos.clear();
            // Rewinds before iterating, since a delivered cursor may already have been read from.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                PhotoModel photoNode = new PhotoModel();
                // Column indexes 0, 1 and 2 rely on the projection order in onCreateLoader: _ID,
                // DATA, DISPLAY_NAME.
                photoNode.id = data.getInt(0);
                photoNode.path = data.getString(1);
                photoNode.displayName = data.getString(2);
                photos.add(photoNode);
            }

            // The adapter is created once around the photos list; later loads just hand it the
            // refilled list.
            if(photoAdapter == null) {               
                this.photoAdapter = new AlbumGridAdapter(this, this.context, photos);
                gridView.setAdapter(photoAdapter);
            } else {
                photoAdapter.setPhotos(photos);
            }
        }
        
        /**
         * Determine Activity view layout content depends on the photos.
         */
        if (photos.size() == 0) {
        	editLabel.setEnabled(false);
            gridView.setVisibility(View.GONE);
            showLoadingOverlay(getString(R.string.no_photo));
            // With nothing to show, selection mode is also left so the bar does not stay up over
            // an empty screen.
            if(selectionMode){
            	setSelectionMode(false);
            }
        } else {
        	editLabel.setEnabled(true);
            gridView.setVisibility(View.VISIBLE);
            hideOverlay();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);

        /**
         * Compose views.
         */
        context = this;

		// The title bar must exist before any load result arrives, because populatePhotos enables
		// or disables editLabel.
		initTitleBar();

		gridView = (GridView)findViewById(R.id.photoGrid);
		
		// Outside selection mode, a long press enters it with the pressed cell already selected
		// and consumes the event. Inside selection mode it returns false, so normal tap handling
		// applies.
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(
					AdapterView<?> parent,
					View view,
					int position,
					long id) {
				if(!selectionMode){
					setSelectionMode(true);
					photoAdapter.toggleSelectionState(position);
					updateSelectionButtons();
					return true;
				}else{
					return false;
				}
			}});

        gridView.setOnItemClickListener(itemClickListener);
        // Loader 0 is started only after the grid and its listeners exist, because its result is
        // applied straight to gridView.
        getLoaderManager().initLoader(0, null, this);
        com.umeng.a.f.b(context, "id_album");

	}

    /**
     * Returns a loader for the cursor of the images.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection keeps only JPEGs whose display name begins with Meika (a LIKE prefix
        // match), newest modification first.
        return new CursorLoader(
                AlbumActivity.this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                		MediaStore.Images.Media._ID,
                		MediaStore.Images.Media.DATA, 
                		MediaStore.Images.Media.DISPLAY_NAME,

                },
                // Filter image only from media store.
                MediaStore.Images.Media.DISPLAY_NAME + " LIKE 'Meika%' AND " + MediaStore.Images.Media.MIME_TYPE + "='image/jpeg'",
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    }

	@Override
	public void onLoaderReset(Loader loader) {
	}
	
	/**
	 * LoaderCallbacks is implemented raw, so the cursor arrives as Object and is cast here.
	 */
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		populatePhotos((Loader)loader, (Cursor)data);
	}


	/**
	 * Back while selecting only leaves selection mode and reports the key as handled, so the
	 * activity stays open. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && selectionMode) {
			setSelectionMode(!selectionMode);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
