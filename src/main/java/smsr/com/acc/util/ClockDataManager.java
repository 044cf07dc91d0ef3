/*
 * Loads and stores ClockData in SharedPreferences. Wallpaper settings use one file with fixed
 * keys. Widget settings sit in a common file with per-widget keys built from the widget id, and
 * that file also holds the premium and first-start flags read for both kinds. Most reads are
 * wrapped so that a value stored under another type falls back to a default instead of failing.
 * save chooses the store from ClockData.widget, and delete removes a widget's own keys.
 */
package smsr.com.acc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import com.smsrobot.lib.util.SharedPreferencesCompat;

import smsr.com.acc.ClockList;

public class ClockDataManager {
    private static final String TAG = "ClockDataManager";
    /**
     * Per-widget key patterns; for example, widget 42 gives "ClockIdent-42".
     */
    public static final String PREFS_CLOCK_FIELD_PATTERN = "ClockIdent-%d";
    public static final String PREFS_SECONDS_FIELD_PATTERN = "ClockSeconds-%d";
    public static final String PREFS_SPONSORPAYED_FIELD_PATTERN = "SponsorPayed-%d";
    /**
     * Holds the clock last saved on any widget, which becomes the fallback for a widget with no
     * clock of its own.
     */
    public static final String PREFS_CLOCK_LAST = "LastClock";
    public static final String PREFS_COMMON_NAME = "PREF_CLOCK_SELECOLL";
    public static final String PREFS_PREMIUM_USER = "PremiumUser";
    
    public static final String FIRST_START = "first_start";
	
	// common preferences for the wallpapers settings
	public static final String PREFS_WALLPAPER_NAME = "PREF_WALLPAPER_CLOCK_SELECOLL";
    public static final String PREFS_WALLPAPER_CLOCK_LAST = "LastWallpaperClock";
	public static final String PREFS_WALLPAPER_SELECTED_CLOCK = "WallpaperSelectedClock";
	public static final String PREFS_WALLPAPER_DRAW_SECONDS = "WallpaperDrawSeconds";
	/**
	 * Rewritten with a fresh millisecond timestamp string on every wallpaper save, so its value
	 * changes each time.
	 */
	public static final String PREFS_WALLPAPER_DATA_CHANGED = "WallpaperDataChanged";
	public static final String PREFS_WALLPAPER_CONFIG_FIRST_START = "WallpaperConfigFirstStart";
    public static final String PREFS_WALLPAPER_USE_BACKGROUND = "WallpaperUseBackground";
    public static final String PREFS_WALLPAPER_BACKGROUND_COLOR = "WallpaperBackgroundColor";
    public static final String PREFS_WALLPAPER_BACKGROUND_URI = "WallpaperBackgroundUri";

