/*
 * Image helpers for solid-colour previews, bounds-only probing, downsampled decoding of content
 * URIs and rendering a drawable into a bitmap. decodeUri first calls getImageSize, which reads
 * only the header, and picks a power-of-two sample size from that. It then decodes the stream a
 * second time. Both passes go through decodeStream, which opens and closes its own stream.
 */
package smsr.com.acc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapManager {

	/**
	 * The colour is layered over the base colour, so a translucent pick shows as it would on
	 * that base.
	 */
	public static Drawable createDrawable(int baseColor, int color) {
		return new LayerDrawable(new Drawable[] { new ColorDrawable(baseColor), new ColorDrawable(color) });
	}

	public static Point getImageSize(Uri uri, Context c) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read: the decode returns no bitmap and just fills outWidth and
		// outHeight, which are -1 when the image cannot be decoded.
		options.inJustDecodeBounds = true;
		decodeStream(uri, c, options);
		return new Point(options.outWidth, options.outHeight);
	}

	/**
	 * Decodes the image halving it while both sides stay at least requiredSize.
	 */
	public static Bitmap decodeUri(Uri uri, Context c, int requiredSize) throws FileNotFoundException {
		Point size = getImageSize(uri, c);
		int width = size.x;
		int height = size.y;
		int scale = 1;
		// Example: 1000×800 with requiredSize 200 halves to 500×400, then to 250×200, stops before
		// 125×100, and decodes with scale 4.
		while (width / 2 >= requiredSize && height / 2 >= requiredSize) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return decodeStream(uri, c, options);
	}

	private static Bitmap decodeStream(Uri uri, Context c, BitmapFactory.Options options)
			throws FileNotFoundException {
		InputStream in = c.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to release
			}
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The passed drawable keeps these bounds after the call returns.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
