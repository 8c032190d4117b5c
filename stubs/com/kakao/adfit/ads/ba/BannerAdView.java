/*
 * The client ID is ignored; destroy clears the listener, so a failure already posted is then
 * dropped.
 */
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdListener;

/**
 * Stand-in for Kakao AdFit's banner view (the SDK is not served). It loads no ad: every loadAd
 * reports a failed load to the listener on the main thread.
 */
public class BannerAdView extends FrameLayout {
    public static final int NO_AD = 302;
    private AdListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClientId(String clientId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailed(NO_AD);
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
