/*
 * Central singleton through which the Unity side reaches Google sign-in and billing, Facebook,
 * HelpShift, Xsolla and the expansion-file downloader. Init builds one wrapper per service around
 * the shared activity and immediately starts the expansion-file check, so the other methods assume
 * Init has already run. Login stores the chosen type in loginType, which later steers
 * OnLoginSuccess and Logout. Results that come back through onActivityResult are dispatched by
 * request code to the matching wrapper, and outcomes are reported to the Unity object "SDK_Object"
 * as JSON or plain strings via UnitySendMessage.
 */
package com.dallanix.sh.fr.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.dallanix.sh.fr.sdk.Downloader.ObbDownloaderSDK;
import com.unity3d.player.UnityPlayer;
import com.xsolla.android.sdk.XsollaObject;
import com.xsolla.android.sdk.api.model.XError;
import com.xsolla.android.sdk.api.model.u441heckout.XStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager extends CommonSDKManager {
    /**
     * Compared against the type string passed to Login.
     */
    private final String LOGINTYPE_GOOGLE = "google";
    private final String LOGINTYPE_FACEBOOK = "facebook";

    private static final String TAG = "Unity";
    private static SDKManager _instance = null;

    private GoogleSDK _googleSDK = null;
    private FacebookSDK _facebookSDK = null;
    private HelpShiftSDK _helpShiftSDK = null;
    private XsollaMineSDK _xsollaMineSDK = null;
    private ObbDownloaderSDK _obbDownloaderSDK = null;

    /**
     * User data stored by SetUserInfo and sent by OnLoginSuccess; these stay empty strings until
     * it is called.
     */
    private String _idToken = "";
    private String _userName = "";
    private String _uid = "";
    private String loginType = "";

    /**
     * Channel identifiers sent to Unity on login; which constant is used depends on loginType.
     */
    private enum PLATFORM_ALIAS
    {
        Google_Sign("pf_googleplay"),
        Goole_Pay("payload_googleplay"),
        Facebook_Sign("pf_android_facebook");
        private String value;
        private PLATFORM_ALIAS(String value)
        {
            this.value = value;
        }
    }

    public SDKManager() {
        // _notifyUrl is not declared in this class, so it comes from a superclass and is cleared
        // here.
        _notifyUrl = "";
    }

    public static SDKManager getInstance() {
        // Created lazily on the first call; later calls return that same object.
        if(_instance == null){
            _instance = new SDKManager();
        }
        return _instance;
    }

    @Override
    public void Init() {
        Log.d(TAG, "SDKManager Init");
        // The base class initialises first; each wrapper built after it receives _activity.
        super.Init();
        // Constructed only for the effects of its constructor; no reference is kept.
        new BuglySDK(_activity);
        // 生命周期初始化
        _googleSDK = new GoogleSDK(_activity);
        _facebookSDK = new FacebookSDK(_activity);
        _helpShiftSDK = new HelpShiftSDK(_activity);
        _xsollaMineSDK = new XsollaMineSDK(_activity);
        new AdWordsSDK(_activity);
        _obbDownloaderSDK = new ObbDownloaderSDK(_activity);
        // The expansion-file check starts as soon as the downloader exists, so Unity may receive
        // OnCheckXAPKZipFilesCallback while Init is still running.
        _obbDownloaderSDK.checkXAPKZipFiles_Export();
    }

    @Override
    public void Share(String type, String acImagePath, String title) {
        _facebookSDK.Share(type, acImagePath, title);
    }

    public void OnShareSuccess(){
        UnityPlayer.UnitySendMessage("SDK_Object", "OnShareSuccess", "Share success");
    }

    @Override
    public void ReleaseResource() {

    }

    public boolean IsAdjustSandbox() {
        return false;
    }

    public boolean IsXsollaPay() {
        return false;
    }

    @Override
    public void Login(String type) {
        // Stored before dispatch so that OnLoginSuccess and Logout later know which platform was
        // used; an unknown type is stored too but starts no login.
        loginType = type;
        Log.d(TAG, "SDKManager::Login loginType:|"+loginType+"|  |facebook|  "+loginType.equals(LOGINTYPE_FACEBOOK));
        if(loginType.equals(LOGINTYPE_GOOGLE)){
            _googleSDK.Login();
        }else if(loginType.equals(LOGINTYPE_FACEBOOK)){
            _facebookSDK.Login();
        }else{
            Log.d(TAG, "SDKManager::Login not have platform width:"+type);
        }
    }

    @Override
    public void Pay(int paytype,int indexItem, int indexGroup, String productName, String price) {
        // The purchase flow is started on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every pay type takes the Google purchase path, using only the item index and the
                // product name.
                _googleSDK.BuyItem(indexItem, productName);
            }
        });
    }

    public void ConsumeGoogleGoogls(){
        _googleSDK.ConsumeGoogleGoogls();
    }

    public void InitMHelper(String googleBase64EncodedPublicKey, String facebookAppID)
    {
        _googleSDK.InitMHelper(googleBase64EncodedPublicKey, facebookAppID);
    }

    public void ShowFAQ(String customerId, String faqId, String name, String level, String gameId)
    {
        _helpShiftSDK.ShowFAQ(customerId, faqId, name, level, gameId);
    }

    @Override
    public void Logout(){
        // Only a Facebook login ends a platform session here. Google and unknown types go straight
        // to the HelpShift logout and OnLogout, which run in every case.
        if(!loginType.equals(LOGINTYPE_GOOGLE)){
            if(loginType.equals(LOGINTYPE_FACEBOOK)){
                _facebookSDK.Logout();
            }
        }
        _helpShiftSDK.Logout();
        OnLogout();
    }

    @Override
    public void OnLoginSuccess(){
        Log.d(TAG, "SDKManager::OnLoginSuccess");
        String channelId = "";
        // For example, loginType "google" gives channelId "pf_googleplay", which is used for
        // channelid, channeluid and channellabel alike. Any type other than google or facebook
        // returns without telling Unity.
        if(loginType.equals(LOGINTYPE_GOOGLE)){
            channelId = PLATFORM_ALIAS.Google_Sign.value;
        }else if(loginType.equals(LOGINTYPE_FACEBOOK)){
            channelId = PLATFORM_ALIAS.Facebook_Sign.value;
        }else{
            return;
        }
        JSONObject jsonobj = new JSONObject();
        try {
            // These values come from SetUserInfo, so they are empty strings if it has not been
            // called first.
            jsonobj.put("username", _userName);
            jsonobj.put("uid", _uid);
            jsonobj.put("channelid", channelId);
            jsonobj.put("productcode", "");
            jsonobj.put("token", _idToken);
            jsonobj.put("channeluid", channelId);
            jsonobj.put("customparams", "");
            jsonobj.put("channellabel", channelId);
            Log.d(TAG, "SDKManager OnLoginSuccess jsonobj");
            UnityPlayer.UnitySendMessage("SDK_Object", "OnLoginSuccess", jsonobj.toString());
        } catch (JSONException e) {
            Log.d(TAG, "OnLoginSuccess logintype:"+loginType+"  error:"+e.getMessage());
        }
    }

    public void OnGoogleIabPurchaseFinished(String purchaseData, String dataSignature, String payload)
    {
        JSONObject jsonobj = new JSONObject();
        try {
            // Packs the three purchase fields into one JSON message for Unity's
            // OnGoogleIabPurchaseFinishdSuccess handler.
            jsonobj.put("purchaseData",purchaseData );
            jsonobj.put("dataSignature",dataSignature );
            jsonobj.put("payload",payload);
            Log.d(TAG, "OnGoogleIabPurchaseFinished");
            UnityPlayer.UnitySendMessage("SDK_Object", "OnGoogleIabPurchaseFinishdSuccess", jsonobj.toString());
        } catch (JSONException e) {
            Log.d(TAG, "OnGoogleIabPurchaseFinished error:"+e.getMessage());
        }
    }

    public void OnConsumeFinished(String payload, String orderId, String productId, String price)
    {
        JSONObject jsonobj = new JSONObject();
        try {
            // Packs the consumed item's fields into one JSON message for Unity's
            // OnGoogleConsumeFinished handler.
            jsonobj.put("productid",productId );
            jsonobj.put("orderId",orderId );
            jsonobj.put("price",price);
            jsonobj.put("payload",payload);
            Log.d(TAG, "OnGoogleIabPurchaseFinished");
            UnityPlayer.UnitySendMessage("SDK_Object", "OnGoogleConsumeFinished", jsonobj.toString());
        } catch (JSONException e) {
            Log.d(TAG, "OnConsumeFinished error:"+e.getMessage());
        }
    }


    public void OnDestroy()
    {
        // Releases the Google billing helper when the activity is being destroyed.
        _googleSDK.IabHelperDestroy();
    }


    public void OnRecordPuchaseEvent(String money)
    {
        _facebookSDK.RecordPurchase(money);
    }

    public void OnFBLoginService(){
        _facebookSDK.OnLoginEvent();
    }


    public void SetUserInfo(String idtoken,String username ,String uid ){
        // Must run before OnLoginSuccess; onActivityResult calls it after a successful Google
        // sign-in.
        _idToken = idtoken;
        _userName = username;
        _uid = uid;
    }

    public void ShowContactUs(String customerid, String phonenumber, String name, String subject, String email){
        _helpShiftSDK.ShowContactUs(customerid, phonenumber, name, subject, email);
    }

    public void OnHelpShiftDidReceiveNotification(int messageCount){
        Log.d(TAG, "SDKManager::OnHelpShiftDidReceiveNotification newMessagesCount->" + messageCount);
        // The message count goes to Unity as decimal text.
        UnityPlayer.UnitySendMessage("SDK_Object", "OnHelpShiftDidReceiveNotification", String.valueOf(messageCount));
    }

    public void HFLogin(String userKey, String name, String email){
        _helpShiftSDK.Login(userKey, name, email);
    }

    public void XsollaPay(String token, boolean sandbox){
        _xsollaMineSDK.openShop(token, sandbox);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        // Each branch handles the result of the flow whose request code it matches; results with
        // any other code are only logged.
        if(requestCode == 6666){
            // Google 登录：取token
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.d(TAG, "onActivityResult:GET_TOKEN:success:" + result.getStatus().isSuccess());
            if (result.isSuccess()) {
                // Sign in was successful
                SetUserInfo(result.getSignInAccount().getIdToken(),result.getSignInAccount().getDisplayName(),result.getSignInAccount().getId());
                Log.d(TAG, "google sign success");
                OnLoginSuccess();
            } else {
                Log.d(TAG, "google sign failed:");
            }
        }else if(requestCode == 8888){
            // Google 支付
            if (_googleSDK.mHelper != null) {
                if (!_googleSDK.mHelper.handleActivityResult(requestCode, resultCode, data)) {
                    Log.d(TAG, "google pay is success");
                } else {
                    Log.d(TAG, "google pay is failed");
                }
            }
        }else if(requestCode == 64206){
            // Facebook 回调
            _facebookSDK.callbackManager.onActivityResult(requestCode, resultCode, data);
        }else if(requestCode == 9875 && data != null){
            // Xsolla 支付
            long paymentResult = data.getExtras().getLong("payment_result");
            // payment_result holds a key into the XsollaObject registry; with RESULT_OK it
            // resolves to an XStatus, and otherwise to an XError.
            if (resultCode == Activity.RESULT_OK) {
                XStatus paymentResultData = (XStatus) XsollaObject.getRegisteredObject(paymentResult);
                Log.d(TAG, "xsolla pay is success");
            } else {
                XError error = (XError) XsollaObject.getRegisteredObject(paymentResult);
                Log.d(TAG, "xsolla pay is success data failed:" + error.toString());
            }
        }
    }

    // 更新相关
    public void onStart() {
        // Activity lifecycle calls are forwarded so the downloader stub binds and unbinds together
        // with the activity.
        _obbDownloaderSDK.onStart();
    }

    public void onStop() {
        _obbDownloaderSDK.onStop();
    }


    /**
     * These forwards for Unity each need Init to have created the downloader, and the pause,
     * resume and cellular calls also need its service connection.
     */
    public void openWifiSetting_Export() {
        _obbDownloaderSDK.openWifiSetting_Export();
    }

    //暂停继续状态设置
    public void setDownloadState_Export(boolean continueDownload){
        _obbDownloaderSDK.setDownloadState_Export(continueDownload);
    }

    // 流量更新
    public void setFlagsDownloadOverCellular_Export() {
        _obbDownloaderSDK.setFlagsDownloadOverCellular_Export();
    }

    public String getObbFilePath_Export() {
        return _obbDownloaderSDK.getObbFilePath_Export();
    }
}
