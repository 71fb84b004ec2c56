package resource

import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel

/**
 * The result of a use case run: its data, the error response it failed with, or loading.
 */
sealed class Resource<out T> {

    data class Success<out T>(val data: T) : Resource<T>()

    /** [data] is the error response; [error] names the same model. */
    data class DataResultError<out T>(val data: ErrorResponseModel? = null) : Resource<T>() {
        val error: ErrorResponseModel? get() = data
    }

    data object Loading : Resource<Nothing>()

    /** The same failure under its shorter name. */
    typealias Error<T> = DataResultError<T>
}
