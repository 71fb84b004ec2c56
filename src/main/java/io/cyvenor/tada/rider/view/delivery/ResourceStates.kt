package io.cyvenor.tada.rider.view.delivery

/**
 * A repository state (loading, success with its payload, error with its response) as the same
 * state of the use-case Resource these screens' view models hold.
 */
internal fun <T> app.resource2.Resource<T>.toUseCaseResource(): resource.Resource<T> = when (this) {
    is app.resource2.Resource.SuccessState -> resource.Resource.Success(dataModel)
    is app.resource2.Resource.ErrorState -> resource.Resource.DataResultError(errorModel)
    app.resource2.Resource.LoadingState -> resource.Resource.Loading
}

