/*
 * Ad stand-in for the AdMob SDK's AdView: a plain, empty View of a banner's height (50 dp) that
 * loads and shows no ads.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    private static final int BANNER_HEIGHT_DP = 50;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // Width takes whatever the parent offers, unlike the AdMob BANNER size, which is a fixed
        // 320 dp wide.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void loadAd(AdRequest request) {
    }

    public void stopLoading() {
    }

    public void destroy() {
    }
}
