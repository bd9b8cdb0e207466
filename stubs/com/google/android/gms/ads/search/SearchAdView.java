// Stand-in for Google Mobile Ads SDK's SearchAdView: no ad network here; loadAd shows the placeholder text "Ad" at
// once, whether or not a size, unit id or request (the code passes null) was given.
package com.google.android.gms.ads.search;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class SearchAdView extends FrameLayout {

    public SearchAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * No size/unit check; the real SDK throws.
     */
    public void loadAd(SearchAdRequest request) {
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            addView(placeholder);
        }
    }
}
