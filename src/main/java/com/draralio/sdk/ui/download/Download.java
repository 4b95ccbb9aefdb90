/*
 * Holds one download's state through plain accessors: request URL, final and temporary paths,
 * display name, extra data, notification id, and progress and size counters. Identity rests on the
 * URL alone. Collections therefore treat two objects with the same URL as one download, whatever
 * their progress.
 */
package com.draralio.sdk.ui.download;

/**
 * One download of DownloadService; two are the same download when their URLs are equal.
 */
public class Download {
    private String requestUrl;
    private String absolutePath;
    private String tmpPath;
    private String showName;
    private String extra;
    private int notifyId;
    private int progress;
    private int finished;
    /**
     * Sizes are ints, so neither can go past Integer.MAX_VALUE bytes.
     */
    private int totalFileSize;
    private int currentFileSize;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getTmpPath() {
        return tmpPath;
    }

    public void setTmpPath(String tmpPath) {
        this.tmpPath = tmpPath;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    @Override
    public boolean equals(Object o) {
        // A Download with a null URL equals nothing, not even itself, so equals cannot find it
        // again in a collection.
        return o instanceof Download && requestUrl != null && requestUrl.equals(((Download) o).requestUrl);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal URLs give equal hashes, and a null URL hashes to 0.
        return requestUrl == null ? 0 : requestUrl.hashCode();
    }
}
