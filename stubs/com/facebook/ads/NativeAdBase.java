// Stand-in for Facebook Audience Network's NativeAdBase: no ad network here; every ad has plain placeholder text
// (headline "Ad", body "Placeholder ad", call to action "Learn more", no advertiser name) and no icon. The load config
// only carries the listener (see NativeBannerAd.loadAd).
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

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
        // Always null here. Audience Network gives the loaded ad's icon.
        return null;
    }

    public void unregisterView() {
    }

    public static class Image {

        private Image() {
        }
    }

    public static class NativeAdLoadConfigBuilder {

        private NativeAdListener listener;

        NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {

        final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
