/*
 * Keeps unlocked-item flags in a static map that mirrors the PREFS_UNLOCK_NAME preferences.
 * initialize reloads the map from that file, update writes a server answer to both, and
 * isClockUnlocked looks up a clock's item id in the map. All public methods share the class lock.
 */
package smsr.com.acc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.smsrobot.lib.util.SharedPreferencesCompat;

import java.util.HashMap;
import java.util.Map;

import smsr.com.acc.ClockList;

/**
 * Items unlocked on the unlock server, keyed by the sponsorpay item id of ClockList.
 */
public class UnlockManager {

	public static final String PREFS_UNLOCK_NAME = "PREF_CLOCK_UNLOCKED_ITEMS";

	private static final HashMap<String, Boolean> unlockedItems = new HashMap<String, Boolean>();

	public static synchronized void initialize(Context c) {
		unlockedItems.clear();
		SharedPreferences config = c.getSharedPreferences(PREFS_UNLOCK_NAME, 0);
		for (Map.Entry<String, ?> entry : config.getAll().entrySet()) {
			// Any stored value that is not Boolean true is read as locked.
			unlockedItems.put(entry.getKey(), Boolean.TRUE.equals(entry.getValue()));
		}
	}

	public static synchronized boolean isClockUnlocked(int clockId) {
		return isItemUnlocked(ClockList.sponsorpay_clocks_ids.get(clockId));
	}

	private static boolean isItemUnlocked(String itemId) {
		return itemId != null && Boolean.TRUE.equals(unlockedItems.get(itemId));
	}

	/**
	 * Stores the server's answer; returns true when an item's unlocked state changed.
	 */
	public static synchronized boolean update(Context c, HashMap<String, Boolean> items) {
		boolean changed = false;
		SharedPreferences.Editor configEditor = c.getSharedPreferences(PREFS_UNLOCK_NAME, 0).edit();
		for (Map.Entry<String, Boolean> entry : items.entrySet()) {
			boolean unlocked = Boolean.TRUE.equals(entry.getValue());
			// The answer is compared with the cache before the cache is overwritten, and items
			// missing from the answer keep their state. For example, an empty cache and an answer
			// of item 1 → true count as a change.
			if (unlocked != isItemUnlocked(entry.getKey())) {
				changed = true;
			}
			unlockedItems.put(entry.getKey(), unlocked);
			configEditor.putBoolean(entry.getKey(), unlocked);
		}
		SharedPreferencesCompat.apply(configEditor);
		return changed;
	}
}
