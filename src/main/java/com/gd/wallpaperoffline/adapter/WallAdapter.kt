/*
 * Picks each row's view type from the runtime class of its entry, builds a fixed-height view
 * without inflating a layout, and binds by position; taps go to the one WallClick set through
 * onClick, read at tap time.
 */
package com.gd.wallpaperoffline.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.formats.UnifiedNativeAd

/** Shows MainActivity's mixed list: a WallObject as its preview, a UnifiedNativeAd in a TemplateView. */
class WallAdapter(private val list: ArrayList<Any>) : RecyclerView.Adapter<WallAdapter.Holder>() {
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var click: WallClick? = null

    fun onClick(click: WallClick) {
        this.click = click
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = if (list[position] is UnifiedNativeAd) AD else WALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 200 dp in pixels: at density 2.0 this is 400.
        val height = (parent.resources.displayMetrics.density * 200).toInt()
        val view = if (viewType == AD) TemplateView(parent.context, null)
            else ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        if (item is UnifiedNativeAd) {
            (holder.itemView as TemplateView).setNativeAd(item)
        } else {
            val image = holder.itemView as ImageView
            // Any entry that is not a UnifiedNativeAd must be a WallObject or this cast throws;
            // the preview is decoded on the main thread at each bind.
            image.setImageBitmap(AssetAsync.bitmap(image.context, (item as WallObject).prev))
            // The reported position counts ads, so the third wallpaper, after ads at 0 and 3,
            // reports 4.
            image.setOnClickListener { click?.onWallClicked(position) }
        }
    }

    companion object {
        const val WALL = 0
        const val AD = 1
    }
}
