/*
 * Holds an optional error type string nested inside an error response.
 */
package io.cyvenor.tada.domain.architecture.exception

data class ErrorData(
    val type: String? = null
)
