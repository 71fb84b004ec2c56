/*
 * Pairs an unavailable-account reason with an optional region, parcelable so it can travel in a
 * Bundle.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UnAvailableAccountModel(val unAvailableAccountType: UnAvailableAccountType, val region: String?): Parcelable
