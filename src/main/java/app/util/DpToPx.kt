package app.util

import android.content.Context
import app.util.android.dpToPx as numberDpToPx

/** [dp] in pixels for the display of [context]. */
fun dpToPx(dp: Number, context: Context): Int = dp.numberDpToPx(context)
