/*
 * Shows one voucher's details and lets the user open the ride it was used on. onCreate inflates
 * the binding, sets the footer click to call the view model's useCouponRide, then starts one
 * coroutine per voucher field. Each of those coroutines collects uiState while the screen is at
 * least STARTED and writes its field into a single view. A separate collector turns each eventFlow
 * value into a TripDetailActivity launch, and the loading count drives the progress indicator.
 */
package io.cyvenor.tada.rider.view.voucherdetail

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.DetailScrollBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class VoucherDetailActivity : BaseVoucherActivity() {

    val viewModel by viewModels<CouponDetailViewModel>()
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DetailScrollBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before bindViews and observeViewModel, which read views from this same binding.
        setContentView(binding.root)
        bindViews()
        observeViewModel()
    }

    private fun bindViews() {
        finishAndCloseKeyboard()
        // bookingNumberView resolves to footerText, so the footer that shows the ride number is
        // also the tap target for useCouponRide.
        binding.bookingNumberView.setOnSafeClickListener {
            viewModel.useCouponRide()
        }
    }

    private fun observeViewModel() {
        viewModel.loadingCountLiveData.observe(this) { loadingCount ->
            updateProgressVisibility(loadingCount)
        }

        // repeatOnLifecycle cancels each collector on stop and relaunches it on start, so the
        // views are rewritten from the current state when the screen returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.mapLatest { it.voucherName }.collect {
                    binding.valueText.text = it
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.mapLatest { it.voucherCode }.collect {
                    binding.titleText.text = it
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The amount has its own row; the status row is hidden while the voucher is unused.
                viewModel.uiState.mapLatest { it.voucherValue }.collect {
                    binding.dateText.text = it
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.mapLatest { it.voucherStatus }.collect {
                    binding.itemVoucherStatus.visibility = if (it.isStatusVisible) View.VISIBLE else View.GONE
                    binding.bookingNumberView.visibility = if (it.isBookingNumberViewVisible) View.VISIBLE else View.GONE

                    // An unused voucher only changes visibility, so the status and footer texts
                    // keep whatever they last held.
                    when (it) {
                        is VoucherStatus.UnusedStatus -> Unit
                        is VoucherStatus.UsedStatus -> {
                            binding.itemVoucherStatus.text = getString(it.textRes)
                            val rideId = it.usedRideId
                            // With a null ride id the footer text is left as it was. A ride id of
                            // "abcdef1234" shows as "#abcdef", and an id shorter than six
                            // characters is shown whole.
                            if (rideId != null) {
                                // Only the first six characters of the ride id are shown
                                binding.footerText.text = "#" + rideId.take(6)
                            }
                        }

                        is VoucherStatus.ExpiredStatus -> {
                            binding.itemVoucherStatus.text = getString(it.textRes)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.mapLatest { it.voucherEndDate }.collect {
                    binding.timeText.text = it
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.mapLatest { it.voucherDescription }.collect {
                    binding.labelText.text = it
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted value goes to TripDetailActivity.newIntent, which opens one trip
                // detail screen per event.
                viewModel.eventFlow.collect {
                    startActivity(TripDetailActivity.newIntent(asContext(), it))
                }
            }
        }
    }
}

// The status label and the booking number footer under the names this screen reads them by.
private val DetailScrollBinding.itemVoucherStatus get() = statusText
/**
 * footerText has two roles: its visibility and click handling go through bookingNumberView, while
 * the ride number text is set on it directly.
 */
private val DetailScrollBinding.bookingNumberView get() = footerText
