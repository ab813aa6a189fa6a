/*
 * Opens PagerActivity with the intent a real grid tap produces, so it starts from the index the
 * grid stored, and tells the shown image by its top-left pixel. The grid controller is kept per
 * test so the favorite test can pause and resume it around a pager and then read its list.
 */
package com.gd.wallpaperoffline

import android.app.WallpaperManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.widget.ImageButton
import android.widget.ImageView
import kotlinx.android.synthetic.main.activity_main.nav_view
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagerTest {
    /**
     * Top-left pixels seen in the swipe test: blue at index 2, red at the first wallpaper, lime at
     * the last.
     */
    private val red = Color.rgb(198, 40, 40)
    private val green = Color.rgb(46, 125, 50)
    private val blue = Color.rgb(21, 101, 192)
    private val lime = Color.rgb(158, 157, 36)
    private val grid = Robolectric.buildActivity(MainActivity::class.java).setup()
        .also { c -> idleUntil { c.get().list.size == 15 } }

    @Before
    fun resetCounter() {
        ConfigApp.COUNTER = 0
    }

    /** Taps the grid at [position] and opens the pager it asks for. */
    private fun open(position: Int) = start(PagerActivity::class.java, tap(grid.get(), position))

    private fun shown(pager: PagerActivity) =
        (pager.findViewById<ImageView>(R.id.pager_image).drawable as BitmapDrawable).bitmap.getPixel(0, 0)

    private fun swipe(pager: PagerActivity, dx: Float) {
        val image = pager.findViewById<ImageView>(R.id.pager_image)
        // Press at x 200, lift at 200+dx; with dx of 300 either way the drag passes SWIPE (100),
        // positive going back one, negative forward.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200f, 100f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200f + dx, 100f, 0))
    }

    private fun favoriteIcon(pager: PagerActivity) =
        shadowOf(pager.findViewById<ImageButton>(R.id.bt_favorite).drawable).createdFromResId

    @Test
    fun opensOnTheTappedWallpaperAndSwipesUpToEitherEnd() {
        val pager = open(4)
        assertEquals(blue, shown(pager))
        swipe(pager, 300f)
        swipe(pager, 300f)
        // This third swipe asks for index -1, which show refuses, so the first wallpaper stays.
        swipe(pager, 300f)
        assertEquals(red, shown(pager))
        // Ten forward swipes from index 0 reach 9, the last, and the later ones are refused.
        repeat(10) { swipe(pager, -300f) }
        assertEquals(lime, shown(pager))
    }

    @Test
    fun setsTheShownWallpaperOnTheDevice() {
        val pager = open(4)
        // One forward from index 2, so index 3's image is set.
        swipe(pager, -300f)
        click(pager, R.id.bt_setwall)
        val set = shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertEquals(Color.rgb(239, 108, 0), set.getPixel(0, 0))
    }

    @Test
    fun favoritesToggleLastAndShowOnTheGrid() {
        var pager = open(1)
        click(pager, R.id.bt_favorite)
        pager = open(2)
        click(pager, R.id.bt_favorite)
        assertEquals(R.drawable.ic_favorite_on, favoriteIcon(pager))
        assertEquals(R.drawable.ic_favorite_on, favoriteIcon(open(1)))

        val g = grid.get()
        g.nav_view.performItemClick(null, 0, 0)
        // The two favorited wallpapers, in the order they were added.
        assertEquals(listOf("wallpapers/01_red.png", "wallpapers/02_green.png"), g.app.listwallpaper.map { it.uri })

        grid.pause()
        pager = open(1)
        assertEquals(green, shown(pager))
        click(pager, R.id.bt_favorite)
        assertEquals(R.drawable.ic_favorite, favoriteIcon(pager))
        grid.resume()
        // After the pager removed one favorite, the resumed grid's list holds the single favorite
        // left.
        assertEquals(1, g.app.listwallpaper.size)
    }
}
