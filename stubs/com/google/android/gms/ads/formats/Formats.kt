// Stand-in for the ads SDK's native ad formats: options and a placeholder ad with a headline.
package com.google.android.gms.ads.formats

class NativeAdOptions {
    /**
     * This builder has no setters, unlike the SDK's.
     */
    class Builder {
        fun build() = NativeAdOptions()
    }
}

class UnifiedNativeAd(val headline: String) {
    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }
}
