// Stand-in for Google Mobile Ads SDK's InitializationStatus: the adapter status map (empty here, never null).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    Map<String, AdapterStatus> getAdapterStatusMap();
}
