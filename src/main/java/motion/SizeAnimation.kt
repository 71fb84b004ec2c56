package motion

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween

/** The size change that goes with a section's 300 ms fade, so its height moves in step. */
fun <T> sizeAnimationSpec(): FiniteAnimationSpec<T> = tween(300)
