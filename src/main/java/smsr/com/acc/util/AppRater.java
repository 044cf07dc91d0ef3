/*
 * Counts launches in its own preferences file and asks the user to rate the app once both
 * thresholds are met. app_launched increments and stores the launch count, records the first
 * launch time once, then decides whether to show the dialog. Choosing rate or never sets
 * DONT_SHOW_AGAIN, which makes every later call return before counting.
 */
package smsr.com.acc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.smsrobot.lib.util.SharedPreferencesCompat;

import smsr.com.acc.R;

public class AppRater {

	public static final int DAYS_UNTIL_PROMPT = 3;
	public static final int LAUNCHES_UNTIL_PROMPT = 7;
	/**
	 * One day in milliseconds, held as a long so DAYS_UNTIL_PROMPT * DAY_MILLIS (3 days =
	 * 259,200,000 ms) is computed in long arithmetic.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	public static void app_launched(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(Consts.APP_RATER_PREF, 0);
		if (prefs.getBoolean(Consts.DONT_SHOW_AGAIN, false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong(Consts.LAUNCH_COUNT, 0) + 1;
		editor.putLong(Consts.LAUNCH_COUNT, launchCount);

		long now = System.currentTimeMillis();
		long firstLaunch = prefs.getLong(Consts.DATE_FIRST_LAUNCH, 0);
		// Zero means no first launch was recorded, so the window of DAYS_UNTIL_PROMPT days starts
		// at the first counted launch.
		if (firstLaunch == 0) {
			firstLaunch = now;
			editor.putLong(Consts.DATE_FIRST_LAUNCH, firstLaunch);
		}
		SharedPreferencesCompat.apply(editor);

		if (launchCount >= LAUNCHES_UNTIL_PROMPT && now >= firstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS) {
			showRateDialog(c, prefs);
		}
	}

	private static void showRateDialog(final Context c, final SharedPreferences prefs) {
		new AlertDialog.Builder(c)
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dontShowAgain(prefs);
						c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Consts.MARKET_LINK)));
					}
				})
				.setNeutralButton(R.string.rate_later, null)
				.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dontShowAgain(prefs);
					}
				})
				.show();
	}

	private static void dontShowAgain(SharedPreferences prefs) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(Consts.DONT_SHOW_AGAIN, true);
		SharedPreferencesCompat.apply(editor);
	}
}
