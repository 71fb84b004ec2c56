/*
 * Checks permissions and requests them through a launcher that is registered when the object is
 * built. AndroidX requires that registration before the activity reaches STARTED. Only one request
 * runs at a time: requesting blocks new ones until the result arrives. The stored callback then
 * receives the set of denied permissions.
 */
package app.util

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kotlin.reflect.KProperty

class PermissionRequester(private val activity: AppCompatActivity) : PermissionChecker {
    /**
     * The lambda reads requesting and callback, which are declared below. This works because it
     * runs only once a result comes back.
     */
    private val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            requesting = false
            callback?.run {
                // Only refused names are passed on. For example, a result of {A=true, B=false}
                // gives {B}, and an empty set means everything was granted.
                onResult(result.filter { !it.value }.keys)
            }
        }

    private var requesting: Boolean = false
    private var callback: PermissionCallback? = null

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): PermissionRequester = this

    private fun checkPermission(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission)

    private fun isDenied(result: Int) = result != PackageManager.PERMISSION_GRANTED

    override fun hasPermissions(vararg permissions: String): Boolean = hasPermissionList(permissions.toList())

    override fun requestPermissions(permissions: Array<String>, callback: PermissionCallback?) {
        requestPermissionList(permissions.toList(), callback)
    }

    override fun hasPermissionList(permissions: List<String>): Boolean {
        // take(1) stops at the first denied permission. An empty list yields true.
        return permissions.asSequence()
            .map { checkPermission(it) }
            .filter { isDenied(it) }
            .take(1)
            .toList()
            .isEmpty()
    }

    override fun requestPermissionList(permissions: List<String>, callback: PermissionCallback?) {
        // Duplicates are removed before launching. The result map could not hold them twice
        // anyway.
        val requestPermissions = permissions.distinct().toTypedArray()

        // A call made while a request is pending is dropped, and its callback is never invoked.
        if (requesting) return

        requesting = true
        // The callback is not cleared after a result, so it stays until the next request replaces
        // it.
        this.callback = callback

        launcher.launch(requestPermissions)
    }
}
