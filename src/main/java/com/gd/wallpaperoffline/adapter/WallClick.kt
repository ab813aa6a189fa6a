/*
 * Receives the adapter position of a tapped wallpaper, ads counted.
 */
package com.gd.wallpaperoffline.adapter

interface WallClick {
    fun onWallClicked(pos: Int)
}
