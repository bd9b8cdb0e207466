// Stand-in for Facebook Audience Network's NativeAdBase: no ad network here; every ad is already loaded with plain
// placeholder text (headline "Ad", body "Placeholder ad", call to action "Learn more", no advertiser name) and no icon.
package com.facebook.ads;

public abstract class NativeAdBase {

    public String getAdHeadline() {
        return "Ad";
    }

    public String getAdBodyText() {
        return "Placeholder ad";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getAdvertiserName() {
        return "";
    }

    public Image getAdIcon() {
        return null;
    }

    public void unregisterView() {
    }

    public static class Image {

        private Image() {
        }
    }
}
