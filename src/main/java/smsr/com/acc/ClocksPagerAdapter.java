/*
 * Supplies the ViewPager pages that preview each clock, one page per entry of
 * ClockList.clock_index. instantiateItem inflates the clock's layout at a square size from
 * ClockSize. It wraps that layout in a lock-badge frame when the clock is premium and neither paid
 * for nor unlocked, and in a plain placeholder frame otherwise. setDataChanged stores new
 * ClockData and notifies the pager. Because getItemPosition returns POSITION_NONE, every page is
 * rebuilt.
 */
package smsr.com.acc;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.smsrobot.lib.log.LogConfig;

import smsr.com.acc.util.ClockData;
import smsr.com.acc.util.ClockSize;
import smsr.com.acc.util.PaymentManager;
import smsr.com.acc.util.UnlockManager;

public class ClocksPagerAdapter extends PagerAdapter
{
    private final Context ctx;
    private static final String TAG = "ClocksPagerAdapter";
    private LayoutInflater inflater;
    private ClockData clockData = null;
    private ClockSize clockSize;

    public ClocksPagerAdapter(Context ctx, ClockData clockData, ClockSize size)
    {
        this.ctx = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clockData = clockData;
        clockSize = size;
    }


    public void setDataChanged( ClockData clockData )
    {
        this.clockData = clockData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces it to be recreated on notifyDataSetChanged, so lock
        // state is evaluated again.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle( int position )
    {
        return "";
    }

    @Override
    public int getCount() {
        // Positions map to clock ids through clock_index, so page order is set there rather than
        // by clock id.
        return ClockList.clock_index.length;
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        View newChild = null;

        if( LogConfig.DEBUG )
        {
            Log.d(TAG, "instantiateItem:position: " + position);
        }

        int clockId = ClockList.clock_index[position];
        boolean isPremium = ClockList.premium_clocks.get( clockId );

        PaymentManager paymentManager = PaymentManager.getInstance();
        boolean isPaid = false;

        // A missing PaymentManager instance counts as unpaid.
        if( paymentManager != null )
        {
            if( paymentManager.isPaid() )
            {
                isPaid = true;
            }
        }

        // A clock unlocked through UnlockManager is shown without the badge even when the user has
        // not paid.
        boolean isUnlocked = UnlockManager.isClockUnlocked(clockId);
        int size = ClockSize.getClockDimension(ctx, clockSize);

        // Only the outer frame differs between the branches; the clock view is sized and centred
        // the same way in both.
        if( isPremium && !isPaid && !isUnlocked )
        {
            FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.premium_lock_badge, null, false);
            FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(size, size);
            lay.gravity = Gravity.CENTER;

            View vi = inflater.inflate(ClockList.clock_res.get( clockId ), null, false);

            if( vi != null )
            {
                vi.setLayoutParams(lay);
                layout.addView(vi);
            }

            newChild = layout;
        }
        else
        {
            FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.preview_placeholder, null, false);
            FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(size, size);
            lay.gravity = Gravity.CENTER;

            View vi = inflater.inflate(ClockList.clock_res.get( clockId ), null, false);

            if( vi != null )
            {
                vi.setLayoutParams(lay);
                layout.addView(vi);
            }

            newChild = layout;
        }

        if( newChild != null )
        {
            // Tags the seconds hand view with the clock id so the id can be read back from that
            // view.
            View v =  newChild.findViewById( R.id.seconds_hand );
            v.setTag( clockId );
        }

        ((ViewPager) collection).addView(newChild);
        // The page view itself is the key object, which isViewFromObject compares by identity.
        return newChild;
    }


    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(View collection, int position, Object obj)
    {
        View view = (View) obj;
        ((ViewPager)collection).removeView(view);
    }
}
