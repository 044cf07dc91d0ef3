/*
 * An activity that lets the user page through clock faces, preview each with an optional ticking
 * seconds hand and background, and save the chosen face either for a home-screen widget (when the
 * launch intent carries an appWidgetId extra) or for the wallpaper clock. onCreate loads ClockData
 * through ClockDataManager, maps its activeIndex to a pager position, and wires the buttons, the
 * pager and a double-tap gesture. Page changes write the new clock id into the shared clockData
 * and restart the seconds thread. confirmSelection checks premium state through PaymentManager and
 * UnlockManager, saves the data, refreshes the widget and finishes. Unlock results from
 * FlurryItemsManager are relayed through mHandler as NOTIFY_REFRESH_GUI to refresh the pager and
 * ads.
 */
package smsr.com.acc;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.smsrobot.lib.ads.AdmobWrapper;
import com.smsrobot.lib.log.LogConfig;
import com.smsrobot.lib.util.ScreenConfiguration;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import smsr.com.acc.broadcast.IPendingTask;
import smsr.com.acc.broadcast.NotificationHandler;
import smsr.com.acc.flurry.FlurryApp;
import smsr.com.acc.flurry.FlurryItemsManager;
import smsr.com.acc.flurry.FlurryResponseListener;
import smsr.com.acc.util.AppRater;
import smsr.com.acc.util.BitmapManager;
import smsr.com.acc.util.ClockData;
import smsr.com.acc.util.ClockDataManager;
import smsr.com.acc.util.ClockSize;
import smsr.com.acc.util.Consts;
import smsr.com.acc.util.PaymentManager;
import smsr.com.acc.util.SecondsBitmapManager;
import smsr.com.acc.util.UnlockManager;
import smsr.com.acc.util.WallpaperUtil;
import smsr.com.acc.util.WidgetManager;
import smsr.com.cw.payments.google.IabHelper;

/**
 * Acts as its own pager listener, as the IPendingTask that mHandler is built around, and as the
 * listener for Flurry unlock-item responses requested in onResume.
 */
