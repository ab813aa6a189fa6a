package com.gd.wallpaperoffline

import android.app.Application
import com.gd.wallpaperoffline.adapter.WallObject
import com.gd.wallpaperoffline.server.SnjaAds

/**
 * Holds what the screens share: the ad helper, the wallpapers on the grid and the one the pager
 * opens.
 */
class SnjaApp : Application() {
    lateinit var ads: SnjaAds
    val listwallpaper = ArrayList<WallObject>()
    /**
     * Where the pager opens in listwallpaper; an index out of range shows nothing.
     */
    var indexwallpaper = 0
}
