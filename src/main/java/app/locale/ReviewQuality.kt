package app.locale

import androidx.annotation.ColorRes
import io.cyvenor.tada.rider.R

/**
 * A quality the rider can tag a review with, known by the id of the review tag the server lists.
 */
data class ReviewQuality(val id: Int) {
    /** The background colour of the quality's tag button. */
    @ColorRes
    fun bgColorResId(): Int = R.color.review_tag_background

    companion object {
        fun fromId(id: Int): ReviewQuality? = ReviewQuality(id)
    }
}
