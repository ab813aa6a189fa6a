package com.gd.wallpaperoffline.adapter

/** A wallpaper: its image and its preview, each a path in the assets; index is its place in app.listwallpaper. */
class WallObject(val uri: String, val prev: String) {
    /**
     * The constructor leaves it 0; GridTest expects createGrid to number it 0, 1, 2.
     */
    var index = 0
}
