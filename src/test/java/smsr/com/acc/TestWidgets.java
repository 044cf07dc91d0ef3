/*
 * Lets widget tests stand in for the home screen against Robolectric's shadow AppWidgetManager.
 * Call them in order: addSmallWidget registers an id, store saves that id's ClockData through
 * ClockDataManager, and broadcast then delivers an action to AccWidget. broadcast idles the main
 * looper before returning, so the receiver's work is finished when the caller starts checking.
 */
package smsr.com.acc;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import smsr.com.acc.util.ClockData;
import smsr.com.acc.util.ClockDataManager;

/** Plays the home screen's part: binds widgets to AccWidget and sends them broadcasts. */
final class TestWidgets {

    static int addSmallWidget(Context c) {
        AppWidgetManager manager = AppWidgetManager.getInstance(c);
        int id = shadowOf(manager).createWidget(AccWidget.class, R.layout.preview_placeholder);
        // The provider links the new id back to AccWidget for any lookup through getAppWidgetInfo.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(c, AccWidget.class);
        shadowOf(manager).putWidgetInfo(id, info);
        return id;
    }

    static void store(Context c, int id, int clockId, boolean seconds) {
        ClockData data = new ClockData();
        data.activeIndex = clockId;
        data.secondsHand = seconds;
        ClockDataManager.save(c, data, id);
    }

    static void broadcast(Context c, String action, int id) {
        // Both the id array and the single id are attached. AppWidgetProvider reads the array for
        // ACTION_APPWIDGET_UPDATE and the single id for ACTION_APPWIDGET_DELETED, so one helper
        // serves both actions.
        c.sendBroadcast(new Intent(action).setClass(c, AccWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id})
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
