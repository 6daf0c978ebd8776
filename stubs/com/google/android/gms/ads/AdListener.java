// Stand-in for Google Mobile Ads (play-services-ads is not served here): no ad calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
