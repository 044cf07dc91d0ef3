/*
 * Tracks the premium purchase. checkPayments asks the shared billing helper whether SKU_PREMIUM is
 * owned and mirrors the answer into the common preferences, while isPaid reads only that stored
 * flag. The helper and the manager are lazy static singletons. clearAll disposes the helper, so
 * the next getPaymentHelper builds a new one, and drops the handler that receives refresh
 * messages.
 */
package smsr.com.acc.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.smsrobot.lib.util.SharedPreferencesCompat;

import smsr.com.acc.AccApp;
import smsr.com.cw.payments.google.IabHelper;

/**
 * The premium purchase as the billing helper reports it, kept under
 * ClockDataManager.PREFS_PREMIUM_USER for the widget and the wallpaper.
 */
public class PaymentManager {

	public static final String SKU_PREMIUM = "premium";
	public static final int PURCHASE_REQUEST_CODE = 10010;

	private static PaymentManager instance = null;
	private static IabHelper paymentHelper = null;
	private Handler handler = null;

	public static synchronized PaymentManager getInstance() {
		if (instance == null) {
			instance = new PaymentManager();
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public static synchronized IabHelper getPaymentHelper(Context c) {
		if (paymentHelper == null) {
			// Built on the application context so the cached helper holds no activity.
			paymentHelper = new IabHelper(c.getApplicationContext());
		}
		return paymentHelper;
	}

	public void checkPayments(Context c) {
		boolean paid = getPaymentHelper(c).hasPurchase(SKU_PREMIUM);
		SharedPreferences config = c.getSharedPreferences(ClockDataManager.PREFS_COMMON_NAME, 0);
		// Writes and notifies only when the answer differs from the stored flag, so repeated
		// checks with no change send no message.
		if (paid != config.getBoolean(ClockDataManager.PREFS_PREMIUM_USER, false)) {
			SharedPreferences.Editor configEditor = config.edit();
			configEditor.putBoolean(ClockDataManager.PREFS_PREMIUM_USER, paid);
			SharedPreferencesCompat.apply(configEditor);
			if (handler != null) {
				handler.sendEmptyMessage(Consts.NOTIFY_REFRESH_GUI);
			}
		}
	}

	/**
	 * Reflects only the last stored checkPayments result and is false before any check has stored
	 * one.
	 */
	public boolean isPaid() {
		return AccApp.getInstance().getSharedPreferences(ClockDataManager.PREFS_COMMON_NAME, 0)
				.getBoolean(ClockDataManager.PREFS_PREMIUM_USER, false);
	}

	public boolean startPayment(Activity activity) {
		return getPaymentHelper(activity).launchPurchaseFlow(activity, SKU_PREMIUM, PURCHASE_REQUEST_CODE);
	}

	public static synchronized void clearAll() {
		if (paymentHelper != null) {
			paymentHelper.dispose();
			paymentHelper = null;
		}
		if (instance != null) {
			instance.handler = null;
		}
	}
}
