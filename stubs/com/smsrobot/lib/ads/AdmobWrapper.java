/*
 * Ad stand-in for the smsrobot library's AdMob keyword helper: it fetches nothing and has no
 * keywords.
 */
package com.smsrobot.lib.ads;

import android.content.Context;

import java.util.Set;

public class AdmobWrapper {

    public static void getNewKeywords(Context c) {
    }

    public static Set<String> getKeywords(Context c) {
        return null;
    }
}
