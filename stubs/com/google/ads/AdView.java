/*
 * Ad stand-in for the AdMob SDK's AdView: a plain, empty View of the banner's height that loads
 * and shows no ads.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    private final AdSize adSize;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (adSize.getHeight() * density));
    }

    public void loadAd(AdRequest request) {
    }

    public void stopLoading() {
    }
}
