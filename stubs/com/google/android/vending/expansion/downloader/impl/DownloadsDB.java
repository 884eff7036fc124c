package com.google.android.vending.expansion.downloader.impl;

/** Expansion downloader replacement: its log tag. */
public class DownloadsDB {
    public static final String LOG_TAG = "LVLDL";
}
