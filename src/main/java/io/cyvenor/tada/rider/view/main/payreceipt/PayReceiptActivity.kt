/*
 * Shows a ride's payment receipt, opens the external payment app that matches the ride's payment
 * method, and moves on to a review or error screen depending on payment status. The ride id from
 * the intent is requested through the view model. Each successful rideLiveData result is stored in
 * the ride field and fills the receipt views, and the first one also starts order-status
 * observation. A delayed runnable on the main-thread handler, guarded by the launched flag, opens
 * the payment app and sets the notes text. PAID or FINISHED status loads the unrated ride and
 * opens review, payment errors open the error screen, and both replace the task.
 */
package io.cyvenor.tada.rider.view.main.payreceipt

import app.analytics.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PaymentReceiptBinding
import app.dialog2.ConfirmationDialog2
import extensions.logError
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.view.BaseActivity
import io.cyvenor.tada.rider.view.error.PaymentErrorActivity
import io.cyvenor.tada.rider.view.review.ReviewActivity
import io.cyvenor.tada.rider.view.review.ReviewType
import javax.inject.Inject
import app.livedata.ActionEvent
import logging.Logger
import payment3.PaymentMethod2 as PaymentMethod
import app.pricing.PriceFormatter
import app.overlay.RideReceiptModel
import app.resource2.Resource
import app.resource2.ResourceStatus
import app.review2.ReviewDestination
import io.reactivex.disposables.CompositeDisposable as DisposableGroup
import io.cyvenor.tada.rider.view.main.payreceipt.PayReceiptViewModel

@AndroidEntryPoint
class PayReceiptActivity : HiltPayReceiptActivity() {

    companion object {

        /**
         * Stores the ride id under the same key that rideId reads back; without this extra,
         * onCreate requests no ride.
         */
        fun createIntent(context: Context, rideId: String): Intent {
            return Intent(context, PayReceiptActivity::class.java).apply {
                putExtra("EXTRA_RIDE_ID", rideId)
            }
        }
    }

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var logger: AnalyticsTracker

    private val viewModel by viewModels<PayReceiptViewModel>()

    /**
     * The NONE mode fits because the binding is only touched from onCreate, LiveData observers and
     * main-handler runnables.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { PaymentReceiptBinding.inflate(layoutInflater) }

    /**
     * Read on first access. It is null when the extra is missing, and then error tracking in the
     * launchers is skipped too.
     */
    private val rideId by lazy {
        intent.getStringExtra("EXTRA_RIDE_ID")
    }

    private val disposables = DisposableGroup()

    /**
     * Latest ride from a successful load with data, null until then. Read by the launchers, the
     * error-screen branch and the cash-change check.
     */
    private var ride: RideModel? = null

    private var launched = false
    /**
     * The no-argument Handler binds to the constructing thread's looper, so delayed runs and the
     * CMCB poll run on the main thread until onDestroy clears them.
     */
    private val handler = Handler()

    private fun openReview(ride: RideModel) {
        val intent =
            ReviewActivity.createIntent(this, ReviewDestination.FINISH, ReviewType.RideType(ride.id))
        // The two flags start review as the root of a new task, so this receipt and everything
        // under it are removed and Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupReceiptViews()
        observeViewModel()
        rideId?.let { viewModel.getRide(it) }
        // Opens the payment app once, after a short delay
        handler.postDelayed(retryRunnable, 2000L)
    }

    private fun setupReceiptViews() {
        // The payment icon starts empty; the ride observer sets its type once a ride loads.
        binding.receiptView.setPaperView(false)
        binding.paymentIcon.paymentType = null
    }

