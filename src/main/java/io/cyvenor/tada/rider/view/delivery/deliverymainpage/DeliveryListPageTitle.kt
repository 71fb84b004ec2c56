/*
 * Maps each delivery list page type, sent or receive, to its localized title string, read from the
 * given context's resources; a new type needs a branch here.
 */
package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import android.content.Context
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryListPageType

fun getPageTitle(type: DeliveryListPageType, context: Context): String = when (type) {
    DeliveryListPageType.SENT -> {
        context.getString(R.string.text_sent_title)
    }
    DeliveryListPageType.RECEIVE -> {
        context.getString(R.string.text_receive_title)
    }
}
