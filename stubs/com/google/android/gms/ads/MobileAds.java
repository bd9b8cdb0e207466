// Stand-in for Google Mobile Ads SDK's MobileAds: no ad network here; initialize reports at once, with no adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {

    private MobileAds() {
    }

    // Calls the listener before returning, with an empty (non-null) adapter status map.
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        // The real SDK calls it asynchronously, after returning.
        listener.onInitializationComplete(new InitializationStatus() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        });
    }
}
