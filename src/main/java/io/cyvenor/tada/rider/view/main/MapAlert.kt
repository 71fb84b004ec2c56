package io.cyvenor.tada.rider.view.main

/** Alerts the ride map shows, such as the region's emergency number. */
sealed class MapAlert {
    data class EmergencyNumber(val number: String) : MapAlert()
}
