// Stand-in for the native ad templates: a TemplateView that shows the ad's headline.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeTemplateStyle {
    class Builder {
        fun build() = NativeTemplateStyle()
    }
}

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val headline = TextView(context).apply {
        setPadding(24, 24, 24, 24)
        setBackgroundColor(0xFFFFF3E0.toInt())
    }

    init {
        addView(headline)
    }

    /**
     * Ignores the styles here; the real TemplateView applies their colors and fonts.
     */
    fun setStyles(styles: NativeTemplateStyle) {}

    fun setNativeAd(ad: UnifiedNativeAd) {
        headline.text = ad.headline
    }
}
