package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

/** Expansion downloader replacement: the client's end. */
public interface IStub {
    Messenger getMessenger();

    void connect(Context c);

    void disconnect(Context c);
}
