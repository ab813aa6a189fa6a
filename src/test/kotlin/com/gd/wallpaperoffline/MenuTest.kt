package com.gd.wallpaperoffline

import android.app.Activity
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun launcherShowsStartMenu() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MenuActivity::class.java.name, intent.component!!.className)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        for (id in listOf(R.id.bt_createdata, R.id.bt_viewdata, R.id.tb_gen_iklan, R.id.tb_gen_more))
            assertTrue(menu.findViewById<Button>(id).isShown)
    }
}
