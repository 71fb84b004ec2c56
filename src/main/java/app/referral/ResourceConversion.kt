package app.referral

/**
 * A use case's safe result (resource.Resource) in the app.resource2 form this package's view models
 * read: success keeps its data, an error its response model.
 */
internal fun <T> resource.Resource<T>.toResource2(): app.resource2.Resource<T> = when (this) {
    is resource.Resource.Success -> app.resource2.Resource.SuccessState(data)
    is resource.Resource.DataResultError -> app.resource2.Resource.ErrorState(error)
    resource.Resource.Loading -> app.resource2.Resource.LoadingState
}
