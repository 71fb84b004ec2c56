package io.cyvenor.tada.rider.view.main.reviewpage

import android.content.Context
import app.ui.binding.RatingDetailBinding
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton

/** The screen's own context, under the name RideReviewActivity reads. */
internal val RideReviewActivity.context: Context get() = this

// RatingDetailBinding's buttons under the names RideReviewActivity reads.
internal val RatingDetailBinding.reviewButton: MvlPrimaryButton get() = primaryButton
internal val RatingDetailBinding.skipButton: MvlPrimaryButton get() = secondaryButton
