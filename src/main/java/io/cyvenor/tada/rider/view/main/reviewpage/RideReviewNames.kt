package io.cyvenor.tada.rider.view.main.reviewpage

import android.content.Context
import app.ui.binding.RatingDetailBinding
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.CommentTag
import io.cyvenor.tada.rider.data.legacy.app.response.ReviewTag
import io.cyvenor.tada.rider.view.main.ReviewType
import io.cyvenor.tada.rider.view.main.ReviewViewModel

/** The screen's own context, under the name RideReviewActivity reads. */
internal val RideReviewActivity.context: Context get() = this

// RatingDetailBinding's buttons under the names RideReviewActivity reads.
internal val RatingDetailBinding.reviewButton: MvlPrimaryButton get() = primaryButton
internal val RatingDetailBinding.skipButton: MvlPrimaryButton get() = secondaryButton

// The review tag info's ride and pre-selected tags under the names RideReviewActivity reads.
internal val ReviewViewModel.ReviewTagInfo.rideModel: RideModel? get() = target
internal val ReviewViewModel.ReviewTagInfo.preSelectedTags: Set<ReviewTag> get() = preSelectedTag

// Whether a good rating may lead to the rating promotion: the ride repository's flag, which the
// view model reads as isRideRepositoryFlagSet.
internal fun ReviewViewModel.isRatingPromoEligible(): Boolean = isRideRepositoryFlagSet()

// The review issue screen takes comment tags; review tags carry the same id and description.
internal fun ReviewTag.toCommentTag(): CommentTag = CommentTag(id, description)

// The review issue screen opened with the review tags the rating screen holds.
@JvmName("createIntentWithReviewTags")
internal fun ReviewIssueActivity.Companion.createIntent(
    context: Context,
    from: RideReviewActivity.ReviewSource,
    rideModel: RideModel?,
    rating: Double,
    reviewType: ReviewType,
    tagList: List<ReviewTag>,
    preSelectedList: Set<ReviewTag>
) = createIntent(
    context, from, rideModel, rating, reviewType,
    tagList.map { it.toCommentTag() }, preSelectedList.mapTo(LinkedHashSet()) { it.toCommentTag() }
)
