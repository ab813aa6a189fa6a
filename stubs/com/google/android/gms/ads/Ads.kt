// Stand-in for Google's mobile ads SDK (MobileAds, AdRequest, InterstitialAd, AdListener, AdLoader):
// no ad server is reached; the loader hands out placeholder native ads.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
}

/** Delivers placeholder ads on the main looper, or fails every load while [failLoads] is set. */
class AdLoader private constructor(
    private val nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    companion object {
        /** Set only by tests: every load then fails with error code 3 (no fill). */
        @JvmField
        var failLoads = false
    }

    class Builder(context: Context, adUnitId: String) {
        private var nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) =
            apply { nativeListener = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        /**
         * Ignores the options, which the SDK applies to each ad.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(nativeListener, adListener)
    }

    fun loadAd(request: AdRequest) = loadAds(request, 1)

    fun loadAds(request: AdRequest, count: Int) {
        Handler(Looper.getMainLooper()).post {
            if (failLoads) {
                adListener?.onAdFailedToLoad(3)
            } else {
                for (i in 1..count) nativeListener?.onUnifiedNativeAdLoaded(UnifiedNativeAd("Ad $i"))
                adListener?.onAdLoaded()
            }
        }
    }
}
