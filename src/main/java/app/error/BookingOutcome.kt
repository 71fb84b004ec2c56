package app.error

import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel

/** What a use case run gave: its data, a failure with the error response, or nothing yet. */
sealed interface BookingOutcome<out T> {
    data class Success<out T>(val data: T) : BookingOutcome<T>

    data class BookingFailure(val error: ErrorResponseModel?) : BookingOutcome<Nothing>

    data object BookingIdle : BookingOutcome<Nothing>
}
