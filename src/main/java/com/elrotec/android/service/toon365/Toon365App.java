/*
 * Sets up process-wide state when the app starts. It initializes Firebase, starts a background
 * advertising-ID lookup, and fills the static phone-number, market and user-agent fields, choosing
 * one of two paths by whether phone-number permission is granted. The remaining static helpers are
 * shared by the rest of the app: SharedPreferences accessors for nickname, UUID, network, scroll
 * mode, login values and cookies; removal of downloaded library items from database and disk; and
 * FCM token registration through NetworkThread. The userAgent built here goes on each
 * NetworkThread request in this class, and the background ID task may rebuild it once an ID
 * arrives.
 */
package com.elrotec.android.service.toon365;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elrotec.android.service.comicviewer.message.LoginResMessage;
import com.elrotec.android.service.comicviewer.net.NetworkThread;
import com.elrotec.android.service.comicviewer.net.ReqData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryData;
import com.elrotec.android.service.comicviewer.object.data.MyLibraryExternalDBClass;
import com.elrotec.android.service.comicviewer.security.StringEncrypter;
import com.elrotec.android.service.comicviewer.util.AndroidUtil;
import com.elrotec.android.service.comicviewer.util.FileUtil;
import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.elrotec.android.service.toon365.util.DispatchQueue;
import com.oblelor.master.BuildConfig;
import com.oblelor.master.R;
import com.zz.dev.team.epub.webviewer.db.AppDataBase;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import setting.AppType;

/**
 * Global var 및 global util 클래스<br/>
 */
public class Toon365App extends MultiDexApplication {

    /**
     * Evaluated once, when the class is loaded, so it never reflects later storage changes.
     */
    public static final String APP_ROOT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Cached copy of the network preference, refreshed by both isPreferenceCellNetwork and
     * setPreferenceCellNetwork.
     */
    private static boolean isCellNetwork;
    private static String nickName;

    /**
     * Holds "GOOGLE" only until an init method replaces it with R.string.app_market. makeUserAgent
     * reads it, so both init paths assign it before building the agent.
     */
    public static String CURRENT_MARKET = "GOOGLE";

    public static final String APP_TITLE = "toon365comic";

    private static final String PREFERENCE_KEY_NICK_NAME = "NICK_NAME";
    private static final String PREFERENCE_NAME = APP_TITLE + "_preference";

    private static final String TAG = "[Toon365App]";

    /**
     * Empty until one of the init methods runs makeUserAgent. googleADIDBackground may replace it
     * later.
     */
    private static String userAgent = "";
    private static String token = "";
    private static final String PREFERENCE_KEY_NETWORK_CONFIG = "NETWOKR_CONFIG";
    private static final String PREFERENCE_KEY_UUID = "UUID";

    public static final String PREFERENCE_KEY_GCM_PROPERTY_REG_ID = "PREFERENCE_KEY_GCM_PROPERTY_REG_ID";
    public static final String PREFERENCE_KEY_PROPERTY_APP_VERSION = "PREFERENCE_KEY_PROPERTY_APP_VERSION";

    /**
     * Written only by setPhoneNum. It holds the ciphertext, or the plain input if encryption
     * threw.
     */
    private static String encryptedPhoneNum;

    /**
     * Lazily filled cache of the stored login values. Passing isForce=true to getLocalUserInfo
     * rebuilds it from preferences.
     */
    private static LoginResMessage localLoginResMessage;

    /**
     * Created when the class loads and shared process-wide through this static, volatile field.
     */
    public static volatile DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    private static final String PREFERENCE_KEY_ADV = "ADV";
    /**
     * Empty until googleADIDBackground's onPostExecute stores a result. That result can be null
     * when the lookup failed.
     */
    private static String advertising_ID = "";

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.d(TAG, "onCreate");
        FirebaseApp.initializeApp(this);
        // The return value is ignored. On a fresh process the cached ID is empty, so this call
        // only starts the background lookup.
        getAdvertisingID(getApplicationContext());

