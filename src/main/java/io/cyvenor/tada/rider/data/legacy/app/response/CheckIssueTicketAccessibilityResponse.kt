/*
 * Holds two flags decoded by Gson from JSON: whether the list is available and whether an unread
 * ticket exists.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class CheckIssueTicketAccessibilityResponse(@SerializedName("listAvailable") val listAvailable: Boolean,
                                                 @SerializedName("unreadTicketExist") val unreadTicketExist: Boolean)
