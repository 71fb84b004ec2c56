// Stand-in for PhotoView 2 (com.github.chrisbanes:PhotoView), which Maven Central doesn't serve:
// the app only uses it as the image view of the full-screen photo, so it is a plain image view here,
// without the pinch zoom.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
