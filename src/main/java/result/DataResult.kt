package result

import io.cyvenor.tada.domain.architecture.exception.ErrorResponseModel

/**
 * One step of a flow use case as its screen sees it: loading, the data, or the error.
 */
sealed class DataResult<out T> {

    data class Success<out T>(val data: T) : DataResult<T>()

    data class Error(val error: ErrorResponseModel?) : DataResult<Nothing>()

    data object Loading : DataResult<Nothing>()
}
