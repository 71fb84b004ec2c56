package app.torlalin

import androidx.recyclerview.widget.h_2
import io.cyvenor.tada.rider.data.legacy.app.Delivery

object DeliveryDiffCallbacks {
    val diffCallback = object : h_2.f_2<Delivery>() {
        // Decides by full equality whether a row already matched by id needs a rebind.
        override fun a(oldItem: Delivery, newItem: Delivery): Boolean =
            oldItem == newItem

        // Two deliveries with the same id count as one row, even when other fields differ.
        override fun b(oldItem: Delivery, newItem: Delivery): Boolean =
            oldItem.id == newItem.id
    }
}
