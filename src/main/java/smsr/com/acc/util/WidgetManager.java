/*
 * Draws each widget from its stored ClockData. A runnable clock gets its own layout, and when
 * seconds are on it also gets a seconds-hand bitmap and a one-shot alarm; any other clock shows
 * the premium lock badge. Either way, the clickable view opens ClockSelector for that widget.
 */
package smsr.com.acc.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import smsr.com.acc.ClockList;
import smsr.com.acc.ClockSelector;
import smsr.com.acc.R;
import smsr.com.acc.SecondsAlarmReceiver;

public class WidgetManager {

	public static void updateWidget(Context c, int[] appWidgetIds, ClockSize clockSize) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(c);
		for (int appWidgetId : appWidgetIds) {
			// Id 0 and widgets the host has dropped have no provider info, so nothing is drawn.
			if (appWidgetManager.getAppWidgetInfo(appWidgetId) == null) {
				continue;
			}
			ClockData clockData = ClockDataManager.getData(c, appWidgetId);
			// A distinct data URI per widget keeps the intents unequal, so PendingIntents sharing
			// request code 0 are not merged across widgets.
			Uri widgetUri = Uri.parse(Consts.WIDGET_URI_SCHEME + "://widget/id/" + appWidgetId);
			RemoteViews views;
			int clickViewId;

			if (clockData.isClockRunnable()) {
				views = new RemoteViews(c.getPackageName(), ClockList.clock_res.get(clockData.activeIndex));
				clickViewId = R.id.seconds_hand;
				if (clockData.secondsHand) {
					views.setImageViewBitmap(R.id.seconds_hand,
							SecondsBitmapManager.getSecondsBitmap(c, clockData.activeIndex, clockSize));
					scheduleSecondsUpdate(c, appWidgetId, widgetUri);
				}
			} else {
				views = new RemoteViews(c.getPackageName(), R.layout.premium_lock_badge);
				clickViewId = R.id.lock_badge;
			}

			Intent selectorIntent = new Intent(c, ClockSelector.class);
			selectorIntent.setData(widgetUri);
			selectorIntent.putExtra("appWidgetId", appWidgetId);
			selectorIntent.putExtra("action_selector", true);
			// Needed to start an activity from a non-activity context.
			selectorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
			views.setOnClickPendingIntent(clickViewId, PendingIntent.getActivity(c, 0, selectorIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	private static void scheduleSecondsUpdate(Context c, int appWidgetId, Uri widgetUri) {
		Intent alarmIntent = new Intent(c, SecondsAlarmReceiver.class);
		alarmIntent.setData(widgetUri);
		alarmIntent.putExtra("widgetid_param_key", appWidgetId);
		// The same receiver and widget URI give the same PendingIntent, so a new schedule replaces
		// the widget's pending alarm rather than adding another.
		PendingIntent pending = PendingIntent.getBroadcast(c, 0, alarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device; the alarm is delivered once the device is awake.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + Consts.SECONDS_UPDATE_RATE, pending);
	}
}