    private fun observeViewModel() = with(viewModel) {
        unratedLiveData.observe(this@PayReceiptActivity, Observer<Any?> { o ->
            val state = (o as? ActionEvent<*>)?.peekContent() as? Resource<*> ?: o ?: return@Observer
            if (state is Resource<*>) {
                (this@PayReceiptActivity as? BaseActivity)?.run {
                    when (state) {
                        is Resource.SuccessState<*>,
                        is Resource.ErrorState -> dismissProgressDialog()
                        Resource.LoadingState -> showProgressDialog()
                    }
                }
            }

            val result = o as Resource<RideModel>
            // Loading emissions only show the progress dialog.
            if (result.status == ResourceStatus.LOADING) return@Observer

            val ride = result.data ?: return@Observer
            // Compares against the ride the receipt showed. Example: stored method CREDITCARD and
            // unrated method CASH shows the dialog, and review opens from onPass. A stored CASH
            // ride goes straight to review. With no stored ride, null differs from CASH, so the
            // dialog also shows.
            if (ride.paymentMethod != this@PayReceiptActivity.ride?.paymentMethod &&
                ride.paymentMethod == PaymentMethod.CASH) {
                ConfirmationDialog2(
                        this@PayReceiptActivity,
                        getString(R.string.page_receipt_type_change_title),
                        getString(R.string.page_receipt_type_change_message),
                        onPass = { openReview(ride) },
                        defaultDismiss = true,
                ).show()
            } else {
                openReview(ride)
            }
        })

        orderStatusLiveData.observe(this@PayReceiptActivity, Observer<Any?> { o ->
            if (o == null) return@Observer
            // Statuses other than these four are ignored, so the screen waits for the next
            // emission.
            when (o as PayStatus) {
                PayStatus.FINISHED,
                PayStatus.PAID -> loadUnratedRide()
                // The error screen needs the stored ride; if none has loaded yet, the error status
                // is dropped.
                PayStatus.ERROR_PAYMENT,
                PayStatus.ERROR_UNPAID ->
                    ride?.let { ride ->
                        with(PaymentErrorActivity.createIntent(this@PayReceiptActivity, ride)) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(this)
                        }
                    }
                else -> {
                }
            }
        })

