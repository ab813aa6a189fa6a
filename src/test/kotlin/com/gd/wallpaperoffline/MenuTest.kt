/*
 * Covers the menu, ad and exit screens and the grid's back key: the launcher entry, the menu's
 * share, rate, more-apps and view buttons, the ad screen's close button, back closing the drawer
 * or opening the exit screen, and the exit screen's cancel, exit and rate choices. Intents are
 * read from Robolectric's queue of started activities, latest first, and the ad stub's first
 * placeholder headline is "Ad 1".
 */
package com.gd.wallpaperoffline

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import kotlinx.android.synthetic.main.activity_main.drawer_layout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * Store link used by share and rate; the exit screen's rate link differs only in the id's last
     * part.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.example.sampleapp"

    @After
    fun reset() {
        // failLoads is static, so a test that sets it must not leave it on for the next.
        AdLoader.failLoads = false
    }

    private fun assertAdShown(screen: android.app.Activity) {
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iklannative)!!.visibility)
        val template = screen.findViewById<View>(R.id.my_template) as android.view.ViewGroup
        // The stub TemplateView's only child is its headline TextView.
        assertEquals("Ad 1", (template.getChildAt(0) as TextView).text)
    }

    private fun assertView(url: String, intent: Intent?) {
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun launcherShowsStartMenuWithItsAd() {
        val app = RuntimeEnvironment.getApplication()
        // Resolved from the manifest as a launcher would, so this checks the launcher entry
        // itself.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MenuActivity::class.java.name, intent.component!!.className)
        val menu = start(MenuActivity::class.java, intent)
        for (id in listOf(R.id.bt_createdata, R.id.bt_viewdata, R.id.tb_gen_iklan, R.id.tb_gen_more))
            assertTrue(menu.findViewById<Button>(id).isShown)
        assertAdShown(menu)
    }

    @Test
    fun failedAdLoadHidesTheAdOnEachAdScreen() {
        AdLoader.failLoads = true
        for (type in listOf(MenuActivity::class.java, InterActivity::class.java, ExitActivity::class.java))
            // With no ad delivered, each screen sets its iklannative container to GONE.
            assertEquals(View.GONE, start(type).findViewById<View>(R.id.iklannative).visibility)
    }

    @Test
    fun shareSendsTheStoreLink() {
        val menu = start(MenuActivity::class.java)
        val sent = click(menu, R.id.bt_createdata)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)
        // The shared text is the shareit string followed directly by the store link.
        assertEquals(menu.getString(R.string.shareit) + store, sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateAndMoreAppsOpenTheirLinks() {
        val menu = start(MenuActivity::class.java)
        assertView(store, click(menu, R.id.tb_gen_iklan))
        assertView(menu.getString(R.string.moreapp), click(menu, R.id.tb_gen_more))
    }

    @Test
    fun viewWallpapersOpensTheGridUnderTheAdScreen() {
        val menu = start(MenuActivity::class.java)
        // The latest started activity comes first: the ad screen opens on top of the grid.
        assertEquals(InterActivity::class.java.name, click(menu, R.id.bt_viewdata)!!.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun adScreenShowsItsAdAndClosesAlone() {
        val ad = start(InterActivity::class.java)
        assertAdShown(ad)
        click(ad, R.id.tb_exit)
        assertTrue(ad.isFinishing)
    }

    @Test
    fun backOnTheGridClosesTheDrawerOrOpensExitThenTheAdScreen() {
        val grid = start(MainActivity::class.java)
        // Drops what the grid started on creation, so the queue holds only what back starts.
        shadowOf(grid).clearNextStartedActivities()
        grid.drawer_layout.openDrawer(Gravity.START)
        grid.onBackPressed()
        assertFalse(grid.drawer_layout.isDrawerOpen(Gravity.START))
        // With the drawer open, back closes it and still starts the ad screen, and nothing more.
        assertEquals(InterActivity::class.java.name, shadowOf(grid).nextStartedActivity.component!!.className)
        assertNull(shadowOf(grid).nextStartedActivity)

        grid.onBackPressed()
        // With the drawer closed, back starts the exit screen and then the ad screen over it, and
        // the grid stays open.
        assertEquals(InterActivity::class.java.name, shadowOf(grid).nextStartedActivity.component!!.className)
        assertEquals(ExitActivity::class.java.name, shadowOf(grid).nextStartedActivity.component!!.className)
        assertFalse(grid.isFinishing)
    }

    @Test
    fun exitScreenCancelsExitsOrRates() {
        val grid = start(MainActivity::class.java)
        grid.onBackPressed()
        // Discards the ad screen's intent so the next read is the exit screen's.
        shadowOf(grid).nextStartedActivity
        val exitIntent = shadowOf(grid).nextStartedActivity

        val cancelled = start(ExitActivity::class.java, exitIntent)
        assertAdShown(cancelled)
        assertView(store.replace("sampleapp", "wallpapers"), click(cancelled, R.id.id_rate))
        click(cancelled, R.id.id_cancel)
        assertTrue(cancelled.isFinishing)
        // Cancel finishes only the exit screen; exit, below, finishes the grid that started it
        // too.
        assertFalse(grid.isFinishing)

        val exit = start(ExitActivity::class.java, exitIntent)
        click(exit, R.id.id_exit)
        assertTrue(exit.isFinishing)
        assertTrue(grid.isFinishing)
    }
}
