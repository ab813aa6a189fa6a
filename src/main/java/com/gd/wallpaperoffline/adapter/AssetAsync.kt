/*
 * listener lists FOLDER on a new thread, sorts the names in string order and posts the whole list
 * once to the main looper for the callback; bitmap decodes synchronously on the caller's thread.
 */
package com.gd.wallpaperoffline.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper

/** Lists the wallpapers bundled in assets/wallpapers off the main thread. */
class AssetAsync(private val ctx: Context) {
    interface AssetAsyncListener {
        fun onAssetAsyncResult(result: ArrayList<WallObject>)
    }

    fun listener(l: AssetAsyncListener) {
        Thread {
            val result = ArrayList<WallObject>()
            for (name in ctx.assets.list(FOLDER).orEmpty().sorted()) {
                // Each entry uses one path as both image and preview.
                result.add(WallObject("$FOLDER/$name", "$FOLDER/$name"))
            }
            Handler(Looper.getMainLooper()).post { l.onAssetAsyncResult(result) }
        }.start()
    }

    companion object {
        const val FOLDER = "wallpapers"

        fun bitmap(ctx: Context, path: String): Bitmap = ctx.assets.open(path).use { BitmapFactory.decodeStream(it) }
    }
}
