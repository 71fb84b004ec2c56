/*
 * Shows a booked ride while the rider waits for a driver, and turns ride and payment updates from
 * RideViewModel into navigation or a cancelled result. onCreate reads the RideModel from the
 * launch intent, fills the summary card and route rows, then subscribes to view-model events, ride
 * results and fare text. A one-second Rx sequence rotates the precaution message; its last value
 * is kept in remainingSeconds, handed to the view model in onStop and restarted from getEtaMillis
 * in onResume. Outcomes that leave this screen go either to the ride-matched screen through
 * openBookingResult or back to the caller through finishWithResult.
 */
package io.cyvenor.tada.rider.view.main.driverwait

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PaymentSummaryBinding
import databinding.RideRowBinding
import app.dialog2.ConfirmationDialog2
import app.dialog2.MessageDialog
import action.FrontEventAction
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.value
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.data.payment.booking.BookingResult
import io.cyvenor.tada.rider.model.region.Region
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.EventObserver
import app.base2.LocationTextUtils
import logging.Logger
import app.navigation.RideMatchedIntentProvider
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import app.util.getRideTypeName
import resource.Resource
import el.CarType
import payment3.PaymentMethod2
import app.locale.ServiceType
import app.fare.display.isActivityAlive
import app.fare.display.RideOptionDisplayType
import app.fare.display.describeOptions
import util.getDrawableCompat
import app.fare.display.getFormattedPrice
import app.fare.display.setGoneOrInvisible
import app.fare.display.setOnSafeClickListener
import app.fare.display.show
import app.fare.display.toggleVisibility
import util.isNotBlankString
import util.isNotEmptyString
import app.ride3.RideViewModel

