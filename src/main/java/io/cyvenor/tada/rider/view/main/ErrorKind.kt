package io.cyvenor.tada.rider.view.main

/** Errors the ride map tells the rider of. */
sealed class ErrorKind {
    object Network : ErrorKind()
}
