package com.gd.wallpaperoffline

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import kotlinx.android.synthetic.main.activity_main.rec
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Builds, starts and shows the activity, then runs what the main looper has queued. */
fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).setup().get().also { idle() }

/**
 * Runs only what is due now; background threads may post later.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets background work post to the main looper until [done] holds. */
fun idleUntil(done: () -> Boolean) {
    // At most 200 rounds 10 ms apart, about 2 s, before failing.
    repeat(200) {
        idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** Clicks the view with [id] and returns the activity it started, if any. */
fun click(activity: Activity, id: Int): Intent? {
    activity.findViewById<View>(id)!!.performClick()
    return shadowOf(activity).nextStartedActivity
}

/** Taps the grid's item at adapter [position] and returns the activity it started, if any. */
fun tap(grid: MainActivity, position: Int): Intent? {
    // getChildAt counts only shown children, so the item must be on screen.
    grid.rec.getChildAt(position - grid.rec.firstVisiblePosition).performClick()
    return shadowOf(grid).nextStartedActivity
}
