/*
 * Runs a template load off the UI thread and hands the integer result back. The constructor copies
 * the material's config path, group, index and title. doInBackground passes them to the editor's
 * loadTemplate, and onPostExecute gives its return value to the callback on the UI thread.
 */
package com.cyvolio.meika;

import android.os.AsyncTask;

import com.cyvolio.meika.common.MaterialItem;

/**
 * 在后台调用编辑器加载素材，完成后回调结果。
 * 
 */
public class BackgroundLoadTask extends
		AsyncTask<String, Void, Integer> {

	private TemplateEditor editor;

	private String configPath;
	private int group;
	private int index;
	private String title;
	private TemplateCallback callback;

	public BackgroundLoadTask(TemplateEditor editor, MaterialItem info,
			TemplateCallback callback) {
		this.editor = editor;
		this.configPath = info.configPath;
		this.group = info.group;
		this.index = info.index;
		this.title = info.title;
		this.callback = callback;
	}

	/**
	 * Any strings passed to execute are ignored; every input comes from the fields copied in the
	 * constructor.
	 */
	protected Integer doInBackground(String... params) {
		return editor.loadTemplate(this.group, this.index, this.configPath,
				this.title);
	}

	protected void onPostExecute(Integer result) {
		callback.onResult(result);
	}
}
