/*
 * Exception for location failures, with a message that defaults to empty.
 */
package io.cyvenor.tada.rider.core.mobile.exception

class LocationFailureException(message: String = ""): Exception(message)
