/*
 * Fetches an integer payment method code from a fixed endpoint on a background thread. Back on the
 * main thread, it writes the code through PaymentMethodeManager only when it differs from the
 * stored value. Failures at any step are logged and leave the stored code unchanged.
 */
package smsr.com.acc.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.smsrobot.lib.rest.RequestMethod;
import com.smsrobot.lib.rest.RestClient;

import smsr.com.acc.AccApp;

public class AsyncPaymentMethodes extends AsyncTask<Void, Void, Void>  {

    private static final String TAG = "AsyncPaymentMethodes";

    private static final String METHODE_URL = "http://api.clockservice.example/po";

    private int mStatusCode;
    private String mResponseBody;
    private String mRequestUrl = METHODE_URL;

    public AsyncPaymentMethodes() {
    }

    @Override
    protected Void doInBackground(Void... voids) {
        RestClient client;

        try {
            client = new RestClient(mRequestUrl);
            client.Execute(RequestMethod.GET);
            mStatusCode = client.getResponseCode();
            // The body is kept only for a 200 reply. Any other status leaves it null, and
            // onPostExecute then does nothing.
            if (mStatusCode == 200) {
                mResponseBody = client.getResponse();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting payment methode code", e);
        }
        
        
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // A null or empty body covers both request failure and non-200 replies.
        if (!TextUtils.isEmpty(mResponseBody)) {
            try {
                // A non-numeric body throws NumberFormatException, which is caught below, so
                // nothing is stored.
                final int newMethode = Integer.parseInt(mResponseBody);
                final int oldMethode = PaymentMethodeManager.getPaymentMethode(AccApp.getInstance());
                // For example, body "2" with stored 1 writes 2, while body "2" with stored 2 skips
                // the write.
                if (oldMethode != newMethode) {
                    PaymentMethodeManager.putPaymentMethode(newMethode);
                }
            } catch (Exception e) {
                Log.e(TAG, "post exec", e);
            }
        }
    }

    /**
     * Counts 200 through 399 as success, and 0 after a failed request does not.
     */
    public boolean hasSucessfulStatusCode() {
        return mStatusCode >= 200 && mStatusCode < 400;
    }
}
