/*
 * Shows a failed ride's receipt over a ride map and lets the rider retry payment. onCreate
 * inflates the receipt layout, places the map fragment, wires the next button and starts
 * collectors that copy the view model's state into the views while the screen is at least STARTED.
 * The button calls sendRideEvent, and each RideEvent the view model emits opens the payment method
 * screen in its error form. A RESULT_OK from that screen closes this one. A ride delivered through
 * a new intent goes to the view model, which drives the same collectors.
 */
package io.cyvenor.tada.rider.view.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ReceiptScrollBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.toUri
import io.cyvenor.tada.rider.view.order.PaymentMethodActivity
import app.ui.items.RideInfoListener
import app.ui.items.RideDetailViewModel
import app.ui.items.RideEvent
import app.ui.items.itemList
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.notification.NotificationHelper
import app.overlay.MapLoadedListener as MapLoadedCallback
import app.overlay.RideMapView
import app.overlay.RideReceiptModel
import app.pricing.PriceFormatter

class PaymentErrorActivity : PaymentErrorBaseActivity(), MapLoadedCallback {

    /**
     * Inflated on first access, which is setContentView in onCreate; this lazy has no locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ReceiptScrollBinding.inflate(layoutInflater) }

    private val viewModel: RideDetailViewModel by viewModels()

    @Inject lateinit var priceFormatter: PriceFormatter
    private val fragmentManager by lazy { supportFragmentManager }
    /**
     * Created once per activity instance; setupPaymentFragment attaches this same object and
     * onMapLoaded casts it, so both must keep using this reference.
     */
    private val fragment: Fragment by lazy { RideMapView.create() }

    @Inject lateinit var myPushMessageHandler: NotificationHelper

    // The payment method screen gives RESULT_OK once it has paid the ride; this screen then closes.
    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) finish()
    }

    private fun setupPaymentFragment() {
        fragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commit()
    }

    /**
     * Each collector runs in its own coroutine that restarts on every return to STARTED and is
     * cancelled below it, so the views are refreshed from the latest state whenever the screen
     * comes back.
     */
    private fun startFlowCollectors() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.map { it.ride }.collect { ride ->
                    if (ride == null) return@collect
                    // Pushes viewModel.rideModel to the map, in case the map loaded before the
                    // ride arrived.
                    onMapLoaded()
                    binding.receiptView.setRideReceipt(RideReceiptModel(ride, priceFormatter))
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.map { it.title }.collect { binding.summaryText.text = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.map { it.description }.collect { binding.headerText.text = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.map { it.rideInfoList }.collect { list ->
                    binding.composeView.setContent {
                        itemList(list)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is RideEvent -> {
                            paymentLauncher.launch(
                                PaymentMethodActivity.createIntent(asContext(), event.ride)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun bindViews() {
        binding.nextButton.setOnSafeClickListener {
            viewModel.sendRideEvent()
        }
        // Keep the scroll view from taking over touches that start in the details area.
        binding.detailsLayout.setOnTouchListener { _, _ ->
            binding.scrollView.requestDisallowInterceptTouchEvent(true)
            // Returning false lets the details area still handle the touch itself.
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupPaymentFragment()
        bindViews()
        startFlowCollectors()

        // Runs on every onCreate, so the ringtone plays again when the activity is recreated,
        // unless the sound is Mute.
        viewModel.notificationSound.let {
            if (it != NotificationSound.Mute) myPushMessageHandler.playRingtone(it.toUri(this))
        }
    }

    /**
     * Called both by the map callback and by the ride collector, so whichever comes last delivers
     * the ride. Does nothing while rideModel is null or if the fragment is not a RideInfoListener.
     */
    override fun onMapLoaded() {
        (fragment as? RideInfoListener)?.setRide(viewModel.rideModel ?: return)
    }

    /**
     * An absent extra, or one that is not a RideModel, leaves the current ride unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        (intent.getParcelableExtra<Parcelable>("EXTRA_RIDE") as? RideModel)
            ?.let { viewModel.showRide(it) }
            ?: return
    }

    companion object {
        fun createIntent(context: Context, ride: RideModel) =
            Intent(context, PaymentErrorActivity::class.java).apply {
                // This key must match the one onNewIntent reads.
                putExtra("EXTRA_RIDE", ride)
            }
    }
}

// The names this screen uses for the ride map's listener, the receipt layout's button and the
// state's description.
private fun RideInfoListener.setRide(ride: RideModel) = onRideInfo(ride)

private val ReceiptScrollBinding.nextButton
    get() = confirmButton

private val app.ui.items.UiState.description: String
    get() = desc

// A failed ride opens the payment method screen in its error form.
private fun PaymentMethodActivity.Companion.createIntent(context: Context, ride: RideModel): Intent =
    createErrorIntent(context, ride)
