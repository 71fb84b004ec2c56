/*
 * Parcelable review record whose defaults give a blank review: tags as the text "[]", and zero id
 * and rate.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewModel(
        val tags: String = "[]",
        val id: Int = 0,
        val rate: Double = 0.toDouble(),
        val comment: String = "",
        val reviewer_name: String = ""
) : android.os.Parcelable
