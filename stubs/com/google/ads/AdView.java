/*
 * Ad stand-in for the AdMob SDK's AdView: a plain, empty View that loads and shows no ads.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }

    public void stopLoading() {
    }
}
