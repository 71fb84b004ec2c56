package app.result

import androidx.activity.result.ActivityResultLauncher

/** A launcher of any input, as the trip screens hand them to their parent. */
typealias Launcher = ActivityResultLauncher<*>
