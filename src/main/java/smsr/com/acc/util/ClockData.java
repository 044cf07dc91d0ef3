/*
 * Mutable holder for one clock's settings, whether for a widget or the wallpaper, filled and
 * persisted by ClockDataManager.
 */
package smsr.com.acc.util;

import android.graphics.Color;

import smsr.com.acc.ClockList;

public class ClockData {

    /**
     * Values taken by useBackground.
     */
    public static int NO_BACKGROUND = 0;
    public static int USE_BACK_COLOR = 1;
    public static int USE_BACK_BITMAP = 2;

    /**
     * -1 until loaded. ClockDataManager replaces a negative stored index with lastClockIndex.
     */
    public int activeIndex = -1;
    public boolean secondsHand = false;
    public boolean sponsorPayed = false;
    /**
     * True only when a non-negative clock index was actually read from preferences.
     */
    public boolean valid = false;
    public boolean widget = true;

	public boolean animated = false;
	public boolean firstConfigStart = false;
    public int useBackground = NO_BACKGROUND;
    public String backgroundUri = null;
    public int backgroundColor = Color.TRANSPARENT;
    public int lastClockIndex = -1;
    public boolean isPremiumUser = false;
    
    public boolean firstStart = false;
    
    /**
     * activeIndex must be a valid lookup into ClockList.premium_clocks. A non-premium clock always
     * runs, and a premium one runs for premium users or when sponsorPayed is set.
     */
    public boolean isClockRunnable() {
        final boolean isPremium = ClockList.premium_clocks.get(activeIndex);
        return !isPremium || isPremiumUser || sponsorPayed;
    }    
    
    /**
     * Only the first four fields appear in the text.
     */
    public String toString() {
    	String info = activeIndex + ", " + secondsHand + ", " + sponsorPayed + 
    			", " + valid; 
    	return info;
    }
}
