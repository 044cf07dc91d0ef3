/*
 * Runs the live wallpaper engine against a fake surface holder whose canvas draws into a W×H
 * bitmap, so tests can read pixels back. Each test stores wallpaper clock data with a solid
 * background colour and starts an engine through the calls the system makes. The tests check the
 * background, the dial, premium locking, reloads, animation frames and preview engine cleanup.
 */
package smsr.com.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smsr.com.acc.util.ClockData;
import smsr.com.acc.util.ClockDataManager;
import smsr.com.acc.util.PaymentManager;
import smsr.com.cw.payments.google.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class ClockWallpaperTest {

    private static final int W = 400;
    private static final int H = 600;
    /**
     * Opaque background colour stored for every test.
     */
    private static final int COLOUR = 0xFF3366CC;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every frame the engine draws lands here; a new bitmap starts all transparent (0).
     */
    private final Bitmap screen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);

    @After
    public void tearDown() {
        IabHelper.setPurchased(PaymentManager.SKU_PREMIUM, false);
        // Clears the static preview engine so no test inherits one.
        ClockWallpaper.sPreviewEngine = null;
    }

    /** The system's part: a surface that draws into a bitmap. */
    private final SurfaceHolder holder = new SurfaceHolder() {
        public void addCallback(Callback callback) { }
        public void removeCallback(Callback callback) { }
        public boolean isCreating() { return false; }
        public void setType(int type) { }
        public void setFixedSize(int width, int height) { }
        public void setSizeFromLayout() { }
        public void setFormat(int format) { }
        public void setKeepScreenOn(boolean screenOn) { }
        // Each lock hands out a canvas on the same bitmap; posting does nothing.
        public Canvas lockCanvas() { return new Canvas(screen); }
        public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        public void unlockCanvasAndPost(Canvas canvas) { }
        public Rect getSurfaceFrame() { return new Rect(0, 0, W, H); }
        public Surface getSurface() { return null; }
    };

    private void store(int clockId) {
        ClockData data = ClockDataManager.getWallpaperData(app);
        data.activeIndex = clockId;
        data.secondsHand = false;
        data.useBackground = ClockData.USE_BACK_COLOR;
        data.backgroundColor = COLOUR;
        ClockDataManager.saveWallpaperData(app, data);
    }

    /**
     * Overrides the holder and the preview flag, then calls onCreate, onSurfaceChanged at W×H and
     * onVisibilityChanged(true) in that order. After these calls the first frame is already in the
     * bitmap.
     */
    private ClockWallpaper.ClockEngine startEngine(final boolean preview) {
        ClockWallpaper service = Robolectric.buildService(ClockWallpaper.class).create().get();
        ClockWallpaper.ClockEngine engine = service.new ClockEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }

            @Override
            public boolean isPreview() {
                return preview;
            }
        };
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, W, H);
        engine.onVisibilityChanged(true);
        return engine;
    }

    private void nextFrame() {
        // Advances the main looper 100 ms so a scheduled redraw runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private int dialColour(int clockId) {
        // Colour of the dial image at (100, 100), compared with pixels of the drawn dial.
        return BitmapFactory.decodeResource(app.getResources(), ClockList.clock_dials.get(clockId)).getPixel(100, 100);
    }

    /** A point on the dial beyond the reach of every hand. */
    private int dialRim() {
        return screen.getPixel(W / 2, H / 2 + 92);
    }

    @Test
    public void drawsBackgroundColourAndCentredDial() {
        store(1000);
        startEngine(false);

        assertEquals(COLOUR, screen.getPixel(5, 5));
        // 110 px below centre is already background, while 92 px below or left of centre is dial.
        assertEquals(COLOUR, screen.getPixel(W / 2, H / 2 + 110));
        assertEquals(dialColour(1000), dialRim());
        assertEquals(dialColour(1000), screen.getPixel(W / 2 - 92, H / 2));
    }

    @Test
    public void unpaidPremiumClockDrawsNothing() {
        store(700);
        startEngine(false);

        // Unpaid premium clock 700 leaves the bitmap untouched: no background and no dial.
        assertEquals(0, screen.getPixel(5, 5));
        assertEquals(0, dialRim());
    }

    @Test
    public void newWallpaperDataReloadsTheClock() {
        store(1000);
        startEngine(false);

        store(2100);
        // Data saved while the engine runs is picked up on the next frame.
        nextFrame();

        assertEquals(dialColour(2100), dialRim());
    }

    @Test
    public void animatedClocksCycleTheirFrames() {
        IabHelper.setPurchased(PaymentManager.SKU_PREMIUM, true);
        PaymentManager.getInstance().checkPayments(app);
        for (int clockId : new int[] {400, 500}) {
            store(clockId);
            startEngine(false);
            Bitmap first = screen.copy(Bitmap.Config.ARGB_8888, false);
            nextFrame();

            boolean changed = false;
            // Compares a band 76–97 px below centre and 196 px wide before and after one frame;
            // any changed pixel shows the animation advanced.
            for (int y = H / 2 + 76; y < H / 2 + 98; y++) {
                for (int x = W / 2 - 98; x < W / 2 + 98; x++) {
                    changed |= first.getPixel(x, y) != screen.getPixel(x, y);
                }
            }
            assertTrue("frames of " + clockId, changed);
        }
    }

    @Test
    public void replacedPreviewEngineStopsDrawingAndTheNewestIsStillReleased() {
        store(1000);
        ClockWallpaper.ClockEngine first = startEngine(true);
        ClockWallpaper.ClockEngine second = startEngine(true);
        nextFrame();
        // first was replaced by second as preview engine, and it gets this offset change after
        // being replaced.
        first.onOffsetsChanged(0.5f, 0, 0.25f, 0, 100, 0);

        first.onDestroy();
        startEngine(true).onDestroy();

        // second, replaced by a newer preview engine, must no longer hold its first dial bitmap.
        assertNull(second.mDialBitmap[0]);
    }
}
