/*
 * Receives either an error message or the item-id-to-unlocked map from FlurryItemsManager.
 */
package smsr.com.acc.flurry;

import java.util.HashMap;

public interface FlurryResponseListener {
    void onFlurryRequestError(String error);

    void onFlurryUnlockItemsResponse(HashMap<String, Boolean> response);
}
