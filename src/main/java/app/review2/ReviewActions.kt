/*
 * Groups the review screen's ten event callbacks as function values, so one object can be passed
 * instead of separate lambdas.
 */
package app.review2

import app.locale.ReviewQuality

data class ReviewActions(
    val init: (String) -> Unit,
    val onFareDetailClicked: () -> Unit,
    val onFareDetailConsumed: () -> Unit,
    val onCancellationFeeArrowClicked: (String) -> Unit,
    val onRatingChanged: (Int) -> Unit,
    val onTagItemClicked: (ReviewQuality) -> Unit,
    val onCommentTextChanged: (String) -> Unit,
    val onSkipClicked: () -> Unit,
    val onReviewButtonClicked: () -> Unit,
    val onNavigationEventConsumed: () -> Unit,
)
