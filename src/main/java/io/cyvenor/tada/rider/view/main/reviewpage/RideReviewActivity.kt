/*
 * Runs the screen where a rider rates a finished ride or parcel delivery. onCreate reads the
 * source screen and review type from the intent, sets labels and click handlers, starts observing
 * ReviewViewModel and only then asks it to load data. Ride or delivery LiveData fills the rating
 * bar, price and payment icon. A tag-info event opens ReviewIssueActivity, whose result either
 * finishes this screen or stores the chosen tags under the rating. A rate-submitted event either
 * opens the main screen or returns RESULT_OK to the history caller.
 */
package io.cyvenor.tada.rider.view.main.reviewpage

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RatingDetailBinding
import databinding.RatingPopupBinding
import app.fare.display.isActivityAlive
import extensions.clicks
import extensions.logError
import app.fare.display.toCurrency as withDefaultCurrency
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.getDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.response.ReviewTag
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.main.ReviewType
import io.cyvenor.tada.rider.view.main.ReviewViewModel
import javax.inject.Inject
import app.livedata.ActionEvent
import app.locale.Currency2
import payment3.PaymentMethod2.PaymentMethodTypeMapper
import app.navigation.RideOptionsIntentProvider
import app.overlay.DeliveryReceiptModel
import app.overlay.RideReceiptModel
import app.pricing.PriceFormatter
import ui.configureWindow

@AndroidEntryPoint
class RideReviewActivity : HiltRideReviewActivity() {

  /**
   * Travels in the intent as its ordinal, and readIntentExtras indexes values() with it, so
   * reordering these constants changes what existing intents mean.
   */
  enum class ReviewSource {
    MAP,
    FINISH,
    HISTORY
  }

  /**
   * Built on first access, which happens in onCreate on the main thread.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    RatingDetailBinding.inflate(layoutInflater)
  }
  private val popupBinding by lazy {
    RatingPopupBinding.inflate(LayoutInflater.from(context))
  }
  /**
   * Full-screen popup around popupBinding.root, created once and reused for every receipt tap.
   */
  private val popupWindow: PopupWindow by lazy {
    PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }
  /**
   * Assigned in readIntentExtras; bindLabels, the click handlers and loadReviewData all read it.
   */
  private lateinit var reviewType: ReviewType
  private val viewModel by viewModels<ReviewViewModel>()

  @Inject
  lateinit var mainNavigator: RideOptionsIntentProvider

  @Inject
  lateinit var priceFormatter: PriceFormatter

  @Inject
  lateinit var tadaEventLogger: AnalyticsTracker

