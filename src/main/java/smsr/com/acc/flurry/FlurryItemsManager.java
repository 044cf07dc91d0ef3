/*
 * Asks a fixed endpoint which items are unlocked and hands the result to a FlurryResponseListener.
 * A caller sets the query parameters (for example a FlurryApp map), then fetchItemsStatus encodes
 * them into the URL and starts an AsyncRequest. That request calls onAsyncRequestComplete on the
 * main thread. There the reply is either parsed into an item-id-to-boolean map or reported as an
 * error string carrying the status code or the raw body.
 */
package smsr.com.acc.flurry;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlurryItemsManager implements AsyncRequest.AsyncRequestResultListener {


    public static final String APP_NAME = "appname";
    public static final String USER_KEY = "userid";
    public static final String ITEM_KEY = "itemid";

    /**
     * Base URL for the Flurry items
     */
    private static final String BASE_URL = "http://api.clockservice.example/chk";
    /**
     * Every element of the reply array holds its id under ITEM_ID_JSON_KEY and an integer under
     * UNLOCKED_JSON_KEY.
     */
    private static final String UNLOCKED_JSON_KEY = "v";
    private static final String ITEM_ID_JSON_KEY = "ii";


    protected FlurryResponseListener mFlurryListener = null;
    protected Context mContext = null;
    protected Map<String, String> mCustomParameters = null;

    public FlurryItemsManager(Context context, FlurryResponseListener flurryListener) {
        mContext = context;
        mFlurryListener = flurryListener;
    }

    public void setCustomParameters(Map<String, String> customParameters) {
        mCustomParameters = customParameters;
    }

    /**
     * Fetches the items status asynchronously from the server. Once the server responds,
     * mFlurryListener will be notified about request result.
     */
    public void fetchItemsStatus() {
        // setCustomParameters must be called first, because buildUri iterates the map and a null
        // map throws NullPointerException.
        String requestUrl = buildUri(BASE_URL, mCustomParameters);
        AsyncRequest requestTask = new AsyncRequest(requestUrl, this);
        requestTask.execute();
    }


    /**
     * Each call makes a new manager and a new request, so overlapping calls each report to the
     * listener separately.
     */
    public static void requestItemStatus(Context c, FlurryResponseListener listener, Map<String, String> customParams) {
        FlurryItemsManager fim = new FlurryItemsManager(c, listener);
        fim.setCustomParameters(customParams);
        fim.fetchItemsStatus();
    }

    /**
     * appendQueryParameter URL-encodes each key and value, in the map's iteration order. For
     * example, {userid=a b} on the base URL gives "...?userid=a%20b".
     */
    public static String buildUri(String resourceUri, Map<String, String> keyValueParams) {
        Uri uri = Uri.parse(resourceUri);
        Uri.Builder builder = uri.buildUpon();

        for (Map.Entry<String, String> entry : keyValueParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build().toString();
    }

    @Override
    public void onAsyncRequestComplete(AsyncRequest request) {
        // With no listener, the finished request is simply discarded.
        if (mFlurryListener != null) {
            if (request.hasSucessfulStatusCode()) {
                HashMap<String, Boolean> response =
                        parseSuccessfulResponse(request.getResponseBody());

                // A null map means the body was not a well-formed array of items, so the raw body
                // goes into the error text.
                if (response != null) {
                    mFlurryListener.onFlurryUnlockItemsResponse(response);
                } else {
                    mFlurryListener.onFlurryRequestError("Request failed, invalid response body: " +
                            request.getResponseBody());
                }
            } else {
                mFlurryListener.onFlurryRequestError("Request failed, status code: "
                        + request.getHttpStatusCode());
            }
        }
    }

    /**
     * Returns null if any element is malformed, so one bad item discards the whole reply. An empty
     * array yields an empty map, which still counts as success.
     */
    public HashMap<String, Boolean> parseSuccessfulResponse(String responseBody) {
        HashMap<String, Boolean> result = null;

        try {
            JSONArray responseBodyAsJsonArray = new JSONArray(responseBody);

            int responseItemsCount = responseBodyAsJsonArray.length();
            result = new HashMap<String, Boolean>(responseItemsCount);

            for (int i = 0; i < responseItemsCount; i++) {
                JSONObject itemAsJsonObject = responseBodyAsJsonArray.getJSONObject(i);
                String id = itemAsJsonObject.getString(ITEM_ID_JSON_KEY);
                // Only the integer 1 means unlocked. For [{"ii":"a","v":1},{"ii":"b","v":0}] the
                // result is {a=true, b=false}.
                Boolean unlocked = itemAsJsonObject.getInt(UNLOCKED_JSON_KEY) == 1;
                // A repeated id overwrites the earlier entry, so the last occurrence wins.
                result.put(id, unlocked);
            }

        } catch (JSONException e) {
            result = null;
        }

        return result;
    }



}
