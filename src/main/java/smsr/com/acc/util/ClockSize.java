/*
 * Classifies a widget as SMALL or BIG by the provider class that hosts it, and maps each size to a
 * pixel dimension from resources.
 */
package smsr.com.acc.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.util.Log;

import smsr.com.acc.AccWidget;
import smsr.com.acc.R;

public enum ClockSize{
	SMALL, BIG;

	private static final String TAG = "ClockSize";
	
	public static ClockSize getClockSize(Context c, int widgetId) {
		ClockSize clockSize;
		try {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(c);
			AppWidgetProviderInfo info = appWidgetManager
					.getAppWidgetInfo(widgetId);

			// getAppWidgetInfo returns null for an unknown id. The resulting NullPointerException
			// is caught below, and the method returns null.
			String providerName = info.provider.getClassName();

			// Any provider other than AccWidget counts as BIG.
			if (providerName.equals(AccWidget.class.getName())) {
				clockSize = SMALL;
			} else {
				clockSize = BIG;
			}
		} catch (Exception e) {
			Log.e(TAG, "getClockSize", e);
			clockSize = null;
		}
		return clockSize;		
	}
	
	public static int getClockDimension(Context c, ClockSize clockSize) {
		int size;
		// Switching on a null clockSize throws NullPointerException, so getClockSize's null result
		// must not be passed here.
		switch (clockSize) {
		case SMALL:
			size = c.getResources().getDimensionPixelSize(R.dimen.small_widget_size);
			break;
		case BIG:
            size = c.getResources().getDimensionPixelSize(R.dimen.big_widget_size);
			break;
            default:
			 size = c.getResources().getDimensionPixelSize(R.dimen.small_widget_size);
			 break;
		}
		return size;
	}
}
