package app.analytics

import okhttp3.OkHttpClient
import android.content.Context

/**
 * Callers may invoke both unconditionally; neither reads the builder or context passed in.
 */
abstract class Setup {
    companion object {
        // Intentionally empty in this build.
        fun configure(builder: OkHttpClient.Builder) {
        }

        // Intentionally empty in this build.
        fun initialize(context: Context) {
        }
    }
}