  /**
   * Registered while the activity is being constructed, as the Activity Result API requires,
   * before any launch from the tag-info observer.
   */
  private val reviewIssueLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    handleReviewResult(result)
  }
  private lateinit var from: ReviewSource

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    // Must run first, because every following step reads from or reviewType.
    readIntentExtras(intent)
    bindLabels()
    setupListeners()
    observeViewModel()
    viewModel.loadReviewData(reviewType)
    viewModel.updatePromotionEvent()
    viewModel.requestCampaignInfoUpdate()
    // The payload is present only when the intent carried one, as from createIntent with a
    // non-null payload; it marks that inbox item as read.
    intent.getParcelableExtra<InboxItemPayload>("EXTRA_INBOX_ITEM_PAYLOAD")?.let { viewModel.markInboxItemAsRead(it.topicIdentifier, it.inboxItemId) }
    tadaEventLogger.trackScreenOpened("review")
  }

  //--------------------------------------------------------------------------------------------------
  // region Setup
  //--------------------------------------------------------------------------------------------------


  private fun readIntentExtras(intent: Intent) {
    // Falls back to FINISH when the caller put no source extra.
    from = ReviewSource.values()[intent.getIntExtra(_FROM, ReviewSource.FINISH.ordinal)]
    // Without a review type the activity finishes, and the rest of readIntentExtras is skipped.
    reviewType = intent.getParcelableExtra(EXTRA_REVIEW_TYPE) ?: return finish()
  }

  private fun bindLabels() {
    // The button starts enabled only if the bar already holds a positive rating; the listener in
    // setupListeners keeps it in step with later changes.
    val isRateButtonActive = binding.ratingBar.rating.toDouble() > 0
    binding.reviewButton.isEnabled = isRateButtonActive
    binding.reviewButton.text = when (reviewType) {
      is ReviewType.DeliveryType -> getString(R.string.rate_parcel)
      is ReviewType.RideType -> getString(R.string.rate_ride)
    }

    // History opens with a toolbar and no skip button; MAP and FINISH get the reverse.
    binding.includedToolbar.root.visibility =
      if (from == ReviewSource.HISTORY) View.VISIBLE else View.GONE
    binding.skipButton.visibility =
      if (from == ReviewSource.HISTORY) View.GONE else View.VISIBLE
    binding.priceText.text = when (from) {
      ReviewSource.MAP -> getString(R.string.paid_amount_finish_Page)
      ReviewSource.FINISH -> getString(R.string.tipPage_answer_2)
      ReviewSource.HISTORY -> getString(R.string.paid_amount_finish_Page)
    }
  }

  private fun setupListeners() {
    configureWindow()

    // Tapping either the price text or the photo opens the receipt popup.
    arrayOf(binding.messageText, binding.photoImage).forEach { view ->
      view.clicks().subscribe { onReceiptClicked() }
    }
    binding.skipButton.clicks().subscribe { onSkipClicked() }
    binding.reviewButton.clicks().subscribe { onReviewClicked() }
    binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
      val isRateButtonActive = rating > 0
      binding.reviewButton.isEnabled = isRateButtonActive
    }
  }

  @SuppressLint("CheckResult")
  private fun showPopup() = try {
    runOnUiThread {
      popupWindow.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
      popupWindow.isTouchable = true
    }
  } catch (e: Exception) {
    e.logError(e.message)
  }.apply {
    popupBinding.closeButton.clicks().subscribe { popupWindow.dismiss() }
  }

  private fun observeViewModel() {
    // The loading count from the view model drives the progress indicator.
    viewModel.getLoadingCountLiveData().observe(this) { loadingCount ->
      updateProgressVisibility(loadingCount)
    }
    viewModel.driverInfoLiveData.observe(this) { driverInfo ->
      binding.ratingText.text = driverInfo?.name.orEmpty()
      binding.nameText.text = driverInfo?.getDriverInfo(context)
      // With no driver picture, or once the activity is no longer alive, no image is loaded.
      val driverPicture = driverInfo?.profilePicture ?: return@observe
      if (!isActivityAlive()) return@observe
      Glide.with(this)
        .load(driverPicture)
        .apply(RequestOptions.circleCropTransform())
        .into(binding.statusImage)
    }
    viewModel.reviewTagInfoLiveData.observe(this) { event ->
      val tagInfo = event.getContentIfNotHandled() ?: return@observe
      if (tagInfo.visibleTags.isEmpty()) return@observe
      val intent = ReviewIssueActivity.createIntent(
        context,
        from,
        tagInfo.rideModel,
        tagInfo.rating,
        reviewType,
        tagInfo.visibleTags,
        tagInfo.preSelectedTags
      )
      reviewIssueLauncher.launch(intent)
    }
    viewModel.rideLiveData.observe(this) { ride ->
      bindRide(ride)
    }
    viewModel.deliveryLiveData.observe(this) { delivery ->
      bindDelivery(delivery)
    }
    viewModel.rateSubmittedLiveData.observe(this) { event ->
      handleNavigation(event)
    }
  }

  private fun bindRide(ride: RideModel) = binding.run {
    // A ride starts at full stars, while a delivery starts at zero, which keeps its review button
    // disabled until the rider picks a rating.
    ratingBar.rating = 5f // point start to full.
    // Cambodia allows whole stars only; other regions also allow halves such as 3.5.
    ratingBar.stepSize = when (ride.region) {
      Region.CAMBODIA -> 1f
      else -> 0.5f
    }
    paymentIcon.paymentType = ride.paymentMethod
    paymentIcon.studentFleet = ride.studentFleet
    messageText.text = priceFormatter.format(ride.netPrice, ride.currency)
  }

  private fun bindDelivery(delivery: Delivery) = binding.run {
    ratingBar.rating = 0f
    ratingBar.stepSize = when (delivery.region) {
      Region.CAMBODIA -> 1f
      else -> 0.5f
    }
    // The delivery's sender payment method is mapped to the icon's payment type.
    paymentIcon.paymentType = PaymentMethodTypeMapper.toPaymentType(delivery.senderPaymentMethod)
    messageText.text = priceFormatter.format(
      delivery.pricePromptPayOnFinishForReceiver.value,
      delivery.pricePromptPayOnFinishForReceiver.currency.withDefaultCurrency(Currency2.KHR)
    )
  }

  // endregion

  //--------------------------------------------------------------------------------------------------
  // region Actions & Results
  //--------------------------------------------------------------------------------------------------

  private fun handleReviewResult(result: ActivityResult) {
    when (result.resultCode) {
      // The issue screen reported completion, so this screen also finishes with RESULT_OK.
      RESULT_OK -> {
        setResult(RESULT_OK)
        finish()
      }

      RESULT_CANCELED -> {
        // A cancel without data is ignored. Otherwise the tags are stored under the rating, so
        // reopening the issue screen at, for example, 3.0 can preselect them.
        val data = result.data ?: return
        val rating = data.getDoubleExtra("RESULT_RATING", 0.0)
        val selectedTags =
          data.getParcelableArrayListExtra<ReviewTag>("RESULT_TAG_LIST")?.toSet() ?: setOf()
        viewModel.preSelectedTags[rating] = selectedTags
      }
    }
  }

  private fun onReceiptClicked() {
    // The receipt uses the last loaded LiveData value; if nothing has loaded yet, the tap does
    // nothing.
    when (reviewType) {
      is ReviewType.DeliveryType -> {
        val delivery = viewModel.deliveryLiveData.value ?: return
        popupBinding.receiptView.setDeliveryReceipt(DeliveryReceiptModel(delivery, priceFormatter))
      }

      is ReviewType.RideType -> {
        val ride = viewModel.rideLiveData.value ?: return
        popupBinding.receiptView.rideReceipt = RideReceiptModel(ride, priceFormatter)
      }
    }
    showPopup()
  }

  private fun onSkipClicked() {
    viewModel.skipRideReview(reviewType)
  }

  private fun onReviewClicked() {
    // Sent as a double, so half steps arrive as values like 4.5.
    val rating = binding.ratingBar.rating.toDouble()
    viewModel.submitReview(reviewType, rating, from)
  }

  private fun handleNavigation(event: ActionEvent<Boolean>) {
    // The event is consumed once, so a repeated delivery of the same event does not navigate
    // twice.
    val isEligibleRatingPromo = event.getContentIfNotHandled() ?: return
    when (from) {
      // Flag the main screen intent when the rating promo applies.
      ReviewSource.MAP, ReviewSource.FINISH -> {
        val intent = if (isEligibleRatingPromo) {
          // True only when the event reports eligibility, the bar shows at least 4 and the view
          // model agrees; for example, 3.5 stars gives false.
          val isStoredData =
            binding.ratingBar.rating >= 4f && viewModel.isRatingPromoEligible()
          mainNavigator.createFilteredIntent(isStoredData, false)
        } else {
          mainNavigator.createFilteredIntent(false, false)
        }
        startActivity(intent)
      }

      ReviewSource.HISTORY -> {
        // For history the caller receives RESULT_OK with an empty Intent and this screen closes.
        setResult(Activity.RESULT_OK, Intent())
        finish()
      }
    }
  }
  // endregion

  companion object {
    private const val _FROM = "_RideReview/FROM"
    private const val EXTRA_REVIEW_TYPE = "_RideReview/EXTRA_REVIEW_TYPE"
    /**
     * Always builds a delivery review intent: the id is wrapped in ReviewType.DeliveryType and the
     * source travels as its ordinal.
     */
    fun createIntent(
      context: Context,
      from: ReviewSource,
      deliveryId: String,
      payload: InboxItemPayload? = null
    ): Intent {
      return Intent(context, RideReviewActivity::class.java).also {
        it.putExtra(_FROM, from.ordinal)
        it.putExtra(EXTRA_REVIEW_TYPE, ReviewType.DeliveryType(deliveryId))
        it.putExtra("EXTRA_INBOX_ITEM_PAYLOAD", payload)
      }
    }
  }
}
