/*
 * Drives the review screen for one finished ride or one delivery: it loads the item, then fetches
 * the review tags for its region, and turns either a star rating into a set of tags to show or a
 * submitted review. loadReviewData must run first, because the tag and region lookups read the
 * ride or delivery it posts to LiveData and the tag response it caches. submitReview then splits
 * on the rating: low ratings only post tags built from the cached response and the pre-selected
 * tags for that rating, and higher ratings send the review to the server. Skipping a ride, marking
 * inbox items read, and refreshing campaigns and promotions are separate one-off calls.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import promotion.UpdatePromotionEventUseCase as UpdateCouponsUseCase
import app.data.RideRepositoryImpl2
import app.delivery.DeliveryDetailsUseCase
import app.delivery.UpdateDeliveryReceiverRateUseCase
import app.delivery.UpdateRiderRateUseCase
import app.livedata.ActionEvent
import app.resource.ResourceHelper
import resource.Resource
import resource.data
import app.ride.GetRideUseCase
import app.channel.BaseUseCase
import app.review3.ReviewTagsUseCase
import anniversary.CampaignRefreshUseCase
import inbox.usecase.MarkAsReadInboxParameters
import inbox.usecase.MarkAsReadUseCase
import logging.Logger
import io.cyvenor.tada.rider.core.domain.delivery.UpdateDeliveryReceiverRateParam
import io.cyvenor.tada.rider.core.domain.delivery.UpdateRiderRateParam
import io.cyvenor.tada.rider.core.domain.rate.GetReviewTagsParam
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.RateTargetModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.GetReviewTagResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReviewTag
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.main.reviewpage.RideReviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Two AnalyticsTracker instances are injected: eventLogger records the submitted review, and
 * tadaEventLogger records the ride completion before submitting or skipping.
 */
