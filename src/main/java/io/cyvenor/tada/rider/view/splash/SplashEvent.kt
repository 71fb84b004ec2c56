/*
 * The routes the splash screen can take, made Parcelable so they can travel in an Intent or
 * Bundle. Chat and Maintenance carry the data their screens need.
 */
package io.cyvenor.tada.rider.view.splash

import android.os.Parcelable
import io.cyvenor.tada.rider.view.main.MaintenanceUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class SplashEvent: Parcelable {
    @Parcelize
    object Login: SplashEvent()

    @Parcelize
    object BiometricLogin: SplashEvent()

    @Parcelize
    class Chat(val rideId: String): SplashEvent()

    @Parcelize
    class Maintenance(val maintenanceModel: MaintenanceUiModel): SplashEvent()

    @Parcelize
    object Map: SplashEvent()
}
