// Stand-in for Facebook Audience Network's AdSettings: no ad network here; settings are ignored.
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
    }
}
