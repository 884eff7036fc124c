/*
 * Copies the URL in system property obb.url to the file the start intent names, reporting to the
 * last client messenger; Google's library gets its URLs from a licensing check instead.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IDownloaderService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

import static com.google.android.vending.expansion.downloader.DownloaderClientMarshaller.*;
import static com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller.*;
import static com.google.android.vending.expansion.downloader.IDownloaderClient.*;

/** Expansion downloader replacement: copies the file at the URL in the system property "obb.url". */
public abstract class DownloaderService extends Service implements Runnable, Handler.Callback {
    private Messenger mClient;
    private int mState;
    private int mFlags;
    private boolean mPaused;
    private String mFileName;

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(new Handler(Looper.getMainLooper(), this)).getBinder();
    }

    @Override
    public synchronized boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_PAUSE_DOWNLOAD: mPaused = true; break;
            case MSG_REQUEST_CONTINUE_DOWNLOAD: mPaused = false; break;
            case MSG_SET_DOWNLOAD_FLAGS: mFlags = msg.arg1; break;
            case MSG_REQUEST_CLIENT_UPDATE: mClient = msg.replyTo; break;
        }
        notifyAll();
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mFileName = intent.getStringExtra(EXTRA_FILE_NAME);
        new Thread(this).start();
        return START_NOT_STICKY;
    }

    @Override
    public void run() {
        try {
            URLConnection connection = new URL(System.getProperty("obb.url")).openConnection();
            long total = connection.getContentLengthLong();
            long done = 0;
            long start = SystemClock.uptimeMillis();
            new File(mFileName).getParentFile().mkdirs();
            // Opening the output truncates it, so every run starts at byte zero, where the library
            // resumes partial files with range requests.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mFileName)) {
                byte[] buffer = new byte[65536];
                waitUntilAllowed();
                for (int count; (count = in.read(buffer)) >= 0; waitUntilAllowed()) {
                    out.write(buffer, 0, count);
                    done += count;
                    float speed = done / (float) Math.max(1, SystemClock.uptimeMillis() - start);
                    send(Message.obtain(null, MSG_ONDOWNLOADPROGRESS,
                            new DownloadProgressInfo(total, done, (long) ((total - done) / speed), speed)));
                }
            }
            setState(STATE_COMPLETED);
        } catch (Exception e) {
            Log.e(DownloadsDB.LOG_TAG, "download failed: " + e);
            setState(STATE_FAILED);
        }
        stopSelf();
    }

    private synchronized void waitUntilAllowed() throws InterruptedException {
        while (mPaused || (onMobileNetwork() && (mFlags & IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR) == 0)) {
            setState(mPaused ? STATE_PAUSED_BY_REQUEST : STATE_PAUSED_NEED_CELLULAR_PERMISSION);
            wait();
        }
        setState(STATE_DOWNLOADING);
    }

    /**
     * With no active network this reports false and the copy goes on, where the library pauses
     * with a network-unavailable state.
     */
    private boolean onMobileNetwork() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private synchronized void setState(int state) {
        if (mState != state) {
            mState = state;
            send(Message.obtain(null, MSG_ONDOWNLOADSTATE_CHANGED, state, 0));
        }
    }

    private synchronized void send(Message msg) {
        try {
            if (mClient != null) {
                mClient.send(msg);
            }
        } catch (RemoteException e) {
            mClient = null;
        }
    }
}
