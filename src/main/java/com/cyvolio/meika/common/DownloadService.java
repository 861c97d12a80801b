/*
 * Takes download requests sent as start intents, records each one as a DownloadInfo in one of two
 * lists, and runs the work as DownloadRunnables on a three-thread pool. Results come back through
 * a DownloadHandler tied to this service, and bound clients get a DownloadBinder built on the same
 * instance.
 */
package com.cyvolio.meika.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {

    private Handler handler;

    private ExecutorService executor;//下载线程池
    /**
     * Holds tasks whose "type" extra is 0. Any other type goes to waitingTasks.
     */
    ArrayList<DownloadInfo> downloadingTasks;
    ArrayList<DownloadInfo> waitingTasks;


    private DownloadBinder binder = new DownloadBinder(this);

    private String tag = "DownloadService";
    @Override
    public IBinder onBind(Intent intent) {

        return  binder;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        downloadingTasks = new ArrayList<DownloadInfo>();
        waitingTasks = new ArrayList<DownloadInfo>();
        handler = new DownloadHandler(this);
        // At most three runnables run at once, and any further ones queue inside the executor
        // whichever list their task was put in.
        executor = Executors.newFixedThreadPool(3);

    }

    @Override
    public int onStartCommand(Intent intent,  int flags,int startId) {

        if (intent != null) {

            String title = intent.getStringExtra("id");
            int type = intent.getIntExtra("type", 0);
            String url = intent.getStringExtra("url");
            String path = intent.getStringExtra("localPath");

            // A request with an empty "id" or "url" extra is dropped and no task is created.
            if (!title.isEmpty() && !url.isEmpty()) {
                DownloadInfo task = new DownloadInfo(this);
                task.title = title;
                task.progress = type;
                task.url = url;
                task.savePath = path;
                if (type == 0)
                    downloadingTasks.add(task);
                else
                    waitingTasks.add(task);

                executor.execute(new DownloadRunnable(this, type,title, url, path, this.handler));
            }
        }

        // With START_STICKY the system recreates the service after it is killed and then passes a
        // null intent, which the check above skips.
        return START_STICKY;
    }

    private final int typeDownload = 0x1001;
    private final int typeWait = 0x1002;
    private final int typeCancel = 0x1003;
    private final int typePause = 0x1004;
}
