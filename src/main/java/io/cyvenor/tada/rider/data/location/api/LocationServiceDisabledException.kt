/*
 * Exception for a disabled location service; its message is optional.
 */
package io.cyvenor.tada.rider.data.location.api

class LocationServiceDisabledException(message : String = "") : Exception(message)
