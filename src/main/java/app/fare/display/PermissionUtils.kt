package app.fare.display

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Returns true only when every listed permission is granted. An empty array gives true, because
 * all() holds vacuously.
 */
fun AppCompatActivity.hasPermissions(permissions: Array<String>): Boolean {
    return permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
}
