/*
 * Application object that keeps a static reference to itself, an ordered list of MeikaImage items
 * and an active index. onCreate sets the instance first, opens the database and runs
 * AppInitializer.init, and only then creates the list, so no item method may be called before
 * onCreate finishes. As crash host it supplies the log directory and calls f.d before exit.
 */
package com.cyvolio.meika.app;

import android.app.Application;

import com.umeng.a.f;
import com.cyvolio.meika.common.MeikaImage;
import com.cyvolio.meika.core.db.AppDatabase;
import com.cyvolio.meika.crash.CrashHost;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

/**
 * 
 * 美卡主程序Application
 *
 */
public class MeikaApplication extends Application implements CrashHost {

	private static MeikaApplication instance = null;
	public  static MeikaApplication getInstance(){
		return instance; 
	}
    private ArrayList<MeikaImage> items;
    /**
     * -1 means no item is active; setActiveIndex does no range check.
     */
    private int activeIndex = -1;
    public void setActiveIndex(int index) {
        activeIndex = index;
    }

    public void addItem(MeikaImage item) {
        items.add(item);
    }

    public boolean swapItems(int first, int last) {
        // Either index out of range leaves the list unchanged and returns false; for example,
        // swapItems(0, 3) on three items.
        if (first < 0 || first >= getItemCount() || last < 0 || last >= getItemCount()) {
            return false;
        }

        MeikaImage o = items.get(first);
        items.set(first, items.get(last));
        items.set(last, o);
        return true;
    }

    public MeikaImage getItem(int index) {
        if (items.size() == 0) {
            return null;
        }
        // Indexes past the end are clamped to the last item and an empty list gives null, while a
        // negative index still throws IndexOutOfBoundsException.
        if (index >= items.size()) {
            return items.get(items.size() - 1);
        }
        return items.get(index);
    }

    /*
     * Meika Log 信息
     * 
     */
    @Override
    public String getCrashDirectory() {
        Logger.verbose("MeikaApplication", "getLogPath()");
        return PathConfig.getLogPath();
    }

    @Override
    public void onBeforeExit() {
        f.d(instance);
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public int getItemCount() {
        return items.size();
    }

    public void clearItems() {
        // destroy is called on each item before the list is emptied.
        for (int i = 0; i < items.size(); i++) {
            MeikaImage item = items.get(i);
            item.destroy();
        }
        items.clear();
    }

    public void pauseItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).updateLocation();
        }
    }

    @Override
    public void onCreate() {
        Logger.verbose("MeikaApplication", "onCreate()");

        super.onCreate();
        // Set before AppInitializer.init, which reads getInstance.
        instance = this;
        AppDatabase.getInstance();
        AppInitializer.init();
        items = new ArrayList<MeikaImage>();
    }

}
