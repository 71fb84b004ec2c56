/*
 * Signals a location failure; the message argument may be omitted.
 */
package io.cyvenor.tada.rider.core.location

class LocationFailureException(message: String = "") : Exception(message)
