/*
 * Runs an analog clock live wallpaper. Each engine loads a background, a dial (possibly animated)
 * and hand bitmaps from the stored clock settings, then redraws about every 100 ms while visible.
 * onSurfaceChanged records the surface size and calls getWallpaperData. That call must come before
 * drawClock can work, because drawClock uses the loaded bitmaps and clockData. A preference
 * listener reloads everything when the "WallpaperDataChanged" key is written, and a static
 * reference keeps only the newest preview engine registered. The dataChanging and registered flags
 * stop drawing while data is being replaced or after an engine has been superseded.
 */
package smsr.com.acc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.InputStream;

import smsr.com.acc.util.BitmapManager;
import smsr.com.acc.util.ClockData;
import smsr.com.acc.util.ClockDataManager;
import smsr.com.acc.util.PaymentManager;

public class ClockWallpaper extends WallpaperService {

    /**
     * Name of a preferences file; the engines here listen on a different file,
     * "PREF_WALLPAPER_CLOCK_SELECOLL".
     */
    public static final String SHARED_PREFS_NAME="cube2settings";
    /**
     * Most recently created preview engine. The next preview engine's onCreate cleans it up and
     * unregisters it, so only one preview reacts to setting changes. onDestroy clears it only if
     * it still points to the engine being destroyed.
     */
    static ClockEngine sPreviewEngine=null;
    public static final String TAG = "ClockWallpaper";
    /**
     * Number of dial frames for the full-frame animated clocks; it sizes mDialBitmap.
     */
    private static int CLOCK_FRAMES = 5;
    /**
     * Christmas light frames actually decoded. loadAnimation mirrors them into the 12 display
     * slots, so the lights play forward and then backward.
     */
    private static int CHRISTMASS_REAL_CLOCK_FRAMES = 6;
    private static int CHRISTMASS_DISPLAY_CLOCK_FRAMES = 12;

    /**
     * Drawing modes chosen by getWallpaperData. ANIMATION_NONE draws dial frame 0,
     * ANIMATION_FULL_FRAMES cycles through mDialBitmap, and ANIMATION_OVERLAY draws dial 0 with a
     * cycling lights frame on top.
     */
    private static int ANIMATION_NONE = 0;
    private static int ANIMATION_FULL_FRAMES = 1;
    private static int ANIMATION_OVERLAY = 2;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    class ClockEngine extends Engine  implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Runs mDrawFrame for the redraw loop; its callbacks are removed whenever drawing should
         * stop.
         */
        private final Handler mHandler = new Handler();
        private final Paint mPaint=new Paint();
        Bitmap mBackgroundBitmap=null;

        /**
         * Dial frames. Only index 0 is filled for non-animated clocks, and index 0 also supplies
         * the dial size used for centring and for scaling the second hand.
         */
        Bitmap mDialBitmap[]=new Bitmap[CLOCK_FRAMES];
        /**
         * Lights overlay frames; the first 6 are decoded and the last 6 reuse them in reverse
         * order.
         */
        Bitmap mLightsBitmap[]=new Bitmap[CHRISTMASS_DISPLAY_CLOCK_FRAMES];

        Bitmap mHourBitmap=null;
        Bitmap mMinBitmap=null;
        Bitmap mSecBitmap=null;

        /**
         * Settings last read from ClockDataManager; null until getWallpaperData first runs.
         */
        private ClockData clockData;
        private boolean displaySecond = true;
        /**
         * True while getWallpaperData is replacing the bitmaps; drawFrame draws nothing during
         * that time.
         */
        private boolean dataChanging = false;
        private int animated = ANIMATION_NONE;
        /**
         * Current frame of the active animation. drawClock advances it once per call and wraps it
         * to the frame count of the mode.
         */
        private int animIndex = 0;

        /**
         * Paint used for every bitmap draw; onCreate sets antialiasing, filtering and dithering on
         * it.
         */
        Paint p = new Paint();

        /**
         * The top-left corner where the dial bitmap is drawn.
         */
        private float mDialLeft;
        private float mDialTop;
        /**
         * Surface centre. The hands rotate about this point, and the dial is centred on it.
         */
        private float mScreenCenterX;
        private float mScreenCenterY;

        private boolean previewmode = false;
        private boolean mVisible;
        private int surfaceWidth;        // the engine stores the screen size
        private int surfaceHeight;

        /**
         * True while this engine listens for preference changes. Once it is false, drawFrame and
         * onSharedPreferenceChanged do nothing.
         */
        private boolean registered = false;

        ClockEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {

            super.onCreate(surfaceHolder);
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);

            // Lets do some cleanup
            if (isPreview()) {
                Log.i(TAG, "Engine on Create PREVIEW: " + this);
                // Only one preview engine is kept. The previous one drops its bitmaps and stops
                // listening, and clearing its registered flag also ends its redraw loop at its
                // next drawFrame.
                if (sPreviewEngine != null){
                    Log.i(TAG, "Cleaning UP OLD ENGINE!" + sPreviewEngine);
                    sPreviewEngine.cleanUp();
                    Context context = getApplicationContext();
                    SharedPreferences prefs1 = context.getSharedPreferences("PREF_WALLPAPER_CLOCK_SELECOLL", Context.MODE_PRIVATE);
                    prefs1.unregisterOnSharedPreferenceChangeListener(sPreviewEngine);
                    sPreviewEngine.registered = false;
                }
                sPreviewEngine=this;
            }
            else {
                Log.i(TAG, "Engine on Create NOT PREVIEW");
            }

            // Preview and real engines both listen on this file for the reload key.
            Context context = getApplicationContext();
            SharedPreferences prefs1 = context.getSharedPreferences("PREF_WALLPAPER_CLOCK_SELECOLL", Context.MODE_PRIVATE);
            prefs1.registerOnSharedPreferenceChangeListener(this);

            setTouchEventsEnabled(true);
            registered = true;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels the pending redraw so the handler stops calling drawFrame for this engine.
            mHandler.removeCallbacks(mDrawFrame);

            if (isPreview()) {
                // The static reference is cleared only if a newer preview has not already replaced
                // it.
                if (sPreviewEngine == this) sPreviewEngine = null;
                Log.i(TAG, "Engine on Destroy PREVIEW");
            }
            else {
                Log.i(TAG, "Engine on Destroy NOT PREVIEW");
            }

            Context context = getApplicationContext();
            SharedPreferences prefs1 = context.getSharedPreferences("PREF_WALLPAPER_CLOCK_SELECOLL", Context.MODE_PRIVATE);
            prefs1.unregisterOnSharedPreferenceChangeListener(this);
            registered = false;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // mVisible decides in drawFrame whether the next redraw gets scheduled.
            mVisible = visible;

