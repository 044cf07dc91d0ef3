/*
 * Exercises AccWidget and SecondsAlarmReceiver against Robolectric's shadow widget and alarm
 * managers. Each test starts from a fresh small widget, stores its ClockData, and sends a widget
 * broadcast. It then inspects the views applied for that id, the scheduled alarms or the started
 * activity. Among the stored clock ids, 2100 inflates ics2_widget, 1000 draws a seconds hand, and
 * 500, never unlocked here, shows premium_lock_badge and schedules no tick.
 */
package smsr.com.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import smsr.com.acc.util.ClockDataManager;
import smsr.com.acc.util.ClockSize;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Application app;
    private AppWidgetManager widgets;
    private ShadowAlarmManager alarms;
    private int id;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = AppWidgetManager.getInstance(app);
        // The alarm shadow lets tests peek at, list and fire scheduled alarms instead of waiting
        // on real time.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        id = TestWidgets.addSmallWidget(app);
    }

    private void store(int clockId, boolean seconds) {
        TestWidgets.store(app, id, clockId, seconds);
    }

    /**
     * Reads seconds_hand from the views last applied to this widget id, so use it only after an
     * update broadcast has drawn them.
     */
    private ImageView secondsHand() {
        return (ImageView) shadowOf(widgets).getViewFor(id).findViewById(R.id.seconds_hand);
    }

    @Test
    public void updateDrawsStoredClockWithSecondsAndSchedulesNextTick() {
        store(2100, true);
        TestWidgets.broadcast(app, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);

        assertEquals(R.layout.ics2_widget, shadowOf(widgets).getViewFor(id).getSourceLayoutResId());
        BitmapDrawable hand = (BitmapDrawable) secondsHand().getDrawable();
        // The hand bitmap's width must equal ClockSize's dimension for SMALL, the size of the
        // widget addSmallWidget created.
        assertEquals(ClockSize.getClockDimension(app, ClockSize.SMALL), hand.getBitmap().getWidth());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // getSavedIntent unwraps the alarm's PendingIntent. It must target SecondsAlarmReceiver
        // and carry this widget's id under widgetid_param_key so that the tick redraws the right
        // widget.
        Intent tick = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SecondsAlarmReceiver.class.getName(), tick.getComponent().getClassName());
        assertEquals(id, tick.getIntExtra("widgetid_param_key", 0));
    }

    @Test
    public void secondsOffDrawsNoHandAndSetsNoAlarm() {
        store(2100, false);
        TestWidgets.broadcast(app, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);

        assertEquals(R.layout.ics2_widget, shadowOf(widgets).getViewFor(id).getSourceLayoutResId());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void alarmRedrawsTheWidgetAndChainsTheNextTick() {
        store(1000, true);
        TestWidgets.broadcast(app, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Clearing the drawable means the later instanceof check can only pass if the alarm's
        // receiver drew the hand again.
        secondsHand().setImageDrawable(null);

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(secondsHand().getDrawable() instanceof BitmapDrawable);
        // Exactly one alarm after firing shows that the receiver chained the next tick.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void receiverDrawsNothingForIdZeroOrAnUnknownWidget() {
        // 0 is AppWidgetManager's invalid id, and id + 100 was never created. With neither one,
        // the receiver must schedule no tick.
        for (int wid : new int[] {0, id + 100}) {
            app.sendBroadcast(new Intent(app, SecondsAlarmReceiver.class).putExtra("widgetid_param_key", wid));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void unpaidPremiumClockShowsLockBadge() {
        store(500, true);
        TestWidgets.broadcast(app, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);

        View view = shadowOf(widgets).getViewFor(id);
        assertEquals(R.layout.premium_lock_badge, view.getSourceLayoutResId());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void tapOpensSelectorForThatWidget() {
        store(1000, false);
        TestWidgets.broadcast(app, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);

        // The tap target is the seconds_hand view. Robolectric fires its click PendingIntent, so
        // the started activity shows up on the application shadow.
        secondsHand().performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ClockSelector.class.getName(), started.getComponent().getClassName());
        // The selector must receive this widget's id under appWidgetId and the action_selector
        // flag set to true.
        assertEquals(id, started.getIntExtra("appWidgetId", 0));
        assertTrue(started.getBooleanExtra("action_selector", false));
    }

    @Test
    public void deletingTheWidgetDropsItsData() {
        store(1000, false);
        // DELETED is read through the single id extra. Afterwards getData must report the record
        // as invalid instead of the stored clock.
        TestWidgets.broadcast(app, AppWidgetManager.ACTION_APPWIDGET_DELETED, id);

        assertFalse(ClockDataManager.getData(app, id).valid);
    }
}
