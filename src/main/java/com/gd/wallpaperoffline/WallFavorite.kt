package com.gd.wallpaperoffline

import android.content.Context
import com.gd.wallpaperoffline.adapter.WallObject

/** The favorite wallpapers, kept in SharedPreferences as one "prev|uri" line each, in the order added. */
class WallFavorite(ctx: Context) {
    private val sp = ctx.getSharedPreferences("favorite", Context.MODE_PRIVATE)

    fun list(): String = sp.getString("list", "")!!

    /**
     * Empty lines are dropped, so an empty store gives no favorites.
     */
    private fun lines() = list().lines().filter { it.isNotEmpty() }

    private fun line(w: WallObject) = "${w.prev}|${w.uri}"

    fun check(w: WallObject) = line(w) in lines()

    fun add(w: WallObject) = save(lines() + line(w))

    /**
     * Drops only the first equal line; add appends without checking.
     */
    fun remove(w: WallObject) = save(lines() - line(w))

    private fun save(lines: List<String>) = sp.edit().putString("list", lines.joinToString("\n")).apply()
}
