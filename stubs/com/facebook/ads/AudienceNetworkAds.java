// Stand-in for Facebook Audience Network's AudienceNetworkAds: no ad network here; initialize() marks the SDK as
// initialized and calls the init listener at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized = false;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
    }

    public static class InitSettingsBuilder {

        private InitListener listener;

        private InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            // The listener is called at once. In Audience Network it is called only once setup
            // completes.
            if (listener != null) listener.onInitialized(new InitResult() {
            });
        }
    }
}
