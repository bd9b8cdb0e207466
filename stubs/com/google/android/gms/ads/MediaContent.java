// Stand-in for Google Mobile Ads SDK's MediaContent: the placeholder ads have no media, so nothing is in it.
package com.google.android.gms.ads;

public interface MediaContent {
}
