/*
 * Callbacks for a banner's load, failure and click.
 */
package com.kakao.adfit.ads;

/** Stand-in for Kakao AdFit's banner listener (the SDK is not served). */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
