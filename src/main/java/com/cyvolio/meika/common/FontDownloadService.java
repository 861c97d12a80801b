/*
 * Font version of the download service. Each start intent that carries a name and a URL becomes a
 * FontDownloadTask2 record in fontTasks and a FontDownloadTask run on a three-thread pool, which
 * reports back through a FontDownloadHandler tied to this service.
 */
package com.cyvolio.meika.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FontDownloadService extends Service {

    private Handler handler;
    private ExecutorService executor;//下载线程池
    ArrayList<FontDownloadTask2> fontTasks;


    private FontServiceBinder binder = new FontServiceBinder(this);
    private String tag = "FontDownloadService";


    @Override
    public IBinder onBind(Intent intent) {
        return  binder;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        fontTasks = new ArrayList<FontDownloadTask2>();
        handler = new FontDownloadHandler(this);
        executor = Executors.newFixedThreadPool(3);

    }

    @Override
    public int onStartCommand(Intent intent,  int flags,int startId) {
        //下面可重复添加任务
        if (intent != null) {
            String name = intent.getStringExtra("FontName");
            String url = intent.getStringExtra("FontUrl");
            String path = intent.getStringExtra("LocalPath");

            // An empty name or URL drops the request. The null intent sent on a sticky restart is
            // skipped by the check above.
            if (!name.isEmpty() && !url.isEmpty()) {
                FontDownloadTask2 task = new FontDownloadTask2(this);
                task.fontName = name;
                task.filePath = url;
                task.fileUrl = path;
                fontTasks.add(task);
                // Nothing is deduplicated, so sending the same font twice starts two runs. Beyond
                // three at once, the runs wait in the executor queue.
                executor.execute(new FontDownloadTask(this, name, url, path, this.handler));
            }
        }

        return START_STICKY;
    }

    private final int typeDownload = 0x1001;
    private final int typeWait = 0x1002;
    private final int typeCancel = 0x1003;
    private final int typePause = 0x1004;
}
