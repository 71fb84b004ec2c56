package app.analytics

import Ci.z_2
import android.content.Context

/**
 * Callers may invoke both unconditionally; neither reads the builder or context passed in.
 */
abstract class Setup {
    companion object {
        // Intentionally empty in this build.
        fun configure(builder: z_2.a_2) {
        }

        // Intentionally empty in this build.
        fun initialize(context: Context) {
        }
    }
}
