/*
 * Pins two utility rules. UnlockManager.update returns true only when an answer changes an item's
 * unlock state, and that state outlasts a fresh initialize. BitmapManager.decodeUri halves the
 * image only while both sides stay at or above the asked size, and it throws FileNotFoundException
 * for a file that does not exist.
 */
package smsr.com.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smsr.com.acc.util.BitmapManager;
import smsr.com.acc.util.UnlockManager;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the one-entry map of item name to unlocked flag that UnlockManager.update takes.
     */
    private static HashMap<String, Boolean> answer(String item, boolean unlocked) {
        HashMap<String, Boolean> items = new HashMap<String, Boolean>();
        items.put(item, unlocked);
        return items;
    }

    @Test
    public void unlockUpdateReportsOnlyRealChangesAndPersists() {
        UnlockManager.initialize(app);

        // The first false for item "2" is not a change, so an unanswered item already counts as
        // locked. The following true changes the state, and repeating that true does not.
        assertFalse(UnlockManager.update(app, answer("2", false)));
        assertTrue(UnlockManager.update(app, answer("2", true)));
        assertFalse(UnlockManager.update(app, answer("2", true)));

        // Calling initialize again before checking shows that the true answer was stored: item "2"
        // unlocks clock 600 but not 500 or 400. Setting it back to false is reported as a change
        // and relocks 600.
        UnlockManager.initialize(app);
        assertTrue(UnlockManager.isClockUnlocked(600));
        assertFalse(UnlockManager.isClockUnlocked(500));
        assertFalse(UnlockManager.isClockUnlocked(400));

        assertTrue(UnlockManager.update(app, answer("2", false)));
        assertFalse(UnlockManager.isClockUnlocked(600));
    }

    @Test
    public void decodeUriHalvesWhileBothSidesStayAtTheAskedSize() throws Exception {
        File file = new File(app.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);

        // The source is 1000x600. For 600, one halving would give 500x300, below the asked size on
        // both sides, so width stays 1000. For 200, 500x300 is allowed but 250x150 is not, giving
        // 500. For 100, 500x300 and 250x150 are allowed but 125x75 is not, giving 250.
        assertEquals(1000, BitmapManager.decodeUri(uri, app, 600).getWidth());
        assertEquals(500, BitmapManager.decodeUri(uri, app, 200).getWidth());
        assertEquals(250, BitmapManager.decodeUri(uri, app, 100).getWidth());
    }

    @Test(expected = FileNotFoundException.class)
    public void decodeUriOfMissingImageThrows() throws Exception {
        BitmapManager.decodeUri(Uri.fromFile(new File(app.getCacheDir(), "missing.png")), app, 100);
    }
}
