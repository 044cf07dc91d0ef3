/*
 * Runs one GET request on a background thread, then calls the listener on the main thread with
 * itself. The listener reads the stored status code and, for a 200 reply, the body. The request
 * object is the only carrier of the result, so the getters are meaningful only from
 * onAsyncRequestComplete onward.
 */
package smsr.com.acc.flurry;

import android.os.AsyncTask;
import android.util.Log;

import com.smsrobot.lib.rest.RequestMethod;
import com.smsrobot.lib.rest.RestClient;

public class AsyncRequest extends AsyncTask<Void, Void, Void>  {
    public interface AsyncRequestResultListener {
        void onAsyncRequestComplete(AsyncRequest request);
    }

    private static final String TAG = "AsyncRequest";

    private int mStatusCode;
    private String mResponseBody;
    private String mRequestUrl;

    private AsyncRequestResultListener mResultListener;

    public AsyncRequest(String requestUrl, AsyncRequestResultListener listener) {
        mRequestUrl = requestUrl;
        mResultListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        RestClient client;

        try {
            client = new RestClient(mRequestUrl);
            client.Execute(RequestMethod.GET);
            mStatusCode = client.getResponseCode();
            // Only an exact 200 stores the body, so any other status that passes
            // hasSucessfulStatusCode leaves mResponseBody null.
            if (client.getResponseCode() == 200) {
                mResponseBody = client.getResponse();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting unlock items status", e);
        }
        
        
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // Runs on the main thread after doInBackground, and the listener must be non-null here.
        mResultListener.onAsyncRequestComplete(this);
    }

    public String getResponseBody() {
        return mResponseBody;
    }

    public int getHttpStatusCode() {
        return mStatusCode;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    /**
     * Counts 200 through 399 as success; for example, 304 passes and 404 fails.
     */
    public boolean hasSucessfulStatusCode() {
        return mStatusCode >= 200 && mStatusCode < 400;
    }
}
