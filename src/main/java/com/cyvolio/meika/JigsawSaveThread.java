/*
 * Runs view.exportImages with the given JigsawView and file path on its own thread, off the thread
 * that starts it.
 */
package com.cyvolio.meika;

import com.cyvolio.jigsaw.JigsawView;

class JigsawSaveThread extends Thread
{
	final GLTemplateEffectView view;
	private final String filePath;
	private final JigsawView jigsawView;

	JigsawSaveThread(GLTemplateEffectView view, JigsawView jigsawView, String filePath)
	{
		super();
		this.view = view;
		this.jigsawView = jigsawView;
		this.filePath = filePath;
	}

	@Override
	public void run()
	{
		view.exportImages(jigsawView, filePath);
	}
}
