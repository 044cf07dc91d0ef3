/*
 * Drives the clock selector activity for one small widget under Robolectric. It covers browsing,
 * confirming and cancelling, the seconds preview, ads and locks for unpaid users, purchase, server
 * unlocks, the what's-new dialog and the rating prompt. Each test stores a clock for the widget
 * and launches the selector with its id. It idles the main looper after every action so posted
 * work has run before the asserts.
 */
package smsr.com.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import smsr.com.acc.util.AppRater;
import smsr.com.acc.util.ClockDataManager;
import smsr.com.acc.util.ClockSize;
import smsr.com.acc.util.Consts;
import smsr.com.acc.util.PaymentManager;
import smsr.com.acc.util.UnlockManager;
import smsr.com.cw.payments.google.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class ClockSelectorTest {

    private Application app;
    /**
     * Id of the small widget added for each test; every launch and stored clock uses it.
     */
    private int id;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        id = TestWidgets.addSmallWidget(app);
        // Marks the first start as done so the what's-new dialog stays away, except where a test
        // removes the flag.
        ClockDataManager.setFirstStart(app);
    }

    @After
    public void tearDown() {
        // Resets the fake purchase so no test inherits premium.
        IabHelper.setPurchased(PaymentManager.SKU_PREMIUM, false);
    }

    /**
     * Stores clockId with seconds off and launches with the widget id extra through create, start
     * and resume. It then runs pending main-looper work.
     */
    private ActivityController<ClockSelector> open(int clockId) {
        TestWidgets.store(app, id, clockId, false);
        Intent intent = new Intent(app, ClockSelector.class).putExtra("appWidgetId", id);
        ActivityController<ClockSelector> controller = Robolectric.buildActivity(ClockSelector.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void click(Activity activity, int viewId) {
        // Clicks through the view itself, then runs the work the click posted.
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(Activity activity, int clockId) {
        View hand = activity.findViewById(R.id.clock_pager).findViewWithTag(clockId);
        // The hand is tagged with its clock id; two levels up is the page root, which for a locked
        // clock is the lock badge.
        return (View) hand.getParent().getParent();
    }

    /**
     * True only when no part of the view is clipped or off screen.
     */
    static boolean shownWhole(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    private static String info(Activity activity) {
        // Position text in the form shown/total.
        return ((TextView) activity.findViewById(R.id.display_info)).getText().toString();
    }

    @Test
    public void configuresWidgetWithTheChosenClock() {
        // Two nexts from clock 1000 reach clock 2100, which select stores and draws with
        // ics2_widget.
        ClockSelector selector = open(1000).get();

        click(selector, R.id.next_button);
        click(selector, R.id.next_button);
        click(selector, R.id.select_button);

        assertEquals(2100, ClockDataManager.getData(app, id).activeIndex);
        assertEquals(R.layout.ics2_widget, shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).getSourceLayoutResId());
        assertTrue(selector.isFinishing());
        // Confirming returns RESULT_OK carrying the widget id.
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(id, shadowOf(selector).getResultIntent().getIntExtra("appWidgetId", 0));
    }

    @Test
    public void leavingWithoutConfirmingCancels() {
        ClockSelector selector = open(1000).get();

        // Back without select still finishes, but with RESULT_CANCELED and the widget id.
        selector.onBackPressed();

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
        assertEquals(id, shadowOf(selector).getResultIntent().getIntExtra("appWidgetId", 0));
    }

    @Test
    public void browsingShowsPositionAndStopsAtTheEnds() {
        ClockSelector selector = open(1000).get();
        // Clock 1000 is eighth in pager order.
        assertEquals("8/" + ClockList.clock_index.length, info(selector));

        click(selector, R.id.prev_button);
        assertEquals("7/" + ClockList.clock_index.length, info(selector));

        ((ViewPager) selector.findViewById(R.id.clock_pager)).setCurrentItem(0);
        // Prev on the first page stays there, so the text remains 1/total.
        click(selector, R.id.prev_button);
        assertEquals("1/" + ClockList.clock_index.length, info(selector));
    }

    @Test
    public void secondsEnablerStartsAndStopsThePreviewHand() throws InterruptedException {
        ClockSelector selector = open(1000).get();
        ImageView hand = (ImageView) selector.findViewById(R.id.clock_pager).findViewWithTag(1000);

        int size = ClockSize.getClockDimension(app, ClockSize.SMALL);
        click(selector, R.id.seconds_enabler);
        // Waits up to 40 × 50 ms = 2 s, idling the looper each time, for the hand to be redrawn at
        // full clock size.
        for (int i = 0; i < 40 && hand.getDrawable().getIntrinsicWidth() != size; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, hand.getDrawable().getIntrinsicWidth());
        assertTrue(((ImageView) selector.findViewById(R.id.seconds_enabler)).getDrawable() instanceof AnimationDrawable);

        click(selector, R.id.seconds_enabler);
        // Turning seconds off again leaves a hand smaller than the clock size.
        assertTrue(hand.getDrawable().getIntrinsicWidth() < size);
    }

    @Test
    public void doubleTapConfirms() {
        ClockSelector selector = open(1000).get();
        View pager = selector.findViewById(R.id.clock_pager);
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at one point make a double tap, which confirms clock 1000 without
        // the select button.
        for (long at : new long[] {t, t + 100}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        assertTrue(selector.isFinishing());
        assertEquals(1000, ClockDataManager.getData(app, id).activeIndex);
    }

    @Test
    public void unpaidUserSeesAdAndLockedPremiumClocks() {
        ClockSelector selector = open(1000).get();
        ViewGroup adParent = (ViewGroup) selector.findViewById(R.id.adParent);
        assertTrue(adParent.getChildAt(0) instanceof AdView);
        // The ad must not cover any part of clock 1000's page.
        assertTrue(shownWhole((View) selector.findViewById(R.id.clock_pager).findViewWithTag(1000).getParent()));

        ((ViewPager) selector.findViewById(R.id.clock_pager)).setCurrentItem(2);
        // With the pager moved to position 2, clock 500's page exists; for an unpaid user its root
        // is the lock badge.
        assertEquals(R.id.lock_badge, page(selector, 500).getId());
    }

    @Test
    public void confirmingLockedClockOffersPremiumAndBuyEndsInBillingUnavailable() {
        ClockSelector selector = open(1000).get();
        ((ViewPager) selector.findViewById(R.id.clock_pager)).setCurrentItem(2);

        click(selector, R.id.select_button);

        // Selecting a locked clock keeps the activity open and the stored clock unchanged, and
        // shows the premium dialog.
        assertFalse(selector.isFinishing());
        assertEquals(1000, ClockDataManager.getData(app, id).activeIndex);
        Dialog premium = ShadowDialog.getLatestDialog();
        premium.findViewById(R.id.buy_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Buy closes the premium dialog and opens a second one that has a cancel button but no buy
        // button.
        Dialog billing = ShadowDialog.getLatestDialog();
        assertFalse(premium.isShowing());
        assertTrue(billing.isShowing());
        assertNotNull(billing.findViewById(R.id.cancel_btn));
        assertNull(billing.findViewById(R.id.buy_btn));
    }

    @Test
    public void premiumUnlockOpensUpgradeDialog() {
        ClockSelector selector = open(1000).get();

        click(selector, R.id.premium_unlock);

        // The dialog is recognised by its buy button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buy_btn));
    }

    @Test
    public void purchaseRemovesBadgeAdAndUnlockButton() {
        // Bought before launch, so the selector starts in the premium state.
        IabHelper.setPurchased(PaymentManager.SKU_PREMIUM, true);
        ClockSelector selector = open(1000).get();
        ((ViewPager) selector.findViewById(R.id.clock_pager)).setCurrentItem(2);

        // Clock 500 gets the normal preview page, the ad parent stays empty and the unlock button
        // is gone; select then stores clock 500.
        assertEquals(R.layout.preview_placeholder, page(selector, 500).getSourceLayoutResId());
        assertEquals(0, ((ViewGroup) selector.findViewById(R.id.adParent)).getChildCount());
        assertEquals(View.GONE, selector.findViewById(R.id.premium_unlock).getVisibility());

        click(selector, R.id.select_button);
        assertEquals(500, ClockDataManager.getData(app, id).activeIndex);
    }

    @Test
    public void clockUnlockedOnItsOwnIsDrawnOnTheWidget() {
        HashMap<String, Boolean> unlocked = new HashMap<String, Boolean>();
        unlocked.put(ClockList.PREMIUM_CLOCK1_SPONSORPAY_ID, true);
        // Unlocks only that one item; nothing is bought.
        UnlockManager.update(app, unlocked);
        ClockSelector selector = open(1000).get();
        ((ViewPager) selector.findViewById(R.id.clock_pager)).setCurrentItem(2);

        click(selector, R.id.select_button);

        // The widget draws premium_widget1 instead of the lock badge.
        assertEquals(R.layout.premium_widget1, shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).getSourceLayoutResId());
    }

    @Test
    public void unlockAnswerFromServerUnlocksClock() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // A local server answers /chk; its handler waits on the latch for up to 5 s, so the badge
        // is still in place when checked.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/chk", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // One entry with ii 1 and v 1.
            byte[] body = "[{\"ii\":\"1\",\"v\":1}]".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ClockSelector selector = open(1000).get();
            ((ViewPager) selector.findViewById(R.id.clock_pager)).setCurrentItem(2);
            View badge = page(selector, 500);
            assertEquals(R.id.lock_badge, badge.getId());

            answer.countDown();
            // Waits up to 100 × 50 ms = 5 s for the answer to be applied and the old badge
            // detached.
            for (int i = 0; i < 100 && badge.getParent() != null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertNull(badge.getParent());
            assertEquals(R.layout.preview_placeholder, page(selector, 500).getSourceLayoutResId());
            // Only clock 500 is unlocked; clock 800 keeps its badge.
            assertEquals(R.id.lock_badge, page(selector, 800).getId());
        } finally {
            // Stopped in finally so the port is freed even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void whatsNewShowsOnlyOnTheFirstStart() {
        // Removing FIRST_START makes this launch the first start.
        app.getSharedPreferences(ClockDataManager.PREFS_COMMON_NAME, 0).edit()
                .remove(ClockDataManager.FIRST_START).commit();
        open(1000);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.whats_new_text));

        ShadowDialog.reset();
        // The first launch recorded the start, so no dialog appears now.
        open(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void raterAsksOnceLaunchesAndDaysPassTheThreshold() {
        // Count 5 and a first launch four days back: the opening launch makes 6, one short of 7,
        // so no prompt appears.
        app.getSharedPreferences(Consts.APP_RATER_PREF, 0).edit()
                .putLong(Consts.LAUNCH_COUNT, AppRater.LAUNCHES_UNTIL_PROMPT - 2)
                .putLong(Consts.DATE_FIRST_LAUNCH, System.currentTimeMillis() - 4 * 24 * 3600 * 1000L)
                .commit();
        ActivityController<ClockSelector> controller = open(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The second resume brings the count to 7 with 4 days ≥ 3, so the rating dialog appears.
        controller.pause().stop().restart().resume();
        AlertDialog rater = ShadowAlertDialog.getLatestAlertDialog();
        rater.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent market = shadowOf(app).getNextStartedActivity();
        // Rate now opens the market link and sets DONT_SHOW_AGAIN.
        assertEquals(Uri.parse(Consts.MARKET_LINK), market.getData());
        assertTrue(app.getSharedPreferences(Consts.APP_RATER_PREF, 0).getBoolean(Consts.DONT_SHOW_AGAIN, false));
    }
}
