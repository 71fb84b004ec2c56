/*
 * Holds the rotate dialog's state: a flow of RotateState whose rotating flag starts from the
 * auto-rotate preference, plus a running rotation angle. applyRotation either re-applies that
 * angle to a bitmap or first advances it by 90 degrees, then publishes the rotated bitmap.
 */
package io.cyvenor.tada.rider.view.dialogs.photo.rotate

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.lifecycle.viewModelScope
import ap.RotateState
import app.base2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.preferences.PreferenceStorage as Preference

class RotateImageViewModel(
    private val preference: Preference
) : BaseViewModel() {

    private val state = MutableStateFlow(RotateState())
    val stateFlow = state.asStateFlow()

    /**
     * Cumulative angle in degrees applied to every emitted bitmap, kept outside the state so it
     * persists across applyRotation calls.
     */
    private var rotation: Float = 0f

    init {
        observePreference()
    }

    private fun observePreference() {
        viewModelScope.launch {
            val state = state
            // Reads the preference once, when the view model is constructed.
            state.update { it.copy(rotating = preference.isAutoRotateEnabled) }
        }
    }

    fun clearRotateHint() {
        preference.isRotateHintShown = false
    }

    fun rotateBitmap(bitmap: Bitmap, degree: Float): Bitmap {
        // The bitmap is rotated about the origin, and createBitmap sizes the result to the rotated
        // bounds, so a 90-degree turn swaps width and height. filter=true smooths the resampling.
        val matrix = Matrix().apply { postRotate(degree) }
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
    }

    fun applyRotation(bitmap: Bitmap?, rotating: Boolean = false) {
        viewModelScope.launch {
            val state = state
            // Without a rotation step, the bitmap is re-emitted at the current angle. For example,
            // once 180 has been reached, the new bitmap is shown turned 180.
            if (!rotating) {
                state.update { it.copy(bitmap = bitmap?.let { rotateBitmap(it, rotation) }) }
                return@launch
            }
            // Each rotation step turns the image a further 90 degrees.
            rotation = (rotation % 360) + 90
            clearRotateHint()
            state.update {
                it.copy(
                    bitmap = bitmap?.let { rotateBitmap(it, rotation) },
                    rotating = false
                )
            }
        }
    }

}
