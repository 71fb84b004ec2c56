/*
 * Error response that adds an optional region; inherited fields stay null by default.
 */
package io.cyvenor.tada.domain.architecture.exception

class UnsupportedRegionErrorResponseModel(
    val region: String? = null
) : ErrorResponseModel()
