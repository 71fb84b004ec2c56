/*
 * Location search outcomes to show: loading, no result, or a given message.
 */
package io.cyvenor.tada.rider.view.main.locationselect

sealed interface LocationSelectState {
    object Loading : LocationSelectState
    object Empty : LocationSelectState
    class Message(val message: String) : LocationSelectState
}
