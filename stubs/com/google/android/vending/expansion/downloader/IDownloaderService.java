/*
 * Google's interface also has abort and status requests, which are absent here.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Expansion downloader replacement: what a client asks. */
public interface IDownloaderService {
    int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

    void requestPauseDownload();

    void requestContinueDownload();

    void setDownloadFlags(int flags);

    void onClientUpdated(Messenger clientMessenger);
}
