/*
 * Parcelable chat sender that holds only the sender's name.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import kotlinx.parcelize.Parcelize

@Parcelize
data class SendBirdSender(
        val name: String) : android.os.Parcelable
