package util

import android.content.Context
import android.os.Build
import utils.isSupported

/** What a screen reads of the device when it starts: the connection and the install source. */
data class LaunchParams(val isNetworkEnabled: Boolean, val isPlatformPlayStore: Boolean)

fun Context.launchParams(): LaunchParams {
    val installer = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getInstallerPackageName(packageName)
        }
    }.getOrNull()
    return LaunchParams(isSupported(this), installer == "com.android.vending")
}
