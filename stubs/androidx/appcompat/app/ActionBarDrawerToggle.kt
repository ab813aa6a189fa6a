// Stand-in for AndroidX ActionBarDrawerToggle: the toolbar's navigation button opens and closes the drawer.
package androidx.appcompat.app

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

class ActionBarDrawerToggle(
    private val activity: Activity,
    private val drawer: DrawerLayout,
    private val toolbar: Toolbar?,
    private val openRes: Int,
    private val closeRes: Int
) : DrawerLayout.DrawerListener {
    init {
        toolbar?.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size)
        toolbar?.setNavigationOnClickListener {
            if (drawer.isDrawerOpen(Gravity.START)) drawer.closeDrawer(Gravity.START)
            else drawer.openDrawer(Gravity.START)
        }
    }

    /**
     * Sets only the content description here; AndroidX's syncState also turns its drawer-arrow
     * icon to match.
     */
    fun syncState() {
        val open = drawer.isDrawerOpen(Gravity.START)
        toolbar?.navigationContentDescription = activity.getString(if (open) closeRes else openRes)
    }

    override fun onDrawerChanged(drawerView: View) = syncState()
}
