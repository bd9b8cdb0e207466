// Stand-in for Google Mobile Ads SDK's LoadAdError: what AdLoader hands a failed load; it carries nothing.
package com.google.android.gms.ads;

public class LoadAdError {

    LoadAdError() {
    }
}
