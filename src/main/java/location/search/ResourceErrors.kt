package location.search

import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import resource.Resource

/** The error response of a failed use case run, under the name the search view models read. */
internal val Resource.DataResultError<*>.errorModel: ErrorResponseModel? get() = error
