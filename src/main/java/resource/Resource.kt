package resource

import app.resource2.ResourceStatus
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

    // The same states under the names that callers written for app.resource2 match them by.
    typealias SuccessState<T> = Success<T>
    typealias ErrorState<T> = DataResultError<T>
    typealias LoadingState = Loading
}

/**
 * The payload of a success, under the name app.resource2 callers read it by; they read it only
 * once the result is known to be a success (another state throws ClassCastException).
 */
val <T> Resource<T>.data2: T get() = (this as Resource.Success<T>).data

/** The payload of a success, null for the other states, as callers read data on any result. */
val <T> Resource<T>.data: T? get() = (this as? Resource.Success<T>)?.data

/** The error response of a failure, null for the other states. */
val Resource<*>.error: ErrorResponseModel? get() = (this as? Resource.DataResultError<*>)?.data

/** Which state this is, as app.resource2 callers compare it. */
val Resource<*>.status: ResourceStatus
    get() = when (this) {
        is Resource.Success -> ResourceStatus.SUCCESS
        is Resource.DataResultError -> ResourceStatus.ERROR
        Resource.Loading -> ResourceStatus.LOADING
    }

