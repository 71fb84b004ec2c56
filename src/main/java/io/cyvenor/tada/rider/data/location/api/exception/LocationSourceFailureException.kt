/*
 * Exception for a failed location source; its message is optional.
 */
package io.cyvenor.tada.rider.data.location.api.exception

class LocationSourceFailureException(message : String = "") : Exception(message)
