/*
 * Sets the theme preview's background to the current system wallpaper, or to preview_bg when
 * reading the wallpaper throws or yields null; failures are only logged.
 */
package smsr.com.acc.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.FrameLayout;

import smsr.com.acc.R;

public class WallpaperUtil {

	private static final String TAG = "WallpaperUtil";

	public static void setupThemePreview(Context c, FrameLayout themePreview) {
		Drawable wallpaper = null;
		try {
			wallpaper = WallpaperManager.getInstance(c).getDrawable();
		} catch (Exception e) {
			Log.e(TAG, "setupThemePreview", e);
		}
		if (wallpaper != null) {
			themePreview.setBackgroundDrawable(wallpaper);
		} else {
			themePreview.setBackgroundResource(R.drawable.preview_bg);
		}
	}
}
