/*
 * Gives the installation a random id, created once, saved in its own preferences file and cached
 * in a static field for the life of the process.
 */
package smsr.com.acc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.smsrobot.lib.util.SharedPreferencesCompat;

import java.util.UUID;

public class InstallationManager {
    private static final String TAG = "Installation";
    public static final String PREFS_NAME = "PREF_CLOCK_UUID";
    public static final String PREFS_UUID = "USER_UUID";
    private static String sID = null;

    /**
     * The lock keeps two concurrent first calls from each creating and saving a different id.
     */
    public synchronized static String getId(Context c) {
        if (sID == null) {
            try {
                SharedPreferences config = c.getSharedPreferences(PREFS_NAME, 0);
                sID = config.getString(PREFS_UUID, "");
                // A missing or empty stored value both lead to creating a new id.
                if (TextUtils.isEmpty(sID)) {
                    sID = createInstallationId(config);
                }

            } catch (Exception e) {
                // On failure sID may stay null, so null is returned and the next call tries again.
                Log.e(TAG, "getId", e);
            }
        }
        return sID;
    }

    private static String createInstallationId(SharedPreferences config) {
        String id;
        try {
            id = UUID.randomUUID().toString();
        }
        catch (Exception e) {
            // If UUID generation fails, the current time in milliseconds becomes the id.
            id = String.valueOf(System.currentTimeMillis());
        }
        SharedPreferences.Editor editor = config.edit();
        editor.putString(PREFS_UUID, id);
        SharedPreferencesCompat.apply(editor);
        return id;
    }


}
