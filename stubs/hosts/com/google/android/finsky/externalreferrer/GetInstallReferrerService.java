// Stand-in for the Play Store's install-referrer service (package com.android.vending), for the real client of
// com.android.installreferrer: it answers with the referrer that the run hands it and the times of the call.
// install() puts a Play Store that holds it on Robolectric's device.
package com.google.android.finsky.externalreferrer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {
    static final String PLAY_STORE = "com.android.vending";

    private final String referrer;

    public GetInstallReferrerService(String referrer) {
        this.referrer = referrer;
    }

    public static void install(Application app, String referrer) {
        ComponentName component = new ComponentName(PLAY_STORE, GetInstallReferrerService.class.getName());
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = PLAY_STORE;
        playStore.setLongVersionCode(80837300);
        shadowOf(app.getPackageManager()).installPackage(playStore);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = PLAY_STORE;
        service.serviceInfo.name = component.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component), service);
        shadowOf(app).setComponentNameAndServiceForBindService(component, new GetInstallReferrerService(referrer));
    }

    @Override
    public Bundle c(Bundle request) {
        // Client and server click and install-begin times all get this same moment, whereas the
        // Play Store reports when the click and the install really happened.
        long now = System.currentTimeMillis() / 1000;
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", now);
        details.putLong("install_begin_timestamp_seconds", now);
        details.putLong("referrer_click_timestamp_server_seconds", now);
        details.putLong("install_begin_timestamp_server_seconds", now);
        // Always false here, while the Play Store sets it for instant-app installs.
        details.putBoolean("google_play_instant", false);
        return details;
    }
}
