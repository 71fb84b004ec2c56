package ap

import android.graphics.Bitmap

/** The photo being turned on the rotate dialog, and whether the rotate hint still shows. */
data class RotateState(
    val bitmap: Bitmap? = null,
    val rotating: Boolean = false,
)
