// Stand-in for Google Mobile Ads SDK's SearchAdRequest (search ads): no ad network here; it carries nothing.
package com.google.android.gms.ads.search;

public class SearchAdRequest {

    private SearchAdRequest() {
    }
}
