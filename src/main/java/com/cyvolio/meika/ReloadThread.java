/*
 * Background thread that, once started, calls saveBitmapAndNotify on the edit activity with the
 * stored path.
 */
package com.cyvolio.meika;

class ReloadThread extends Thread
{
    final EditActivity activity;
    private final String path;

    ReloadThread(EditActivity activity, String path)
    {
    	super();
        this.activity = activity;
        this.path = path;
    }

    public void run()
    {
        activity.saveBitmapAndNotify(path);
    }
}
