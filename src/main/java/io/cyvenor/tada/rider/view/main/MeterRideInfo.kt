package io.cyvenor.tada.rider.view.main

/** The app meter's running fare and estimated time, as texts. */
data class MeterRideInfo(val fare: String = "", val duration: String = "")
