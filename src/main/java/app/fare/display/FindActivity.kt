package app.fare.display

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity behind this context, unwrapping ContextWrappers (Compose's LocalContext may be one),
 * or null when there is none.
 */
fun Context.findActivity(): Activity? {
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
