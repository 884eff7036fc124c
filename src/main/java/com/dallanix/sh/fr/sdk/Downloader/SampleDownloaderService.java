package com.dallanix.sh.fr.sdk.Downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/** The game's expansion-file download service, declared in the manifest. */
public class SampleDownloaderService extends DownloaderService {
}
