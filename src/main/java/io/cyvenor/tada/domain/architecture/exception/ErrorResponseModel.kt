/*
 * Describes a failure, either parsed from a server error body or built from a thrown exception;
 * open for subclasses.
 */
package io.cyvenor.tada.domain.architecture.exception

open class ErrorResponseModel(
    var cause: Throwable? = null,
    var error: String? = null,
    var message: String? = null,
    val data: ErrorData? = null,
    val throttleSeconds: Long? = null,
    var code: String? = null
)
