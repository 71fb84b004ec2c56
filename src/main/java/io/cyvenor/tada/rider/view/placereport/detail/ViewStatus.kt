package io.cyvenor.tada.rider.view.placereport.detail

/** Where the sending of a place report stands. */
sealed class ViewStatus {
    object Idle : ViewStatus()
    object Submitting : ViewStatus()
    object Submitted : ViewStatus()
    data class Failed(val message: String?) : ViewStatus()
}
