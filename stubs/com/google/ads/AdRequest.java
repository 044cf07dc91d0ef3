/*
 * Ad stand-in for the AdMob SDK's AdRequest: it takes the app's settings and requests nothing.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    public void addTestDevice(String device) {
    }

    public void setKeywords(Set<String> keywords) {
    }
}
