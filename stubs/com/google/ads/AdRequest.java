/*
 * Ad stand-in for the AdMob SDK's AdRequest: it only holds what the app puts into it.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    private final Set<String> testDevices = new HashSet<String>();
    private Set<String> keywords;

    public void addTestDevice(String device) {
        testDevices.add(device);
    }

    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }
}
