package io.cyvenor.tada.domain.architecture.exception

/**
 * This is the only instance; all six ErrorResponseModel fields keep their default values.
 */
object NetworkFailException : ErrorResponseModel()