	public static ClockData getWallpaperData(Context c) {
		ClockData data = new ClockData();
		data.widget = false;

		// general settings of the clock
		SharedPreferences config = c.getSharedPreferences(PREFS_WALLPAPER_NAME, 0);
        data.lastClockIndex = config.getInt(PREFS_WALLPAPER_CLOCK_LAST,
                ClockList.clock_index[0]);
        try {
            // getInt throws ClassCastException when the key holds another type, and the catch
            // restores the default.
            data.backgroundColor = config.getInt(PREFS_WALLPAPER_BACKGROUND_COLOR, Color.TRANSPARENT);
        } catch (Exception e) {
            data.backgroundColor = Color.TRANSPARENT;
        }

        try {
            data.useBackground = config.getInt(PREFS_WALLPAPER_USE_BACKGROUND, ClockData.NO_BACKGROUND);
        } catch (Exception e) {
            data.useBackground = ClockData.NO_BACKGROUND;
        }

        try {
            data.backgroundUri = config.getString(PREFS_WALLPAPER_BACKGROUND_URI, "");
        } catch (Exception e) {
            data.backgroundUri = "";
        }

		try {
			data.lastClockIndex = config.getInt(PREFS_WALLPAPER_CLOCK_LAST,
                    ClockList.clock_index[0]);
		} catch (Exception e) {
			data.lastClockIndex = ClockList.clock_res.get(ClockList.clock_index[0]);
		}
		try {
            // Falls back to clock_index[14] when nothing is saved, and a negative stored index is
            // replaced by lastClockIndex and marked invalid.
            data.activeIndex = config.getInt(PREFS_WALLPAPER_SELECTED_CLOCK,
                    ClockList.clock_index[14]);
			data.valid = data.activeIndex >= 0;
			if (data.activeIndex < 0)
			{
				data.activeIndex = data.lastClockIndex;
			}
		} catch (Exception e) {
			data.activeIndex = ClockList.clock_res.get(ClockList.clock_index[0]);
		}
		try {
			data.secondsHand = config.getBoolean(
					PREFS_WALLPAPER_DRAW_SECONDS, true);
		} catch (Exception e) {
			data.secondsHand = true;
		}
		try {
			// Stays true until saveWallpaperData writes false. A failed read yields false instead.
			data.firstConfigStart = config.getBoolean(
					PREFS_WALLPAPER_CONFIG_FIRST_START, true);
		} catch (Exception e) {
			data.firstConfigStart = false;
		}
		// The premium and first-start flags come from the common file, so widgets and the
		// wallpaper share them.
		return getUserData(data, c);
	}
	
	/**
	 * Fills only the shared user flags into cd and returns the same object.
	 */
	private static ClockData getUserData(ClockData cd, Context c) {
		SharedPreferences config = c.getSharedPreferences(PREFS_COMMON_NAME, 0);

		try {
			cd.isPremiumUser = config.getBoolean(PREFS_PREMIUM_USER, false);
		} catch (Exception e) {
			cd.isPremiumUser = false;
		}
		try {
			cd.firstStart = config.getBoolean(FIRST_START, false);
		} catch (Exception e) {
			// A read failure counts as a first start, while an absent key reads as false.
			cd.firstStart = true;
		}
		return cd;
	}
    
    /**
     * For example, widget 7 with no "ClockIdent-7" and LastClock 3 gives activeIndex 3 and valid
     * false, with secondsHand true and sponsorPayed false.
     */
    public static ClockData getData(Context c, int appWidgetId) {
        ClockData data = new ClockData();
        data.widget = true;

        SharedPreferences config = c.getSharedPreferences(PREFS_COMMON_NAME, 0);
        data.lastClockIndex = config.getInt(PREFS_CLOCK_LAST, ClockList.clock_index[0]);
        try {
            data.lastClockIndex = config.getInt(PREFS_CLOCK_LAST, ClockList.clock_index[0]);
        } catch (Exception e) {
            data.lastClockIndex = ClockList.clock_res.get(ClockList.clock_index[0]);
        }
        try {
            final String key = String.format(PREFS_CLOCK_FIELD_PATTERN, appWidgetId);
            data.activeIndex = config.getInt(key, -1);
            data.valid = data.activeIndex >= 0;
            if (data.activeIndex < 0)
            {
                data.activeIndex = data.lastClockIndex;
            }
        } catch (Exception e) {
            data.activeIndex = ClockList.clock_res.get(ClockList.clock_index[0]);
        }
        try {
            final String key = String.format(PREFS_SECONDS_FIELD_PATTERN, appWidgetId);
            data.secondsHand = config.getBoolean(key, true);
        } catch (Exception e) {
            data.secondsHand = true;
        }
        try {
            final String key = String.format(PREFS_SPONSORPAYED_FIELD_PATTERN, appWidgetId);
            data.sponsorPayed = config.getBoolean(key, false);
        } catch (Exception e) {
            data.sponsorPayed = false;
        }

        try {
            data.isPremiumUser = config.getBoolean(PREFS_PREMIUM_USER, false);
        } catch (Exception e) {
            data.isPremiumUser = false;
        }
        try {
            data.firstStart = config.getBoolean(FIRST_START, false);
        } catch (Exception e) {
            data.firstStart = true;
        }
        
        return data;
    }
    