public class ClockSelector extends SherlockActivity implements ViewPager.OnPageChangeListener, IPendingTask,
		FlurryResponseListener {

	private static final String TAG = "ClockSelector";
	private ViewPager clockPager;
	/**
	 * Index into ClockList.clock_index, not the clock id itself; clockData.activeIndex holds the
	 * id, and onPageSelected keeps the two in step.
	 */
	private int active_position = 0;
	/**
	 * When true, confirmSelection saves and finishes without setting a RESULT_OK result.
	 */
	private Boolean from_action_selector = false;
	/**
	 * Stays 0 in wallpaper mode, and that 0 is still passed to ClockDataManager.save and
	 * WidgetManager.updateWidget.
	 */
	private int appWidgetId = 0;
	private AdView adView = null;
	private ClocksPagerAdapter pagerAdapter;
	private ImageView secondsImage = null;
	private ImageView premiumUnlock = null;
	/**
	 * PREMIUM_DIALOG and PREMIUM_UPGRADE both build the same dialog in onCreateDialog.
	 */
	private static final int PREMIUM_DIALOG = 10001;
	private static final int PREMIUM_UPGRADE = 10002;
	public static final int BILLING_UNAVAILABLE_DIALOG = 10005;
	public static final int WHATS_NEW_DIALOG = 10007;
	private TextView displayInfo;
	private FrameLayout displayW;
	private ImageButton secondsEnabler;
	private ImageButton picEnabler;
	private ImageButton pickColor;
	/**
	 * Shared by the pager adapter, the seconds thread and the click handlers; edits change it in
	 * place and are persisted only by confirmSelection.
	 */
	private ClockData clockData = null;
	PaymentManager paymentManager = null;
	/**
	 * Built around this activity as its IPendingTask; onFlurryUnlockItemsResponse posts
	 * NOTIFY_REFRESH_GUI through it.
	 */
	final Handler mHandler = new NotificationHandler(this);

	private GestureDetector gestureDetector;
	/**
	 * Attached to the pager so a double tap anywhere on the clock preview confirms the selection.
	 */
	View.OnTouchListener gestureListener;

	/**
	 * At most one seconds thread runs; stopClockAnimation interrupts and drops it before a new one
	 * starts.
	 */
	private Thread secondsThread = null;

	boolean useWallpaperBackground = false;

	/**
	 * Turns Integer drawable ids in the adapter data into images; returning false for any other
	 * view lets SimpleAdapter bind it the default way, such as text.
	 */
	SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {

		public boolean setViewValue(View view, Object data,
				String textRepresentation) {

			boolean bReturn = false;

			if (view instanceof ImageView) {
				Drawable img = getResources().getDrawable(
						((Integer) data).intValue());
				((ImageView) view).setImageDrawable(img);
				bReturn = true;
			}

			return bReturn;

		}
	};

	View.OnClickListener mPremiumUpgrade = new View.OnClickListener() {
		public void onClick(View v) {

			showDialog(PREMIUM_UPGRADE);

		}
	};

	View.OnClickListener mPreviousListener = new View.OnClickListener() {
		public void onClick(View v) {
			prevClock();
		}
	};

	View.OnClickListener mNextListener = new View.OnClickListener() {
		public void onClick(View v) {
			nextClock();
		}
	};

	View.OnClickListener mSelectListener = new View.OnClickListener() {
		public void onClick(View v) {
			confirmSelection();
		}
	};

	/**
	 * Flips the seconds-hand flag, swaps the icon to match, then lets animateClock start or stop
	 * the thread for the new flag.
	 */
	View.OnClickListener mSecondsEnablerHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			clockData.secondsHand = !clockData.secondsHand;
			secondsEnabler.setImageResource(clockData.secondsHand ? R.drawable.animation_seconds
					: R.drawable.selectable_icon_noseconds);
			if (clockData.secondsHand) {
				// The cast holds only because animation_seconds is an animation drawable; the
				// no-seconds icon is never cast.
				AnimationDrawable secondsAnimation = (AnimationDrawable) secondsEnabler
						.getDrawable();
				secondsAnimation.start();
			}

			animateClock();

		}
	};

	View.OnClickListener mPicEnabler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			getImageFromGallery();
		}
	};

	View.OnClickListener mPickColor = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The picker's result comes back to onActivityResult under SELECT_COLOR with the color
			// in the COLOR extra.
			Intent playIntent = new Intent(getApplicationContext(),
					PickerActivity.class);
			startActivityForResult(playIntent, SELECT_COLOR);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// True only on a fresh launch, so the payment check below runs once and not again after a
		// rotation or other re-creation.
		boolean firstStart = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.clock_selector);

		// Default result, so leaving with Back reports a cancel to whoever launched the activity.
		setResult(RESULT_CANCELED);

		// Phones without a hardware keyboard are locked to portrait; tablets and keyboard devices
		// may rotate.
		if (!ScreenConfiguration.isHardwareKeyboardAvailable(this)
				&& !ScreenConfiguration.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		if (savedInstanceState == null) {
			firstStart = true;
		}

		paymentManager = PaymentManager.getInstance();
		// The handler is set before checkPayments so payment results can be posted back to this
		// activity.
		paymentManager.setHandler(mHandler);

		// Runs before the payment check, so it relies on whatever paid state PaymentManager
		// already holds.
		setupAds();

		if (firstStart) {
			if (paymentManager != null) {
				try {
					paymentManager.checkPayments(getApplicationContext());
				} catch (Exception e) {
					Log.e(TAG, "paymentManager.checkPayments", e);
				}
			}
		}

		gestureDetector = new GestureDetector(new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		Intent launchIntent = getIntent();
		Bundle extra = launchIntent.getExtras();

		picEnabler = (ImageButton) findViewById(R.id.pic_enabler);
		picEnabler.setOnClickListener(mPicEnabler);

		pickColor = (ImageButton) findViewById(R.id.color_enabler);
		pickColor.setOnClickListener(mPickColor);

		if (extra != null && extra.containsKey("action_selector")) {
			from_action_selector = extra.getBoolean("action_selector");
		}

		// Widget mode: the cancel result now carries the widget id, and the custom background
		// controls are hidden.
		if (extra != null && extra.containsKey("appWidgetId")) {

			appWidgetId = extra.getInt("appWidgetId",
					AppWidgetManager.INVALID_APPWIDGET_ID);

			Intent resultValue = new Intent();
			resultValue.putExtra("appWidgetId", appWidgetId);
			setResult(RESULT_CANCELED, resultValue);

			clockData = ClockDataManager.getData(this, appWidgetId);

			// Invalid stored data falls back to clock id 0; if that id is not in clock_index, the
			// search below finds nothing and active_position stays 0.
			if (!clockData.valid) {
				clockData.activeIndex = 0;
			}

			picEnabler.setVisibility(View.GONE);
			pickColor.setVisibility(View.GONE);

			// Linear search from id to position, e.g. if clock_index[3] equals activeIndex,
			// active_position becomes 3.
			int len = ClockList.clock_index.length;
			for (int ii = 0; ii < len; ii++) {
				if (ClockList.clock_index[ii] == clockData.activeIndex) {
					active_position = ii;
					break;
				}
			}

			// Widget previews use the size of this particular widget, which also governs the
			// seconds bitmaps and the final widget update.
			clockSize = ClockSize.getClockSize(this, appWidgetId);

		} else {

			// Wallpaper mode: background picture and color controls are shown, and the clock is
			// always previewed at BIG size.
			clockData = ClockDataManager.getWallpaperData(this);

			picEnabler.setVisibility(View.VISIBLE);
			pickColor.setVisibility(View.VISIBLE);

			if (!clockData.valid) {
				clockData.activeIndex = 0;
			}

			int len = ClockList.clock_index.length;
			for (int ii = 0; ii < len; ii++) {
				if (ClockList.clock_index[ii] == clockData.activeIndex) {
					active_position = ii;
					break;
				}
			}

			clockSize = ClockSize.BIG;

		}

		// Must run before confirmSelection or the adapter query unlock state.
		UnlockManager.initialize(getApplicationContext());

		// Null-checked because a layout variant may leave the seconds button out.
		secondsEnabler = (ImageButton) findViewById(R.id.seconds_enabler);
		if (secondsEnabler != null) {
			secondsEnabler.setOnClickListener(mSecondsEnablerHandler);
			secondsEnabler
					.setImageResource(clockData.secondsHand ? R.drawable.animation_seconds
							: R.drawable.selectable_icon_noseconds);
			if (clockData.secondsHand) {
				AnimationDrawable secondsAnimation = (AnimationDrawable) secondsEnabler
						.getDrawable();
				secondsAnimation.start();
			}
		}

		ImageButton prevBtn = (ImageButton) findViewById(R.id.prev_button);
		prevBtn.setOnClickListener(mPreviousListener);

		ImageButton nextBtn = (ImageButton) findViewById(R.id.next_button);
		nextBtn.setOnClickListener(mNextListener);

		Button selectBtn = (Button) findViewById(R.id.select_button);
		selectBtn.setOnClickListener(mSelectListener);

		displayInfo = (TextView) findViewById(R.id.display_info);

		// Needs clockData and clockSize set above, since both branches assign them first.
		pagerAdapter = new ClocksPagerAdapter(this, clockData, clockSize);

		clockPager = (ViewPager) findViewById(R.id.clock_pager);

		// The first configuration of the wallpaper clock always opens on the first page, whatever
		// index was stored.
		if (!clockData.widget && clockData.firstConfigStart) {
			active_position = 0;
			clockData.activeIndex = ClockList.clock_index[active_position];
		}

		if (clockPager != null) {
			clockPager.setAdapter(pagerAdapter);
			// The change listener is attached afterwards, so this initial jump does not call
			// onPageSelected; activeIndex must already match active_position here.
			clockPager.setCurrentItem(active_position, true);
			clockPager.setOnPageChangeListener(this);
			// The support ViewPager treats limits below 1 as 1, so neighbouring pages are still
			// kept.
			clockPager.setOffscreenPageLimit(0);

		}

		clockPager.setOnTouchListener(gestureListener);

		displayW = (FrameLayout) findViewById(R.id.display_window);
		// Widgets preview over the theme from WallpaperUtil; the wallpaper clock previews over its
		// own stored background.
		if (clockData.widget) {
			if (displayW != null) {
				WallpaperUtil.setupThemePreview(this, displayW);
			}
		} else {
			setBackground(displayW);
		}

		updateDisplayInfo();
		premiumUnlock = (ImageView) findViewById(R.id.premium_unlock);
		if (premiumUnlock != null) {
			premiumUnlock.setOnClickListener(mPremiumUpgrade);
			// A paid user never sees the upgrade button; the second call leaves it GONE so it
			// takes no space.
			if (paymentManager.isPaid()) {
				premiumUnlock.setVisibility(View.INVISIBLE);
				premiumUnlock.setVisibility(View.GONE);
			}
		}

		// firstStart false means the what's-new dialog was not yet shown; it is shown and the flag
		// persisted, so it appears once.
		if (!clockData.firstStart) {
			showDialog(WHATS_NEW_DIALOG);
			ClockDataManager.setFirstStart(getApplicationContext());
		}

		if (LogConfig.DEBUG) {
			Log.d(TAG, "OnCreate finished");
		}

	}

	/**
	 * The chosen image URI returns to onActivityResult under SELECT_PHOTO.
	 */
	private void getImageFromGallery() {

		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, SELECT_PHOTO);
	}

	/**
	 * Called on a GUI refresh so a purchase made while the screen is open removes the ad views and
	 * the upgrade button.
	 */
	void checkAndRemoveAds() {
		if (paymentManager.isPaid()) {
			LinearLayout adParent = (LinearLayout) findViewById(R.id.adParent);
			if (adParent != null) {
				adParent.removeAllViews();
			}
			if (premiumUnlock != null) {
				premiumUnlock.setVisibility(View.INVISIBLE);
				premiumUnlock.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Any useBackground value other than NO_BACKGROUND and USE_BACK_COLOR is treated as an image
	 * URI in backgroundUri.
	 */
	private void setBackground(View themePreview) {

		if (clockData.useBackground == ClockData.NO_BACKGROUND) {
			themePreview.setBackgroundResource(R.drawable.preview_bg);
		} else if (clockData.useBackground == ClockData.USE_BACK_COLOR) {

			Drawable drw = BitmapManager.createDrawable(Color.WHITE,
					clockData.backgroundColor);
			themePreview.setBackgroundDrawable(drw);

		} else {
			Uri imageUri = Uri.parse(clockData.backgroundUri);
			Bitmap resizedBitmap;
			Point p = ScreenConfiguration.getDisplaySize(getApplicationContext());
			
			int width = p.x;
			int height = p.y;
			
			try {
				// Decodes to the shorter screen side, e.g. a 720x1280 display gives 720.
				resizedBitmap = BitmapManager.decodeUri(imageUri,
						getApplicationContext(), 
						(width >= height ? height :width ));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			if (resizedBitmap == null) {
				Log.i(TAG, "Resized Bitmap is NULL");
			} else {
				Log.i(TAG, "Resized Bitmap NOT null");
			}

			// Built even when decoding returned null, so the preview may end up with an empty
			// drawable.
			Drawable wallpaper = new BitmapDrawable(resizedBitmap);

			if (wallpaper != null) {
				if (wallpaper instanceof BitmapDrawable) {
					((BitmapDrawable) wallpaper).setGravity(Gravity.FILL);
				}

				themePreview.setBackgroundDrawable(wallpaper);
			}

		}

	}

	/**
	 * Only unpaid users get a banner; any failure while creating or loading it is logged and the
	 * screen works without ads.
	 */
	private void setupAds() {

		if (!paymentManager.isPaid()) {
			try {
				WebViewDatabase webViewDatabase = WebViewDatabase
						.getInstance(this);
				if (webViewDatabase != null) {

					// Create an ad.
					adView = new AdView(this, AdSize.BANNER,
							"YOUR_AD_UNIT_ID");
					// Add the AdView to the view hierarchy.
					LinearLayout adParent = (LinearLayout) findViewById(R.id.adParent);
					adParent.addView(adView);

					AdRequest adRequest = new AdRequest();
					// Add debug ids
					adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
					if (LogConfig.DEBUG) {
						adRequest
								.addTestDevice("95DA924DE1CED52BD39D1BAAA0DF847F");
						adRequest
								.addTestDevice("20D7913F4765EB8A18D2933C28B4DE11");
						adRequest
								.addTestDevice("6169CC223E082AC443D40258915CEDF0");
						adRequest
								.addTestDevice("EAF6FED36612B0EA3EE3B05FFABB4748");
						adRequest
								.addTestDevice("755642EBD7F31081E98951FC01804D5C");
						adRequest
								.addTestDevice("EB699D202D0F2CE639AD3430A5233C46");

					}

					// Keywords come from AdmobWrapper; onPause asks it for fresh ones for the next
					// request.
					Set<String> keys = AdmobWrapper.getKeywords(this);
					if (keys != null) {
						adRequest.setKeywords(keys);
					}

					adView.loadAd(adRequest);
				}
			} catch (Exception e) {
				Log.e(TAG, "Admob setup", e);
			}

		}

	}

	@Override
	public void onStart() {
		super.onStart();

		if (LogConfig.DEBUG) {
			Log.d(TAG, "onStart");
		}
		try {
			// Errors from the rating prompt are logged so they cannot stop the activity from
			// starting.
			AppRater.app_launched(this);
		} catch (Exception e) {
			Log.e(TAG, "AppRater:onCreate", e);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			if (clockData.secondsHand) {
				// Posted to the pager so it runs after layout, when findViewWithTag can find the
				// current page; the flag is checked again because it may change before the post
				// runs.
				clockPager.post(new Runnable() {
					@Override
					public void run() {
						if (clockData != null && clockData.secondsHand) {
							animateClock();
						}
					}

				});

			}
			// Asked on each resume; the answer arrives in onFlurryUnlockItemsResponse.
			FlurryItemsManager.requestItemStatus(getApplicationContext(), this,
					FlurryApp.getParams(getApplicationContext()));
		} catch (Exception e) {
			Log.e(TAG, "onResume", e);
		}

		if (LogConfig.DEBUG) {
			Log.d(TAG, "onResume finished");
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (LogConfig.DEBUG) {
			Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode
					+ "," + data);
		}

		// Picker results are applied and return early; anything else reaches the in-app billing
		// helper below, then the default handling.
		switch (requestCode) {
		case SELECT_COLOR: { // Color pick
			if (resultCode == RESULT_OK) {
				try {
					super.onActivityResult(requestCode, resultCode, data);

					Bundle bundle = data.getExtras();
					int color = bundle.getInt("COLOR");

					Log.i(TAG, "Color: " + color);

					// Changes only the in-memory data and preview; nothing is stored until
					// confirmSelection.
					clockData.useBackground = ClockData.USE_BACK_COLOR;
					clockData.backgroundColor = color;

					setBackground(displayW);

					return;

				} catch (Exception e) {
					Log.e(TAG, "file pick result", e);
				}
			}
			// falls through to the image pick handling
		}
		case SELECT_PHOTO: { // Image pick
			if (resultCode == RESULT_OK) {
				try {
					super.onActivityResult(requestCode, resultCode, data);
					// Stored as a string so setBackground can parse it back with Uri.parse.
					selectedImageUri = data.getData();
					useWallpaperBackground = true;
					Log.i(TAG, "Selected Image:" + selectedImageUri);
					clockData.useBackground = ClockData.USE_BACK_BITMAP;
					clockData.backgroundUri = selectedImageUri.toString();

					setBackground(displayW);

					return;

				} catch (Exception e) {
					Log.e(TAG, "file pick result", e);
				}
			}
			break;
		}

		default:
			break;
		}

		// Purchase flows started by googleBuy return here and are handed to IabHelper when it
		// claims the request code.
		IabHelper paymentHelper = PaymentManager
				.getPaymentHelper(getApplicationContext());
		if (paymentHelper != null
				&& paymentHelper.handleActivityResult(requestCode,
						resultCode, data)) {
			Log.i(TAG, "onActivityResult handled by IABUtil.");
		} else {

			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private static final String ICON = "icon";

	private static final String NAME = "name";

	@Override
	protected Dialog onCreateDialog(int id) {

		if (PREMIUM_DIALOG == id) {
			return showPremiumUpgrade();

		} else if (PREMIUM_UPGRADE == id) {
			return showPremiumUpgrade();

		} else if (BILLING_UNAVAILABLE_DIALOG == id) {
			return showBillingUnavailableInfo();

		} else if (WHATS_NEW_DIALOG == id) {
			return showWhatIsNew();

		}
		return null;
	}

	/**
	 * Builds an untitled, cancelable dialog that shows the HTML from the whats_new_text string
	 * resource.
	 */
	private Dialog showWhatIsNew() {
		// custom dialog
		final Dialog dialog = new Dialog(this, R.style.Theme_ClockDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View info = inflater.inflate(R.layout.what_is_new, null);
		if (info != null) {

			Button cancelBtn = (Button) info.findViewById(R.id.cancel_btn);
			if (cancelBtn != null) {
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
			}

			WebView whatsView = (WebView) info.findViewById(R.id.whats_new_text);
			String text = getString(R.string.whats_new_text);

			// Both the default encoding and loadDataWithBaseURL use UTF-8 so non-ASCII text in the
			// resource displays correctly.
			whatsView.getSettings().setDefaultTextEncodingName("utf-8");
			whatsView.loadDataWithBaseURL(null, text, "text/html", "utf-8",
					null);

			dialog.setContentView(info);
		} else {
			return null;
		}
		return dialog;
	}

	/**
	 * Offers the purchase: Cancel only closes, Buy closes and starts Google billing.
	 */
	private Dialog showPremiumUpgrade() {
		// custom dialog
		final Dialog dialog = new Dialog(this, R.style.Theme_ClockDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View paymentInfo = inflater.inflate(R.layout.premium_info, null);
		if (paymentInfo != null) {

			Button cancelBtn = (Button) paymentInfo.findViewById(R.id.cancel_btn);
			if (cancelBtn != null) {
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
			}

			Button buyBtn = (Button) paymentInfo.findViewById(R.id.buy_btn);
			if (buyBtn != null) {
				buyBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissed first so a billing-unavailable dialog from googleBuy is not
						// stacked over it.
						dialog.dismiss();
						googleBuy();

					}
				});
			}

			dialog.setContentView(paymentInfo);
		} else {
			return null;
		}
		return dialog;
	}

	/**
	 * Only shown by googleBuy when PaymentManager cannot start a payment.
	 */
	private Dialog showBillingUnavailableInfo() {
		// custom dialog
		final Dialog dialog = new Dialog(this, R.style.Theme_ClockDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View paymentInfo = inflater.inflate(R.layout.billing_unavailable, null);
		if (paymentInfo != null) {

			Button cancelBtn = (Button) paymentInfo.findViewById(R.id.cancel_btn);
			if (cancelBtn != null) {
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
			}

			dialog.setContentView(paymentInfo);
		} else {
			return null;
		}
		return dialog;
	}

	private static final int SELECT_PHOTO = 100;
	private static final int SELECT_COLOR = 101;

	Uri selectedImageUri;

	private Dialog showPremiumPaymentInfo() {
		// custom dialog
		final Dialog dialog = new Dialog(this, R.style.Theme_ClockDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View paymentInfo = inflater.inflate(R.layout.payment_info, null);
		if (paymentInfo != null) {

			Button cancelBtn = (Button) paymentInfo.findViewById(R.id.cancel_btn);
			if (cancelBtn != null) {
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
			}

			ListView paymentList = (ListView) paymentInfo
					.findViewById(R.id.payment_list);

			List<Map<String, ?>> entries = new ArrayList<Map<String, ?>>();
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put(ICON, R.drawable.play_store);
			item.put(NAME, getString(R.string.play_billing_unlock));
			entries.add(item);

			item = new HashMap<String, Object>();
			item.put(ICON, R.drawable.icon_free);
			item.put(NAME, getString(R.string.sponsorpay_unlock));
			entries.add(item);

			SimpleAdapter sadapter = new SimpleAdapter(this, entries,
					R.layout.action_selector_item_unlock, new String[] { ICON,
							NAME }, new int[] { R.id.action_icon,
							R.id.action_name });

			sadapter.setViewBinder(viewBinder);

			paymentList.setAdapter(sadapter);

			paymentList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							if (position == 0) {
								googleBuy();
							}

							dialog.dismiss();

						}

					});

			dialog.setContentView(paymentInfo);
		} else {
			return null;
		}
		return dialog;
	}

	/**
	 * A false return from startPayment means billing could not start, and the user is told so.
	 */
	private void googleBuy() {
		if (!paymentManager.startPayment(this)) {
			showDialog(BILLING_UNAVAILABLE_DIALOG);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle saveState) {
		// Stores the current pager position under "clockID".
		saveState.putInt("clockID", active_position);
		super.onSaveInstanceState(saveState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		savedInstanceState.getInt("clockID");
		
	}

	/**
	 * Stops at the first page; the page change then reaches onPageSelected, which updates the data
	 * and display.
	 */
	public void prevClock() {
		if (clockPager != null) {
			int item = clockPager.getCurrentItem();
			if (item > 0) {
				item--;
				clockPager.setCurrentItem(item);
			}
		}

	}

	/**
	 * Stops at the last page, bounded by the adapter's count.
	 */
	public void nextClock() {
		if (clockPager != null) {
			int item = clockPager.getCurrentItem();
			item++;
			if (item < pagerAdapter.getCount()) {
				clockPager.setCurrentItem(item);
			}
		}
	}

	/**
	 * Shown 1-based, e.g. position 0 out of 12 clocks reads "1/12".
	 */
	private void updateDisplayInfo() {
		displayInfo.setText(new StringBuilder()
				.append(String.valueOf(active_position + 1)).append("/")
				.append(ClockList.clock_index.length).toString());
	}

	/**
	 * The runner sees the interrupt through isInterrupted or through its sleep throwing, and its
	 * loop ends.
	 */
	private void stopClockAnimation() {
		if (secondsThread != null) {
			secondsThread.interrupt();
			secondsThread = null;
		}
	}

	/**
	 * Each page tags its seconds image with its clock id, so this finds the view of the current
	 * clock, stops any old thread and starts a new one only when the seconds hand is on and the
	 * view was found.
	 */
	private void animateClock() {
		try {
			secondsImage = (ImageView) clockPager
					.findViewWithTag(clockData.activeIndex);

			stopClockAnimation();

			if (clockData.secondsHand) {
				if (secondsImage != null) {
					secondsThread = new Thread(new SecondsRunner());
					secondsThread.start();
				}
			} else {
				secondsImage.setImageResource(R.drawable.tranparent);
			}
		} catch (Exception e) {
			Log.e(TAG, "animateClock", e);
		}
	}

	/**
	 * Example: a premium clock, not purchased and not unlocked, only opens the upgrade dialog and
	 * stays on screen; in any other case the data is saved, the result set, the widget refreshed
	 * and the activity finished.
	 */
	public void confirmSelection() {

		// Re-derived from the position so the saved id matches the page shown.
		clockData.activeIndex = ClockList.clock_index[active_position];

		boolean isPremium = ClockList.premium_clocks.get(clockData.activeIndex);
		PaymentManager paymentManager = PaymentManager.getInstance();
		boolean isPurchased = (
				paymentManager!= null) && 
				paymentManager.isPaid();
		boolean isUnlocked =  UnlockManager.isClockUnlocked(clockData.activeIndex);
		if (isPremium && !isPurchased && !isUnlocked) {
			showDialog(PREMIUM_DIALOG);
		} else {
			// Records whether this clock was unlocked through UnlockManager rather than bought.
			clockData.sponsorPayed = isUnlocked;
			// Store Widget parameters
			ClockDataManager.save(this, clockData, appWidgetId);

			if (!from_action_selector) {
				Intent resultValue = new Intent();
				resultValue.putExtra("appWidgetId", appWidgetId);
				setResult(RESULT_OK, resultValue);
			}

			if (LogConfig.DEBUG) {
				Log.d(TAG, "confirmed widgetId: " + appWidgetId);
			}

			// Only the widget being configured is refreshed, at the size found in onCreate.
			int[] lst = { appWidgetId };
			WidgetManager.updateWidget(this, lst, clockSize);

			finish();

		}

	}

	@Override
	protected void onDestroy() {
		try {
			// The ad view is stopped and destroyed before the activity goes away.
			if (adView != null) {
				adView.stopLoading();
				adView.destroy();
			}
		} catch (Exception e) {
			Log.e(TAG, "onDestroy", e);
		}

		// PaymentManager state is cleared when the activity is destroyed.
		PaymentManager.clearAll();

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		try {
			// The seconds thread is stopped whenever the screen is paused, and onResume restarts
			// it if the hand is enabled.
			stopClockAnimation();
			AdmobWrapper.getNewKeywords(getApplicationContext());
		} catch (Exception e) {
			Log.e(TAG, "onPause", e);
		}
		super.onPause();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Keeps position, clock id, counter text and seconds animation in step with the page
		// shown.
		active_position = pos;
		clockData.activeIndex = ClockList.clock_index[active_position];
		updateDisplayInfo();
		animateClock();

	}

	/**
	 * Ticks once a second, posting each redraw to the UI thread through doRotate, until
	 * interrupted or until the seconds hand is switched off.
	 */
	private class SecondsRunner implements Runnable {

		public void run() {
			while (!Thread.currentThread().isInterrupted()
					&& clockData.secondsHand) {

				try {
					doRotate();
					Thread.sleep(1000);

				} catch (InterruptedException e) {
					// Sleep clears the interrupt flag, so it is set again here to make the loop
					// condition end.
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					// Other errors are only logged, and the loop keeps ticking.
					Log.e(TAG, "seconds runnner", e);
				}
			}
		}
	}

	/**
	 * Rebinds the pager with the current data so unlock changes show, drops ads if now paid, and
	 * restarts the seconds animation on the refreshed page.
	 */
	@Override
	public void onPendingTaskStatus(int status) {
		// NOTIFY_REFRESH_GUI is sent from onFlurryUnlockItemsResponse when unlocks change; the
		// pager is refreshed so newly unlocked clocks show correctly.
		if (Consts.NOTIFY_REFRESH_GUI == status) {
			try {
				pagerAdapter.setDataChanged(clockData);
				checkAndRemoveAds();
				animateClock();
			} catch (Exception e) {
				Log.e(TAG, "onPendingTaskStatus", e);
			}
		}
	}

	@Override
	public void onFlurryRequestError(String message) {
		if (LogConfig.DEBUG) {
			Log.d(TAG, message);
		}
	}

	@Override
	public void onFlurryUnlockItemsResponse(HashMap<String, Boolean> resultCodes) {
		if (resultCodes != null) {
			if (LogConfig.DEBUG) {
				Log.d(TAG, resultCodes.toString());
			}
			// A refresh is sent only when UnlockManager reports that the unlock state changed.
			boolean updated = UnlockManager.update(getApplicationContext(),
					resultCodes);
			if (updated) {
				// The refresh is sent through the handler as NOTIFY_REFRESH_GUI rather than done
				// here, and onPendingTaskStatus acts on that same code.
				mHandler.sendEmptyMessage(Consts.NOTIFY_REFRESH_GUI);
			}
		}
	}

	/**
	 * Set in onCreate and used by the pager adapter, the seconds bitmaps and the widget update.
	 */
	ClockSize clockSize;

	/**
	 * Runs from the seconds thread, so the view change is posted to the UI thread; the bitmap
	 * comes from SecondsBitmapManager for the current clock id and size.
	 */
	void doRotate() {

		runOnUiThread(new Runnable() {

			public void run() {
				// The data may be gone by the time the posted work runs, so nothing is drawn then.
				if (clockData == null) {
					return;
				}
				if (secondsImage != null) {
					try {
						if (clockData.secondsHand) {
							secondsImage
									.setImageBitmap(SecondsBitmapManager
											.getSecondsBitmap(
													getApplicationContext(),
													clockData.activeIndex,
													clockSize));
						} else {
							secondsImage
									.setImageResource(R.drawable.tranparent);

						}
					} catch (Exception e) {
						Log.e(TAG, "", e);
					}
				}

			}
		});
	}

	/**
	 * A double tap on the pager confirms the clock shown, the same as the select button.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent ev) {
			confirmSelection();
			return true;
		}
	}

}
