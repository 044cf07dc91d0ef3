/*
 * Builds the key/value maps that become query parameters for item-status requests. Each map pairs
 * the fixed app name with this installation's id from InstallationManager, and getUserParams adds
 * a single item id.
 */
package smsr.com.acc.flurry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import smsr.com.acc.util.InstallationManager;

public class FlurryApp {
    public static final String APP_KEY = "YOUR_FLURRY_APP_KEY";
    public static final String APP_NAME = "Analog-Clock";
    public static final String AD_SPACE = "Rewarded Space";

    public static HashMap<String, String> getParams(Context c) {
        HashMap<String, String> flurryParams;
        flurryParams = new HashMap<String, String>(2);
        flurryParams.put(FlurryItemsManager.APP_NAME, APP_NAME);
        // getId returns null when its preference read throws, so this value can be null.
        flurryParams.put(FlurryItemsManager.USER_KEY, InstallationManager.getId(c));

        return flurryParams;
    }

    public static Map<String, String> getUserParams(Context c, String itemId) {
        Map<String, String> uCookies = new HashMap<String, String>(3);
        uCookies.put(FlurryItemsManager.USER_KEY, InstallationManager.getId(c));
        uCookies.put(FlurryItemsManager.APP_NAME, APP_NAME);
        // itemId is stored as given, so passing null puts a null value into the map.
        uCookies.put(FlurryItemsManager.ITEM_KEY, itemId);

        return uCookies;
    }

}