        int sdkVersion = Build.VERSION.SDK_INT;

        // Android 11 (R) and later check READ_PHONE_NUMBERS, and older versions check
        // READ_PHONE_STATE. The result picks which init path fills the phone number and user
        // agent.
        String tmpStr = Manifest.permission.READ_PHONE_STATE;

        if (sdkVersion >= Build.VERSION_CODES.R) {
            tmpStr = Manifest.permission.READ_PHONE_NUMBERS;
        }

        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, tmpStr)) {
            LogUtil.log("onCreate::READ_PHONE_STATE 이 접근 승낙 상태 일때");
            initDefaultDataPermissionGranted(this);
        } else {
            initDefaultDataPermissionDenied(this);
        }
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Runs when the permission is missing. It uses one fixed digit string as both the phone number
     * and the device_id, so the user agent never has an empty device_id. Because of that, the
     * ad-ID callback never rebuilds it.
     */
    public static void initDefaultDataPermissionDenied(Context context) {

        // The fixed string is still encrypted and stored like a real number, so
        // getEnctypedPhoneNum returns ciphertext on this path too.
        Toon365App.setPhoneNum(context, "01199999999");
        Toon365App.CURRENT_MARKET = context.getString(R.string.app_market);

        LogUtil.d(TAG, "initDefaultDataPermissionDenied::CURRENT_MARKET = " + CURRENT_MARKET);
        LogUtil.d(TAG, "initDefaultDataPermissionDenied::phone num = " + encryptedPhoneNum);

        LogUtil.logLine();
        LogUtil.logLine();
        LogUtil.log("ComicApp Application");
        LogUtil.logLine();
        LogUtil.logLine();

        // Here ctn is the encrypted fixed string, and device_id is the same string in plain text.
        userAgent = Toon365App.makeUserAgent(context, "01199999999", "01199999999");

    }

    /**
     * Runs when the permission is granted. It reads the real number through AndroidUtil and uses
     * the cached advertising ID as device_id.
     */
    public static void initDefaultDataPermissionGranted(Context context) {

        Toon365App.setPhoneNum(context, AndroidUtil.getPhoneNum(context));
        Toon365App.CURRENT_MARKET = context.getString(R.string.app_market);

        if (BuildConfig.LOGING) {
            LogUtil.d(TAG, "initDefaultDataPermissionGranted::CURRENT_MARKET = " + CURRENT_MARKET);
        }

        if(BuildConfig.LOGING) {
            LogUtil.d(TAG, "initDefaultDataPermissionGranted::phone num = " + encryptedPhoneNum);
        }
        if(BuildConfig.LOGING) {
            LogUtil.logLine();
        }
        if(BuildConfig.LOGING) {
            LogUtil.logLine();
        }
        if(BuildConfig.LOGING) {
            LogUtil.log("ComicApp Application");
        }
        if(BuildConfig.LOGING) {
            LogUtil.logLine();
        }
        if(BuildConfig.LOGING) {
            LogUtil.logLine();
        }

        // The phone number is read again here rather than reused from encryptedPhoneNum.
        // makeUserAgent encrypts it itself. During onCreate the advertising ID is usually still
        // empty, so the agent holds "device_id=;". onPostExecute later looks for exactly that
        // text, for example "...ctn=X;device_id=;app_version=..." becomes
        // "...ctn=X;device_id=abc;app_version=...".
        userAgent = Toon365App.makeUserAgent(context, AndroidUtil.getPhoneNum(context), getAdvertisingID(context));

        String uuid;
        // The uuid is only logged here. Before Android 10 it comes from AppDataBase; from Android
        // 10 on it comes from the SSAID.
        if(!isInternalStorageMode()) {
            uuid = AppDataBase.getInstance(context).getUUID();
        } else {
            uuid = AndroidUtil.getSSAID(context);
        }
        String phoneInfo = AndroidUtil.getDeviceName();

        if (BuildConfig.LOGING) {
            LogUtil.d(TAG, "onCreate::uuid = " + uuid);
        }
        if (BuildConfig.LOGING) {
            LogUtil.d(TAG, "onCreate::phoneInfo = " + phoneInfo);
        }
    }

    /**
     * Reopens the main activity with CLEAR_TOP, which drops the activities above it, then finishes
     * the caller. The context must be an Activity, or the cast throws ClassCastException after the
     * new activity has already been started.
     */
    public static void setTaskActivityClearTopk(Context context) {
        Intent intent = new Intent(context, Toon365MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }


    /**
     * Also refreshes the static nickName cache. It returns "" if no nickname was ever saved.
     */
    public static String getPreferenceNickName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        nickName = sharedPreferences.getString(PREFERENCE_KEY_NICK_NAME, "");
        return nickName;
    }


    /**
     * Defaults to true when the key was never written, so cellular use counts as allowed until set
     * otherwise.
     */
    public static boolean isPreferenceCellNetwork(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        isCellNetwork = sharedPreferences.getBoolean(PREFERENCE_KEY_NETWORK_CONFIG, true);
        return isCellNetwork;
    }

    /**
     * Returns "" when no UUID has been stored.
     */
    public static String getPreferenceUuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREFERENCE_KEY_UUID, "");
    }

    public static void setPreferenceUuid(Context context, String uuid)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_KEY_UUID, uuid);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Updates the static cache before persisting, so later reads see the new value even before the
     * write finishes.
     */
    public static void setPreferenceNickName(Context context, String nickName) {
        Toon365App.nickName = nickName;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_KEY_NICK_NAME, Toon365App.nickName);
        editor.apply();
    }

    public static void setPreferenceCellNetwork(Context context, boolean isCellNetwork) {
        Toon365App.isCellNetwork = isCellNetwork;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCE_KEY_NETWORK_CONFIG, Toon365App.isCellNetwork);
        // Uses commit, a synchronous write that blocks the caller until it finishes, unlike the
        // apply calls elsewhere. Its boolean result is ignored.
        editor.commit();
    }

    /**
     * Returns "Y" or "N" as stored. On the first read an empty value is replaced by "N" and saved,
     * so later readers find a stored value.
     */
    public static String getComicControlTypeScrollYN(Context context) {
        String scrollYN = StringUtils.getAppPreferences(context, "SharedPreferences_key_Setup_Scroll_YN");
        if(TextUtils.isEmpty(scrollYN))
        {
            scrollYN = "N";
            StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Scroll_YN", scrollYN);
        }

        return scrollYN;
    }

    public static void setComicControlTypeScrollYN(Context context, String scrollYN) {
        StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Scroll_YN", scrollYN);
    }

    /**
     * A null number is treated as "". The key and IV come from string resources. If
     * StringEncrypter throws, the unencrypted input is stored instead.
     */
    public static void setPhoneNum(Context context, String phoneNum) {

        if (phoneNum == null) {
            phoneNum = "";
        }

        String key = context.getString(R.string.security_key);
        String iv = context.getString(R.string.security_iv);
        String encrypted = phoneNum;

        try {
            StringEncrypter encrypter = new StringEncrypter(key, iv);
            encrypted = encrypter.encrypt(phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toon365App.encryptedPhoneNum = encrypted;
    }

    /**
     * Uses the same resource key and IV as setPhoneNum. Null input is treated as "", and any
     * decryption exception yields "".
     */
    public static String getDecryptPhoneNum(Context context, String encPhoneNum) {
        if (encPhoneNum == null) {
            encPhoneNum = "";
        }

        String key = context.getString(R.string.security_key);
        String iv = context.getString(R.string.security_iv);
        String phoneNum = "";

        try {
            StringEncrypter encrypter = new StringEncrypter(key, iv);
            phoneNum = encrypter.decrypt(encPhoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phoneNum;
    }

    /**
     * Returns "" if setPhoneNum was never called. The one-argument URLEncoder.encode uses the
     * platform default charset, and it escapes characters such as '+', '/' and '=' that can appear
     * in encoded ciphertext.
     */
    public static String getEnctypedPhoneNum(boolean isUrlEncode) {
        if (encryptedPhoneNum == null) {
            return "";
        }

        if (isUrlEncode) {
            return URLEncoder.encode(encryptedPhoneNum);
        }

        return encryptedPhoneNum;
    }

    /**
     * Builds a semicolon-separated key=value list, for example
     * "appflag=Y;ctn=<encrypted>;device_id=abc;app_version=1.0;market=GOOGLE;package=pkg;". If
     * anything throws, the exception is logged and whatever was appended so far is returned,
     * possibly "".
     */
    private static String makeUserAgent(Context context, String ctn, String device_id) {

        StringBuffer userAgent = new StringBuffer();

        try {
            String app_version = AndroidUtil.getPackageVersion(context);
            String market = CURRENT_MARKET;

            String packageName = AndroidUtil.getPackageName(context);

            LogUtil.log("ctn = " + ctn + ", device_id = " + device_id + ", app_version = " + app_version + ", market = " + market + ", packageName = " + packageName);

            String key = context.getString(R.string.security_key);
            String iv = context.getString(R.string.security_iv);
            StringEncrypter encrypter = new StringEncrypter(key, iv);

            userAgent.append("appflag=Y;");
            userAgent.append("ctn=");
            // Only ctn is encrypted. device_id is appended as given, and a null device_id appends
            // the text "null".
            userAgent.append(encrypter.encrypt(ctn));
            userAgent.append(";");

            userAgent.append("device_id=");
            userAgent.append(device_id);
            userAgent.append(";");

            userAgent.append("app_version=");
            userAgent.append(app_version);
            userAgent.append(";");

            userAgent.append("market=");
            userAgent.append(market);
            userAgent.append(";");

            userAgent.append("package=");
            userAgent.append(packageName);
            userAgent.append(";");

        } catch (Exception e) {
            LogUtil.log(e);
        }
        return userAgent.toString();
    }

    public static String getUserAgent() {
        // Logs the full agent on every call, including the encrypted ctn.
        LogUtil.d(TAG + " userAgent = " + userAgent);
        return userAgent;
    }

    /**
     * Deletes the database record first and removes files only if that delete returns true. The
     * folder name depends on the build's APPTYPE, comic or novel. Any exception is logged and the
     * method returns false.
     */
    public static boolean delMyLibraryListData(Context context, MyLibraryData mMyLibraryData) {
        boolean rtnBoolean = false;

        LogUtil.log("delMyLibraryListData:: = " + mMyLibraryData.toString());

        String folderName = "";

        if (BuildConfig.APPTYPE == AppType.COMIC) {// 만화
            folderName = context.getString(R.string.folder_comic_name);

        } else {// 소설
            folderName = context.getString(R.string.folder_novel_name);
        }

        try {
            rtnBoolean = MyLibraryExternalDBClass.getInstance(context, isInternalStorageMode()).dMyLibrary(mMyLibraryData.getDbid());

            if (rtnBoolean) {

                String sdcard;

                // The root must match where downloads were written. From Android 10 that is the
                // app's files directory; earlier it is external storage.
                if (isInternalStorageMode()) {
                    sdcard = context.getFilesDir().getAbsolutePath();
                } else {
                    sdcard = Environment.getExternalStorageDirectory().getPath();
                }

                String fileFolderPath = "";

                // EPUB items are one file, for example <root>/<folder>/123/title.ezzang. Type 0
                // items are a whole volume folder such as <root>/<folder>/123/5/. Other items are
                // one file named fileName.fileFormat.
                if(mMyLibraryData.get_epub_yn().equalsIgnoreCase("Y")) {
                    fileFolderPath = sdcard + "/" + folderName + "/" + mMyLibraryData.getCidx() + "/" + mMyLibraryData.getFileName() + ".ezzang";
                    File epubFile = new File(fileFolderPath);
                    if (epubFile.exists()) {
                        epubFile.delete();
                    }
                } else {
                    if (mMyLibraryData.getType() == 0) {
                        fileFolderPath = sdcard + "/" + folderName + "/" + mMyLibraryData.getCidx() + "/" + mMyLibraryData.getVolumeNum() + "/";

                        File rmFile = new File(fileFolderPath);
                        // Type 0 content lives in a per-volume directory, so FileUtil removes the
                        // whole folder rather than a single file.
                        FileUtil.deleteFolder(rmFile);
                    } else {
                        fileFolderPath = sdcard + "/" + folderName + "/" + mMyLibraryData.getCidx() + "/" + mMyLibraryData.getFileName() + "." + mMyLibraryData.getFileFormat();

                        File delFile = new File(fileFolderPath);

                        if (delFile.exists()) {
                            delFile.delete();
                        }
                    }
                }

                LogUtil.log("fileFolderPath = " + fileFolderPath);
            }


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("DB 삭제 실패");
            rtnBoolean = false;
        }
        return rtnBoolean;
    }

    /**
     * Deletes every record returned by sAllMyLibrary, one by one. Per-item results are ignored,
     * and any exception silently stops the loop, which can leave the rest in place.
     */
    public static void setMyLibraryDelAllListData(Context context) {
        try {
            ArrayList<MyLibraryData> allMyLibraryData = MyLibraryExternalDBClass.getInstance(context, isInternalStorageMode()).sAllMyLibrary();

            LogUtil.d("allMyLibraryData = " + allMyLibraryData.toString());

            for (int i = 0; i < allMyLibraryData.size(); i++) {
                delMyLibraryListData(context, allMyLibraryData.get(i));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Same loop as setMyLibraryDelAllListData, but only over the records returned by
     * sDelMyLibrary. Failures are swallowed the same way.
     */
    public static void setMyLibraryDelListData(Context context) {
        LogUtil.log("setMyLibraryDelListData::START");

        try {
            ArrayList<MyLibraryData> deleteLibraryData = MyLibraryExternalDBClass.getInstance(context, isInternalStorageMode()).sDelMyLibrary();

            for (int i = 0; i < deleteLibraryData.size(); i++) {

                delMyLibraryListData(context, deleteLibraryData.get(i));
            }
        } catch (Exception e) {

        }
    }

    public static LoginResMessage getLocalUserInfo(Context context) {
        return getLocalUserInfo(context, false);
    }

    /**
     * Reads the "toon365Check" preference file, not PREFERENCE_NAME. Missing keys become "". The
     * cache is built once and reused until isForce is true, so direct edits to that file are not
     * seen without a forced reload.
     */
    public static LoginResMessage getLocalUserInfo(Context context, boolean isForce) {
        if (localLoginResMessage == null || isForce) {

            localLoginResMessage = new LoginResMessage();
            SharedPreferences preferences = context.getSharedPreferences("toon365Check", Context.MODE_PRIVATE);

            // 로그인 아이디
            String userId = preferences.getString("mids", "");
            // 비밀번호
            String userPw = preferences.getString("pid", "");
            // 회원번호
            String midx = preferences.getString("midx", "");

            LogUtil.d("getLocalUserInfo userId : " + userId + ", midx : " + midx);

            localLoginResMessage.setUserId(userId);
            localLoginResMessage.setUserPw(userPw);
            localLoginResMessage.setMidx(midx);
        }

        return localLoginResMessage;
    }

    /**
     * The forced reload right after apply sees the new values, because apply updates the in-memory
     * preferences immediately.
     */
    public static void saveLoginPrerferences(Context context, String userId, String userPw, String midx) {

        SharedPreferences preferences = context.getSharedPreferences("toon365Check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("mids", userId);
        editor.putString("pid", userPw);
        editor.putString("midx", midx);

        editor.apply();
        getLocalUserInfo(context, true);
    }

    /**
     * Writes empty strings instead of removing the keys, so getLocalUserInfo then reports "" for
     * id, password and midx.
     */
    public static void clearLoginPrerferences(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("toon365Check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("mids", "");
        editor.putString("pid", "");
        editor.putString("midx", "");

        editor.apply();
        getLocalUserInfo(context, true);
    }

    /**
     * True on Android 10 (API 29) and later. This one flag picks both the library database mode
     * and the file root.
     */
    public static boolean isInternalStorageMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Environment.isExternalStorageLegacy exists only from API 29, so older versions return false
     * without calling it.
     */
    public static boolean isExternalStorageLegacy() {
        if (isInternalStorageMode()) {
            return Environment.isExternalStorageLegacy();
        } else {
            return false;
        }
    }

    /**
     * Returns the integer versionCode. A missing package is rethrown as an unchecked
     * RuntimeException, which callers such as storeRegistrationId do not catch.
     */
    public static int getAppVersion(Context context) {
        if(LogUtil.DEBUG) LogUtil.d(TAG, "getAppVersion()");
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Stores the value as given, including null from a failed lookup. A null makes the next
     * getAdvertisingID start another lookup.
     */
    public static void setAdvertisingID(Context context, String adId) {
        Toon365App.advertising_ID = adId;
    }

    /**
     * Always returns the cached value at once. When it is null or empty, a new background lookup
     * starts, so the ID appears only on a later call. Each call made while it is empty launches
     * another task.
     */
    public static String getAdvertisingID(Context context) {
        if (BuildConfig.LOGING) {
            LogUtil.d(TAG, "getAdvertisingID::advertising_ID = " + advertising_ID);
        }

        if (TextUtils.isEmpty(advertising_ID) || advertising_ID.equals("")) {
            googleADIDBackground(context);
        }

        return advertising_ID;
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR, so parallel lookups are possible. getAdvertisingIdInfo blocks
     * and must not run on the main thread. If ad tracking is limited, a random UUID kept under the
     * "UUID" app preference is used instead, created and saved on first need. Any exception yields
     * null.
     */
    private static void googleADIDBackground(final Context context)
    {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                    // 광고 추적 제한 시 저장된(없으면 새로 만든) UUID 를 사용
                    if (adInfo.isLimitAdTrackingEnabled()) {
                        String tempId = "";
                        tempId = StringUtils.getAppPreferences(context, "UUID");
                        if(TextUtils.isEmpty(tempId))
                        {
                            tempId = UUID.randomUUID().toString();
                            StringUtils.setAppPreferences(context, "UUID", tempId);
                        }
                        return tempId;
                    }

                    return adInfo.getId();
                } catch (Exception e) {
                    if (BuildConfig.LOGING) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String adId) {
                LogUtil.d("googleADIDBackground::advertId = " + adId);
                Toon365App.setAdvertisingID(context, adId);
                if (!TextUtils.isEmpty(adId) && userAgent.contains("device_id=;")) {
                    userAgent = Toon365App.makeUserAgent(context, AndroidUtil.getPhoneNum(context), adId);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null, (Void) null, (Void) null);
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId registration ID
     */
    private static void storeRegistrationId(Context context, String regId) {
        if(LogUtil.DEBUG) LogUtil.d(TAG, "storeRegistrationId()");
        // getAppVersion runs before the editor is opened, so if it throws, nothing is written.
        // Both values are saved together with a synchronous commit.
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        LogUtil.d(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFERENCE_KEY_GCM_PROPERTY_REG_ID, regId);
        editor.putInt(PREFERENCE_KEY_PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Sends the FCM token to the register endpoint from string resources. The token parameter
     * hides the static token field. Results reach the given handler as received_failed or
     * received_succeeded messages. String.format has no arguments here, so a '%' in the resource
     * would still be parsed as a format specifier.
     */
    public static void sendRegistrationIdToBackend(final Context context, final String adid, final String token, final Handler handler){
        if(LogUtil.DEBUG) LogUtil.d(TAG, "sendRegistrationIdToBackend::adid = " + adid);
        if(LogUtil.DEBUG) LogUtil.d(TAG, "sendRegistrationIdToBackend::token = " + token);

        String reqUri = String.format(context.getString(R.string.api_gcm_register_json_post));

        if(LogUtil.DEBUG) LogUtil.d(TAG,"sendRegistrationIdToBackend()" + reqUri);

        NetworkThread networkThread = new NetworkThread();
        networkThread.setHandler(handler);
        networkThread.setReqUrl(reqUri);
        networkThread.setReqData(new ReqData() {

            @Override
            public HashMap<String, Object> getParams() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // market is always "A" and encphone always "" in this request, whatever
                // CURRENT_MARKET or encryptedPhoneNum hold.
                params.put("device_id", adid);
                params.put("reg_id",	token);
                params.put("market", "A");
                params.put("encphone", "");
                params.put("app_path", context.getString(R.string.gcm_app_path));
                return params;
            }
        });
        // Reads userAgent when the request is set up, so an agent rebuilt later by the ad-ID
        // callback is not used for this request.
        networkThread.setUserAgent(Toon365App.getUserAgent());

        networkThread.start(context);
    }

    /**
     * Convenience overload whose main-looper handler only logs success or failure.
     */
    public static void sendRegistrationIdToBackend(final Context context, final String adid, final String token){

        sendRegistrationIdToBackend(context, adid, token, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == R.id.received_failed) {
                    LogUtil.d(TAG, "GCM 등록키 실패 : ");
                } else if (msg.what == R.id.received_succeeded) {
                    LogUtil.d(TAG, "GCM 등록키 성공 : ");
                }
            }
        });
    }

    /**
     * First fetches the current FCM token. If that fails, it logs and returns without contacting
     * the server. On success it fills the unregister URL format in order with the advertising ID,
     * token and app path. The ID may still be empty when this runs.
     */
    public static void onUnregistered(final Context context) {
        if(LogUtil.DEBUG) LogUtil.d(TAG, "onUnregistered()");

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    LogUtil.d(TAG, "Fetching FCM registration token failed:: " + task.getException());
                    return;
                }
                String token = task.getResult();
                LogUtil.d(TAG, "getFCMTokenNSendRegistrationIdToBackend::token = " + token);

                String reqUri = String.format(context.getString(R.string.api_gcm_unregister_json), getAdvertisingID(context), token, context.getString(R.string.gcm_app_path));

                NetworkThread networkThread = new NetworkThread();

                networkThread.setHandler(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == R.id.received_failed) {
                            LogUtil.d(TAG, "GCM 해제 실패 : ");
                        } else if (msg.what == R.id.received_succeeded) {
                            // Only a confirmed unregister sets the "SharedPreferences_key_GCM_YN"
                            // preference to "N". A failure leaves it unchanged.
                            StringUtils.setAppPreferences(context, "SharedPreferences_key_GCM_YN", "N");

                            LogUtil.d(TAG, "GCM 해제 성공 : ");
                        }
                    }
                });
                networkThread.setReqUrl(reqUri);
                networkThread.setUserAgent(Toon365App.getUserAgent());

                networkThread.start(context);
            }
        });
    }

    /**
     * Keeps a cookie set under the "COOKIE" key in the same preference file as the nickname and
     * UUID.
     */
    public static class SharedPreferenceBase {
        private static final String COOKIE = "COOKIE";

        public static Set<String> getSharedPreference(Context context) { // 쿠키 가져오기
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            // Returns an empty new set when nothing is stored. Android does not allow changing the
            // set returned by getStringSet, so callers should copy it before editing.
            return sharedPreferences.getStringSet(COOKIE, new HashSet<String>());
        }

        public static void putSharedPreference(Context context, HashSet<String> set) { // 쿠키 저장하기
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Replaces the whole stored set with the given one. The write goes through apply, so
            // it finishes in the background.
            editor.putStringSet(COOKIE, set);
            editor.apply();
        }
    }
}
