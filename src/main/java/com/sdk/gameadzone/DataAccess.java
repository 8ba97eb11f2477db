/*
 * Exposes device, app, screen and install-referrer details to JavaScript in a WebView through
 * @JavascriptInterface methods. Most setters read one value from Locale, Build, PackageManager,
 * display metrics or the Play Install Referrer service into a field, and the matching getter
 * returns that field, so a getter gives its default ("NoValue", 0 or false) until its setter has
 * run. Width, height, Oreintation, UniqueKey, DeviceId, ApplovinActive and GameAdzoneDevicekey are
 * static, so every instance shares them. setAppData builds a hidden folder under the public
 * Documents directory with a subfolder per UniqueKey, and getAppData reads those names back. The
 * app-version and package setters read the activity stored by GameADzone.InitializeSDK, so that
 * call must come first.
 */
package com.sdk.gameadzone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.io.File;
import java.util.Locale;

public class DataAccess {

    /**
     * Screen size in density-independent units, written only by setScreenSize and read by getwidth
     * and getHeight.
     */
    public static int Width, height;
    /**
     * Static defaults shared by all instances; UniqueKey is assigned by GameADzone.InitializeSDK
     * before any instance is created.
     */
    public static String Oreintation = "NoValue", UniqueKey = "NoValue", DeviceId = "NoValue", ApplovinActive = "NO", GameAdzoneDevicekey = "NoValue";
    String SdkVersion = "GameADzone_1.0";
    private String DeviceOSVersion = "NoValue", DeviceModel = "NoValue", DeviceLanguage = "NoValue", DeviceCountry = "NoValue";
    private int AppVersionCode = 1;
    private String AppVersionName = "NoValue", AppPackageName = "NoValue", ReferrerSource = "NoValue", InstallVersion = "NoValue";
    private long ReferrerClickTimestampSeconds = 0,
            InstallBeginTimestampSeconds = 0, InstallBeginTimestampServerSeconds = 0;
    private boolean GooglePlayInstantParam = false;
    private long ReferrerClickTimestampServerSeconds = 0;
    /**
     * Shared by all instances; getPackageName() returns whatever text it holds at call time.
     */
    private static final StringBuilder getPackageName = new StringBuilder();
    File file, publicDir;
    /**
     * Kept in a field so the asynchronous setup callback can query it and then end the connection.
     */
    InstallReferrerClient referrerClient;
    private final Context mContext;

    public DataAccess(Context context) {
        this.mContext = context;

    }

