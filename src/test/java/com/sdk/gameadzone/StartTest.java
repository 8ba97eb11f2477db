/*
 * Checks what launch() sets up and what the API page can read through the "android" JavaScript
 * interface: the key, the layouts, the API WebView made only once, device and app facts, an
 * app-data folder on shared storage, and the install referrer with and without a Play Store
 * referrer service. Each test starts from launch(), and the page() calls replay what the API page
 * would call.
 */
package com.sdk.gameadzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.junit.Test;

import java.io.File;

public class StartTest extends SdkRun {

    @Test
    public void launcherStartsTheSdkOnce() throws Exception {
        launch();
        assertEquals(KEY, DataAccess.UniqueKey);
        assertNotNull(GameADzoneBanner.getInstance().bannerViewLayout);
        assertNotNull(GameADzoneRectangle.getInstance().rectangleViewLayout);
        WebView api = api();
        assertEquals("https://api.gameadzone.com/apis/gazmedcall", url(api));
        assertNotNull(shadowOf(api).getJavascriptInterface("android"));
        assertNotNull(shadowOf(api).getJavascriptInterface("API"));

        // A second initialisation with another key changes nothing: the API WebView and the key
        // from launch() stay.
        GameADzone.InitializeSDK(game.get(), "another-key");
        idle();
        assertSame(api, api());
        assertEquals(KEY, DataAccess.UniqueKey);
    }

    @Test
    public void pageReadsDeviceAndAppFacts() throws Exception {
        launch();
        String[] facts = {"DeviceCountry", "DeviceLanguage", "DeviceOSVersion", "DeviceModel", "AppVersionCode",
                "AppVersionName", "AppPackageName", "Oreintation", "ScreenSize"};
        // Each setter runs before its getter is read; setScreenSize is the only setter behind
        // getwidth and getHeight.
        for (String fact : facts) {
            page(api(), "android", "set" + fact);
        }
        // The expected values follow Robolectric's defaults: an en-US locale and a 320 by 470
        // portrait screen.
        assertEquals("United States", page(api(), "android", "getDeviceCountry"));
        assertEquals("English", page(api(), "android", "getDeviceLanguage"));
        assertEquals(android.os.Build.VERSION.RELEASE, page(api(), "android", "getDeviceOSVersion"));
        assertEquals(android.os.Build.MODEL, page(api(), "android", "getDeviceModel"));
        assertEquals(9, page(api(), "android", "getAppVersionCode"));
        assertEquals("9.0", page(api(), "android", "getAppVersionName"));
        assertEquals(game.get().getPackageName(), page(api(), "android", "getAppPackageName"));
        assertEquals("portrait", page(api(), "android", "getOreintation"));
        assertEquals(320, page(api(), "android", "getwidth"));
        assertEquals(470, page(api(), "android", "getHeight"));
        assertEquals(KEY, page(api(), "android", "getUniqueKey"));
        assertEquals("GameADzone_1.0", page(api(), "android", "getSdkVersion"));
    }

    @Test
    public void pageKeepsItsAppDataFolder() throws Exception {
        launch();
        // Before setAppData has run, the value is empty.
        assertEquals("", page(api(), "android", "getAppData"));

        page(api(), "android", "setAppData");
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // The folder's name is the key followed by a comma, and getAppData returns that name.
        assertTrue(new File(documents, ".GameAdzone/" + KEY + ",").isDirectory());
        assertEquals(KEY + ",", page(api(), "android", "getAppData"));
    }

    @Test
    public void referrerComesFromThePlayStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a Play Store referrer service that answers with this referrer, before the app
        // starts.
        GetInstallReferrerService.install(app, "utm_source=wedding");
        launch();
        long before = System.currentTimeMillis() / 1000;

        page(api(), "android", "setInstallReferrer");
        // The referrer answer arrives through a service connection posted to the main looper, so
        // another idle() lets it land.
        idle();
        assertEquals("utm_source=wedding", page(api(), "android", "getReferrerSource"));
        assertEquals("utm_source=wedding", page(api(), "android", "gameADzongetReferrerSource"));
        assertEquals("utm_source=wedding", app.getSharedPreferences(app.getPackageName(), 0).getString("Referrer", null));
        // The timestamps are only bounded below, by the time taken just before the call.
        assertTrue((long) page(api(), "android", "gameADzonegetReferrerClickTimestampSeconds") >= before);
        assertTrue((long) page(api(), "android", "gameADzonegetInstallBeginTimestampServerSeconds") >= before);
    }

    @Test
    public void referrerStaysWithoutAPlayStore() throws Exception {
        launch();
        page(api(), "android", "setInstallReferrer");
        idle();
        // Without the service the page still gets answers: NoValue as the source and 0 as the
        // click time.
        assertEquals("NoValue", page(api(), "android", "getReferrerSource"));
        assertEquals(0L, page(api(), "android", "gameADzonegetReferrerClickTimestampSeconds"));
    }
}
