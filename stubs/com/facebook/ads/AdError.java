// Stand-in for Facebook Audience Network's AdError: what a failed load hands the listener; it carries nothing.
package com.facebook.ads;

public class AdError {

    AdError() {
    }
}
