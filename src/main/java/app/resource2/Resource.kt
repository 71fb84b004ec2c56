/*
 * Represents the state of a load as loading, error or success, optionally carrying the data and an
 * error model. The status and error properties are derived from the concrete subtype, so callers
 * can branch on an enum or read the error without casting. Loading and error never carry data,
 * since they extend Resource of Nothing.
 */
package app.resource2

import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel

sealed class Resource<out T>(open val data: T? = null) {
    val error: ErrorResponseModel? get() = (this as? ErrorState)?.errorModel
    val status: ResourceStatus
        get() = when (this) {
            is SuccessState -> ResourceStatus.SUCCESS
            is ErrorState -> ResourceStatus.ERROR
            LoadingState -> ResourceStatus.LOADING
        }

    object LoadingState : Resource<Nothing>()
    data class ErrorState(val errorModel: ErrorResponseModel? = null) : Resource<Nothing>() {
        override fun toString(): String = "Error(errorModel=$errorModel)"
    }
    /**
     * data is overridden to return dataModel, so it has the payload's own type instead of the
     * nullable base type.
     */
    data class SuccessState<out T>(val dataModel: T) : Resource<T>(dataModel) {
        /** Never null here: a success always carries its payload. */
        override val data: T get() = dataModel

        override fun toString(): String = "Success(dataModel=$dataModel)"
    }

    override fun toString(): String = when (this) {
        is SuccessState -> "Success[data=$dataModel]"
        is ErrorState -> "Error[exception=$errorModel]"
        LoadingState -> "Loading"
    }
}
