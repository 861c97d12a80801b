/*
 * Holds one download's title, URL, save path and counters; a new entry starts in state 0 with
 * priority 1 and no retries.
 */
package com.cyvolio.meika.common;

public class DownloadInfo
{

    final DownloadService service;
    public String title;
    public String url;
    public String savePath;
    public int state;
    public int progress;
    public int retryCount;
    public int priority;

    public DownloadInfo(DownloadService service)
    {
        super();
        this.service = service;
        this.state = 0;
        this.priority = 1;
        this.retryCount = 0;
    }
}
