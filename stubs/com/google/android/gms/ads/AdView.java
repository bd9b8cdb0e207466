// Stand-in for Google Mobile Ads SDK's AdView: no ad network here; loadAd shows the placeholder text "Ad" at once,
// whether or not a size, unit id or request was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * No size/unit check; real SDK throws.
     */
    public void loadAd(AdRequest request) {
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            addView(placeholder);
        }
    }
}
