package io.cyvenor.tada.rider.data.legacy.app.response

import i6.c_2

/**
 * Not Parcelable, unlike its neighbours, so it cannot be written to a Parcel.
 */
data class CheckIssueTicketAccessibilityResponse(@c_2("listAvailable") val listAvailable: Boolean,
                                                 @c_2("unreadTicketExist") val unreadTicketExist: Boolean)