    public void appFolder() {

        File direct;
        // The trailing comma becomes part of the folder name, e.g. UniqueKey "abc" gives the
        // subfolder "abc,", which lets getAppData join names without adding a separator.
        String t = UniqueKey + ",";

        // The File(String, String) constructor joins parent and child, so the result is
        // Documents/.GameAdzone/<UniqueKey>,.
        direct = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS) + "/.GameAdzone", t);
            if (!direct.exists()) {
                // mkdirs also creates .GameAdzone if it is missing; its boolean result is not
                // checked, so a failed create only shows as a later missing folder.
                direct.mkdirs();
                GameADzone.sdkLog("AppData", "appFolder Not exists" + direct.getPath());
            } else {
                GameADzone.sdkLog("AppData", "appFolder exists");
            }


    }

    @JavascriptInterface
    public void setAppData() {
        // Both branches end in appFolder, so the per-key subfolder is requested whether or not the
        // parent already existed.
        File direct = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS), ".GameAdzone");
        GameADzone.sdkLog("AppData", "setAppData" + direct.getPath());
            if (!direct.exists()) {
                direct.mkdirs();

                appFolder();
                GameADzone.sdkLog("AppData", "setAppData Not exists");
            } else {
                GameADzone.sdkLog("AppData", "setAppData exists");
            appFolder();
            }
    }

    @JavascriptInterface
    public String getAppData() {
        // Reads the same parent folder that setAppData and appFolder write to.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS).toString() + "/.GameAdzone";
        File f = new File(path);
        File file[] = f.listFiles();

        String te = "";
        // listFiles() returns null when the folder is missing or unreadable
        if (file == null) {
            return te;
        }
        // Entry names are joined with no separator; with subfolders "abc," and "def," the result
        // is "abc,def,", in whatever order listFiles returns, which File does not guarantee.
        for (int i = 0; i < file.length; i++) {
            te = te + file[i].getName();
            // Logs the running concatenation after each entry, so the last log line equals the
            // returned value.
            GameADzone.sdkLog("AppData get", te);
        }
        return te;
    }

    @JavascriptInterface
    public void setInstallReferrer() {
        try {

            referrerClient = InstallReferrerClient.newBuilder(mContext).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                ReferrerSource = response.getInstallReferrer();
                                // The referrer string is also stored under the key "Referrer" in
                                // private SharedPreferences named after the package, so it
                                // survives beyond this object.
                                SharedPreferences.Editor editor = mContext.getApplicationContext().getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).edit();
                                editor.putString("Referrer", ReferrerSource);
                                editor.apply();
                                GooglePlayInstantParam = response.getGooglePlayInstantParam();
                                InstallBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
                                InstallBeginTimestampServerSeconds = response.getInstallBeginTimestampServerSeconds();
                                ReferrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
                                ReferrerClickTimestampServerSeconds = response.getReferrerClickTimestampServerSeconds();
                                InstallVersion = response.getInstallVersion();
                                Log.e("setInstallReferrer", ReferrerSource);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }

                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established.
                            break;
                        default:
                            break;
                    }
                    // Runs after every response code, including the unsupported and unavailable
                    // cases, so each startConnection is paired with one endConnection.
                    referrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setDeviceCountry() {

        DeviceCountry = Locale.getDefault().getDisplayCountry();
    }

    @JavascriptInterface
    public void setDeviceLanguage() {

        DeviceLanguage = Locale.getDefault().getDisplayLanguage();
    }

    @JavascriptInterface
    public void setDeviceOSVersion() {

        DeviceOSVersion = Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public void setDeviceModel() {

        DeviceModel = Build.MODEL;
    }

    @JavascriptInterface
    public void setAppVersionCode() {

        try {
            // Reads the activity from the singleton rather than mContext; versionCode is the
            // integer version from the installed package info.
            AppVersionCode = GameADzone.getInstance().gameActivity.getPackageManager()
                    .getPackageInfo(GameADzone.getInstance().gameActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setAppVersionName() {
        try {
            AppVersionName = GameADzone.getInstance().gameActivity.getPackageManager()
                    .getPackageInfo(GameADzone.getInstance().gameActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setAppPackageName() {
        Log.e("setAppPackageName", GameADzone.getInstance().gameActivity.getPackageName());

        AppPackageName = GameADzone.getInstance().gameActivity.getPackageName();
    }

    @JavascriptInterface
    public static void setOreintation() {

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Example: 1080x1920 gives "portrait", 1920x1080 gives "landscape"; when width equals
        // height neither branch runs and the previous value (initially "NoValue") stays.
        if (width > height) {
            Oreintation = "landscape";
        } else if (width < height) {
            Oreintation = "portrait";
        }
    }

    @JavascriptInterface
    public static void setScreenSize() {
        DisplayMetrics metrics = GameADzone.getInstance().gameActivity.getResources().getDisplayMetrics();
        // Pixels divided by density and truncated, e.g. widthPixels 1080 at density 2.75 gives
        // 392.
        Width = (int) (metrics.widthPixels / metrics.density);
        height = (int) (metrics.heightPixels / metrics.density);
    }

    @JavascriptInterface
    public boolean gameADzonegetGooglePlayInstantParam() {

        return GooglePlayInstantParam;
    }

    @JavascriptInterface
    public long gameADzonegetInstallBeginTimestampSeconds() {

        return InstallBeginTimestampSeconds;
    }

    @JavascriptInterface
    public long gameADzonegetInstallBeginTimestampServerSeconds() {

        return InstallBeginTimestampServerSeconds;
    }

    @JavascriptInterface
    public long gameADzonegetReferrerClickTimestampSeconds() {

        return ReferrerClickTimestampSeconds;
    }

    @JavascriptInterface
    public long gameADzonegetReferrerClickTimestampServerSeconds() {

        return ReferrerClickTimestampServerSeconds;
    }

    @JavascriptInterface
    public String gameADzonegetInstallVersion() {

        return InstallVersion;

    }

    @JavascriptInterface
    public String gameADzongetReferrerSource() {
        Log.e("GAZgetReferrerSource", ReferrerSource);
        return ReferrerSource;
    }

    @JavascriptInterface
    public String getReferrerSource() {
        Log.e("getReferrerSource", ReferrerSource);
        return ReferrerSource;
    }

    @JavascriptInterface
    public int getHeight() {
        return height;
    }

    @JavascriptInterface
    public int getwidth() {
        return Width;
    }

    @JavascriptInterface
    public String getOreintation() {
        return Oreintation;
    }

    @JavascriptInterface
    public String getUniqueKey() {
        return UniqueKey;
    }

    @JavascriptInterface
    public String getDeviceCountry() {
        return DeviceCountry;
    }

    @JavascriptInterface
    public String getDeviceLanguage() {
        return DeviceLanguage;
    }

    @JavascriptInterface
    public String getSdkVersion() {return SdkVersion;}

    @JavascriptInterface
    public String getAppPackageName() {return AppPackageName;}

    @JavascriptInterface
    public String getAppVersionName() {return AppVersionName;}

    @JavascriptInterface
    public int getAppVersionCode() {return AppVersionCode;}

    @JavascriptInterface
    public String getDeviceModel() {return DeviceModel;}

    @JavascriptInterface
    public String getDeviceOSVersion() {return DeviceOSVersion;}

    /**
     * Returns the static GameAdzoneDevicekey, which no method shown here assigns, so it stays
     * "NoValue" unless other code sets it.
     */
    @JavascriptInterface
    public String getGameAdzoneDeviceId() {

        return GameAdzoneDevicekey;
    }

    @JavascriptInterface
    public String getPackageName() {
        return getPackageName.toString();
    }

}
