/*
 * The launcher Activity starts the SDK in onCreate with the key from the gameadzone_key string
 * resource, after super.onCreate, so that the Activity is fully created first.
 */
package com.valsavik.designer.wedding.fashion.stylistdressup;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.gameadzone.GameADzone;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameADzone.InitializeSDK(this, getString(R.string.gameadzone_key));
    }
}
