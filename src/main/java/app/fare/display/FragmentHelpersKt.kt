/*
 * Fragment helpers that check runtime permissions and reach the host activity only when it is a
 * BaseRiderActivity; in every other case the given block is skipped silently.
 */
package app.fare.display

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.BaseRiderActivity
import app.util.LocationState

// Fragment helper extensions

fun Fragment.hasPermissions(permissions: Array<String>): Boolean {
    // A detached fragment, whose context is null, reports true; an empty array also gives true.
    return context?.let { ctx ->
        permissions.all { permission ->
            ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
        }
    } ?: true
}

fun Fragment.withHostActivity(block: (BaseRiderActivity) -> Unit) {
    (activity as? BaseRiderActivity)?.let(block)
}

fun Fragment.withHostActivityCallback(block: (FragmentActivity, LocationState) -> Unit) {
    (activity as? BaseRiderActivity)?.apply {
        // The block receives the host activity together with the location state that
        // requestPermissionThenLocate reports.
        requestPermissionThenLocate { state ->
            block(this, state)
        }
    }
}
