/*
 * Drives a rating screen for a finished ride or delivery and keeps all screen data in one
 * ReviewUiState flow. start reads the review type and the origin screen from SavedStateHandle and
 * loads the ride or delivery. Each successful load also fetches the rating tags for its region,
 * and every result is copied into the shared state. Rating changes choose the positive or the
 * negative tag list through toVerdict. submit or skipRating sends the rating, then sets a
 * navigation event that stays in state until refreshState clears it.
 */
package io.cyvenor.tada.rider.view.review

import logging.Logger
import anniversary.CampaignRefreshUseCase
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import promotion.UpdatePromotionEventUseCase
import app.data.RideRepositoryImpl2
import app.delivery.DeliveryDetailsUseCase
import app.delivery.UpdateDeliveryReceiverRateUseCase
import app.delivery.UpdateRiderRateUseCase
import app.fare.display.toCurrency as resolveCurrency
import app.locale.Currency2
import payment3.PaymentMethod2
import app.locale.ReviewQuality
import app.overlay.DeliveryReceiptModel
import app.overlay.RideReceiptModel
import app.pricing.PriceFormatter
import resource.Resource
import app.review2.ReviewDestination
import app.review2.ReviewSentiment
import app.review3.ReviewTagsUseCase
import app.ride.GetRideUseCase
import inbox.usecase.MarkAsReadInboxParameters
import inbox.usecase.MarkAsReadUseCase
import io.cyvenor.tada.rider.core.domain.delivery.UpdateDeliveryReceiverRateParam
import io.cyvenor.tada.rider.core.domain.delivery.UpdateRiderRateParam
import io.cyvenor.tada.rider.core.domain.rate.GetReviewTagsParam
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import io.cyvenor.tada.rider.data.legacy.app.RateTargetModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.GetReviewTagResponse
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import io.cyvenor.tada.rider.view.review.ReviewUiState.ReviewTagUiState
import io.cyvenor.tada.rider.view.review.ReviewUiState.PaymentUiState
import io.cyvenor.tada.rider.view.review.ReviewUiState.DriverInfoUiState
import io.cyvenor.tada.rider.view.review.ReviewUiState.ReceiptUiState

/**
 * savedStateHandle supplies the review type, the origin screen and an optional inbox payload;
 * applicationScope is used only for the inbox mark-as-read call, and every other coroutine runs in
 * viewModelScope.
 */
class ReviewViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val applicationScope: CoroutineScope,
    private val priceFormatter: PriceFormatter,
    private val eventLogger: AnalyticsTracker,
    private val rideRepository: RideRepositoryImpl2,
    private val getDeliveryAndRideToRideModelUseCase: DeliveryDetailsUseCase,
    private val getRideUseCase: GetRideUseCase,
    private val getReviewTagsUseCase: ReviewTagsUseCase,
    private val updateDeliveryReceiverRateUseCase: UpdateDeliveryReceiverRateUseCase,
    private val updateRiderRateUseCase: UpdateRiderRateUseCase,
    private val markAsReadInboxUseCase: MarkAsReadUseCase,
    private val updatePromotionEventUseCase: UpdatePromotionEventUseCase,
    private val updateCampaignInfoUseCase: CampaignRefreshUseCase,
) : BaseViewModel() {

    /**
     * Holds the last successful tag response so rating changes can rebuild tag lists without
     * fetching again; while it is null, updateTagsForScore produces an empty list.
     */
    private var reviewTagResponse: GetReviewTagResponse? = null

    /**
     * When this is null, updateActionState treats the screen as not opened from HISTORY.
     */
    private val fromScreen: ReviewDestination? = savedStateHandle["_Review/FROM"]
    /**
     * When this is null, start loads nothing, submit sends nothing and skipRating does nothing.
     */
    private val reviewType: ReviewType? = savedStateHandle["_Review/EXTRA_REVIEW_TYPE"]

    /**
     * Each change goes through update with a copy, so concurrent coroutines each rewrite only
     * their own fields of the latest value.
     */
    private val mutableState = MutableStateFlow(ReviewUiState())
    val state: StateFlow<ReviewUiState> = mutableState.asStateFlow()

    // Runs the block while the state is flagged as loading.
    private fun launchInScope(
        coroutineScope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The finally block clears isLoading even when the block throws or the coroutine is
        // cancelled.
        return coroutineScope.launch {
            try {
                mutableState.update { it.copy(isLoading = true) }
                block()
            } finally {
                mutableState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun loadReviewContext(
        reviewType: ReviewType,
        locale: String
    ) {
        // The when is exhaustive over the two review types, so each type loads through its own
        // branch.
        return when (reviewType) {
            is ReviewType.DeliveryType -> loadDelivery(reviewType, locale)
            is ReviewType.RideType -> loadRide(reviewType, locale)
        }
    }

    private fun getSelectedTags(): List<ReviewTagUiState> {
        // The tag list that is read depends on the sentiment of the current rating, so the same
        // call can return different lists before and after setRating.
        return when (state.value.toVerdict()) {
            ReviewSentiment.Positive -> mutableState.value.positiveTagList
            ReviewSentiment.Negative -> mutableState.value.negativeTagList
        }
    }

    private fun loadDelivery(
        deliveryType: ReviewType.DeliveryType,
        locale: String
    ) {
        launchInScope(viewModelScope) {
            when (
                val result = getDeliveryAndRideToRideModelUseCase
                    .executeSafely(deliveryType.deliveryId)
            ) {
                is Resource.SuccessState -> {
                    // The tag fetch runs in its own coroutine and is not awaited, so the
                    // delivery's payment, driver and receipt data can reach the state before or
                    // after the tags.
                    fetchReviewTags(deliveryType, result.data.first.region, locale)
                    applyDeliveryState(result.data.first, result.data.second)
                }
                else -> {}
            }
        }
    }

    private fun loadRide(
        rideType: ReviewType.RideType,
        locale: String
    ) {
        launchInScope(viewModelScope) {

            when (val result = getRideUseCase
                .executeSafely(GetRideUseCase.Param(rideType.rideId))) {
                is Resource.SuccessState -> {
                    // The ride's region picks the tag set, and the tag fetch runs alongside
                    // applyRideState without being awaited.
                    fetchReviewTags(rideType, result.data.region, locale)
                    applyRideState(result.data)
                }
                else -> {}
            }
        }
    }



    /**
     * Loads the penalty-fee ride and, on success, puts a TripDetailScreen event carrying that ride
     * into state; errors and loading results leave the state as it was.
     */
    fun loadPenaltyRide(penaltyFeeRideId: String) {
        launchInScope(viewModelScope) {
            when (val result = getRideUseCase.executeSafely(
                GetRideUseCase.Param(
                    rideId = penaltyFeeRideId
                )
            )) {
                is Resource.SuccessState -> {
                    result.data?.let { rideModel ->
                        mutableState.update {
                            it.copy(navigationEvent = ReviewUiState.NavigationEvent.TripDetailScreen(rideModel))
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun hasPendingRide(): Boolean {
        // True while the repository holds a current ride id.
        return rideRepository.isPreferenceActive()
    }

    private fun fetchReviewTags(
        reviewType: ReviewType,
        region: Region?,
        locale: String
    ) {
        // Delivery reviews request DELIVERY_DRIVER tags and ride reviews request RIDE tags; a
        // missing region falls back to Region.SINGAPORE, and regionId yields 0 when the stored
        // region's country does not match.
        launchInScope(viewModelScope) {
            when (val result = getReviewTagsUseCase
                .executeSafely(
                    GetReviewTagsParam(
                        target = if (reviewType is ReviewType.DeliveryType) {
                            RateTargetModel.DELIVERY_DRIVER
                        } else {
                            RateTargetModel.RIDE
                        },
                        locale = locale,
                        regionId = (region ?: Region.SINGAPORE).regionId
                    )
                )) {
                is Resource.SuccessState -> {
                    reviewTagResponse = result.data
                    // The optional showPositiveGte value is stored as a Double, so a threshold of
                    // 4 becomes 4.0; without it, positiveThreshold keeps its previous value.
                    result.data.showPositiveGte?.let { threshold ->
                        mutableState.update { it.copy(positiveThreshold = threshold.toDouble()) }
                    }
                    // Rebuilds the tags for the rating already in state, so a rating chosen before
                    // the tags arrived still gets its list.
                    updateTagsForScore(state.value.rating)
                }
                else -> {}
            }
        }
    }

    /**
     * Fetches the ride only to log a ride-completed event, and it runs outside launchInScope, so
     * it never changes isLoading.
     */
    private fun loadRideModel(rideId: String) {
        viewModelScope.launch {
            when (val resource = getRideUseCase.executeSafely(
                GetRideUseCase.Param(
                    rideId = rideId
                )
            )) {
                is Resource.SuccessState -> {
                    eventLogger.trackRideCompleted(resource.data)
                }
                else -> {}
            }
        }
    }

    private fun markInboxItemRead(
        topicIdentifier: String?,
        inboxItemId: String?
    ) {
        // One id is enough; only when both are null does the call stop with a warning.
        if (topicIdentifier == null && inboxItemId == null) {
            Logger.warn("Either topicIdentifier or inboxItemId should not be null.")
            return
        }
        // Launched in applicationScope, so the mark-as-read call keeps running after this view
        // model's scope is cancelled.
        applicationScope.launch {
            markAsReadInboxUseCase.executeSafely(
                MarkAsReadInboxParameters(
                    topicIdentifier = topicIdentifier,
                    inboxItemId = inboxItemId
                )
            )
        }
    }

    private fun submitDeliveryRating(deliveryId: String, rideParam: ReviewRideParam) {
        launchInScope(viewModelScope) {
            // A missing rate is sent as 0.0.
            val result = updateDeliveryReceiverRateUseCase.executeSafely(
                UpdateDeliveryReceiverRateParam(
                    id = deliveryId,
                    rate = rideParam.rate ?: 0.0,
                    tags = rideParam.tags,
                    comment = rideParam.comment
                )
            )
            // Success and error both produce a navigation event through updateActionState; loading
            // results change nothing.
            when (result) {
                is Resource.SuccessState -> updateActionState(true)
                is Resource.ErrorState -> updateActionState(false)
                else -> {}
            }
        }
    }

    private fun submitRideRating(
        rideId: String,
        rideParam: ReviewRideParam,
        shouldRefresh: Boolean
    ) {
        // Runs alongside the rating submission and only logs the completed ride; it does not wait
        // for the submission or affect it.
        if (shouldRefresh) {
            loadRideModel(rideId)
        }
        launchInScope(viewModelScope) {
            when (val result = updateRiderRateUseCase.executeSafely(
                UpdateRiderRateParam(
                    id = rideId,
                    reviewRide = rideParam
                )
            )) {
                is Resource.SuccessState -> {
                    // The review analytics event is sent only after the server accepts the rating.
                    eventLogger.trackReviewRide(rideParam, rideId)
                    updateActionState(true)
                }
                is Resource.ErrorState -> updateActionState(false)
                Resource.LoadingState -> {}
                Resource.Loading -> {}
            }
        }
    }

    private fun updateCampaignInfo() {
        viewModelScope.launch {
            updateCampaignInfoUseCase.executeSafely(Unit)
        }
    }

    private fun markPromotionEventShown() {
        viewModelScope.launch {
            updatePromotionEventUseCase.executeSafely(UpdatePromotionEventUseCase.Params(shown = true))
        }
    }

    private fun applyDeliveryState(delivery: Delivery, ride: RideModel?) {
        // Formats the amount the receiver pays on finish, converting the delivery's currency with
        // Currency2.KHR passed to the conversion.
        val formattedPrice = with(delivery.pricePromptPayOnFinishForReceiver) {
            priceFormatter.format(
                value,
                currency.resolveCurrency(Currency2.KHR)
            )
        }
        mutableState.update {
            // A credit card on the linked ride wins; otherwise the payment method comes from the
            // delivery's sender payment method, and the driver fields stay null when there is no
            // ride.
            val paymentMethodModel = ride?.creditCard?.let {
                PaymentMethodModel.Card(it)
            } ?: PaymentMethodModel.Others(
                PaymentMethod2.from(delivery.senderPaymentMethod)
            )
            it.copy(
                paymentUiState = PaymentUiState(
                    paymentMethodModel = paymentMethodModel,
                    netPrice = formattedPrice
                ),
                driverUiState = DriverInfoUiState(
                    driverName = ride?.driverInfo?.name,
                    driverPicture = ride?.driverInfo?.profilePicture
                ),
                receiptUiState = ReceiptUiState(
                    receiptModel = DeliveryReceiptModel(delivery, priceFormatter)
                )
            )
        }
    }

    private fun applyRideState(ride: RideModel) {
        // A credit card on the ride is shown as a card; otherwise the ride's own payment method is
        // wrapped as Others.
        val paymentMethod = ride.creditCard?.let {
            PaymentMethodModel.Card(it)
        } ?: PaymentMethodModel.Others(ride.paymentMethod)
        val formattedPrice = priceFormatter.format(
            ride.netPrice,
            ride.currency
        )
        mutableState.update {
            it.copy(
                paymentUiState = PaymentUiState(
                    paymentMethodModel = paymentMethod,
                    netPrice = formattedPrice
                ),
                driverUiState = DriverInfoUiState(
                    driverName = ride.driverInfo?.name,
                    driverPicture = ride.driverInfo?.profilePicture
                ),
                receiptUiState = ReceiptUiState(
                    receiptModel = RideReceiptModel(ride, priceFormatter)
                )
            )
        }
    }

    private fun updateActionState(
        isSuccess: Boolean
    ) {
        // Reviews opened from HISTORY never navigate. From anywhere else, a one-more request is
        // offered only on success with a rating of at least MID_RATING while a ride is pending:
        // rating 5, success and a current ride id give true, while rating 3 gives false.
        val event = if (fromScreen == ReviewDestination.HISTORY) {
            ReviewUiState.NavigationEvent.NavigationNone
        } else {
            ReviewUiState.NavigationEvent.MainScreen(
                isOneMoreRequest = isSuccess &&
                        state.value.rating >= MID_RATING &&
                        hasPendingRide(),
                resultOk = isSuccess
            )
        }
        mutableState.update {
            it.copy(
                navigationEvent = event
            )
        }
    }

    private fun setTags(reviewTagList: List<ReviewTagUiState>) {
        // Only the list for the current sentiment is replaced, so the other list keeps its tags
        // and selections.
        when (state.value.toVerdict()) {
            ReviewSentiment.Positive -> {
                mutableState.update { it.copy(positiveTagList = reviewTagList) }
            }
            ReviewSentiment.Negative -> {
                mutableState.update { it.copy(negativeTagList = reviewTagList) }
            }
        }
    }

    /**
     * A non-empty list for the current sentiment is kept as it is, which keeps earlier selections.
     * Only an empty list is built from the cached response, with all tags unselected. For example,
     * rating 5 with an empty positive list builds tags from getProperReviewTags(5.0).
     */
    private fun updateTagsForScore(rating: Int) {
        setTags(
            getSelectedTags().ifEmpty {
                // Tags with an unknown quality id are skipped.
                reviewTagResponse?.getProperReviewTags(rating).orEmpty().mapNotNull { tag ->
                    ReviewQuality.fromId(tag.id)?.let { quality ->
                        ReviewTagUiState(
                            reviewQuality = quality,
                            tagName = tag.description,
                            isSelected = false
                        )
                    }
                }
            }
        )
    }

    companion object {
        /**
         * The lowest rating that can lead to a one-more request after a successful review.
         */
        private const val MID_RATING = 4
    }

    /**
     * Each call repeats every step: the load, the inbox mark-as-read, the promotion and campaign
     * updates and the screen-opened event.
     */
    fun start(locale: String) {
        fromScreen?.let {
            mutableState.update { it.copy(from = fromScreen) }
        }
        reviewType?.let {
            loadReviewContext(it, locale)
        }
        val inboxItemPayload = savedStateHandle.get<InboxItemPayload>("EXTRA_INBOX_ITEM_PAYLOAD")
        inboxItemPayload?.let {
            markInboxItemRead(it.topicIdentifier, it.inboxItemId)
        }
        markPromotionEventShown()
        updateCampaignInfo()
        eventLogger.trackScreenOpened("review")
    }

    fun setComment(comment: String) {
        // Stores the text as typed; it is trimmed only when submit builds the request.
        mutableState.update { it.copy(commentUiState = it.commentUiState.copy(text = comment)) }
    }

    /**
     * Sets the receipt state's isVisible flag to true.
     */
    fun showCommentDialog() {
        mutableState.update { it.copy(receiptUiState = it.receiptUiState.copy(isVisible = true)) }
    }

    /**
     * Sets the receipt state's isVisible flag to false.
     */
    fun hideCommentDialog() {
        mutableState.update { it.copy(receiptUiState = it.receiptUiState.copy(isVisible = false)) }
    }

    /**
     * Clears the pending navigation event; until this runs, the same event stays in state.
     */
    fun refreshState() {
        mutableState.update { it.copy(navigationEvent = null) }
    }

    fun setRating(rating: Int) {
        // The rating is stored before the tags are updated, so toVerdict in setTags and
        // getSelectedTags already sees the new rating.
        mutableState.update { it.copy(rating = rating) }
        updateTagsForScore(rating)
    }

    fun submit() {
        // Takes a snapshot of the whole UI state, not only the rating.
        val rating = state.value
        // Only the selected tags of the current sentiment's list are sent, as their quality ids.
        val rideParam = ReviewRideParam(
            rate = rating.rating.toDouble(),
            comment = rating.commentUiState.text.trim(),
            skip = false,
            tags = getSelectedTags()
                .filter { it.isSelected }
                .map { it.reviewQuality.id }
        )
        // The completed-ride analytics fetch runs only for rides opened from MAP or FINISH.
        val shouldRefresh = reviewType is ReviewType.RideType &&
                fromScreen in listOf(
            ReviewDestination.MAP,
            ReviewDestination.FINISH
        )
        when (reviewType) {
            is ReviewType.DeliveryType -> {
                submitDeliveryRating(reviewType.deliveryId, rideParam)
            }
            is ReviewType.RideType -> {
                submitRideRating(reviewType.rideId, rideParam, shouldRefresh)
            }
            null -> {}
        }
    }

    fun skipRating() {
        // Skipping applies only to rides; for deliveries or a missing review type the call does
        // nothing.
        if (reviewType is ReviewType.RideType) {
            loadRideModel(reviewType.rideId)
            launchInScope(viewModelScope) {
                updateRiderRateUseCase.executeSafely(
                    UpdateRiderRateParam(
                        id = reviewType.rideId,
                        reviewRide = ReviewRideParam(skip = true)
                    )
                )
                // Runs after the skip request whatever its result, so the event reports resultOk
                // false and never offers a one-more request.
                updateActionState(false)
            }
        }
    }

    /**
     * Flips the selection of the matching tag in the current sentiment's list; when no tag
     * matches, the list is written back unchanged.
     */
    fun toggleQualityTag(reviewQuality: ReviewQuality) {
        val tagList = getSelectedTags()
            .map {
                if (it.reviewQuality == reviewQuality) it.copy(isSelected = !it.isSelected) else it
            }
        setTags(tagList)
    }

    // The stored forms this view model reads the region and the ride in

    /** The server's id of a region: the stored region's id when it is that region, else 0 (none). */
    private val Region.regionId: Int
        get() = rideRepository.getRegion()?.takeIf { it.country == code }?.id?.toInt() ?: 0

    /** A ride of the rider is still going on. */
    private fun RideRepositoryImpl2.isPreferenceActive(): Boolean = getCurrentRideId() != null
}

/** The tags that suit a star rating. */
private fun GetReviewTagResponse.getProperReviewTags(rating: Int): List<io.cyvenor.tada.rider.data.legacy.app.response.ReviewTag> =
    getProperReviewTags(rating.toDouble())
