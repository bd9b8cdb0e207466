// Stand-in for Google Mobile Ads SDK's AdSize: the standard sizes in dp, as the real SDK gives them.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    // Full width (-1), automatic height (-2), as in the real SDK.
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // A banner height for the given width, in dp: 50 below 468, 60 below 728, else 90.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = width < 468 ? 50 : (width < 728 ? 60 : 90);
        return new AdSize(width, height);
    }

    // The height in pixels; an automatic height counts as 50 dp.
    public int getHeightInPixels(Context context) {
        // For SMART_BANNER the real SDK picks 32, 50 or 90 dp by screen height.
        int heightDp = height > 0 ? height : 50;
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
