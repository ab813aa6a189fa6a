/*
 * Shows an exit confirmation screen with a native ad and three choices: cancel, quit, or open a
 * store page. onCreate inflates the layout, binds the buttons and the ad container, then starts an
 * asynchronous native ad load. The loader's callback fills the template view, and its listener
 * shows or hides the container. The click listeners are set only after the views are bound,
 * because they dereference them with !!.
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

class ExitActivity : AppCompatActivity() {

    private var  cancel:Button? = null
    private var  exit : Button? = null
    private var  rate : Button? = null
    private var iklannative : RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        // These throw if an id maps to another view type.
        cancel = findViewById(R.id.id_cancel)
        exit = findViewById(R.id.id_exit)
        rate = findViewById(R.id.id_rate)
        iklannative = findViewById(R.id.iklannative)

        // The loader uses the ADMOB_NATIVE unit id; the lambda runs when a unified native ad
        // arrives and renders it into R.id.my_template with default styling.
        val adLoader = AdLoader.Builder(this, ConfigApp.ADMOB_NATIVE)
            .forUnifiedNativeAd { ad: UnifiedNativeAd ->
                val styles = NativeTemplateStyle.Builder().build()
                val template = findViewById<TemplateView>(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // On failure the whole container is set to GONE, so it takes no layout space;
                    // the error code is not inspected.
                    iklannative!!.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    iklannative!!.visibility = View.VISIBLE
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        // The request is asynchronous, so the listener and callback above fire later, after
        // onCreate has returned.
        adLoader.loadAd(AdRequest.Builder().build())


        cancel!!.setOnClickListener {
            finish()
        }

        // Closing from here also closes the main activity
        exit!!.setOnClickListener {
            finish()
            // The safe call skips this when MainActivity.Latest holds no activity.
            MainActivity.Latest.activity?.finish()
        }

        rate!!.setOnClickListener {
            gotoUrl("https://play.google.com/store/apps/details?id=com.example.wallpapers")
        }
    }

    internal fun gotoUrl(url: String) {
        // Opens the URL in whatever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if none does.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
