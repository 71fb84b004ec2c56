/*
 * Collects a rider's review (a rating, selected tags and an optional free-text comment) and sends
 * it to either the delivery or the ride rating use case. The outcome is reported as events on
 * submitResult. The screen first stores its selection in ratingInfo through preselectTags or
 * onCheckedTagsChanged; only onCheckedTagsChanged also drives submitEnabled. submitReview then
 * checks the comment, builds one ReviewRideParam from ratingInfo and the rating, and dispatches on
 * the ReviewType. Because ratingInfo is shared state, it must be set before submitReview runs.
 */
package io.cyvenor.tada.rider.view.main.reviewpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.data.RideRepositoryImpl2
import app.delivery.UpdateDeliveryReceiverRateUseCase
import app.delivery.UpdateRiderRateUseCase
import app.livedata.ActionEvent
import app.resource2.Resource
import io.cyvenor.tada.rider.core.domain.delivery.UpdateDeliveryReceiverRateParam
import io.cyvenor.tada.rider.core.domain.delivery.UpdateRiderRateParam
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.CommentTag
import io.cyvenor.tada.rider.data.legacy.app.response.ReviewTag
import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import io.cyvenor.tada.rider.view.main.ReviewType
import kotlinx.coroutines.launch

class ReviewViewModel(
    private val tadaEventLogger: AnalyticsTracker,
    private val rideRepository: RideRepositoryImpl2,
    private val updateDeliveryReceiverRateUseCase: UpdateDeliveryReceiverRateUseCase,
    private val updateRiderRateUseCase: UpdateRiderRateUseCase
) : BaseViewModel() {
    /**
     * Starts false, so submitting stays disabled until onCheckedTagsChanged reports at least one
     * checked item.
     */
    private val _submitEnabled = MutableLiveData<Boolean>(false)
    val submitEnabled: LiveData<Boolean> get() = _submitEnabled
    /**
     * Carries the outcome of submitReview: SuccessState(Unit) on success, or ErrorState for a
     * comment that is too short or a failed ride update.
     */
    private val _submitResult = MutableLiveData<ActionEvent<Resource<*>>>()
    val submitResult: LiveData<ActionEvent<Resource<*>>> get() = _submitResult
    // 딜리버리 별점/코멘트/태그 제출
    private fun submitDeliveryReview(deliveryId: String, param: ReviewRideParam) {
        viewModelScope.launch {
            // A null rate in the param is sent as 0.0.
            val updateRideReviewResult = updateDeliveryReceiverRateUseCase.executeSafely(
                UpdateDeliveryReceiverRateParam(
                    id = deliveryId,
                    rate = param.rate ?: 0.0,
                    tags = param.tags,
                    comment = param.comment
                )
            )
            // Only a success posts a result; any other outcome leaves submitResult unchanged, so
            // the screen gets no error event for a failed delivery review.
            if (updateRideReviewResult is resource.Resource.Success) {
                _submitResult.value = ActionEvent(Resource.SuccessState(Unit))
            }
        }
    }

    // 라이드 별점/코멘트/태그 제출
    private fun submitRideReview(model: RideModel?, rideId: String, param: ReviewRideParam, track: Boolean) {
        // The completed ride is tracked before the request is sent, so it is logged even if the
        // update later fails.
        if (track) {
            tadaEventLogger.trackRideCompleted(model)
        }
        viewModelScope.launchSafely {
            val updateRideReviewResult = updateRiderRateUseCase.executeSafely(
                UpdateRiderRateParam(
                    id = rideId,
                    reviewRide = param
                )
            )
            // Review tracking runs only after a successful update; an error posts an ErrorState
            // with no model, and Loading posts nothing.
            when (updateRideReviewResult) {
                is resource.Resource.Success -> {
                    tadaEventLogger.trackReviewRide(param, rideId)
                    _submitResult.value = ActionEvent(Resource.SuccessState(Unit))
                }
                is resource.Resource.DataResultError -> {
                    _submitResult.value = ActionEvent(Resource.ErrorState())
                }
                is resource.Resource.Loading -> {

                }
            }
        }
    }
    /**
     * Stores the initial selection without touching submitEnabled.
     */
    fun preselectTags(preSelectedList: Set<Any>) {
        ratingInfo = preSelectedList
    }

    fun submitReview(model: RideModel?, rideId: ReviewType?, d: Double, from: RideReviewActivity.ReviewSource) {

        // the free-text comment is carried by the CommentTag with id -11999
        val comment = ratingInfo.filterIsInstance<CommentTag>().find { it.id == -11999 }?.comment
        // An empty comment is not null, so a comment tag holding "" also fails here; only a
        // missing comment tag skips the check. For example, "Good" (4 characters) is rejected and
        // "Great" (5) passes.
        if (comment != null && comment.length < 5) {
            _submitResult.value = ActionEvent(Resource.ErrorState(ErrorResponseModel(code = "comment_length_error")))
            return
        }
        // With no comment tag, the comment is sent as an empty string; tag ids come only from
        // ReviewTag entries, so the CommentTag is not among them.
        val param = ReviewRideParam(d, comment ?: "",
            ratingInfo.filterIsInstance<ReviewTag>().map { ratingTag -> ratingTag.id })
        // Tracking is requested only for ride reviews opened from MAP or FINISH; delivery reviews
        // and other sources never track the completed ride.
        val doShowTracking = rideId is ReviewType.RideType && listOf(RideReviewActivity.ReviewSource.MAP,
            RideReviewActivity.ReviewSource.FINISH)
            .contains(from)
        // A null rideId matches neither branch, so nothing is sent and no result is posted.
        if (rideId is ReviewType.DeliveryType) {
            submitDeliveryReview(rideId.deliveryId, param)
        } else if (rideId is ReviewType.RideType) {
            submitRideReview(model, rideId.rideId, param, doShowTracking)
        }
    }

    /**
     * Read by submitReview; reading it before preselectTags or onCheckedTagsChanged has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ratingInfo: Set<Any>

    fun onCheckedTagsChanged(checkedList: Set<Any>) {
        this.ratingInfo = checkedList
        _submitEnabled.value = checkedList.isNotEmpty()
    }
    /**
     * True while the repository reports a current ride id, through the extension below.
     */
    fun isReviewable() = rideRepository.isPreferenceActive()

}

/** The ride repository's flag as the review screen reads it: a ride of the rider is still on record (as view.review.ReviewViewModel reads it). */
private fun RideRepositoryImpl2.isPreferenceActive(): Boolean = getCurrentRideId() != null
