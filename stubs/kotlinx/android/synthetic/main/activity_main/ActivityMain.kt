// Stand-in for the retired Kotlin Android Extensions plugin: the views of activity_main by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.gd.wallpaperoffline.R
import com.google.android.material.navigation.NavigationView

val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)!!
val Activity.nav_view: NavigationView get() = findViewById(R.id.nav_view)!!
val Activity.rec: RecyclerView get() = findViewById(R.id.rec)!!
