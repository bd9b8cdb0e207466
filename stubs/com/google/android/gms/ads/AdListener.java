// Stand-in for Google Mobile Ads SDK's AdListener: AdLoader reports a failed load to it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
