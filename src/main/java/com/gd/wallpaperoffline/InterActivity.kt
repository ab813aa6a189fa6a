/*
 * Shows a screen holding a native ad and one button that finishes it. onCreate binds the button
 * and the ad container, then requests a native ad asynchronously. The loader's callback renders
 * the ad into the template view, and its listener shows or hides the container.
 */
package com.gd.wallpaperoffline

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

class InterActivity : AppCompatActivity() {

    private var  exit : Button? = null
    private var iklannative : RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inter)
        exit = findViewById(R.id.tb_exit)
        iklannative = findViewById(R.id.iklannative)

        // This is the same loader setup as the exit screen: the ADMOB_NATIVE unit id, rendered
        // into my_template with default styles.
        val adLoader = AdLoader.Builder(this, ConfigApp.ADMOB_NATIVE)
            .forUnifiedNativeAd { ad: UnifiedNativeAd ->
                val styles = NativeTemplateStyle.Builder().build()
                val template = findViewById<TemplateView>(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // Hides the container on failure so that no empty ad area remains; the error
                    // code is ignored.
                    iklannative!!.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    iklannative!!.visibility = View.VISIBLE
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        adLoader.loadAd(AdRequest.Builder().build())


        exit!!.setOnClickListener {
            // This finishes only this activity, so the activity below it on the back stack
            // resumes.
            finish()
        }
    }

    internal fun gotoUrl(url: String) {
        // Launches an ACTION_VIEW intent for the parsed URL; it throws if no installed app can
        // handle it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
