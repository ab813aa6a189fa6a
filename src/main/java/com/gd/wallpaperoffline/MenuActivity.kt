/*
 * Shows a start menu with four buttons above a native ad. onCreate first finds the ad container
 * and starts the ad load, then binds the share, rate, more-apps and wallpapers buttons. The rate
 * and more-apps buttons open their links through gotoUrl, and the wallpapers button opens
 * MainActivity followed by InterActivity.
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

class MenuActivity : AppCompatActivity() {

     private var btShare: Button? = null
     private var btWallpapers: Button? = null
     private var btRate: Button? = null
     private var btMoreApps: Button? = null

     /**
      * Container for the native ad template; the ad listener in iklannative shows or hides it.
      */
     private var iklannative: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_genrate)

        iklannative = findViewById(R.id.iklannative)

        // Called only after the iklannative field is assigned, since the ad listener dereferences
        // it with !!.
        iklannative()

        btShare = findViewById(R.id.bt_createdata)
        btWallpapers = findViewById(R.id.bt_viewdata)
        btRate = findViewById(R.id.tb_gen_iklan)
        btMoreApps = findViewById(R.id.tb_gen_more)

        btShare!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {


                // Sends the shareit text followed by the store link as plain text through
                // ACTION_SEND, so any app that accepts plain text can receive it.
                val i = Intent()
                i.action = Intent.ACTION_SEND
                i.putExtra(
                    Intent.EXTRA_TEXT, resources.getString(R.string.shareit) +
                            "https://play.google.com/store/apps/details?id=com.example.sampleapp"
                )
                i.type = "text/plain"
                startActivity(i)

            }
        })

        btRate!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                gotoUrl("https://play.google.com/store/apps/details?id=com.example.sampleapp")
            }
        })

        btMoreApps!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                val url = getString(R.string.moreapp)

                gotoUrl(url)

            }
        })

        btWallpapers!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // InterActivity starts second, so it sits on top of MainActivity and the grid
                // shows once it is closed.
                val i = Intent(applicationContext, MainActivity::class.java)
                startActivity(i)

                val i2 = Intent(applicationContext, InterActivity::class.java)
                startActivity(i2)

            }
        })

    }

    internal fun gotoUrl(url: String) {
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Requests one native ad for ConfigApp.ADMOB_NATIVE; the forUnifiedNativeAd callback fills the
     * my_template view, and the listener shows the container when the ad loads and removes it from
     * the layout with GONE when loading fails.
     */
    fun iklannative(){
        val adLoader = AdLoader.Builder(this, ConfigApp.ADMOB_NATIVE)
            .forUnifiedNativeAd { unifiedNativeAd ->

                val styles = NativeTemplateStyle.Builder().build()
                val template = findViewById<TemplateView>(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(unifiedNativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {

                    iklannative!!.visibility = View.GONE
                }

                override fun onAdLoaded() {

                    iklannative!!.visibility = View.VISIBLE
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .build()
            )
            .build()
        adLoader.loadAd(AdRequest.Builder().build())

    }

}
