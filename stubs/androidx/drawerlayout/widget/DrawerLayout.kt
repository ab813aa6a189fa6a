// Stand-in for AndroidX DrawerLayout: a FrameLayout whose child with layout_gravity start is the
// drawer, hidden until opened and drawn over the content while open.
package androidx.drawerlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

class DrawerLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun interface DrawerListener {
        fun onDrawerChanged(drawerView: View)
    }

    private val listeners = ArrayList<DrawerListener>()

    fun addDrawerListener(listener: DrawerListener) {
        listeners.add(listener)
    }

    private fun drawer(gravity: Int): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { (it.layoutParams as LayoutParams).gravity == gravity }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if ((child.layoutParams as LayoutParams).gravity == Gravity.START) child.visibility = GONE
    }

    fun isDrawerOpen(gravity: Int) = drawer(gravity)?.visibility == VISIBLE

    fun openDrawer(gravity: Int) = show(gravity, VISIBLE)

    fun closeDrawer(gravity: Int) = show(gravity, GONE)

    private fun show(gravity: Int, visibility: Int) {
        // No drawer for gravity returns quietly here; AndroidX throws IllegalArgumentException,
        // and animates the change this makes at once.
        val view = drawer(gravity) ?: return
        view.visibility = visibility
        listeners.forEach { it.onDrawerChanged(view) }
    }
}
