/*
 * Walks ClockSelector's wallpaper settings end to end. The test picks a colour through
 * PickerActivity and then an image through the gallery intent, and checks that each shows in the
 * display_window preview. It then confirms a pager page and reads back the record ClockDataManager
 * stored. Robolectric only records started activities, so the test builds the picker itself and
 * feeds each result back with receiveResult.
 */
package smsr.com.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.larswerkman.holocolorpicker.ColorPicker;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smsr.com.acc.util.BitmapManager;
import smsr.com.acc.util.ClockData;
import smsr.com.acc.util.ClockDataManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    /**
     * Draws the preview background at 20x20 and samples the middle pixel, so a solid colour or a
     * single-colour image reads as that one colour whatever the drawable's type.
     */
    private static int centre(Drawable background) {
        return BitmapManager.drawableToBitmap(background, 20, 20).getPixel(10, 10);
    }

    @Test
    public void chosenColourAndImageShowInPreviewAndAreStoredOnConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClockDataManager.setFirstStart(app);
        ClockSelector selector = Robolectric.buildActivity(ClockSelector.class).setup().get();
        // Runs work posted during setup, such as layout, before the shownWhole checks judge where
        // the buttons sit.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ClockSelectorTest.shownWhole(selector.findViewById(R.id.color_enabler)));
        assertTrue(ClockSelectorTest.shownWhole(selector.findViewById(R.id.next_button)));

        selector.findViewById(R.id.color_enabler).performClick();
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        ((ColorPicker) picker.findViewById(R.id.picker)).setColor(0xFF2266AA);
        picker.findViewById(R.id.button1).performClick();
        // receiveResult stands in for the system's return path, handing the picker's result code
        // and intent to the selector as an activity result.
        shadowOf(selector).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The colour is taken from the picker's actual result rather than the value set above, so
        // the preview and storage checks follow whatever the picker returned.
        int colour = shadowOf(picker).getResultIntent().getIntExtra("COLOR", 0);
        assertEquals(colour, centre(selector.findViewById(R.id.display_window).getBackground()));

        File file = new File(app.getCacheDir(), "photo.png");
        // A solid image in a colour different from the picked one lets the centre pixel show that
        // the image, not the colour, now fills the preview.
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        selector.findViewById(R.id.pic_enabler).performClick();
        Intent gallery = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Only a file Uri comes back as data. Decoding it into the preview is left to the
        // selector.
        shadowOf(selector).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Color.rgb(200, 40, 40), centre(selector.findViewById(R.id.display_window).getBackground()));

        ((ViewPager) selector.findViewById(R.id.clock_pager)).setCurrentItem(7);
        // With the pager on page 7, confirming must store clock id 1000, which ties that page
        // position to that id.
        selector.findViewById(R.id.select_button).performClick();
        // Lets the confirm work posted to the main looper finish before the stored record is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The record keeps the image Uri and the earlier colour side by side. useBackground is
        // USE_BACK_BITMAP because the image was chosen last.
        ClockData stored = ClockDataManager.getWallpaperData(app);
        assertEquals(1000, stored.activeIndex);
        assertEquals(ClockData.USE_BACK_BITMAP, stored.useBackground);
        assertEquals(Uri.fromFile(file).toString(), stored.backgroundUri);
        assertEquals(colour, stored.backgroundColor);
    }
}
