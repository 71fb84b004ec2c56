/*
 * Maps an inbox item's deeplink text to an Intent for the matching order detail or review screen,
 * or to null when nothing matches. Prefixes are tested in order, and the rest of the string after
 * the matched prefix becomes the id. The payload is passed along to the target screen.
 */
package app.base

import android.content.Context
import android.content.Intent
import app.review2.ReviewDestination
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderType
import io.cyvenor.tada.rider.view.review.ReviewActivity
import io.cyvenor.tada.rider.view.review.ReviewType

object InboxDeeplinkRouter {
    fun resolve(context: Context, inboxItemPayload: InboxItemPayload): Intent? {
        // A null deeplink returns null here, the same result as a blank or unknown one.
        val deeplink = inboxItemPayload.deeplink ?: return null

        return when {
            deeplink.isBlank() -> null
            deeplink.startsWith("delivery/detail/receive/") -> {
                // For example "delivery/detail/receive/42" yields id "42". A link that is exactly
                // the prefix yields an empty id, which is still routed.
                val id = deeplink.substring("delivery/detail/receive/".length)
                OrderDetailActivity.newIntent(context, OrderType.Receive(id), inboxItemPayload)
            }
            deeplink.startsWith("delivery/detail/sent/") -> {
                val id = deeplink.substring("delivery/detail/sent/".length)
                OrderDetailActivity.newIntent(context, OrderType.Sent(id), inboxItemPayload)
            }
            deeplink.startsWith("review/delivery/") -> {
                val reviewId = deeplink.substring("review/delivery/".length)
                ReviewActivity.newIntent(context, ReviewDestination.HISTORY, ReviewType.DeliveryType(reviewId), inboxItemPayload)
            }
            deeplink.startsWith("review/ride/") -> {
                val reviewId = deeplink.substring("review/ride/".length)
                ReviewActivity.newIntent(context, ReviewDestination.HISTORY, ReviewType.RideType(reviewId), inboxItemPayload)
            }
            else -> null
        }
    }
}