    /**
     * Sets the common first-start flag to true. Reads return false until this has run.
     */
    public static void setFirstStart(Context c) {
        SharedPreferences config = c.getSharedPreferences(PREFS_COMMON_NAME, 0);
        SharedPreferences.Editor configEditor = config.edit();
        configEditor.putBoolean(FIRST_START, true);
        SharedPreferencesCompat.apply(configEditor);
    }
    
    /**
     * appWidgetId is ignored for wallpaper data. Widget saves also update PREFS_CLOCK_LAST, so a
     * new widget without its own entry starts on this clock.
     */
    public static void save(Context c, ClockData data, final int appWidgetId) {
    	if (!data.widget) {
    		saveWallpaperData(c, data);
    	} else {
    		SharedPreferences config = c.getSharedPreferences(PREFS_COMMON_NAME, 0);
    		SharedPreferences.Editor configEditor = config.edit();
    		final String key = String.format(PREFS_CLOCK_FIELD_PATTERN, appWidgetId);
    		configEditor.putInt(key, data.activeIndex);
    		configEditor.putBoolean(
    				String.format(PREFS_SECONDS_FIELD_PATTERN, appWidgetId),
    				data.secondsHand);
    		configEditor.putBoolean(String.format(
    				PREFS_SPONSORPAYED_FIELD_PATTERN, appWidgetId),
    				data.sponsorPayed);
    		configEditor.putInt(PREFS_CLOCK_LAST, data.activeIndex);
    		SharedPreferencesCompat.apply(configEditor);
    	}
    }

    public static void saveWallpaperData(Context c, ClockData data) {

        long ts = System.currentTimeMillis();
        String strts = String.valueOf(ts);

    	SharedPreferences config = c.getSharedPreferences(PREFS_WALLPAPER_NAME, 0);
        SharedPreferences.Editor configEditor = config.edit();
        configEditor.putInt(PREFS_WALLPAPER_SELECTED_CLOCK, data.activeIndex);
        configEditor.putBoolean(PREFS_WALLPAPER_DRAW_SECONDS, data.secondsHand);
        // The last-used clock always mirrors the selected one.
        configEditor.putInt(PREFS_WALLPAPER_CLOCK_LAST, data.activeIndex);
        // Any save ends the wallpaper's first-configuration state.
        configEditor.putBoolean(PREFS_WALLPAPER_CONFIG_FIRST_START, false);
        configEditor.putInt(PREFS_WALLPAPER_USE_BACKGROUND, data.useBackground);
        configEditor.putInt(PREFS_WALLPAPER_BACKGROUND_COLOR, data.backgroundColor);
        // Android treats putString with null as remove, so a null URI reads back as "".
        configEditor.putString(PREFS_WALLPAPER_BACKGROUND_URI, data.backgroundUri);
        configEditor.putString(PREFS_WALLPAPER_DATA_CHANGED, strts);
        SharedPreferencesCompat.apply(configEditor);
    }

    /**
     * Removes only this widget's keys. LastClock and the shared premium and first-start flags
     * stay.
     */
    public static void delete(Context c, int appWidgetId) {
        SharedPreferences config = c.getSharedPreferences(PREFS_COMMON_NAME, 0);
        SharedPreferences.Editor configEditor = config.edit();
        try {
            configEditor.remove(String.format(PREFS_CLOCK_FIELD_PATTERN, appWidgetId));
            configEditor.remove(String.format(PREFS_SECONDS_FIELD_PATTERN, appWidgetId));
            configEditor.remove(String.format(PREFS_SPONSORPAYED_FIELD_PATTERN, appWidgetId));
        }
        catch(Exception e)
        {
        	Log.e(TAG, "deleted", e);
        }
        
        SharedPreferencesCompat.apply(configEditor);
    }

	
}
