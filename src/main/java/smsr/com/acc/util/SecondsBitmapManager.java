/*
 * Renders the widget seconds hand for the current second into a square bitmap of the clock's size.
 */
package smsr.com.acc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Calendar;

import smsr.com.acc.ClockList;

public class SecondsBitmapManager {

	public static Bitmap getSecondsBitmap(Context c, int clockId, ClockSize clockSize) {
		int size = ClockSize.getClockDimension(c, clockSize);
		Bitmap hand = BitmapFactory.decodeResource(c.getResources(), ClockList.clock_seconds_hand.get(clockId));

		Matrix matrix = new Matrix();
		matrix.postScale((float) size / hand.getWidth(), (float) size / hand.getHeight());
		// The scale to size×size is applied first, so the turn is about the output centre; it
		// turns 6° per second, so second 15 gives 90°.
		matrix.postRotate(Calendar.getInstance().get(Calendar.SECOND) * 6, size / 2f, size / 2f);

		Bitmap secondsBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// Filtering smooths the scaled hand.
		new Canvas(secondsBitmap).drawBitmap(hand, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return secondsBitmap;
	}
}
