/*
 * Bridges the Android APK expansion (OBB) downloader library to a Unity scene object. The
 * constructor records which main expansion file is expected and takes its version from the app's
 * own version code. checkXAPKZipFiles either tells Unity at once that the file is present, or
 * starts the download service and connects a client stub. The service then calls back through
 * IDownloaderClient, and each callback becomes a UnitySendMessage call, with progress sent as
 * JSON. Pause, resume and cellular requests from Unity go through mRemoteService, which exists
 * only after onServiceConnected, and the host activity must forward onStart and onStop so the stub
 * stays bound.
 */
package com.dallanix.sh.fr.sdk.Downloader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.expansion.downloader.impl.DownloadsDB;
import com.dallanix.sh.fr.R;
import com.dallanix.sh.fr.sdk.SDKBase;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class ObbDownloaderSDK extends SDKBase implements IDownloaderClient {
    /**
     * Scene path of the Unity object that receives every message sent from this class; each method
     * name passed to SendMessageToUnity must exist on that object.
     */
    private final String UNITY_OBJ_NAME = "UI Root ObbUpdating/UpdatePanel/CloseTween/HintConfirm";
    /**
     * Created only when the library reports that a download is needed; otherwise it stays null,
     * which is why onStart and onStop check it.
     */
    private IStub mDownloaderClientStub;
    /**
     * Proxy to the download service, null until onServiceConnected runs; the pause, resume and
     * cellular methods below depend on it.
     */
    private IDownloaderService mRemoteService;
    /**
     * Last state JSON sent to Unity, kept so the same message is not sent again.
     */
    private String mStateStr;
    /**
     * Last tip text sent to Unity, kept for the same purpose.
     */
    private String mText;

    /**
     * Describes the one expected expansion file: whether it is the main file, the version it
     * belongs to, and its exact byte length. Together these name the file and decide whether it
     * counts as delivered.
     */
    private class XAPKFile {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(
                boolean isMain,
                int fileVersion,
                long fileSize
        )
        {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    };

    private XAPKFile xAPKS = null;

    public ObbDownloaderSDK(Activity activity) {
        super(activity);
        Log.d("Unity", "ObbDownloaderSDK Init");
        // The file's version follows the installed app's version code, so a new version code means
        // a different expected file name.
        xAPKS = new XAPKFile(
                true, // true signifies a main file
                getVersionCode(),         // the version of the APK that the file was uploaded against
                493955995L         // the length of the file in bytes
        );
    }

    private void SendMessageToUnity(String methodName) {
        // Unity methods that need no data get an empty string as their message.
        SendMessageToUnity(methodName, "");
    }

    private void SendMessageToUnity(String methodName, String message) {
        UnityPlayer.UnitySendMessage(UNITY_OBJ_NAME, methodName, message);
    }

    private void SendMsgOnDownloadStateChanged(boolean showDashboard, boolean showCellMessage, boolean paused, boolean indeterminate) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("showDashboard", showDashboard);
            jsonobj.put("showCellMessage", showCellMessage);
            jsonobj.put("paused", paused);
            jsonobj.put("indeterminate", "indeterminate");
            String jsonStr = jsonobj.toString();
            // Only a string that is not the one last sent reaches Unity; the first call always
            // sends, because mStateStr starts out null.
            if (mStateStr != jsonStr) {
                mStateStr = jsonStr;
                SendMessageToUnity("OnDownloadStateChanged", jsonStr);
            }
        } catch (JSONException e) {
            Log.d(DownloadsDB.LOG_TAG, "SendMsgOnDownloadStateChanged error:" + e.getMessage());
        }
    }

    private void SendMsgOnDownloadStateChangedTips(int stateCode) {
        // Maps the downloader state code to its string resource through Helpers, then resolves
        // that resource to localized text from the activity's resources.
        SendMsgOnDownloadStateChangedTips(
                _activity.getResources().getString(Helpers.getDownloaderStringResourceIDFromState(stateCode)));
    }

    private void SendMsgOnDownloadStateChangedTips(String txt) {
        if (mText != txt) {
            mText = txt;
            SendMessageToUnity("onDownloadStateChangedTips", txt);
        }
    }

    /**
     * Entry point of the check. When the expected file exists with the right size, Unity is told
     * through OnCheckXAPKZipFilesCallback; otherwise the download service is started and this
     * object is connected to it as a client.
     */
    private void checkXAPKZipFiles() {
        if (!expansionFilesDelivered()) {
            try {
                Intent launchIntent = _activity.getIntent();
                // The notification's intent reopens this same activity class with the launch
                // intent's action and categories. NEW_TASK lets it start from outside an activity,
                // and CLEAR_TOP closes any activities above an existing instance instead of
                // stacking a new one.
                Intent intentToLaunchThisActivityFromNotification = new Intent(_activity, _activity.getClass());
                intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

                // getCategories returns null when the launch intent has no categories, hence the
                // check.
                if (launchIntent.getCategories() != null) {
                    for (String category : launchIntent.getCategories()) {
                        intentToLaunchThisActivityFromNotification.addCategory(category);
                    }
                }

                // Build PendingIntent used to open this activity from Notification
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(
                                _activity,
                                0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                // Request to start the download
                int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(_activity, pendingIntent,
                        SampleDownloaderService.class);

                // Any result other than NO_DOWNLOAD_REQUIRED means the service is downloading, so
                // a client stub is created to receive its callbacks. connect binds the stub, and
                // onServiceConnected follows once the service answers.
                if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
                    // The DownloaderService has started downloading the files,
                    // show progress
                    mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this,
                            SampleDownloaderService.class);
                    if (null != mDownloaderClientStub) {
                        mDownloaderClientStub.connect(_activity);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Thrown when the app cannot look up its own package; the download is then not
                // started and Unity gets no message.
                Log.e(DownloadsDB.LOG_TAG, "Cannot find own package! MAYDAY!");
                e.printStackTrace();
            }
        } else {
            SendMessageToUnity("OnCheckXAPKZipFilesCallback");
        }
    }

    // ========================== 公开函数 ==========================
    public void checkXAPKZipFiles_Export() {
        checkXAPKZipFiles();
    }

    /**
     * Builds the expected file name from the main flag and version, then checks that the file
     * exists with exactly mFileSize bytes. false is passed for the library's delete-on-mismatch
     * flag, so a file of the wrong size is left in place.
     */
    private boolean expansionFilesDelivered() {
        String fileName = Helpers.getExpansionAPKFileName(_activity, xAPKS.mIsMain, xAPKS.mFileVersion);
        return Helpers.doesFileExist(_activity, fileName, xAPKS.mFileSize, false);
    }

    /*
        OBB相关函数：获取obb路径
    */
    public String getObbFilePath_Export() {
        // Returns the path where the library saves the expected file, whether or not it has been
        // downloaded yet.
        String fileName = Helpers.getExpansionAPKFileName(_activity, xAPKS.mIsMain, xAPKS.mFileVersion);
        return Helpers.generateSaveFileName(_activity, fileName);
    }

    /**
     * 获得当前程序的VersionCode
     */
    private int getVersionCode() {
        PackageManager packageManager = _activity.getPackageManager();
        // Stays 0 if the package lookup fails, in which case the expected file name uses version
        // 0.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    // ========================== IDownloaderClient：生命周期监听 ==========================

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        Log.d(DownloadsDB.LOG_TAG, "onDownloadProgress");
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("speedStr", _activity.getString(R.string.kilobytes_per_second, Helpers.getSpeedString(progress.mCurrentSpeed)));
            jsonobj.put("timeRemainingStr", _activity.getString(R.string.time_remaining, Helpers.getTimeRemaining(progress.mTimeRemaining)));
            // The percentage uses integer arithmetic and multiplies first: 250 of 1000 bytes gives
            // 250*100/1000 = 25, sent as "25%". Any fraction is truncated.
            jsonobj.put("precentStr", Long.toString(progress.mOverallProgress * 100 / progress.mOverallTotal) + "%");
            // Both totals are shifted right by 8, which divides them by 256, before the int cast;
            // for example, 512000 bytes becomes 2000.
            jsonobj.put("overallTotal", (int) (progress.mOverallTotal >> 8));
            jsonobj.put("overallProgress", (int) (progress.mOverallProgress >> 8));
            jsonobj.put("fractionStr", Helpers.getDownloadProgressString(progress.mOverallProgress, progress.mOverallTotal));
            SendMessageToUnity("OnDownloadProgressChangedCallback", jsonobj.toString());
        } catch (JSONException e) {
            Log.d(DownloadsDB.LOG_TAG, "onDownloadProgress error:" + e.getMessage());
        }
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        Log.d(DownloadsDB.LOG_TAG, "onServiceConnected " + newState);
        // The raw state code goes to Unity as decimal text, so state 4 is sent as "4".
        SendMessageToUnity("OnDownloadStateChangedCallback", ((newState)+""));
    }

    @Override
    public void onServiceConnected(Messenger m) {
        Log.d(DownloadsDB.LOG_TAG, "onServiceConnected");
        // Wraps the service's Messenger so calls reach the service, then hands the service this
        // client's own Messenger so progress and state callbacks come back here.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }

    // ========================== Activity：生命周期监听 ==========================
    public void onStart() {
        // Rebinds when the activity returns to the foreground; there is nothing to do if no
        // download was started.
        if (null != mDownloaderClientStub) {
            mDownloaderClientStub.connect(_activity);
        }
    }

    public void onStop() {
        // Unbinds while the activity is stopped.
        if (null != mDownloaderClientStub) {
            mDownloaderClientStub.disconnect(_activity);
        }
    }


    // ========================== 设置面板 ==========================
    public void openWifiSetting_Export() {
        _activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }


    //暂停继续状态设置
    public void setDownloadState_Export(boolean continueDownload){
        // Needs mRemoteService, which exists only after onServiceConnected; true resumes the
        // download and false pauses it.
        if(continueDownload){
            mRemoteService.requestContinueDownload();
        }else{
            mRemoteService.requestPauseDownload();
        }
    }

    // 流量更新
    public void setFlagsDownloadOverCellular_Export() {
        // Allows the service to use the mobile network, then requests continuation so the download
        // goes on under the new flag.
        mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
        mRemoteService.requestContinueDownload();
    }

}
