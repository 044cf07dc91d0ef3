/*
 * Widget provider for the small clock: every update redraws the given ids at ClockSize.SMALL
 * through WidgetManager, and removing widgets deletes each id's stored clock data so none outlives
 * its widget.
 */
package smsr.com.acc;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import smsr.com.acc.util.ClockDataManager;
import smsr.com.acc.util.ClockSize;
import smsr.com.acc.util.WidgetManager;

public class AccWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		WidgetManager.updateWidget(context, appWidgetIds, ClockSize.SMALL);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			ClockDataManager.delete(context, appWidgetId);
		}
	}
}
