package app.delivery

import app.data.DeliveryRepository2
import io.cyvenor.tada.rider.data.legacy.app.Sender

/** The sender the repository last fetched (null before the first fetch), as callers ask for it. */
fun DeliveryRepository2.getSender(): Sender? = sender