class ReviewViewModel(
    private val applicationScope: CoroutineScope,
    private val eventLogger: AnalyticsTracker,
    private val tadaEventLogger: AnalyticsTracker,
    private val resourceProvider: ResourceHelper,
    private val rideRepository: RideRepositoryImpl2,
    // use cases
    private val getDeliveryAndRideToRideModelUseCase: DeliveryDetailsUseCase,
    private val getRideUseCase: GetRideUseCase,
    private val getReviewTagsUseCase: ReviewTagsUseCase,
    private val updateDeliveryReceiverRateUseCase: UpdateDeliveryReceiverRateUseCase,
    private val updateRiderRateUseCase: UpdateRiderRateUseCase,
    private val markAsReadInboxUseCase: MarkAsReadUseCase,
    private val updatePromotionEventUseCase: UpdateCouponsUseCase,
    private val updateCampaignInfoUseCase: CampaignRefreshUseCase
) : BaseViewModel() {

    private val _rideLiveData = MutableLiveData<RideModel>()
    private val _deliveryLiveData = MutableLiveData<Delivery>()
    /**
     * Each rating change posts a new ActionEvent, so the screen can act once per tag update.
     */
    private val _reviewTagInfoLiveData = MutableLiveData<ActionEvent<ReviewTagInfo>>()
    /**
     * Nullable because the delivery path posts the driver of the delivery's ride, and that ride
     * may be null.
     */
    private val _driverInfoLiveData = MutableLiveData<RideDriverInfo?>()
    /**
     * Posts true only when a rating is accepted; posts false when a ride rating fails or a ride is
     * skipped.
     */
    private val _rateSubmittedLiveData = MutableLiveData<ActionEvent<Boolean>>()

    val rideLiveData: LiveData<RideModel> = _rideLiveData
    val deliveryLiveData: LiveData<Delivery> = _deliveryLiveData
    val driverInfoLiveData: LiveData<RideDriverInfo?> = _driverInfoLiveData
    val rateSubmittedLiveData: LiveData<ActionEvent<Boolean>> = _rateSubmittedLiveData
    val reviewTagInfoLiveData: LiveData<ActionEvent<ReviewTagInfo>> = _reviewTagInfoLiveData

    // Cached tag responses for review tags
    private var deliveryTagResponse: GetReviewTagResponse? = null
    /**
     * Both caches are written only by loadReviewTags and only when a response arrives, and nothing
     * here clears them.
     */
    private var rideTagResponse: GetReviewTagResponse? = null

    // To allow to restore pre-selected tags for each star rating
    private val preSelectedTagsByRating = mutableMapOf<Double, Set<ReviewTag>>()

    /**
     * Returns the backing map itself, not a copy, so a caller's writes change what
     * updateDeliveryTags and updateRideTags read.
     */
    val preSelectedTags: MutableMap<Double, Set<ReviewTag>> get() = preSelectedTagsByRating

    /**
     * True while the repository still holds a current ride id.
     */
    fun isRideRepositoryFlagSet(): Boolean = rideRepository.isFlagSet()

    /**
     * Posts the delivery and its driver before calling loadReviewTags, because the tag lookup
     * reads the region from deliveryLiveData. Errors leave every LiveData untouched.
     */
    private fun loadDeliveryForReview(type: ReviewType.DeliveryType) {
        viewModelScope.launch {
            // 상태 갱신
            startLoading2()

            // 요청처리
            val deliveryResource = getDeliveryAndRideToRideModelUseCase(type.deliveryId)

            // 상태 갱신
            endLoading2()

            // 응답처리
            when (deliveryResource) {
                is Resource.SuccessState -> {
                    // The result carries the delivery and its ride as a pair, and the ride part
                    // may be null.
                    val (delivery, ride) = deliveryResource.data
                    _deliveryLiveData.value = delivery
                    _driverInfoLiveData.value = ride?.driverInfo

                    // 리뷰를 위한 태그들 로딩 (리뷰 태그 API는 해당 함수 안에서 호출하도록 구현)
                    loadReviewTags(type)
                }

                is Resource.ErrorState -> {
                    // TODO: 단순하게 이 부분에서 에러 메시지를 띄워야 할까?
                }

                is Resource.LoadingState -> {
                    // 만일 이곳으로 왔다면 알 수 없는 버그일 것임
                }
            }
        }
    }

    /**
     * Returns without posting anything if the delivery tags have not arrived yet, so a rating
     * picked before loadReviewTags finishes shows no tags.
     */
    private fun updateDeliveryTags(rating: Double) {
        val rateTagsResponse = deliveryTagResponse ?: return

        // The lookup is by the exact Double rating, so 3.0 and 3.5 keep separate selections. A
        // rating with no entry starts empty.
        val preSelectedTags: Set<ReviewTag> = preSelectedTagsByRating[rating]
            ?: emptySet()

        // A delivery review has no RideModel to attach, so target stays null.
        val reviewTagInfo =
            ReviewTagInfo(
                target = null,
                rating = rating,
                visibleTags = rateTagsResponse.getProperReviewTags(rating),
                preSelectedTag = preSelectedTags
            )

        _reviewTagInfoLiveData.value = ActionEvent(reviewTagInfo)
    }

    private fun loadRideForReview(type: ReviewType.RideType) {
        viewModelScope.launch {
            // 상태 갱신
            startLoading2()

            // 요청처리
            val rideResource = getRideUseCase(GetRideUseCase.GetRideParams(type.rideId))

            // 상태 갱신
            endLoading2()

            // 응답처리
            when (rideResource) {
                is Resource.SuccessState -> {
                    // 값이 이상한 경우 여기서 화면으로 내보내는 것을 종료함.
                    val rideModel = rideResource.data ?: return@launch
                    // Posted before loadReviewTags runs, because getRegionForReview reads the
                    // region from this value.
                    _rideLiveData.value = rideModel
                    _driverInfoLiveData.value = rideModel.driverInfo

                    // DO 리뷰 태그 들을 로딩한다.
                    loadReviewTags(type)
                }

                is Resource.ErrorState -> {
                    // TODO: 단순하게 이 부분에서 에러 메시지를 띄워야 할까?
                }

                is Resource.LoadingState -> {
                    // 만일 이곳으로 왔다면 알 수 없는 버그일 것임
                }
            }
        }
    }

    /**
     * Both the loaded ride and the cached ride tags must be present; otherwise the call is a
     * silent no-op.
     */
    private fun updateRideTags(rating: Double) {
        val rideModel = rideLiveData.value ?: return
        val rateTagsResponse = rideTagResponse ?: return

        val preSelectedTags: Set<ReviewTag> = preSelectedTagsByRating[rating]
            ?: emptySet()

        val reviewTagInfo =
            ReviewTagInfo(
                target = rideModel,
                rating = rating,
                visibleTags = rateTagsResponse.getProperReviewTags(rating),
                preSelectedTag = preSelectedTags
            )

        _reviewTagInfoLiveData.value = ActionEvent(reviewTagInfo)
    }

    /**
     * Picks the tag set by review type, asks for it in the current locale and the item's region,
     * and caches the result. Delivery reviews target the driver, and ride reviews target the ride.
     */
    private fun loadReviewTags(reviewType: ReviewType) {
        val targetModel = when (reviewType) {
            is ReviewType.DeliveryType -> RateTargetModel.DELIVERY_DRIVER
            is ReviewType.RideType -> RateTargetModel.RIDE
        }

        viewModelScope.launch {
            // Region을 먼저 가져와야 한다. 성공하건 실패하건 일단 계속 진행한다.
            val targetRegion = getRegionForReview(reviewType) ?: Region.SINGAPORE

            // The region falls back to SINGAPORE when the item has no region, and regionId yields
            // 0 when the repository's stored region has a different country code.
            val params = GetReviewTagsParam(
                targetModel = targetModel,
                lang = resourceProvider.locale,
                regionId = targetRegion.regionId
            )

            // 해당 API 실패하는 경우는 단순하게 무시하게 처리한다.
            val reviewTagResponse = getReviewTagsUseCase(params).data

            // A failed or empty response keeps any earlier cached value rather than replacing it
            // with null.
            if (reviewTagResponse != null) {
                when (reviewType) {
                    is ReviewType.DeliveryType -> {
                        // update delivery's review tag
                        deliveryTagResponse = reviewTagResponse
                    }

                    is ReviewType.RideType -> {
                        // update ride's review tag
                        rideTagResponse = reviewTagResponse
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the review type so that each kind reads its own cached tag response.
     */
    private fun updateVisibleTags(rateTarget: ReviewType, rating: Double) {
        when (rateTarget) {
            is ReviewType.DeliveryType -> updateDeliveryTags(rating)
            is ReviewType.RideType -> updateRideTags(rating)
        }
    }

    /**
     * Reads whichever item loadReviewData posted, and returns null before that load completes.
     */
    fun getRegionForReview(rateTarget: ReviewType): Region? {
        return when (rateTarget) {
            is ReviewType.DeliveryType -> deliveryLiveData.value?.region
            is ReviewType.RideType -> rideLiveData.value?.region
        }
    }

    /**
     * A null rate is sent as 0.0. Only success posts an event, so a failed delivery rating gives
     * the screen no signal.
     */
    private fun submitDeliveryReview(
        deliveryId: String,
        param: ReviewRideParam
    ) {
        viewModelScope.launch {
            val params = UpdateDeliveryReceiverRateParam(
                id = deliveryId,
                rate = param.rate ?: 0.0,
                tags = param.tags,
                comment = param.comment
            )
            val resource = updateDeliveryReceiverRateUseCase(params)
            if (resource is Resource.SuccessState) {
                _rateSubmittedLiveData.value = ActionEvent(true)
            }
        }
    }

    /**
     * The ride-completed event is logged synchronously, before the network call, so it is recorded
     * even if the rating request then fails.
     */
    private fun submitRideReview(
        rideId: String,
        param: ReviewRideParam,
        shouldRetrieveRide: Boolean
    ) {
        if (shouldRetrieveRide) {
            tadaEventLogger.trackRideCompleted(rideLiveData.value)
        }

        launchSafely(viewModelScope) {
            val params = UpdateRiderRateParam(
                id = rideId,
                reviewRide = param
            )
            // LoadingState is not expected from a finished call and is ignored.
            when (val resource = updateRiderRateUseCase(params)) {
                is Resource.SuccessState -> {
                    // 트랙킹
                    eventLogger.trackReviewRide(param, rideId)
                    _rateSubmittedLiveData.value = ActionEvent(true)
                }

                is Resource.ErrorState -> {
                    // Lets the screen react to a failed ride rating, for example by staying on the
                    // page.
                    _rateSubmittedLiveData.value = ActionEvent(false)
                }

                is Resource.LoadingState -> {
                }
            }
        }
    }

    /**
     * Entry point the screen calls first; later tag and region lookups depend on the data this
     * posts.
     */
    fun loadReviewData(reviewType: ReviewType) {
        when (reviewType) {
            is ReviewType.DeliveryType -> loadDeliveryForReview(reviewType)
            is ReviewType.RideType -> loadRideForReview(reviewType)
        }
    }

    /**
     * Runs in the injected applicationScope rather than viewModelScope, so the request is not tied
     * to this ViewModel's lifetime. Either id alone is enough to send the request.
     */
    fun markInboxItemAsRead(topicIdentifier: String?, inboxItemId: String?) {
        if (topicIdentifier != null || inboxItemId != null) {
            applicationScope.launch {
                markAsReadInboxUseCase(
                    MarkAsReadInboxParameters(
                        topicIdentifier = topicIdentifier,
                        inboxItemId = inboxItemId
                    )
                )
            }
        } else {
            Logger.log("Either topicIdentifier or inboxItemId should not be null.")
        }
    }

    /**
     * Ratings below 4.5 are not sent; they only refresh the visible tags. For example, 4.0 shows
     * the tags for 4.0, while 4.5 and 5.0 submit. shouldRetrieveRide is true only for a ride
     * reviewed from the MAP or FINISH source.
     */
    fun submitReview(
        reviewType: ReviewType,
        rating: Double,
        from: RideReviewActivity.ReviewSource
    ) {
        // Not submitting review if the rating is < 4.5
        // If rating < 4.5 then return early
        val shouldRetrieveRide =
            (reviewType is ReviewType.RideType) && (from == RideReviewActivity.ReviewSource.MAP || from == RideReviewActivity.ReviewSource.FINISH)
        // Built before the threshold check, but only the submit path uses it.
        val param = ReviewRideParam(rate = rating)
        if (rating < 4.5) {
            updateVisibleTags(reviewType, rating)
            return
        }

        // Delivery reviews ignore shouldRetrieveRide, since only the ride path logs completion.
        when (reviewType) {
            is ReviewType.DeliveryType -> submitDeliveryReview(reviewType.deliveryId, param)
            is ReviewType.RideType -> submitRideReview(reviewType.rideId, param, shouldRetrieveRide)
        }
    }

    /**
     * Applies only to rides; a delivery type returns at once without logging anything.
     */
    fun skipRideReview(reviewType: ReviewType) {
        if (reviewType !is ReviewType.RideType) return

        tadaEventLogger.trackRideCompleted(rideLiveData.value)

        viewModelScope.launch {
            val param = ReviewRideParam(skip = true)
            val params = UpdateRiderRateParam(id = reviewType.rideId, reviewRide = param)

            val resource = updateRiderRateUseCase(params)
            // Success and error both post false, so the screen reacts the same way to either
            // outcome; only LoadingState posts nothing.
            if (resource is Resource.SuccessState || resource is Resource.ErrorState) {
                _rateSubmittedLiveData.value = ActionEvent(false)
            }
        }
    }

    /**
     * Fire-and-forget call; the use case's result is not read.
     */
    fun requestCampaignInfoUpdate() {
        viewModelScope.launch {
            updateCampaignInfoUseCase.invoke(Unit)
        }
    }

    /**
     * isForce is always true here, so each call asks for a forced promotion update.
     */
    fun updatePromotionEvent() {
        viewModelScope.launch {
            updatePromotionEventUseCase(UpdateCouponsUseCase.Param(isForce = true))
        }
    }

    /**
     * The payload of each tag update: the tags visible for one rating, plus the tags already
     * chosen for that rating.
     */
    data class ReviewTagInfo(
        // type에 따라 null인 경우가 있음
        val target: RideModel?,
        val rating: Double,
        val visibleTags: List<ReviewTag>,
        val preSelectedTag: Set<ReviewTag>
    )


    /** The server's id of a region, as the stored region gives it. */
    private val Region.regionId: Int
        get() = rideRepository.regionIdOf(this)
}

// The campaign refresh use case reports a BookingOutcome, which nothing here reads.
private suspend operator fun <P, R> app.error.BaseUseCase<P, R>.invoke(input: P) = execute(input)

/** The ride repository's flag as the review screen reads it: a ride of the rider is still on record (as view.review.ReviewViewModel reads it). */
private fun RideRepositoryImpl2.isFlagSet(): Boolean = getCurrentRideId() != null

/** The server's id of a region: the stored region's id when it is that region, else 0 (none). */
private fun RideRepositoryImpl2.regionIdOf(region: Region): Int =
    getRegion()?.takeIf { it.country == region.code }?.id?.toInt() ?: 0
