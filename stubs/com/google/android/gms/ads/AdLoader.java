// Stand-in for Google Mobile Ads SDK's AdLoader: no ad network here; loadAd hands the native ad listener a
// placeholder ad (see nativead.NativeAd) on the main thread after the call, or reports a failure to the ad listener
// when the unit id is empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.adUnitId == null || builder.adUnitId.isEmpty()) {
                    if (builder.adListener != null) builder.adListener.onAdFailedToLoad(new LoadAdError());
                } else if (builder.nativeAdListener != null) {
                    // An ad is handed over with no network request. The Mobile Ads SDK fetches
                    // one.
                    builder.nativeAdListener.onNativeAdLoaded(new NativeAd() {
                    });
                }
            }
        });
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
