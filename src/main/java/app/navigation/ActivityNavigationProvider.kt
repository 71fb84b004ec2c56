package app.navigation

import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import app.event.BookingDestination
import app.event.RideEvent

// 액티비티 네비게이션
// Ported from Java so that the provider's contract can be given as a Kotlin property.
interface ActivityNavigationProvider {
    /**
     * The Intent comes from the given BookingDestination; the Navigator is exposed separately below.
     */
    fun createActivityIntent(param: BookingDestination): Intent

    val navigator: ActivityResultContract<BookingDestination, RideEvent>
}
