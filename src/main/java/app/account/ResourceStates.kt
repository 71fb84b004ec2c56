package app.account

import app.resource2.Resource as StateResource
import resource.Resource

/**
 * The same outcome as a [Resource]: a success keeps its data, an error its error model, loading
 * stays loading. NetworkBoundResource emits the state form; the account screens read this one.
 */
fun <T> StateResource<T>.toResource(): Resource<T> = when (this) {
    is StateResource.SuccessState -> Resource.Success(dataModel)
    is StateResource.ErrorState -> Resource.DataResultError(errorModel)
    StateResource.LoadingState -> Resource.Loading
}
