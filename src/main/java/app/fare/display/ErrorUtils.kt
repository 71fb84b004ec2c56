/*
 * Maps a Throwable to an ErrorResponseModel. An UnknownHostException becomes NetworkFailException,
 * and anything else keeps the throwable along with its message and localized message.
 */
package app.fare.display

import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NetworkFailException
import java.net.UnknownHostException

fun Throwable.toErrorResponse(): ErrorResponseModel {
    return if (this is UnknownHostException) {
        NetworkFailException
    } else {
        ErrorResponseModel(
            cause = this,
            title = this.message,
            message = this.localizedMessage
        )
    }
}
