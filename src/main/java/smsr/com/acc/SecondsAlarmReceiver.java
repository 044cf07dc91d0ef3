package smsr.com.acc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import smsr.com.acc.util.ClockSize;
import smsr.com.acc.util.WidgetManager;

/**
 * BroadcastReceiver to handle our repeating alarm event; it updates the
 * widget whose id is passed in the intent
 */
public class SecondsAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Id 0 means no widget was given. In that case, or when no size is stored for the widget,
		// nothing is updated.
		int wid = intent.getIntExtra( "widgetid_param_key", 0 );
		if( wid == 0 )
		{
			abortBroadcast();
		}
		else
		{
			// update the widget with the specified id

			int[] ids = {wid};
			ClockSize size = ClockSize.getClockSize( AccApp.getInstance(), wid );
			if( size != null )
			{
				WidgetManager.updateWidget(AccApp.getInstance(), ids, size);
			}
			else
			{
				abortBroadcast();
			}
		}
	}
}
