/*
 * Provides two Context extensions for leaving the app. openUrl views a URL and never throws, and
 * openPlayStoreListing tries the store app's market link and falls back to openUrl with the web
 * listing.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import timber.log.Timber

/**
 * Opens [url] with an ACTION_VIEW intent; if that fails, retries only when some activity resolves it.
 */
fun Context.openUrl(url: String) {
    // Uri.parse and the second start attempt are covered by the outer catch, so every failure is
    // logged and swallowed.
    try {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (exception: Exception) {
            Timber.e(exception, exception.message.toString())
            // After a failed start, the intent is retried only if the package manager lists at
            // least one matching activity. The TIRAMISU branch uses the flags-object overload.
            val queryIntentActivities =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.queryIntentActivities(intent, 0)
                }
            if (queryIntentActivities.isNotEmpty()) {
                startActivity(intent)
            }
        }
    } catch (exception: Exception) {
        Timber.e(exception, exception.message.toString())
    }
}

/**
 * Opens the Play Store listing of [targetPackage], falling back to the web listing.
 */
fun Context.openPlayStoreListing(targetPackage: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$targetPackage"))
        startActivity(intent)
    } catch (exception: Exception) {
        Timber.e(exception)
        openUrl("https://play.google.com/store/apps/details?id=$targetPackage")
    }
}
