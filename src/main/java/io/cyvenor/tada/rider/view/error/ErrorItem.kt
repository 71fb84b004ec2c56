package io.cyvenor.tada.rider.view.error

/** One row of the payment error screen's ride summary, in the order PaymentErrorViewModel builds them. */
sealed class ErrorItem {
    data class Id(val text: String) : ErrorItem()
    data class Date(val text: String) : ErrorItem()
    data class Time(val text: String) : ErrorItem()
    data class Pickup(val name: String, val address: String) : ErrorItem()

    /** A stop after the pickup: a named point, or None when the ride has no destination. */
    sealed class Destination : ErrorItem() {
        data class Point(val name: String, val address: String) : Destination()
        object None : Destination()
    }

    data class Product(val title: String) : ErrorItem()
    data class DriverName(val name: String) : ErrorItem()
    data class Car(val text: String) : ErrorItem()
    data class Payment(val label: String) : ErrorItem()
}
