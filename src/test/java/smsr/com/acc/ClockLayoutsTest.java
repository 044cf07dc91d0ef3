/*
 * Checks, for every clock in pager order, that the selector's pager page and the widget use the
 * same layout. With premium bought and mirrored to preferences, it inflates each page. It then
 * stores that clock with seconds on for one small widget and redraws it. Each time it compares
 * source layouts, the hand's clock-id tag, and the hand bitmap's width against the small clock
 * dimension.
 */
package smsr.com.acc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smsr.com.acc.util.ClockData;
import smsr.com.acc.util.ClockSize;
import smsr.com.acc.util.PaymentManager;
import smsr.com.acc.util.WidgetManager;
import smsr.com.cw.payments.google.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class ClockLayoutsTest {

    @After
    public void tearDown() {
        // Resets the fake purchase so later tests start unpaid.
        IabHelper.setPurchased(PaymentManager.SKU_PREMIUM, false);
    }

    @Test
    public void everyClockInflatesInThePagerAndDrawsAsWidget() {
        Application app = RuntimeEnvironment.getApplication();
        IabHelper.setPurchased(PaymentManager.SKU_PREMIUM, true);
        // Copies the purchase into preferences, so premium clocks draw instead of the lock badge.
        PaymentManager.getInstance().checkPayments(app);
        int id = TestWidgets.addSmallWidget(app);
        ViewPager pager = new ViewPager(app);
        ClocksPagerAdapter adapter = new ClocksPagerAdapter(app, new ClockData(), ClockSize.SMALL);
        int size = ClockSize.getClockDimension(app, ClockSize.SMALL);

        for (int position = 0; position < adapter.getCount(); position++) {
            int clockId = ClockList.clock_index[position];
            int layout = ClockList.clock_res.get(clockId);
            ViewGroup page = (ViewGroup) adapter.instantiateItem(pager, position);
            assertEquals(layout, page.getChildAt(0).getSourceLayoutResId());
            assertEquals(clockId, page.findViewById(R.id.seconds_hand).getTag());

            TestWidgets.store(app, id, clockId, true);
            WidgetManager.updateWidget(app, new int[] {id}, ClockSize.SMALL);
            ViewGroup widget = (ViewGroup) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
            assertEquals(layout, widget.getSourceLayoutResId());
            ImageView hand = (ImageView) widget.findViewById(R.id.seconds_hand);
            // The hand bitmap matches the clock size only if SecondsBitmapManager scaled it.
            assertEquals(size, hand.getDrawable().getIntrinsicWidth());
        }
    }
}