@AndroidEntryPoint
class DriverWaitActivity : DriverWaitActivityBase() {
  /**
   * Inflated on first access, which is setContentView in onCreate on the main thread, so no
   * locking is needed.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    PaymentSummaryBinding.inflate(layoutInflater)
  }
  @Inject
  lateinit var priceFormatter: PriceFormatter
  private val viewModel: RideViewModel by viewModels()
  /**
   * Guards ShowRidePaymentStatusInfoDialog so the booking result is opened at most once, even if
   * the event repeats.
   */
  private var isPaymentPending = true
  @Inject
  lateinit var rideMatchedNavigator: RideMatchedIntentProvider
  /**
   * Handle to the running precaution-message sequence; disposed in onStop, onDestroy and
   * showPaymentMethodText.
   */
  private var pendingSubscription: Disposable? = null
  /**
   * Holds the last value emitted by the sequence, not a count down; null means no sequence should
   * be resumed.
   */
  private var remainingSeconds: Long? = null
  /**
   * The cancel confirmation dialog, kept so a second request or a found driver can dismiss it.
   */
  private var activeDialog: MessageDialog? = null
  /**
   * Assigned in onCreate only after the null check; finishWithResult tests isInitialized because
   * it can run before that.
   */
  lateinit var ride: RideModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    val ride = intent.getParcelableExtra<RideModel>(EXTRA_RIDE)
    // A missing ride ends the screen at once; the return keeps the methods below from reading the
    // unset lateinit ride.
    if (ride == null) {
      finishWithResult(R.string.system_error)
      return
    }
    this.ride = ride
    // Runs after ride is assigned because every binding and subscription below reads it.
    bindRideDetails()
    bindCancelButton()
    observeViewModel()
    viewModel.observeRideStatus(ride)
    viewModel.observeRemoteNotifications(ride)
    // Keeps the display awake while this window is visible, for the whole wait.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    val isAutoRetried = intent.getBooleanExtra(EXTRA_IS_AUTO_RETRY, false)
    // Only informs the rider that an earlier ride was cancelled and retried; both listeners do
    // nothing.
    if (isAutoRetried) {
      ConfirmationDialog2(context,
          title = getString(R.string.cancelled_ride),
          message = getString(R.string.new_retry_booking_message),
          onlyOk = true,
          cancelListener = {},
          confirmListener = {}
      ).show()
    }
    viewModel.observeRideStatuses(ride)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops the sequence and clears the value stored in the view model so a later screen does not
    // resume it.
    pendingSubscription?.dispose()
    viewModel.setRideTimeoutMillis(null)
  }

  override fun onResume() {
    super.onResume()
    // Restarts the sequence from the value kept by the view model, if any; with null nothing
    // restarts.
    val elapsedSeconds = viewModel.getEtaMillis()
    elapsedSeconds?.let { seconds ->
      remainingSeconds = seconds.toLong()
      startEtaCountdown()
    }
    viewModel.emitRideStatus(ride)
  }

  override fun onStop() {
    // Disposed before the saved value is handed over so no later tick changes it after it is
    // stored.
    pendingSubscription?.dispose()
    remainingSeconds?.let { left ->
      viewModel.setRideTimeoutMillis(left)
    }
    super.onStop()
  }

  private fun startEtaCountdown() {
    // Skips starting ticks once the activity is no longer alive.
    if (!context.isActivityAlive()) {
      return
    }
    // Continues from the last tick when resumed, otherwise starts at 1, the first value that maps
    // to message 1.
    val initialDelay = remainingSeconds ?: 1L
    // Ticks once per second and swaps the precaution message as the wait grows longer.
    pendingSubscription = Observable.intervalRange(
        initialDelay, 30,
        0, 1000, TimeUnit.MILLISECONDS, Schedulers.computation()
    ).map { it }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete { binding.precautionText.text = getString(R.string.driver_finding_ride_message_5) }
        .subscribe { seconds ->
          remainingSeconds = seconds
          // Example: resumed with 10, the values are 10 to 39, so 10–11 show message 2, 12–19
          // message 3, 20–29 message 4 and 30–39 message 5.
          binding.precautionText.text = when (seconds) {
            in 1L until 5L -> getString(R.string.driver_finding_ride_message_1)
            in 5L until 12L -> getString(R.string.driver_finding_ride_message_2)
            in 12L until 20L -> getString(R.string.driver_finding_ride_message_3)
            in 20L until 30L -> getString(R.string.driver_finding_ride_message_4)
            else -> getString(R.string.driver_finding_ride_message_5)
          }
        }
  }

  /**
   * Always reports RESULT_CANCELED; callers differ only in the message, ride and cancel reason
   * extras.
   */
  private fun finishWithResult(
    @StringRes errorMessageRes: Int? = null,
    ride: RideModel? = null,
    cancelReasonType: CancelReasonType? = null
  ) {
    val intent = Intent().apply {
      errorMessageRes?.let { putExtra(EXTRA_ERROR_MESSAGE, it) }
      // Prefers the ride passed in, falls back to the loaded ride, and sends null if onCreate
      // never set one.
      putExtra(EXTRA_RIDE, ride ?: if (this@DriverWaitActivity::ride.isInitialized) this@DriverWaitActivity.ride else null)
      putExtra(EXTRA_CANCEL_REASON_TYPE, cancelReasonType?.value)
      // The payment method comes from the ride argument only; when none is passed, CASH is sent.
      putExtra(EXTRA_PAYMENT_METHOD, ride?.paymentMethod ?: PaymentMethod2.CASH)
    }
    setResult(Activity.RESULT_CANCELED, intent)
    finish()
  }

  private fun openBookingResult(
    rideStatus: RideStatus? = null,
    payStatus: PayStatus,
    estimatedPrice: String = "",
    gateway: String = "",
    paymentMethod: PaymentMethod2? = null,
    isFixedFare: Boolean = false,
    carType: CarType? = null
  ) {
    // Starts the ride-matched screen with the status value and a BookingResult; this activity is
    // not finished here.
    startActivity(
        rideMatchedNavigator.createRideMatchedIntent(
            rideStatus?.value,
            BookingResult(
                payStatus = payStatus,
                totalFare = estimatedPrice,
                cardGateway = gateway,
                paymentMethods = paymentMethod?.code,
                isFixedFare = isFixedFare,
                carType = carType
            )
        )
    )
  }

  private fun bindCancelButton() {
    binding.cancelButton.setOnSafeClickListener { showCancelDialog() }
  }

  private fun bindRideDetails() {
    val currentRide = ride
    binding.paymentIcon.apply {
      paymentType = currentRide.paymentMethod
      studentFleet = currentRide.studentFleet
    }
    // The smart-call icon shows only if any ride option has type SMART_CALL; null options count as
    // none.
    binding.ivSmartCall.toggleVisibility(currentRide.options?.any { option ->
      option.type == RideOptionType.SMART_CALL
    } == true)
    // Singapore rides without a destination show the price as an estimate rather than a fare.
    binding.totalLabel.text = if (currentRide.region == Region.SINGAPORE && currentRide.destinationPoint == null) getString(
        R.string.estimated) else getString(R.string.fare)
    binding.totalValue.text = currentRide.getFormattedPrice(context, context.getString(R.string.hide), priceFormatter)
    // The toll row appears only when the view model has a non-blank toll fee, shown with a leading
    // plus.
    if (!viewModel.getCurrentTollFee().isNullOrBlank()) {
      binding.estimatedTollFeeViews.show()
      binding.noteValue.text = "+" + viewModel.getCurrentTollFee()
    } else {
      binding.estimatedTollFeeViews.setGoneOrInvisible()
    }
    // describeOptions returning null hides the options row; otherwise its text fills the amount
    // field.
    currentRide.describeOptions(context, RideOptionDisplayType.FindingRide)?.let { formatted ->
      binding.amountValue.text = formatted
      binding.additonalOptionViews.show()
    } ?: run {
      binding.additonalOptionViews.setGoneOrInvisible()
    }
    // An empty or missing rider note shows a dash.
    binding.cardSubtitle.text = currentRide.riderNote?.takeIf { it.isNotEmptyString() } ?: "-"
    binding.feeLabel.text = if (currentRide.region == Region.VIETNAM) getString(R.string.estimated_total) else getString(
        R.string.fee
    )
    binding.feeValue.text = getRideTypeName(
        resProvider = ResourceHelper(context),
        productType = ride.productType,
        carType = ride.carType,
        rideOptions = ride.options,
        isPreferred = ride.familyProductRide == true,
        isShared = ride.wheelchairSpaceProductRide,
        regionCode = ride.region?.code
    )
    // Regions with wait messages get either fixed text for IONTada rides or the rotating messages;
    // other regions get tuk-tuk or payment method text.
    with(binding.precautionText) {
      show()
      if (currentRide.region?.driverWaitMessageAvailable == true) {
        if (currentRide.productType == ServiceType.IONTada) {
          text = getString(R.string.searching_for_our_partners)
        } else {
          startEtaCountdown()
        }
      }
      else {
        if (currentRide.carType == CarType.OnionTukTuk) {
          text = getString(R.string.please_wait_3)
        } else {
          showPaymentMethodText(currentRide.paymentMethod)
        }
      }
    }

    val inflater = LayoutInflater.from(context)
    // Route rows are added in order: pickup, each intermediate stop, then destination; the first
    // hides its upper line and the last its lower line.
    val pickupViewBinding = RideRowBinding.inflate(inflater).apply {
      upperLine.visibility = View.GONE
      icon.setImageDrawable(getDrawableCompat(this@DriverWaitActivity, R.drawable.detail_icon_a))
      text.text = LocationTextUtils.getDisplayName(currentRide.pickUpPoint)
    }
    binding.contentLayout.addView(pickupViewBinding.root)
    // Intermediate stops use the B icon; a null list adds no rows.
    currentRide.targetPointList?.forEach {
      val viewBinding = RideRowBinding.inflate(inflater).apply {
        icon.setImageDrawable(getDrawableCompat(this@DriverWaitActivity, R.drawable.detail_icon_b))
        text.text = LocationTextUtils.getDisplayName(it)
      }
      binding.contentLayout.addView(viewBinding.root)
    }
    val destinationViewBinding = RideRowBinding.inflate(inflater).apply {
      lowerLine.visibility = View.GONE
      icon.setImageDrawable(getDrawableCompat(this@DriverWaitActivity, R.drawable.detail_icon_c))
      // With no destination at all the drop-off prompt is shown instead of a name.
      text.text =
          formatDestinationName(currentRide.destinationPoint) ?: getString(R.string.fill_drop_off)
    }
    binding.contentLayout.addView(destinationViewBinding.root)
    // A destination with this place id shows its address below; a missing destination shows the
    // estimate description; any other hides the line.
    if (currentRide.destinationPoint?.googlePlaceId == "SG_TAXI_NA") {
      destinationViewBinding.addressDetail.text = currentRide.destinationPoint?.address
      destinationViewBinding.addressDetail.show()
    }
    else if (currentRide.destinationPoint == null) {
      destinationViewBinding.addressDetail.text = getString(R.string.description_estimated)
      destinationViewBinding.addressDetail.show()
    }
    else {
      destinationViewBinding.addressDetail.setGoneOrInvisible()
    }
  }

  /**
   * Picks the first of name and address that is non-blank and not the text "null" in any case,
   * e.g. name "NULL" with address "5 Main Rd" gives the address. An empty string is returned
   * instead of null, so the caller's prompt appears only when there is no destination.
   */
  private fun formatDestinationName(destinationPoint: LocationInfoModel?): String? {
    return if (destinationPoint == null)
      null
    else if (destinationPoint.name.isNotBlankString() &&
      destinationPoint.name?.lowercase(Locale.getDefault()) != "null")
      destinationPoint.name
    else if (destinationPoint.address.isNotBlankString() &&
      destinationPoint.address?.lowercase(Locale.getDefault()) != "null")
      destinationPoint.address
    else
      ""
  }

  private fun observeViewModel() {
    // Each event is handled once through EventObserver and cast to FrontEventAction before
    // dispatch.
    viewModel.getEventState().observe(this, EventObserver { event ->
      handleViewEvent(event as FrontEventAction)
    })
    lifecycleScope.launch {
      // Fare messages are collected only while started; collection restarts on each return to
      // STARTED.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.getFareTextFlowState().collect {
          showToast(it)
        }
      }
    }
    val processingViews = arrayOf<View>()
    viewModel.getRideResult().observe(this, Observer {
      // The progress dialog mirrors the loading state: shown while loading, dismissed on any other
      // state.
      if (it is Resource.LoadingState) {
        showProgressDialog()
      }
      else {
        dismissProgressDialog()
      }
      processingViews.forEach { view ->
        view.isEnabled = it !is Resource.LoadingState
      }
      when (it) {
        is Resource.LoadingState -> {}
        is Resource.SuccessState -> {
          val rideModel = it.data as RideModel
          val rideStatus = rideModel.rideStatus
          if (rideStatus != null) {
            // Relies on the numeric order of RideStatus values: up to PENDING keeps waiting,
            // ASSIGNED through INUSE opens the booking result, anything above ends the screen.
            if (rideStatus.value <= RideStatus.PENDING.value) {
              Logger.log("Ride is still pending with cancelRide request. keep waiting for firebase events.")
            } else if (RideStatus.ASSIGNED.value <= rideStatus.value && rideStatus.value <= RideStatus.INUSE.value) {
              val paymentStatus = rideModel.payStatus
              if (paymentStatus != null) {
                openBookingResult(
                    rideStatus = rideModel.rideStatus,
                    payStatus = paymentStatus,
                    estimatedPrice = rideModel.getEstimatedPriceByProductFareType(priceFormatter),
                    carType = rideModel.carType
                )
              } else {
                finishWithResult(R.string.system_error)
              }
            } else {
              // Any status beyond INUSE closes the screen with no error message.
              finishWithResult()
            }
          } else {
            finishWithResult(R.string.system_error)
          }
        }
        is Resource.ErrorState -> {
          finishWithResult(R.string.system_error)
        }
      }
    })
  }

  private fun handleViewEvent(event: FrontEventAction) {
    when (event) {
      is FrontEventAction.ShowRidePayingInfoDialog -> {
        // A driver was found: cancelling is no longer offered and any open cancel dialog is
        // closed.
        binding.footerLabel.text = getString(R.string.driver_found)
        binding.cancelButton.setGoneOrInvisible()
        activeDialog?.dismiss()
      }
      is FrontEventAction.ShowRideExpiredInfoDialog -> finishWithResult(R.string.retry_payment,
          ride = ride)
      is FrontEventAction.ShowRidePaymentStatusInfoDialog -> {
        // Cleared before any work so a repeated event cannot open a second booking result.
        if (isPaymentPending) {
          isPaymentPending = false
          val paymentStatus = event.payStatus
          val paymentMethod = ride.paymentMethod
          // Card and TADAPAY rides are fetched again to get gateway, fixed-fare and price details;
          // if the fetch fails, only pay status and car type are sent.
          if (paymentMethod == PaymentMethod2.CREDITCARD || paymentMethod == PaymentMethod2.TADAPAY) {
            viewModel.getRide(
                rideId = ride.id,
                onSuccess = {
                  it?.let { fetched -> onRideFetched(paymentStatus, fetched) }
                },
                onError = {
                  openBookingResult(payStatus = paymentStatus, carType = ride.carType)
                })
          } else {
            openBookingResult(payStatus = paymentStatus, carType = ride.carType)
          }
        }
      }
      is FrontEventAction.HandleGenericPaymentError -> finishWithResult(R.string.something_went_wrong)
      is FrontEventAction.CompleteRide -> finishWithResult(R.string.system_error)
      is FrontEventAction.DispatchPhaseChanged -> showPaymentMethodText(event.ride.paymentMethod)
      is FrontEventAction.ShowProgressDialog -> {
        // Swaps the driver-wait layout for the payment-wait layout; the header text depends on
        // whether the ride uses TADAPAY.
        binding.waitDriverLayout.setGoneOrInvisible()
        showProgressDialog()
        binding.waitPaymentLayout.show()
        binding.headerValue.text = getString(if (ride.paymentMethod == PaymentMethod2.TADAPAY) R.string.trying_with_new_card else R.string.waiting_for_payment)
      }
      is FrontEventAction.ShowRideCancelledTimeOutInfoDialog -> finishWithResult(R.string.cancelled_ride, event.ride)
      is FrontEventAction.ShowRecoveryPayDialog -> finishWithResult(R.string.ride_error, cancelReasonType = event.cancelReasonType)
    }
  }

  /**
   * Uses the pay status from the event, not from the fetched ride; a missing card gives an empty
   * gateway and a missing fixed-fare flag gives false.
   */
  private fun onRideFetched(paymentStatus: PayStatus, it: RideModel) {
    openBookingResult(
        it.rideStatus,
        payStatus = paymentStatus,
        estimatedPrice = it.getEstimatedPriceByProductFareType(priceFormatter),
        gateway = it.creditCard?.gateway ?: "",
        paymentMethod = it.paymentMethod,
        isFixedFare = it.fixedFare ?: false,
        carType = it.carType
    )
  }

  private fun showPaymentMethodText(paymentMethod: PaymentMethod2) {
    // The countdown is stopped first so its next tick cannot overwrite the payment method text,
    // and its saved second is cleared so onResume does not restart it.
    pendingSubscription?.dispose()
    remainingSeconds = null
    viewModel.setRideTimeoutMillis(null)
    // Used as an expression with no else, so every PaymentMethod2 constant must be listed here or
    // the code will not compile.
    binding.precautionText.text = when (paymentMethod) {
      PaymentMethod2.CASH -> getString(R.string.cash)
      PaymentMethod2.CREDITCARD -> getString(R.string.credit_card)
      PaymentMethod2.ALIPAY, PaymentMethod2.PIPAY, PaymentMethod2.ALIPAY_POST, PaymentMethod2.PIPAY_POST, PaymentMethod2.MOMOPAY_POST, PaymentMethod2.CMCB, PaymentMethod2.WINGPAY -> getString(
          R.string.mm_mm_tae_kwon_do)
      PaymentMethod2.PAO, PaymentMethod2.NETSQR -> getString(R.string.mm_mm_tae_kwon_do) + "\n" + getString(
          R.string.auto_if_paypal_account)
      PaymentMethod2.OCBC_PAO -> getString(R.string.mm_mm_tae_kwon_do) + "\n" + getString(R.string.auto_if_ocbc)
      PaymentMethod2.TADAPAY -> getString(R.string.tada_pay)
      PaymentMethod2.ABA_PAY -> getString(R.string.aba_pay)
      PaymentMethod2.CORPORATE_CARD, PaymentMethod2.CORPORATE -> getString(R.string.corporate)
    }
  }

  private fun showCancelDialog() {
    // Closing the earlier dialog first keeps at most one cancel dialog open.
    activeDialog?.dismiss()
    // The dialog cannot be dismissed by tapping outside; only yes sends the cancel request for the
    // current ride.
    activeDialog = MessageDialog(
        context,
        title = getString(R.string.cancel_ride_confirmation_message),
        negativeText = getString(R.string.no), negativeAction = {},
        positiveText = getString(R.string.yes),
        positiveAction = { viewModel.cancelRide(ride) },
        negativeWhite = true, cancelable = false
    )
    activeDialog?.show()
  }

  private fun showToast(message: String) {
    // Fades the banner in over 1 s, keeps it 5 s, fades out over 1 s, then hides it and restores
    // alpha; the coroutine ends with lifecycleScope.
    lifecycleScope.launch {
      binding.tvToastMessage.text = message
      binding.tvToastMessage.alpha = 0f
      binding.tvToastMessage.visibility = View.VISIBLE
      // Clearing the listener matters because the view reuses one animator, and a fade-out
      // listener left from an earlier toast would hide the banner when this fade-in ends.
      binding.tvToastMessage.animate().alpha(1f).setDuration(1000).setListener(null)
      delay(5000L)
      binding.tvToastMessage.animate().alpha(0f)
          .setDuration(1000)
          .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              binding.tvToastMessage.visibility = View.GONE
              binding.tvToastMessage.alpha = 1f
            }
          })
    }
  }

  /**
   * Back never leaves directly; super is not called, so the rider must confirm cancellation.
   */
  override fun onBackPressed() {
    showCancelDialog()
  }

  companion object {
    /**
     * Keys are prefixed with the class name; the same keys are used for the launch intent and the
     * result intent.
     */
    const val EXTRA_RIDE = "DriverWaitActivity/EXTRA_RIDE"
    const val EXTRA_IS_AUTO_RETRY = "DriverWaitActivity/EXTRA_IS_AUTO_RETRY"
    const val EXTRA_ERROR_MESSAGE = "DriverWaitActivity/EXTRA_ERROR_MESSAGE"
    const val EXTRA_CANCEL_REASON_TYPE = "DriverWaitActivity/EXTRA_CANCEL_REASON_TYPE"
    const val EXTRA_PAYMENT_METHOD = "DriverWaitActivity/EXTRA_PAYMENT_METHOD"

    /**
     * Builds the launch intent whose ride and auto-retry extras onCreate reads; the retry flag
     * defaults to false.
     */
    fun createIntent(
      context: Context,
      ride: RideModel,
      isAutoRetried: Boolean = false
    ): Intent {
      val intent = Intent(context, DriverWaitActivity::class.java)
      intent.putExtra(EXTRA_RIDE, ride)
      intent.putExtra(EXTRA_IS_AUTO_RETRY, isAutoRetried)
      return intent
    }
  }
}
