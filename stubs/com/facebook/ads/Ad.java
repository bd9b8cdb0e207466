// Stand-in for Facebook Audience Network's Ad: the type the ad listener is handed; nothing is read from it.
package com.facebook.ads;

public interface Ad {
}
