/*
 * Two parcelable singleton cases, so the chosen export kind can travel in a Bundle.
 */
package io.cyvenor.tada.rider.view.setting

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ExportType : Parcelable {
    @Parcelize
    object Ride : ExportType()

    @Parcelize
    object DeliveryRide : ExportType()
}
