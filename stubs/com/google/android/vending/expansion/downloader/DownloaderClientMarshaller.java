package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

/** Expansion downloader replacement: starts the service; the client's stub. */
public class DownloaderClientMarshaller {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    public static final int MSG_ONDOWNLOADPROGRESS = 11;
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;
    public static final String EXTRA_FILE_NAME = "EFN";

    /** Starts the service on the main expansion file of this versionCode. */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        // Always starts the service and returns DOWNLOAD_REQUIRED here; the downloader library
        // checks its download records first and may return NO_DOWNLOAD_REQUIRED.
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        String fileName = Helpers.getExpansionAPKFileName(context, true, versionCode);
        context.startService(new Intent(context, serviceClass).putExtra(EXTRA_FILE_NAME, Helpers.generateSaveFileName(context, fileName)));
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
        class Stub extends Handler implements IStub, ServiceConnection {
            private final Messenger mMessenger = new Messenger(this);
            private boolean mBound;

            Stub() {
                super(Looper.getMainLooper());
            }

            @Override
            public void handleMessage(Message msg) {
                // Reads arg1 and obj, treating any other code as progress; the library reads a
                // Bundle and ignores unknown codes.
                if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
                    client.onDownloadStateChanged(msg.arg1);
                } else {
                    client.onDownloadProgress((DownloadProgressInfo) msg.obj);
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                client.onServiceConnected(new Messenger(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public Messenger getMessenger() {
                return mMessenger;
            }

            @Override
            public void connect(Context c) {
                if (!mBound) {
                    mBound = c.bindService(new Intent(c, serviceClass), this, Context.BIND_AUTO_CREATE);
                }
            }

            @Override
            public void disconnect(Context c) {
                if (mBound) {
                    c.unbindService(this);
                    mBound = false;
                }
            }
        }
        return new Stub();
    }
}
