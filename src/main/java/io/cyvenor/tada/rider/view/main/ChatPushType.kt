package io.cyvenor.tada.rider.view.main

/** Which of the rider's rides a chat belongs to. */
enum class ChatPushType {
    OngoingRide,
    ReservedRide
}
