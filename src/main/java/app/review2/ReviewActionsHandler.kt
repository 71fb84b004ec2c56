/*
 * Turns each review screen event into exactly one ReviewViewModel call and exposes that view
 * model's state to the screen.
 */
package app.review2

import app.locale.ReviewQuality
import io.cyvenor.tada.rider.view.review.ReviewViewModel

class ReviewActionsHandler(
    private val viewModel: ReviewViewModel
) {

    /**
     * Read once, when the handler is built, and holds the object viewModel.state returned then.
     */
    val stateFlow = viewModel.state

    fun init(locale: String) {
        viewModel.start(locale)
    }

    fun onFareDetailClicked() {
        viewModel.showCommentDialog()
    }

    fun onFareDetailConsumed() {
        viewModel.hideCommentDialog()
    }

    fun onCancellationFeeArrowClicked(penaltyRideId: String) {
        viewModel.loadPenaltyRide(penaltyRideId)
    }

    fun onRatingChanged(rating: Int) {
        viewModel.setRating(rating)
    }

    fun onTagItemClicked(quality: ReviewQuality) {
        viewModel.toggleQualityTag(quality)
    }

    fun onCommentTextChanged(comment: String) {
        viewModel.setComment(comment)
    }

    fun onSkipClicked() {
        viewModel.skipRating()
    }

    fun onReviewButtonClicked() {
        viewModel.submit()
    }

    /**
     * Acknowledging a navigation event is done through refreshState, with no separate clear call.
     */
    fun onNavigationEventConsumed() {
        viewModel.refreshState()
    }
}
