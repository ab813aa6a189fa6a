/*
 * Shows a two-column grid that mixes WallObject wallpapers with native ads, switching from the
 * navigation drawer between a favorites list and the set loaded by AssetAsync. onCreate wires the
 * drawer, adapter and menu, then starts AssetAsync, whose result arrives in onAssetAsyncResult;
 * the favorites path parses a text string in createGrid instead. Both paths rebuild the adapter's
 * list and app.listwallpaper together and store each wallpaper's place in app.listwallpaper as its
 * index, while addNative inserts ads into list only. Clicks pass that index to PagerActivity
 * through app.indexwallpaper, and both clicks and drawer choices advance the shared
 * ConfigApp.COUNTER that decides when InterActivity opens.
 */
package com.gd.wallpaperoffline

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.gd.wallpaperoffline.adapter.AssetAsync
import com.gd.wallpaperoffline.adapter.WallAdapter
import com.gd.wallpaperoffline.adapter.WallClick
import com.gd.wallpaperoffline.adapter.WallObject
import com.gd.wallpaperoffline.server.SnjaAds
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.navigation.NavigationView
import kotlinx.android.synthetic.main.activity_main.*
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    WallClick, AssetAsync.AssetAsyncListener {

    /**
     * Holds a static reference to the most recently created MainActivity, set in onCreate.
     */
    class Latest {
        companion object {
            var activity: Activity? = null
        }
    }

    lateinit var app: SnjaApp
    /**
     * Item id of the chosen group-100 drawer entry: 1 for favorites, 2 for the loaded set, 0 until
     * the user picks one.
     */
    private var selectedNavId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // app.ads is assigned before super.onCreate, so it is already set when the rest of this
        // method runs.
        app = application as SnjaApp
        app.ads = SnjaAds(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Latest.activity = this
        setSupportActionBar(findViewById(R.id.toolbar))

        // menu navigation
        val toggle = ActionBarDrawerToggle(
            this,
            drawer_layout,
            findViewById(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        nav_view.setNavigationItemSelectedListener(this)

        rec.setLayoutManager(GridLayoutManager(this, 2))
        rec.hasFixedSize()
        adapter =
            WallAdapter(list)
        adapter.onClick(this)
        rec.adapter = adapter
        navInit()
        // The activity passes itself as listener, so the loaded wallpapers come back through
        // onAssetAsyncResult.
        AssetAsync(this).listener(this)
        this.permissionPopup()
        GDPRInit()
    }

    override fun onResume() {
        super.onResume()
        // refresh views
        if(selectedNavId == 1)
            createGrid(WallFavorite(this).list())
    }
    /**
     * Adapter backing list, holding WallObject and UnifiedNativeAd items mixed together, hence the
     * Any type.
     */
    var list: ArrayList<Any> = ArrayList()
    lateinit var adapter: WallAdapter

    /**
     * Clears both lists before refilling, so a repeated load replaces rather than appends. Each
     * index is the wallpaper's place in app.listwallpaper, which matches its adapter position only
     * until addNative inserts ads ahead of it.
     */
    override fun onAssetAsyncResult(result: ArrayList<WallObject>) {
        list.clear()
        app.listwallpaper.clear()
        adapter.notifyDataSetChanged()
        for(w in result) {
            w.index = app.listwallpaper.size
            list.add(w)
            app.listwallpaper.add(w)
            adapter.notifyItemInserted(w.index)
        }
        addNative()
    }

    fun addNative() {
        app.ads.admob_native(ConfigApp.NATIVE_SIZE, object : SnjaAds.NativeAdListener {
            override fun onNativeAds(listItems: ArrayList<UnifiedNativeAd>) {
                // Spreads ads evenly across the combined size. Example: 20 wallpapers and 5 ads
                // give step (20+5)/5 = 5, so ads land at positions 0, 5, 10, 15, 20. An empty
                // listItems (a failed load) leaves the list as it is.
                if (listItems.isEmpty()) return
                val step = (list.size + listItems.size) / listItems.size
                var index = 0
                for(ad in listItems) {
                    list.add(index, ad)
                    adapter.notifyItemInserted(index)
                    index+=step
                }
            }
        })
    }

    /**
     * Group 100 holds the two checkable views and group 200 the link entries; item ids 1 and 2
     * repeat across both groups, so onNavigationItemSelected must test groupId before itemId.
     */
    fun navInit() {
        val navigationView =
            findViewById<NavigationView>(R.id.nav_view)
        val menu = navigationView.menu
        menu.clear()
        menu.add(100, 1, 0, "Favorite").setIcon(R.drawable.ic_favorite)
        menu.add(100, 2, 0, getString(R.string.app_name)).setIcon(R.drawable.ic_wallpaper)
        // Exclusive checking keeps at most one of the two views highlighted.
        menu.setGroupCheckable(100, true, true)
        val url = "https://play.google.com/store/apps/details?id=$packageName"
        menu.add(200, 1, 0,"Rate App").setIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ).setIcon(R.drawable.ic_favorite_on)
        menu.add(200, 2, 0,"Privacy Policy").setIntent(
            Intent(Intent.ACTION_VIEW,
                Uri.parse("https://privacy.example/policy"))
        ).setIcon(R.drawable.ic_insert_link)
    }

    /**
     * Reads one wallpaper per line of the string, each line being either uri, preview|uri, or
     * three bar-separated fields ending in preview|uri.
     */
    fun createGrid(string: String) {
        list.clear()
        app.listwallpaper.clear()
        adapter.notifyDataSetChanged()
        // Alternatives are tried left to right. Example: a|b|c matches the first, giving prev b
        // and uri c with a ignored; p|u fails the first for want of a second bar and matches the
        // second, giving prev p and uri u; a bare w falls to the last and is used for both.
        val p = Pattern.compile("(.*)\\|(.*)\\|(.*)|(.*)\\|(.*)|(.*)").matcher(string)
        while(p.find()) {
            var uri = ""
            var prev = ""
            if(!p.group(6).isNullOrEmpty()) {
                uri = p.group(6)
                prev = p.group(6)
            } else if(!p.group(5).isNullOrEmpty()) {
                uri = p.group(5)
                prev = p.group(4)
            } else if(!p.group(3).isNullOrEmpty()) {
                uri = p.group(3)
                prev = p.group(2)
            }
            // The last alternative also matches an empty string, for example at a line end, which
            // leaves uri empty and is skipped here.
            if(uri.length > 0) {
                val w = WallObject(uri, prev)
                w.index = app.listwallpaper.size
                list.add(w)
                app.listwallpaper.add(w)
                adapter.notifyItemInserted(w.index)
                rec.scrollToPosition(0)
            }
        }
    }
    /**
     * With the drawer open, back only closes it; otherwise ExitActivity starts. InterActivity is
     * started afterwards in both cases.
     */
    override fun onBackPressed() {

        if (drawer_layout.isDrawerOpen(Gravity.START))
            drawer_layout.closeDrawer(Gravity.START)
        else {
            startActivity(Intent(applicationContext, ExitActivity::class.java))
        }
        startActivity(Intent(applicationContext, InterActivity::class.java))
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawer_layout.closeDrawer(Gravity.START)
        // Group 100 switches the grid contents; group 200 items just launch the intent attached to
        // them in navInit.
        if(item.groupId == 100) {
            setTitle(item.title)
            nav_view.setCheckedItem(item.itemId)
            selectedNavId = item.itemId
            if(item.itemId == 1)
                createGrid(WallFavorite(this).list())
            if(item.itemId == 2)
                AssetAsync(this).listener(this)

            // ConfigApp.COUNTER is shared with onWallClicked, so drawer choices and wallpaper
            // clicks count together. If INTERVAL were 2, the counter goes 0, 1, 2 and the next
            // action opens InterActivity and resets it to 0, so every third action shows it.
            if (ConfigApp.COUNTER >= ConfigApp.INTERVAL) {
                ConfigApp.COUNTER = 0
                startActivity(Intent(applicationContext, InterActivity::class.java))
            }
            else {
                ConfigApp.COUNTER += 1
            }
        }
        else if(item.groupId == 200)
            startActivity(item.intent)
        return true
    }

    override fun onWallClicked(pos: Int) {
        // pos is an adapter position; the wallpaper there carries its place in app.listwallpaper.
        app.indexwallpaper = (list[pos] as WallObject).index
        startActivity(Intent(this, PagerActivity::class.java))

        if (ConfigApp.COUNTER >= ConfigApp.INTERVAL) {
            ConfigApp.COUNTER = 0
            startActivity(Intent(applicationContext, InterActivity::class.java))
        }
        else {
            ConfigApp.COUNTER += 1
        }
    }

    /**
     * Asks the consent SDK to refresh the stored consent status, then loads a consent form
     * offering personalized, non-personalized and ad-free choices and shows it once loaded. The
     * status and form results are only logged here.
     */
    fun GDPRInit() {
        val consentInformation = ConsentInformation.getInstance(this)

        val publisherIds = arrayOf("")
        Log.d("GDPR::PUB::", publisherIds[0])
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // User's consent status successfully updated.
                Log.d("GDPR::status::", consentStatus.name)
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                // User's consent status failed to update.
                Log.d("GDPR::error::", errorDescription)
            }
        })

        // Declared before the builder so the listener can reach it; it is assigned before load()
        // is called, which is why form!! in onConsentFormLoaded finds a value.
        var form: ConsentForm? = null
        var url: URL? = null
        try {
            url = URL("https://privacy.example/policy")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        form = ConsentForm.Builder(this, url)
            .withListener(object : ConsentFormListener() {
                override fun onConsentFormLoaded() {
                    // Consent form loaded successfully.
                    Log.d("GDPR:::", "onConsentFormLoaded")
                    form!!.show()
                }

                override fun onConsentFormOpened() {
                    // Consent form was displayed.
                    Log.d("GDPR:::", "onConsentFormOpened")
                }

                override fun onConsentFormClosed(
                    consentStatus: ConsentStatus?,
                    userPrefersAdFree: Boolean?
                ) {
                    // Consent form was closed.
                    Log.d("GDPR:::", "onConsentFormClosed")
                }

                override fun onConsentFormError(errorDescription: String?) {
                    // Consent form error.
                    Log.d("GDPR:::", "onConsentFormError " + errorDescription)
                }
            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .withAdFreeOption()
            .build()

        form.load()
    }


    /**
     * Runtime permission requests exist only from API 23 (M); earlier versions grant manifest
     * permissions at install, so nothing is asked there.
     */
    private fun permissionPopup() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return
        // Only the storage permission is checked, but both it and SET_WALLPAPER are requested
        // together under request code 1.
        if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER),
                1
            )
        }
    }
}