            if (visible) {
                // Showing draws at once and restarts the 100 ms loop; hiding cancels the pending
                // frame.
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawFrame);
            }
        }

        /**
         * Releases the references to all bitmaps before a reload, or when a newer preview engine
         * replaces this one. clockData and the animation mode are left as they are.
         */
        private void cleanUp()
        {
            for (int i = 0; i < CHRISTMASS_DISPLAY_CLOCK_FRAMES; i++)
            {
                mLightsBitmap[i] = null;
            }

            for (int i = 0; i < CLOCK_FRAMES; i++)
            {
                mDialBitmap[i] = null;
            }

            mBackgroundBitmap = null;
            mHourBitmap = null;
            mMinBitmap = null;
            mSecBitmap = null;
        }
        /**
         * Loads the animation frames for the clock
         *
         * @param clockIndex index of the clock
         * @param res resources to decode the frames from
         * @return true if the clock has an animation and it was loaded
         */
        private boolean loadAnimation(int clockIndex, Resources res)
        {
            // The result tells the caller whether to pick an animated mode; any decode or lookup
            // exception counts as no animation.
            boolean ret = true;
            try
            {
                // Christmas
                if (clockIndex == ClockList.PREMIUM_CLOCKCHRISTMASS_ID)
                {
                    // 12 frames from 6
                    for (int i = 0; i < CHRISTMASS_REAL_CLOCK_FRAMES; i++)
                    {
                        mLightsBitmap[i] = BitmapFactory.decodeResource(res, ClockList.christmass_clock_frames.get(i));
                        // Mirror slot: with 6 real frames, frame i also fills slot 11 - i. So i=0
                        // fills slots 0 and 11 and i=5 fills slots 5 and 6, giving the order 0..5
                        // then 5..0.
                        mLightsBitmap[CHRISTMASS_REAL_CLOCK_FRAMES * 2 - i - 1] = mLightsBitmap[i];
                    }
                }
                // clock 1 animation
                else if (clockData.activeIndex == ClockList.PREMIUM_CLOCK1_ID)
                {
                    for (int i = 0; i < CLOCK_FRAMES; i++)
                    {
                        mDialBitmap[i] = BitmapFactory.decodeResource(res, ClockList.clock_1_frames.get(i));
                    }
                }
                // clock 2 animation
                else if (clockData.activeIndex == ClockList.PREMIUM_CLOCK2_ID)
                {
                    for (int i = 0; i < CLOCK_FRAMES; i++)
                    {
                        mDialBitmap[i] = BitmapFactory.decodeResource(res, ClockList.clock_2_frames.get(i));
                    }
                }
                else
                {
                    // Clocks without an animation leave the arrays untouched and report false.
                    ret = false;
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "Error while loading animation bitmap");
                ret = false;
            }
            return ret;
        }

        /**
         * Builds mBackgroundBitmap at the surface size for one of three modes. Any other
         * useBackground value, or an exception, leaves it null after cleanUp, so only black is
         * painted behind the dial.
         */
        private void loadBackground()
        {
            try
            {
                if( clockData.useBackground == ClockData.USE_BACK_BITMAP )
                {
                    Uri imageUri = Uri.parse(clockData.backgroundUri);
                    Point szPoint = BitmapManager.getImageSize( imageUri, getApplicationContext() );
                    // An image at least as large as the surface on both sides is decoded through
                    // BitmapManager.decodeUri, with the shorter surface side as the requested
                    // size, and then stretched to the surface. For example, a 1080x1920 surface
                    // requests 1080.
                    if( szPoint.x >= surfaceWidth  && szPoint.y >= surfaceHeight )
                    {
                        int desiredSize;
                        if( surfaceWidth < surfaceHeight )
                        {
                            desiredSize = surfaceWidth;
                        }
                        else
                        {
                            desiredSize = surfaceHeight;
                        }
                        Bitmap sampledBitmap = BitmapManager.decodeUri( imageUri, getApplicationContext(), desiredSize);
                        mBackgroundBitmap = Bitmap.createScaledBitmap(sampledBitmap, surfaceWidth, surfaceHeight, true);
                    }
                    else
                    {
                        // Smaller images are decoded whole from the content resolver and scaled up
                        // to the surface.
                        InputStream bgStream = getApplicationContext().getContentResolver().openInputStream(imageUri);
                        Bitmap bgbmp = BitmapFactory.decodeStream(bgStream);
                        bgStream.close();
                        mBackgroundBitmap = Bitmap.createScaledBitmap(bgbmp, surfaceWidth, surfaceHeight, true);
                    }
                }
                else if( clockData.useBackground == ClockData.NO_BACKGROUND )
                {
                    // The no-background mode still paints the bundled preview_bg drawable at the
                    // surface size.
                    Drawable backdrawable = getResources().getDrawable(R.drawable.preview_bg);
                    mBackgroundBitmap = BitmapManager.drawableToBitmap( backdrawable, surfaceWidth, surfaceHeight );
                }
                else if( clockData.useBackground == ClockData.USE_BACK_COLOR )
                {
                    // The colour mode renders a drawable built from white and the chosen
                    // background colour.
                    Drawable backdrawable = BitmapManager.createDrawable(Color.WHITE, clockData.backgroundColor);
                    mBackgroundBitmap = BitmapManager.drawableToBitmap( backdrawable, surfaceWidth, surfaceHeight );
            }
        }
            catch (Exception e)
            {
                Log.e(TAG, "Error while loading background bitmap");
            }
        }

        private void getWallpaperData()
        {
            try {
                Log.i(TAG, "getWallpaperData()");
                // This flag is set before cleanUp so drawFrame never draws while the bitmaps are
                // null. The finally block clears it even after a failure.
                dataChanging = true;
                cleanUp();
                Context context= getApplicationContext();
                clockData= ClockDataManager.getWallpaperData(context);

                displaySecond = clockData.secondsHand;
                Resources res=getResources();

                loadBackground();


                // Chooses the dial bitmaps and the mode for each clock. The Christmas clock keeps
                // its regular dial and adds the lights overlay. Clocks 1 and 2 fall back to their
                // first animation frame as a static dial if the frames fail to load. Every other
                // clock uses its dial resource without animation.
                if( clockData.activeIndex == ClockList.PREMIUM_CLOCKCHRISTMASS_ID )
                {
                    if( !loadAnimation(clockData.activeIndex, res) )
                    {
                        animated = ANIMATION_NONE;
            }
                    else
                    {
                        animated = ANIMATION_OVERLAY;
        }
                    // The dial is decoded whether or not the lights loaded, so the overlay mode
                    // has a base image.
                    mDialBitmap[0]=BitmapFactory.decodeResource(res, ClockList.clock_dials.get(clockData.activeIndex));
                }
                else if( clockData.activeIndex == ClockList.PREMIUM_CLOCK1_ID )
                {
                    if( !loadAnimation(clockData.activeIndex, res) )
                    {
                        mDialBitmap[0] = BitmapFactory.decodeResource(res, ClockList.clock_1_frames.get(0));
                        animated = ANIMATION_NONE;
                    }
                    else
                    {
                        animated = ANIMATION_FULL_FRAMES;
                    }
                }
                else if( clockData.activeIndex == ClockList.PREMIUM_CLOCK2_ID )
                {
                    if( !loadAnimation(clockData.activeIndex, res) )
                    {
                        mDialBitmap[0] = BitmapFactory.decodeResource(res, ClockList.clock_2_frames.get(0));
                        animated = ANIMATION_NONE;
                    }
                    else
                    {
                        animated = ANIMATION_FULL_FRAMES;
                    }
                }
                else
                {
                    mDialBitmap[0]=BitmapFactory.decodeResource(res, ClockList.clock_dials.get(clockData.activeIndex));
                    animated = ANIMATION_NONE;
                }

                // Each hand bitmap is looked up by the same clock id in its own list.
                mHourBitmap=BitmapFactory.decodeResource(res, ClockList.clock_hours_hand.get(clockData.activeIndex));
                mMinBitmap=BitmapFactory.decodeResource(res, ClockList.clock_minutes_hand.get(clockData.activeIndex));
                Bitmap secHandBitmap=BitmapFactory.decodeResource(res, ClockList.clock_seconds_hand.get(clockData.activeIndex));

                // Scale the second bitmap to the clock size
                int dialSize  = mDialBitmap[0].getWidth();
                // For example, a 400-px-wide dial gives a 400x400 second hand.
                mSecBitmap = Bitmap.createScaledBitmap(secHandBitmap,dialSize ,dialSize, true );

            }
            catch (Exception e)
            {
                // Failures are shown as a long toast. Fields loaded before the failure keep their
                // new values, and the rest stay null from cleanUp.
                Log.e(TAG, "Exception: " + e);
                Toast.makeText (getApplicationContext(), "Error loading Clock Face!", Toast.LENGTH_LONG).show();
            }
            finally
            {
                dataChanging = false;
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);


             try
             {
            // Starts from the centre; after the reload, half the dial size is subtracted so the
            // dial is drawn centred. For example, a 1080x1920 surface and a 600x600 dial put its
            // top-left at (240, 660).
            mDialLeft=width/2.0f;
            mDialTop=height/2.0f;

            mScreenCenterX=mDialLeft;
            mScreenCenterY=mDialTop;

            // The size must be stored before getWallpaperData, because loadBackground scales to
            // it.
            surfaceWidth = width;
            surfaceHeight = height;
            if(mDialLeft<0)mDialLeft=0;
            if(mDialTop<0)mDialTop=0;
                 getWallpaperData();
                 Log.i(TAG, "Surface Changed");

                 if (mDialBitmap[0] != null)
            {
            mDialLeft -= mDialBitmap[0].getWidth()/2;
            mDialTop -= mDialBitmap[0].getHeight()/2;
            }

            drawFrame();

            Log.i(TAG, "Engine, Surface Changed!");
                   }
                   catch (Exception e)
                   {
            Log.e(TAG, "Exception: " + e);
        }

        }


        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "Engine, Surface created!!!");

            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            Log.i(TAG, "Engine, Surface destroyed!!!");
            // Marks the engine invisible so a frame already running does not schedule another.
            mVisible = false;
            mHandler.removeCallbacks(mDrawFrame);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Redraws while the home screen scrolls; the offsets are ignored, so the dial stays
            // centred.
            drawFrame();
        }

        private final Runnable mDrawFrame = new Runnable() {
            public void run() {
                drawFrame();
            }
        };

        void drawFrame() {
            // While reloading, and once replaced by a newer preview or destroyed, nothing is drawn
            // and no redraw is scheduled.
            if (dataChanging || !registered) return;

            final SurfaceHolder holder = getSurfaceHolder();

            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    // check payment status
                    // premium unlock
                    PaymentManager paymentManager = PaymentManager.getInstance();
                    // Premium clocks are drawn only when PaymentManager reports a purchase.
                    // Otherwise the method returns with nothing drawn, the finally block still
                    // posts the canvas, and no next frame is scheduled.
                    boolean paid = paymentManager.isPaid();
                    boolean premium = ClockList.premium_clocks.get(clockData.activeIndex);

                    if( premium && !paid )
                    {
                        return;
                    }

                    drawClock(c);
                }
            } finally {
                if (c != null) holder.unlockCanvasAndPost(c);
            }

            // Removing before posting keeps at most one frame pending, even when visibility or
            // offset changes also call drawFrame. While visible, this gives about ten frames per
            // second.
            mHandler.removeCallbacks(mDrawFrame);
            if (mVisible) {
                mHandler.postDelayed(mDrawFrame, 100 );
        }
        }

        @SuppressWarnings("deprecation")
        public float dipToPixels(Context context, float dipValue) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        }


        void drawClock(Canvas c)
        {
            c.save();
            // Clears to black first, so no part of the previous frame remains where the background
            // bitmap is missing or transparent.
            c.drawColor(Color.BLACK);

            // draw background
            if( mBackgroundBitmap != null )
            {
                c.drawBitmap(mBackgroundBitmap, 0, 0, p );
        }

            if( animated == ANIMATION_FULL_FRAMES )
            {
                // The index is incremented before drawing, so with 5 frames the order runs 1, 2,
                // 3, 4, 0, 1 and so on.
                animIndex++;
                if( animIndex > (CLOCK_FRAMES - 1) )
                {
                    animIndex = 0;
                }

                c.drawBitmap(mDialBitmap[animIndex], mDialLeft, mDialTop, p );
            }
            else if( animated == ANIMATION_OVERLAY )
            {
                // The lights cycle through the 12 mirrored slots while the dial stays fixed.
                animIndex++;
                if( animIndex > (CHRISTMASS_DISPLAY_CLOCK_FRAMES - 1) )
                {
                    animIndex = 0;
                }

                c.drawBitmap(mDialBitmap[0], mDialLeft, mDialTop, p);
                c.drawBitmap( mLightsBitmap[animIndex], mDialLeft, mDialTop, p);
        }
        else
        {
                c.drawBitmap(mDialBitmap[0], mDialLeft, mDialTop, p);
        }

            Time time = new Time();
            time.setToNow();

            // rotation angles
            double hourDegrees = time.hour * 30 + time.minute * 0.5;
            double minDegrees = time.minute*6 + time.second * 0.1;
            double secDegrees = time.second * 6;

            // hours
            Matrix hourMatrix = new Matrix();
            // Each hand is centred on the origin, rotated about its own centre and then moved to
            // the screen centre. This means the pivot of every hand image sits at the image
            // centre.
            hourMatrix.postTranslate(-(mHourBitmap.getWidth()/2),-(mHourBitmap.getHeight()/2));
            hourMatrix.postRotate((float)hourDegrees);
            hourMatrix.postTranslate(mScreenCenterX,mScreenCenterY);
            c.drawBitmap(mHourBitmap, hourMatrix, p );

        // minutes
        Matrix minMatrix = new Matrix();
            minMatrix.postTranslate(-(mMinBitmap.getWidth()/2),-(mMinBitmap.getHeight()/2));
            minMatrix.postRotate((float)minDegrees);
            minMatrix.postTranslate(mScreenCenterX, mScreenCenterY);
            c.drawBitmap(mMinBitmap, minMatrix, p );

        // seconds
            if(displaySecond == true)
            {
                Matrix secMatrix = new Matrix();
                secMatrix.postTranslate(-(mSecBitmap.getWidth()/2),-(mSecBitmap.getHeight()/2));
                secMatrix.postRotate((float)secDegrees);
                secMatrix.postTranslate(mScreenCenterX, mScreenCenterY);
                c.drawBitmap(mSecBitmap, secMatrix, p);
        }
        
        // Pairs with the save at the start of drawClock.
        c.restore();
    }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            Log.i(TAG, "onSharedPreferenceChanged: " + prefs + "second param: " + key + "Registered: " + registered );
            // Only the "WallpaperDataChanged" key triggers a reload. The registered flag stops a
            // replaced preview engine from reacting. The new dial may differ in size, so it is
            // centred again.
            if( registered && key.contentEquals( "WallpaperDataChanged" ))
            {
                getWallpaperData();
                if (mDialBitmap[0] != null)
                {
                    // Uses the stored centre rather than mDialLeft, because mDialLeft already
                    // holds the old dial's offset.
                    mDialLeft = mScreenCenterX - mDialBitmap[0].getWidth()/2;
                    mDialTop = mScreenCenterY - mDialBitmap[0].getHeight()/2;
                }
            }
        }
    }




}
