/*
 * Finds the launcher activity by the class name in the launch intent, starts it with that intent,
 * draws its decor view into a bitmap of the same size and walks the view tree for text.
 */
package com.gd.wallpaperoffline

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would: the launcher activity from the manifest, in Robolectric. Writes
 * target/start.png and prints the texts on screen. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = start(type, intent)

        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(Canvas(picture))
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${type.simpleName} shows:")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // Skips hidden and empty TextViews; buttons are TextViews, so their labels print too.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  " + view.text)
        // Children are visited depth-first, in order.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
