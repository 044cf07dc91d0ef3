/*
 * Billing stand-in for the Google Play in-app billing helper. Google Play billing is not rebuilt:
 * this helper owns no purchase unless a test's own call adds one, and it can start no purchase.
 */
package smsr.com.cw.payments.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    private static final Set<String> ownedSkus = Collections.synchronizedSet(new HashSet<String>());

    public IabHelper(Context context) {
    }

    public static void setPurchased(String sku, boolean owned) {
        if (owned) {
            ownedSkus.add(sku);
        } else {
            ownedSkus.remove(sku);
        }
    }

    public boolean hasPurchase(String sku) {
        return ownedSkus.contains(sku);
    }

    public boolean launchPurchaseFlow(Activity activity, String sku, int requestCode) {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
