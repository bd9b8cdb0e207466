/*
 * Does process-wide setup each time a process of the app starts. It gives secondary processes
 * their own WebView data directory, then sets Audience Network data options and initializes that
 * SDK, then initializes Firebase. Each step sits in its own try block, so a failure in one is
 * ignored or logged and the next step still runs.
 */
package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;

public class DictApplication extends MultiDexApplication {
    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    private static final String PROPERTY_ID = "UA-00000000-1";
    private static final String PROPERTY_ID_GLOBAL = "UA-00000000-2";

    public static int GENERAL_TRACKER = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // From Android 9, WebView does not allow one data directory to be shared by several
            // processes. Any process whose name differs from the package name therefore gets its
            // process name as a suffix. NoClassDefFoundError is caught separately because it is an
            // Error, not an Exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Calling webviews from another process
                String processName = getProcessName();
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }catch (Exception e){

        }
        catch (NoClassDefFoundError e){

        }
        try {
            // The options are set before initialization, and initialization is skipped when the
            // SDK reports it has already run.
            AdSettings.setDataProcessingOptions(new String[] {"LDU"});
            if (!AudienceNetworkAds.isInitialized(getApplicationContext())) {
                AudienceNetworkAds.buildInitSettings(this)
                        .withInitListener(
                                new AudienceNetworkAds.InitListener() {
                                    @Override
                                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                                    }
                                })
                        .initialize();
            }
        }
        catch (Exception e){
            SharedClass.appendLog(e);
        }
        try {

            FirebaseApp.initializeApp(getApplicationContext());
        }
        catch (Exception e){
            SharedClass.appendLog(e);
        }

    }



}
