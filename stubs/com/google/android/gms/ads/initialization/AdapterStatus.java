// Stand-in for Google Mobile Ads SDK's AdapterStatus: no ad network here, so no adapter ever reports one.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();

    int getLatency();
}
