/*
 * Collects the rider's selected review tags and optional text comment, checks the comment's
 * length, and sends the rating as either a delivery receiver rating or a ride rating, depending on
 * the review type. The screen passes selections in through preSelect or onCheckedChanged, and one
 * of them must run before submitReview reads ratingInfo. submitReview splits the selection into
 * the comment and the ReviewTag ids, builds one ReviewRideParam, and hands it to a private method
 * that runs the use case in viewModelScope. Results reach the screen through reviewResult.
 */
package io.cyvenor.tada.rider.view.main.reviewpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel

import base.BaseViewModel

import io.cyvenor.tada.rider.core.domain.delivery.UpdateDeliveryReceiverRateParam
import io.cyvenor.tada.rider.core.domain.delivery.UpdateRiderRateParam
import io.cyvenor.tada.rider.model.CommentTag
import io.cyvenor.tada.rider.model.ReviewTag
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam
import io.cyvenor.tada.rider.view.main.ReviewType

import kotlinx.coroutines.launch

import app.livedata.ActionEvent as Event
import resource.Resource

import app.analytics.AnalyticsTracker

import app.delivery.UpdateDeliveryReceiverRateUseCase
import app.delivery.UpdateRiderRateUseCase

import app.data.RideRepositoryImpl2

class ReviewIssueViewModel(
    private val tadaEventLogger: AnalyticsTracker,
    private val rideRepository: RideRepositoryImpl2,
    private val updateDeliveryReceiverRateUseCase: UpdateDeliveryReceiverRateUseCase,
    private val updateRiderRateUseCase: UpdateRiderRateUseCase,
) : BaseViewModel() {
    /**
     * Mixes CommentTag and ReviewTag objects. Reading it before either setter has assigned it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ratingInfo: Set<Any>

    private val _hasCheckedItems = MutableLiveData(false)
    val hasCheckedItems: LiveData<Boolean> get() = _hasCheckedItems

    private val _reviewResult = MutableLiveData<Event<Resource<Unit>>>()
    val reviewResult: LiveData<Event<Resource<Unit>>> get() = _reviewResult

    /**
     * Replaces the selection without updating hasCheckedItems, so that flag keeps its last value.
     */
    fun preSelect(preSelectedList: Set<Any>) {
        ratingInfo = preSelectedList
    }

    fun onCheckedChanged(checkedList: Set<Any>) {
        ratingInfo = checkedList
        _hasCheckedItems.value = checkedList.isNotEmpty()
    }

    fun submitReview(
        ride: RideModel?,
        reviewType: ReviewType?,
        score: Double,
        from: RideReviewActivity.ReviewSource
    ) {
        val checkedList = ratingInfo.toList()
        // the comment tag with id -11999 carries the free-text comment
        val comment = checkedList
            .filterIsInstance<CommentTag>()
            .find { it.id == -11999 }
            ?.comment
            ?.let {
                // Because let is inline, the return below exits submitReview itself. A 4-character
                // comment such as "good" emits comment_length_error and sends nothing, while
                // "great" passes. A missing tag or a null comment becomes an empty string through
                // orEmpty.
                if (it.length >= 5) it
                else {
                    _reviewResult.value = Event(
                        Resource.DataResultError(
                            ErrorResponseModel(message = "comment_length_error")
                        )
                    )
                    return
                }
            }
            .orEmpty()

        val reviewRideParam = ReviewRideParam(
            score,
            comment,
            checkedList
                .filterIsInstance<ReviewTag>()
                .map { it.id }
        )

        // True only for ride reviews opened from MAP or FINISH; a delivery review or any other
        // source gives false.
        val isLogOnDevice = reviewType is ReviewType.RideType
                && from in listOf(RideReviewActivity.ReviewSource.MAP, RideReviewActivity.ReviewSource.FINISH)

        // A null reviewType falls to else, so nothing is sent or emitted.
        when (reviewType) {
            is ReviewType.DeliveryType -> submitDeliveryRate(
                reviewType.deliveryId,
                reviewRideParam
            )
            is ReviewType.RideType -> submitRiderRate(
                ride,
                reviewType.rideId,
                reviewRideParam,
                isLogOnDevice = isLogOnDevice
            )
            else -> Unit
        }
    }

    private fun submitDeliveryRate(
        deliveryId: String,
        info: ReviewRideParam,
    ) {
        viewModelScope.launch {
            // A null rate is sent as 0.0. Only a Success result emits to reviewResult; any other
            // result leaves it unchanged.
            val result = updateDeliveryReceiverRateUseCase.executeSafely(
                UpdateDeliveryReceiverRateParam(
                    deliveryId,
                    info.rate ?: 0.0,
                    info.tags,
                    info.comment
                )
            )

            if (result is Resource.Success) {
                _reviewResult.value = Event(Resource.Success(Unit))
            }
        }
    }

    private fun submitRiderRate(
        ride: RideModel?,
        rideId: String,
        info: ReviewRideParam,
        isLogOnDevice: Boolean
    ) {
        // This runs before the request, so the ride is tracked as completed even if the rating
        // later fails.
        if (isLogOnDevice) {
            tadaEventLogger.trackRideCompleted(ride)
        }
        viewModelScope.launchSafely {
            val result = updateRiderRateUseCase.executeSafely(
                UpdateRiderRateParam(rideId, info)
            )
            // The review is tracked only after the rating succeeds. An error emits a new
            // DataResultError that does not carry the original error's details.
            when (result) {
                is Resource.Success -> {
                    tadaEventLogger.trackReviewRide(info, rideId)
                    _reviewResult.value = Event(Resource.Success(Unit))
                }
                is Resource.DataResultError -> _reviewResult.value = Event(Resource.DataResultError())
                Resource.Loading -> Unit
            }
        }
    }

    /**
     * True when the repository holds a current ride id.
     */
    fun canReview() = rideRepository.hasReviewableRide()
}

/** Whether the rider has a ride on record to review, as the review view models read the ride repository. */
private fun RideRepositoryImpl2.hasReviewableRide(): Boolean = getCurrentRideId() != null