        rideLiveData.observe(this@PayReceiptActivity, Observer<Any?> { o ->
            val state = (o as? ActionEvent<*>)?.peekContent() as? Resource<*> ?: o ?: return@Observer
            if (state is Resource<*>) {
                (this@PayReceiptActivity as? BaseActivity)?.run {
                    when (state) {
                        is Resource.SuccessState<*>,
                        is Resource.ErrorState -> dismissProgressDialog()
                        Resource.LoadingState -> showProgressDialog()
                    }
                }
            }

            val result = o as Resource<RideModel>
            val ride = result.data
            // Errors and empty data stop here after the dialog is dismissed, leaving the stored
            // ride unchanged.
            if (result.status != ResourceStatus.SUCCESS || ride == null) return@Observer
            // Computed before the field is overwritten; once set, the field is never reset to
            // null.
            val firstLoad = this@PayReceiptActivity.ride == null
            this@PayReceiptActivity.ride = ride
            // Each success before launch posts another run. If the ride arrives at 500 ms, the
            // onCreate run at 2000 ms already finds it and sets launched, so the 2500 ms run
            // skips. If it arrives at 3000 ms, the 2000 ms run saw null and the 5000 ms run opens
            // the app.
            if (!launched) handler.postDelayed(retryRunnable, 2000L)
            with(binding) {
                // Rebuilt on every success, so each CMCB poll result refreshes the receipt.
                receiptView.rideReceipt = RideReceiptModel(ride, priceFormatter)
                paymentIcon.paymentType = ride.paymentMethod
                paymentIcon.studentFleet = ride.studentFleet
                // A CMCB ride without QR text is requested again every 5 seconds. Each success
                // re-enters this observer until the text is non-blank and the app opens from here.
                if (ride.paymentMethod == PaymentMethod.CMCB) {
                    if ((ride.qrText.isNullOrBlank().not())) {
                        openCmcb()
                    } else {
                        handler.postDelayed({ viewModel.getRide(ride.id) }, 5000)
                    }
                }
                // Runs only after the first successful load, not on each CMCB poll.
                if (firstLoad) viewModel.observeOrderType(ride.id)
            }
        })
    }

    /**
     * Each launcher works the same way: when no app handles its intent, the failure is logged and
     * reported with the ride id and the method code.
     */
    private fun openAlipay() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")))
        } catch (e: ActivityNotFoundException) {
            Logger.d(e)
            rideId?.let { rideId ->
                logger.trackPaymentAppError(rideId, PaymentMethod.ALIPAY_POST.code)
            }
        }
    }

    private fun openPipay() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("pipay://payments/scan")))
        } catch (e: ActivityNotFoundException) {
            Logger.d(e)
            rideId?.let { rideId ->
                logger.trackPaymentAppError(rideId, PaymentMethod.PIPAY_POST.code)
            }
        }
    }

    private fun openWingpay() {
        try {
            // Returns null when the package is not installed; throwing routes that case into the
            // same catch so it is tracked.
            val launchIntent = packageManager.getLaunchIntentForPackage("com.wingmoney.wingpay")
                ?: throw ActivityNotFoundException()
            startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            logError(e)
            rideId?.let { rideId ->
                logger.trackPaymentAppError(rideId, PaymentMethod.WINGPAY.code)
            }
        }
    }

    private fun openCmcb() {
        try {
            // checkNotNull is inline, so the return in its lambda leaves openCmcb quietly when
            // qrText is null instead of throwing.
            val qrText = checkNotNull(ride?.qrText) { return }
            if (qrText.isBlank()) return
            // The QR text is placed in the query string as-is.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("cmcb://paymentgateway?qrstring=$qrText")))
        } catch (e: ActivityNotFoundException) {
            rideId?.let { rideId ->
                logger.trackPaymentAppError(rideId, PaymentMethod.CMCB.code)
            }
        }
    }

    private fun openMomo() {
        try {
            val uri = Uri.parse("momo://")
            // Prefers the installed package's launch intent and falls back to the momo scheme,
            // which throws into the catch if nothing handles it.
            var intent: Intent? =
                packageManager.getLaunchIntentForPackage("com.mservice.momotransfer")
            if (intent == null) {
                intent = Intent(Intent.ACTION_VIEW, uri)
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.d(e)
            rideId?.let { rideId ->
                logger.trackPaymentAppError(rideId, PaymentMethod.MOMOPAY_POST.code)
            }
        }
    }

    private fun openOcbc() {
        try {
            // When the package is missing the call returns null, so nothing opens and nothing is
            // tracked; the catch only covers a failed start.
            packageManager.getLaunchIntentForPackage("com.ocbc.mobile")?.run {
                startActivity(this)
            }
        } catch (e: ActivityNotFoundException) {
            logError(e)
            rideId?.let { rideId ->
                logger.trackPaymentAppError(rideId, PaymentMethod.OCBC_PAO.code)
            }
        }
    }

    /**
     * Runs 2 seconds after onCreate. If the ride has not loaded by then, the method is null and no
     * payment app is opened; it runs again 2 seconds after the ride loads.
     */
    private fun updatePaymentUi() {
        // Only these six methods open an app; null and every other listed method open nothing.
        when (ride?.paymentMethod) {
            PaymentMethod.ALIPAY_POST -> openAlipay()
            PaymentMethod.MOMOPAY_POST -> openMomo()
            PaymentMethod.PIPAY_POST -> openPipay()
            PaymentMethod.WINGPAY -> openWingpay()
            PaymentMethod.CMCB -> openCmcb()
            PaymentMethod.OCBC_PAO -> openOcbc()
            null,
            PaymentMethod.CASH,
            PaymentMethod.CREDITCARD,
            PaymentMethod.ALIPAY,
            PaymentMethod.PIPAY,
            PaymentMethod.CORPORATE,
            PaymentMethod.CORPORATE_CARD,
            PaymentMethod.TADAPAY,
            PaymentMethod.PAO,
            PaymentMethod.NETSQR,
            PaymentMethod.ABA_PAY
            -> {
            }
        }

        with(binding) {
            // A null ride counts as cashless here.
            dateText.text = if (ride?.paymentMethod == PaymentMethod.CASH) {
                getString(R.string.page_pay_type_cash)
            } else {
                getString(R.string.page_pay_type_cashless)
            }
            // Extra notes follow a blank line: OCBC_PAO gives the receipt description plus the
            // OCBC notes, and CREDITCARD gives the description alone.
            val paoNotes = when (ride?.paymentMethod) {
                PaymentMethod.PAO,
                PaymentMethod.NETSQR -> "\n\n" + getString(R.string.page_pay_alipaycard_notes)

                PaymentMethod.OCBC_PAO -> "\n\n" + getString(R.string.page_pay_ocbcpao_notes)
                else -> ""
            }
            amountText.text = if (ride?.paymentMethod == PaymentMethod.CASH) {
                getString(R.string.page_pay_receipt_notes_cash)
            } else {
                getString(R.string.page_pay_receipt_desc) + paoNotes
            }
            // Runs on every pass through updatePaymentUi, including the one with a null ride.
            root.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // Drops the pending delayed runs so they do not fire after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Declared after onCreate but initialized at construction, so it exists before postDelayed
     * uses it. The launched flag is set once a run had the ride, so updatePaymentUi runs with the
     * ride at most once per activity instance.
     */
    private val retryRunnable = Runnable {
        if (!launched) {
            // Set before updatePaymentUi runs, so a pass with a null ride leaves it false and a
            // later post can still open the app.
            launched = ride != null
            updatePaymentUi()
        }
    }
}
