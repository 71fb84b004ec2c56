package resource

import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel

/** The error response of a failure, under the name app.resource2's ErrorState gives it. */
val Resource.DataResultError<*>.errorModel: ErrorResponseModel? get() = data
