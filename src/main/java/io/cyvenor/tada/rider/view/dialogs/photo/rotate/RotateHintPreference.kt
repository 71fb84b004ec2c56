package io.cyvenor.tada.rider.view.dialogs.photo.rotate

import app.preferences.PreferenceStorage

/** Whether the image rotation hint is still to be shown, under the names the rotate dialog reads it by. */
val PreferenceStorage.isAutoRotateEnabled: Boolean
    get() = isImageRotationTooltipVisibility

var PreferenceStorage.isRotateHintShown: Boolean
    get() = isImageRotationTooltipVisibility
    set(value) {
        isImageRotationTooltipVisibility = value
    }
