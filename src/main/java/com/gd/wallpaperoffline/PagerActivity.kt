/*
 * Keeps index as the one position of record: only show changes it, and show refuses any value
 * outside app.listwallpaper, so the touch listener may ask for one past either end while both
 * buttons keep acting on the image last shown. Every image is decoded from the assets on the main
 * thread, and the heart icon is read back from WallFavorite after each change rather than cached.
 */
package com.gd.wallpaperoffline

import android.app.WallpaperManager
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.gd.wallpaperoffline.adapter.AssetAsync

/**
 * Shows app.listwallpaper one at a time, from app.indexwallpaper; a swipe moves to the next or
 * previous one. Its buttons set the shown one as the device wallpaper and add it to or remove it
 * from the favorites.
 */
class PagerActivity : AppCompatActivity() {
    lateinit var app: SnjaApp
    private lateinit var image: ImageView
    private lateinit var favorite: ImageButton
    private var index = 0
    private var downX = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pager)
        app = application as SnjaApp
        image = findViewById(R.id.pager_image)
        favorite = findViewById(R.id.bt_favorite)
        show(app.indexwallpaper)

        image.setOnTouchListener { _, e ->
            if (e.action == MotionEvent.ACTION_DOWN) downX = e.x
            val dx = e.x - downX
            // dx runs from the last press: a lift 300 px left of it gives dx -300 and asks for
            // index+1, while one 50 px away is under SWIPE (100) and moves nothing.
            if (e.action == MotionEvent.ACTION_UP && Math.abs(dx) > SWIPE)
                show(if (dx < 0) index + 1 else index - 1)
            // Returning true for ACTION_DOWN is what lets the same gesture's ACTION_UP reach this
            // listener.
            true
        }
        findViewById<Button>(R.id.bt_setwall).setOnClickListener {
            WallpaperManager.getInstance(this).setBitmap(AssetAsync.bitmap(this, app.listwallpaper[index].uri))
        }
        favorite.setOnClickListener {
            val fav = WallFavorite(this)
            val w = app.listwallpaper[index]
            if (fav.check(w)) fav.remove(w) else fav.add(w)
            showFavorite()
        }
    }

    private fun show(i: Int) {
        if (i !in app.listwallpaper.indices) return
        index = i
        image.setImageBitmap(AssetAsync.bitmap(this, app.listwallpaper[i].uri))
        showFavorite()
    }

    private fun showFavorite() = favorite.setImageResource(
        if (WallFavorite(this).check(app.listwallpaper[index])) R.drawable.ic_favorite_on else R.drawable.ic_favorite
    )

    companion object {
        const val SWIPE = 100
    }
}
