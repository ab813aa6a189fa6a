// Stand-in for AndroidX RecyclerView and GridLayoutManager: a platform GridView that shows the
// adapter's view holders; the notify calls refresh it.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView

class RecyclerView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {
    fun setLayoutManager(layout: GridLayoutManager) {
        numColumns = layout.spanCount
    }

    /**
     * Always true here; AndroidX returns what setHasFixedSize set, false by default.
     */
    fun hasFixedSize() = true

    fun scrollToPosition(position: Int) = setSelection(position)

    abstract class ViewHolder(val itemView: View) {
        internal var itemViewType = 0
    }

    abstract class Adapter<VH : ViewHolder> : BaseAdapter() {
        abstract fun getItemCount(): Int
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)

        /**
         * Redraws the whole grid here, where AndroidX reports only the one insertion.
         */
        fun notifyItemInserted(position: Int) = notifyDataSetChanged()

        override fun getCount() = getItemCount()
        override fun getItem(position: Int): Any = position
        override fun getItemId(position: Int) = position.toLong()

        @Suppress("UNCHECKED_CAST")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val type = getItemViewType(position)
            val holder = (convertView?.tag as VH?)?.takeIf { it.itemViewType == type }
                ?: onCreateViewHolder(parent, type).also { it.itemViewType = type; it.itemView.tag = it }
            onBindViewHolder(holder, position)
            return holder.itemView
        }
    }
}

class GridLayoutManager(context: Context, val spanCount: Int)
