/*
 * Keeps a preview bitmap turned by quarter turns and tracks whether the rotation tooltip shows.
 * The angle lives in the view model and is applied to whatever bitmap the caller passes, and both
 * results reach the UI through one state flow.
 */
package app.imagerotate

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.preferences.PreferenceStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RotatePreviewViewModel @Inject constructor(
    private val preference: PreferenceStorage,
) : BaseViewModel() {

    /**
     * Angle applied to each bitmap. After the first turn it cycles 90, 180, 270, 360, then 90
     * again, because 360 % 360 is 0.
     */
    private var rotation = 0f

    private val mutableState = MutableStateFlow(UiState())
    val state = mutableState.asStateFlow()

    init {
        observePreference()
    }

    private fun observePreference() {
        viewModelScope.launch {
            mutableState.update {
                // Read only once, at start, so later preference writes never reach state. Until
                // this runs, the default UiState shows the tooltip.
                it.copy(isToolTipVisible = preference.isImageRotationTooltipVisible())
            }
        }
    }

    fun applyImage(bitmap: Bitmap?, isRotate: Boolean = false) {
        viewModelScope.launch {
            if (isRotate) {
                rotation = rotation % 360 + 90f
                dismissTooltip()
                mutableState.update {
                    // The tooltip is hidden in state here as well, since the preference is not
                    // observed after init. A null bitmap still advances the angle.
                    it.copy(image = bitmap?.rotateBitmap(rotation), isToolTipVisible = false)
                }
            } else {
                mutableState.update {
                    it.copy(image = bitmap?.rotateBitmap(rotation))
                }
            }
        }
    }

    fun dismissTooltip() {
        preference.setImageRotationTooltipVisibility(false)
    }

    fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // Builds a new bitmap with filtering on. For 90 and 270 degrees its width and height come
        // out swapped.
        return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    }
}
