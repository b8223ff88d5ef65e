// Stand-in for the Google Mobile Ads SDK's AdView: the ad service is not rebuilt. The banner
// is one plain colour, as wide as it is given and 50dp high like a phone banner, and every
// load succeeds: onAdLoaded reaches the listener on the main thread, after the caller returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    /**
     * Size and unit id are dropped here, where the SDK's AdView keeps them.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads even with no size or unit id set, whereas the SDK's AdView throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    // No refresh timer runs here, so pausing and resuming have nothing to hold back.
    public void pause() {
    }

    public void resume() {
    }

    // A destroyed banner reports no more loads.
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
