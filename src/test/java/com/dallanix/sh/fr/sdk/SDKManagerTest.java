/*
 * Robolectric tests that drive SDKManager as Unity would and check what reaches Unity, which
 * sent() reads from log entries under the tag UnityPlayer. Each test starts with launch(), which
 * binds the download service and creates MainActivity. answer() plays each screen the game opens,
 * feeding its result back through MainActivity.onActivityResult, and download() pumps the main
 * looper until a download state arrives. The helpers are static so StartExample can reuse them.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dallanix.sh.fr.MainActivity;
import com.dallanix.sh.fr.sdk.Downloader.SampleDownloaderService;
import com.helpshift.Helpshift;
import com.xsolla.android.sdk.XsollaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    private static final Application app = RuntimeEnvironment.getApplication();
    private final SDKManager sdk = SDKManager.getInstance();
    private static SampleDownloaderService service;
    private static MainActivity activity;

    /** Starts the game as Android does, binding the download service on request. */
    static void launch() {
        service = Robolectric.setupService(SampleDownloaderService.class);
        // Gives bindService for SampleDownloaderService this service's binder, so the download
        // client stub's connect receives this instance in onServiceConnected.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SampleDownloaderService.class), service.onBind(null));
        // setupActivity runs create, start and resume, so MainActivity.onCreate calls
        // SDKManager.Init before onStart.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** What Unity got for that method, each text ending in ";". */
    static String sent(String method) {
        String texts = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // A message splits into at most three tab-separated parts, with the method second and
            // the text third; e.g. "a\tOnLogout\t" yields "" for OnLogout, appended as ";". A
            // message with fewer than two tabs would throw here.
            String[] part = item.msg.split("\t", 3);
            texts += part[1].equals(method) ? part[2] + ";" : "";
        }
        return texts;
    }

    /** Answers the screen the game opened last; its request code routes the answer. */
    private Intent answer(int resultCode, Intent data) {
        // getNextStartedActivity removes the screen from the queue, so each call answers the next
        // unanswered one; receiveResult uses the request code that screen was started with.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(screen, resultCode, data);
        return screen;
    }

    /** Starts the download service on that URL, if one is given, and runs until Unity gets that state or 19 (failed). */
    static String download(String url, String until) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        if (url != null) {
            System.setProperty("obb.url", url);
            service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        }
        // Polls at most 999 times, 5 ms apart, until the collected states end in until or 19; e.g.
        // with until "5" it stops at "7;9;4;5;".
        for (int i = 0; i < 999 && !sent("OnDownloadStateChangedCallback").matches(".*(" + until + "|19);"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // All states since the log began are returned, so a later call's result includes the
        // earlier states, as in "7;9;4;5;19;".
        return sent("OnDownloadStateChangedCallback");
    }

    @Test
    public void onlyAnObbOfTheExactSizeCountsAsPresent() throws Exception {
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.dallanix.sh.fr/main.1.com.dallanix.sh.fr.obb");
        obb.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
            // Launches once with a 493955994-byte OBB and once with it one byte longer; the
            // assertion below allows exactly one empty OnCheckXAPKZipFilesCallback text across
            // both, so only one of the two sizes may count as present.
            file.setLength(493955994L);
            launch();
            file.setLength(493955995L);
            launch();
        }
        assertEquals(";", sent("OnCheckXAPKZipFilesCallback"));
        sdk.openWifiSetting_Export();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aMissingObbIsDownloadedAsTheGameSteersIt() throws Exception {
        File source = File.createTempFile("obb", "");
        new RandomAccessFile(source, "rw").setLength(200000);
        launch();
        // With downloading switched off the test waits for state 7, switched on for 9, and with
        // cellular allowed for 5, expecting the full sequence 7;9;4;5;.
        sdk.setDownloadState_Export(false);
        download(source.toURI().toString(), "7");
        sdk.setDownloadState_Export(true);
        download(null, "9");
        sdk.setFlagsDownloadOverCellular_Export();
        assertEquals("7;9;4;5;", download(null, "5"));
        // 256 of 781 is 32.8%, which the progress text shows truncated as 32%.
        assertTrue(sent("OnDownloadProgressChangedCallback").contains("\"precentStr\":\"32%\",\"overallTotal\":781,\"overallProgress\":256,"));
        assertEquals(200000, new File(sdk.getObbFilePath_Export()).length());
        launch();
        // After a relaunch, a URL to a file that does not exist must end in 19, appended to the
        // earlier states.
        assertEquals("7;9;4;5;19;", download("file:/missing", "19"));
    }

    @Test
    public void xsollaPayOpensTheFormAndItsUnpaidAnswerComesBack() {
        launch();
        sdk.XsollaPay("token-1", true);
        // peek leaves the form queued, so answer() below still finds it.
        Intent form = shadowOf(activity).peekNextStartedActivity();
        assertTrue(form.getBooleanExtra("sandbox", false));
        ShadowActivity payment = shadowOf(Robolectric.buildActivity(XsollaActivity.class, form).setup().get());
        answer(payment.getResultCode(), payment.getResultIntent());
        assertTrue(ShadowLog.getLogsForTag("Unity").toString().contains("data failed:XError: not paid: token-1"));
    }

    @Test
    public void googleLoginSendsTheAccountOnlyWhenSignedIn() {
        launch();
        sdk.Login("google");
        // 0 is RESULT_CANCELED and -1 is RESULT_OK; the regex must match from Ann's entry on, so
        // the cancelled attempt must send nothing before it.
        answer(0, null);
        sdk.Login("google");
        answer(-1, new Intent().putExtra("idToken", "tk").putExtra("displayName", "Ann").putExtra("id", "42"));
        assertTrue(sent("OnLoginSuccess").matches("\\{\"username\":\"Ann\",\"uid\":\"42\",\"channelid\":\"pf_googleplay\".*\"token\":\"tk\".*"));
    }

    @Test
    public void onlyAPaidGooglePurchaseIsReportedAndConsumed() {
        launch();
        sdk.InitMHelper("key", "fb-app");
        sdk.Pay(1, 3, 0, "gems", "0.99");
        answer(0, new Intent());
        sdk.ConsumeGoogleGoogls();
        sdk.Pay(1, 3, 0, "gems", "0.99");
        answer(-1, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"o-7\",\"productId\":\"gems\",\"developerPayload\":\"3\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "sig"));
        sdk.ConsumeGoogleGoogls();
        // The second consume finds nothing left, so OnGoogleConsumeFinished holds exactly one
        // entry, with the empty price that GoogleSDK passes.
        sdk.ConsumeGoogleGoogls();
        assertTrue(sent("OnGoogleIabPurchaseFinishdSuccess").matches("\\{\"purchaseData\":.*o-7.*\"dataSignature\":\"sig\",\"payload\":\"3\"};"));
        assertEquals("{\"productid\":\"gems\",\"orderId\":\"o-7\",\"price\":\"\",\"payload\":\"3\"};", sent("OnGoogleConsumeFinished"));
    }

    @Test
    public void facebookLoginShareEventsAndLogout() {
        launch();
        sdk.Login("twitter");
        assertNull(shadowOf(activity).getNextStartedActivity());
        sdk.Login("facebook");
        answer(-1, new Intent().putExtra("access_token", "fb-tk").putExtra("user_id", "7"));
        assertTrue(sent("OnLoginSuccess").matches(".*\"uid\":\"7\",\"channelid\":\"pf_android_facebook\".*\"token\":\"fb-tk\".*"));
        sdk.Share("photo", "/sdcard/shot.png", "Victory");
        // answer() returns the screen it answered, so the share intent's image path can be
        // checked; a RESULT_OK answer with no data still counts as a successful share.
        assertEquals("/sdcard/shot.png", answer(-1, null).getStringExtra("imagePath"));
        sdk.OnRecordPuchaseEvent("4.99");
        sdk.OnFBLoginService();
        sdk.Logout();
        assertEquals("purchase 4.99|event login", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg + "|"
                + ShadowLog.getLogsForTag("AppEventsLogger").get(1).msg);
        // OnLogout arrives with empty text, hence the bare ";" after "Share success;".
        assertEquals("Share success;;", sent("OnShareSuccess") + sent("OnLogout"));
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
    }

    @Test
    public void helpshiftScreensCarryTheUserAndNotificationsReachUnity() {
        launch();
        sdk.HFLogin("key-9", "Ann", "a@b.c");
        sdk.ShowFAQ("c-1", "faq-5", "Ann", "12", "g-3");
        Intent faq = shadowOf(activity).getNextStartedActivity();
        // The FAQ screen must carry the FAQ id, the user key given to HFLogin and the metadata
        // pairs in ShowFAQ's order.
        assertEquals("faq-5 key-9 [customerId, c-1, name, Ann, level, 12, gameId, g-3]", faq.getStringExtra("publishId") + " "
                + faq.getStringArrayExtra("user")[0] + " " + Arrays.toString(faq.getStringArrayExtra("metadata")));
        Helpshift.onNewMessages(3);
        sdk.Logout();
        sdk.ShowContactUs("c-1", "555", "Ann", "Refund", "a@b.c");
        Intent conversation = shadowOf(activity).getNextStartedActivity();
        // After Logout the contact screen carries no user.
        assertNull(conversation.getStringArrayExtra("user"));
        assertEquals("Refund 3;", conversation.getStringArrayExtra("metadata")[7] + " " + sent("OnHelpShiftDidReceiveNotification"));
    }
}
