/*
 * Keeps an ad-timing timestamp in private preferences, starts the Mobile Ads SDK, and loads
 * batches of native ads. Construction resets the stored timestamp and initializes the SDK. After
 * that, admob_native asks for a set number of native ads and returns them to the caller's
 * listener, either once that many have arrived or when a load fails.
 */
package com.gd.wallpaperoffline.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.wallpaperoffline.ConfigApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Date;

public class SnjaAds {
    SharedPreferences sp;
    Context context;
    InterstitialAd interstitialAd;
    private int INTERVAL;
    /**
     * Epoch milliseconds kept under key "ads" in the "adstimer" preferences.
     */
    private long last_showing;

    public SnjaAds(Context context) {
        this.context=context;
        this.sp = context.getSharedPreferences("adstimer",Context.MODE_PRIVATE);
        restart();
    }

    private void restart() {
        // Falls back to the current time only when the key is absent.
        last_showing=sp.getLong("ads",new Date().getTime());
        // the stored value is always replaced by a fixed date in the past
        last_showing= (new Date("01/01/2018")).getTime();
        sp.edit().putLong("ads",last_showing).apply();
        // Runs on every construction, so each instance initializes the SDK once.
        MobileAds.initialize(context);
    }

    public interface NativeAdListener{
        void onNativeAds(ArrayList<UnifiedNativeAd> nativeAds);
    }

    public void admob_native(int size, NativeAdListener listener) {
        String adId=ConfigApp.ADMOB_NATIVE;
        // With a blank unit id the listener is never called.
        if (adId.trim().isEmpty())
            return;

        // One list is filled across callbacks and handed to the listener as is.
        final ArrayList<UnifiedNativeAd> adsLoaded=new ArrayList<>();

        final AdLoader adLoader=new AdLoader.Builder(context,adId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        adsLoaded.add(unifiedNativeAd);
                        // Fires only on an exact match: with size 3, the listener is called after
                        // the third ad arrives.
                        if (adsLoaded.size()==size)
                            listener.onNativeAds(adsLoaded);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Failure delivers whatever has loaded so far, which may be an empty list.
                        listener.onNativeAds(adsLoaded);
                    }
                })
                .build();

        // The requested count is passed to a single loadAds call.
        adLoader.loadAds(new AdRequest.Builder().build(), size);
    }


}
