/*
 * Replacement for the smsrobot library's SharedPreferences helper: applies an editor's changes.
 */
package com.smsrobot.lib.util;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
