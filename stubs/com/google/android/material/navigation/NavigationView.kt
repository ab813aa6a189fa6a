// Stand-in for Material's NavigationView: a platform ListView that shows its menu's items as rows
// (title, icon, checked state); a tap hands that item to the listener.
package com.google.android.material.navigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.TextView

/**
 * Shows menu items as ListView rows, unlike Material's FrameLayout-based view, which inflates its
 * menu from XML; here the menu starts empty and the listener's result never checks an item.
 */
class NavigationView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    fun interface OnNavigationItemSelectedListener {
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    val menu: Menu = PopupMenu(context, this).menu

    private val rows = object : BaseAdapter() {
        override fun getCount() = menu.size()
        override fun getItem(position: Int): MenuItem = menu.getItem(position)
        override fun getItemId(position: Int) = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            return (convertView as TextView? ?: TextView(context)).apply {
                text = item.title
                setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
                compoundDrawablePadding = 24
                setPadding(24, 24, 24, 24)
                setBackgroundColor(if (item.isChecked) Color.LTGRAY else Color.TRANSPARENT)
            }
        }
    }

    init {
        adapter = rows
    }

    fun setNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener) =
        setOnItemClickListener { _, _, position, _ -> listener.onNavigationItemSelected(menu.getItem(position)) }

    fun setCheckedItem(id: Int) {
        menu.findItem(id)?.isChecked = true
        rows.notifyDataSetChanged()
    }
}
