package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Expansion downloader replacement: what a client hears; the documented states. */
public interface IDownloaderClient {
    int STATE_DOWNLOADING = 4;
    int STATE_COMPLETED = 5;
    int STATE_PAUSED_BY_REQUEST = 7;
    int STATE_PAUSED_NEED_CELLULAR_PERMISSION = 9;
    int STATE_FAILED = 19;

    void onServiceConnected(Messenger m);

    void onDownloadStateChanged(int newState);

    void onDownloadProgress(DownloadProgressInfo progress);
}
