/*
 * Says whether to show an image with its UI model, or hide it.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import app.location10.ImageUiModel

sealed interface ImageState {
    data class Show(val imageUiModel: ImageUiModel) : ImageState
    object Hide : ImageState
}
