/*
 * Runs the game's start as Unity would and prints the outcome. It reuses SDKManagerTest's launch
 * and download, allows cellular, and fetches the OBB from the obb.url system property (the text
 * "unset" if absent). It then logs out and prints every raw UnityPlayer message.
 */
package com.dallanix.sh.fr.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The README's start: Unity's part, printing every message Unity gets. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        SDKManagerTest.launch();
        SDKManager sdk = SDKManager.getInstance();
        sdk.setFlagsDownloadOverCellular_Export();
        SDKManagerTest.download(System.getProperty("obb.url", "unset"), "5");
        System.out.println("OBB: " + sdk.getObbFilePath_Export());
        sdk.Logout();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println(item.msg);
        }
    }
}
