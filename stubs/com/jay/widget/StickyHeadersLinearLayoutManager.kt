// Stand-in for the sticky-headers library (com.jay.widget, not served by Maven Central): its
// layout manager lays the rows out as a plain vertical list; header rows scroll with the list
// instead of staying pinned at the top.
package com.jay.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context)
        where T : RecyclerView.Adapter<*>, T : StickyHeaders
