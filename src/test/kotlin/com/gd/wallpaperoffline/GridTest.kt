/*
 * Runs MainActivity in Robolectric against the ad and consent stubs and checks the grid built from
 * the bundled assets, how taps and drawer items lead to the pager, the ad screen and links, how
 * createGrid parses text, and what start asks for. grid() returns only once the background asset
 * read and the posted ad callback have filled the list.
 */
package com.gd.wallpaperoffline

import android.Manifest
import android.widget.ImageView
import com.gd.wallpaperoffline.adapter.WallObject
import com.google.ads.consent.ConsentStatus
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import kotlinx.android.synthetic.main.activity_main.nav_view
import kotlinx.android.synthetic.main.activity_main.rec
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GridTest {
    @Before
    fun resetCounter() {
        // ConfigApp.COUNTER is static, so it is zeroed here for the every-sixth count in the tap
        // test to start fresh.
        ConfigApp.COUNTER = 0
    }

    @After
    fun reset() {
        AdLoader.failLoads = false
    }

    private fun grid() = start(MainActivity::class.java).also { g -> idleUntil { g.list.size == 15 } }

    private fun uris(grid: MainActivity) = grid.app.listwallpaper.map { it.uri }

    @Test
    fun bundledWallpapersFillTheGridWithAdsSpreadThrough() {
        val grid = grid()
        assertEquals(10, grid.app.listwallpaper.size)
        assertEquals("wallpapers/01_red.png", grid.app.listwallpaper[0].uri)
        val ads = grid.list.indices.filter { grid.list[it] is UnifiedNativeAd }
        // Five ads and ten wallpapers, an ad before each pair: ads sit at 0, 3, 6, 9 and 12.
        assertEquals(listOf(0, 3, 6, 9, 12), ads)
        assertTrue(grid.rec.getChildAt(0) is TemplateView)
        assertTrue(grid.rec.getChildAt(1) is ImageView)
    }

    @Test
    fun failedAdLoadLeavesTheWallpapersInPlace() {
        AdLoader.failLoads = true
        val grid = start(MainActivity::class.java)
        idleUntil { grid.app.listwallpaper.size == 10 }
        // The extra idle runs the posted failing callback; after it the list must equal the
        // wallpapers alone, in order.
        idle()
        assertEquals(grid.app.listwallpaper, grid.list)
    }

    @Test
    fun tapOpensTheTappedWallpaperAndEverySixthChoiceTheAdScreen() {
        val grid = grid()
        // Position 4 holds the third wallpaper, after the ads at 0 and 3.
        assertEquals(PagerActivity::class.java.name, tap(grid, 4)!!.component!!.className)
        // The stored index is the wallpaper's own, 2, not its grid position 4.
        assertEquals(2, grid.app.indexwallpaper)
        // With the first tap these make four choices, so the fifth below still opens the pager.
        repeat(3) { tap(grid, 1) }
        assertEquals(PagerActivity::class.java.name, tap(grid, 1)!!.component!!.className)
        // The sixth choice, here from the drawer, shares the counter and opens the ad screen.
        grid.nav_view.performItemClick(null, 1, 0)
        assertEquals(InterActivity::class.java.name, shadowOf(grid).nextStartedActivity.component!!.className)
        // Reaching the ad screen sets the counter back to zero.
        assertEquals(0, ConfigApp.COUNTER)
    }

    @Test
    fun drawerShowsFavoritesReloadsWallpapersAndOpensLinks() {
        val grid = grid()
        val favorites = WallFavorite(grid)
        favorites.add(WallObject("wallpapers/05_purple.png", "wallpapers/05_purple.png"))
        favorites.add(WallObject("wallpapers/02_green.png", "wallpapers/02_green.png"))
        grid.nav_view.performItemClick(null, 0, 0)
        assertEquals("Favorite", grid.title)
        assertTrue(grid.nav_view.menu.getItem(0).isChecked)
        // Favorites keep the order they were added in, so 05 comes before 02.
        assertEquals(listOf("wallpapers/05_purple.png", "wallpapers/02_green.png"), uris(grid))

        grid.nav_view.performItemClick(null, 1, 0)
        assertTrue(grid.nav_view.menu.getItem(1).isChecked)
        // The second drawer item reloads the ten bundled wallpapers off the main thread, hence the
        // wait.
        idleUntil { grid.app.listwallpaper.size == 10 }

        grid.nav_view.performItemClick(null, 2, 0)
        assertEquals("https://play.google.com/store/apps/details?id=com.gd.wallpaperoffline",
            shadowOf(grid).nextStartedActivity.dataString)
        grid.nav_view.performItemClick(null, 3, 0)
        assertEquals("https://privacy.example/policy", shadowOf(grid).nextStartedActivity.dataString)
    }

    @Test
    fun createGridReadsEachFormAndSkipsEmptyMatches() {
        val grid = grid()
        // The a|p|u form uses its last two fields as preview and image, p|u the same, a lone u
        // serves as both, and the empty line adds nothing.
        grid.createGrid("a|p1|u1\np2|u2\n\nu3\n")
        assertEquals(listOf("u1", "u2", "u3"), uris(grid))
        assertEquals(listOf("p1", "p2", "u3"), grid.app.listwallpaper.map { it.prev })
        assertEquals(listOf(0, 1, 2), grid.app.listwallpaper.map { it.index })
    }

    @Test
    fun consentIsAskedAndItsFormShownOnStart() {
        start(MainActivity::class.java)
        // The stub always answers UNKNOWN, and the activity logs that status once under this tag.
        assertEquals(ConsentStatus.UNKNOWN.name, ShadowLog.getLogsForTag("GDPR::status::").single().msg)
        assertEquals(listOf("onConsentFormLoaded", "onConsentFormOpened"),
            ShadowLog.getLogsForTag("GDPR:::").map { it.msg })
    }

    @Test
    fun permissionsAreAskedOnlyWhileNotGranted() {
        val asked = shadowOf(start(MainActivity::class.java)).lastRequestedPermission
        assertEquals(1, asked.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER),
            asked.requestedPermissions)

        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // With only storage granted, the next start requests nothing, though SET_WALLPAPER was
        // asked for alongside it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertNull(shadowOf(start(MainActivity::class.java)).lastRequestedPermission)
    }
}
