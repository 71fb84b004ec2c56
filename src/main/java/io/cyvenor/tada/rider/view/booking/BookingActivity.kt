/*
 * Hosts the booking screen by drawing Compose content from four activity-scoped view models and
 * the BookingParam taken from the launching intent, with the map fragment added into a container
 * in the same layout. After the view is set up, observers merge two loading counters into one
 * progress update and copy the map state's bottom padding onto the fragment container.
 * createIntent and readBookingParam share the "EXTRA_PARAMETER" key, so an activity started
 * without that extra shows no Compose content.
 */
package io.cyvenor.tada.rider.view.booking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.booking.address.BookingMapFragment
import app.booking.address.MapViewModel
import app.booking.address.SpacingValues
import app.booking2.BookingViewModel
import app.fare.display.dpToPx
import extensions.dpToPx
import app.place3.PlaceSearchViewModel
import app.ui.binding.FragmentComposeBinding
import booking.map.LocationViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.view.booking.navigation.BookingContent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BookingActivity : BookingHiltActivity() {

    companion object {

        fun createIntent(context: Context, param: BookingParam): Intent =
            Intent(context, BookingActivity::class.java).apply {
                // This key must match the one readBookingParam reads, or the activity finds no
                // parameter.
                putExtra("EXTRA_PARAMETER", param)
            }

    }

    private val bookingViewModel: BookingViewModel by viewModels()
    private val selectorViewModel: PlaceSearchViewModel by viewModels()
    private val navViewModel: LocationViewModel by viewModels()
    private val mapViewModel: MapViewModel by viewModels()

    /**
     * The extra is read once, on first access inside setContent, and a null result leaves the
     * Compose area empty.
     */
    private val bookingParam: BookingParam? by lazy {
        readBookingParam()
    }

    val binding: FragmentComposeBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentComposeBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.composeView.setContent {
            // A missing extra skips BookingContent, but the map fragment is still added below.
            bookingParam?.let { param ->
                BookingContent(
                    bookingViewModel = bookingViewModel,
                    searchViewModel = selectorViewModel,
                    locationViewModel = navViewModel,
                    bookingMapViewModel = mapViewModel,
                    fragmentManager = supportFragmentManager,
                    param = param
                )
            }
        }

        /**
         * 지도 프레그먼트 부착
         * */
        supportFragmentManager.beginTransaction().apply {
            add(
                binding.fragmentContainer.id,
                BookingMapFragment.factory.create(),
                "BookingMap"
            )
        }.commit()

        observeViewModels()
    }

    private fun observeViewModels() {
        with(bookingViewModel) {
            loadingCountLiveData.observe(this@BookingActivity) { value ->
                onFirstValueChanged(value)
            }
        }

        with(selectorViewModel) {
            loadingCountLiveData.observe(this@BookingActivity) { value ->
                onSecondValueChanged(value)
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only changes in the padding value reach setPadding, because repeated map states
                // with equal padding are filtered out; collection pauses below STARTED and resumes
                // with the current state.
                mapViewModel.mapStateFlow.mapLatest { it.padding }
                    .distinctUntilChanged()
                    .collect { padding ->
                        // Bottom padding of the map container, 0 unless a height is given
                        val bottom = (padding as? SpacingValues.Height)?.bottom ?: 0f
                        // Only the bottom is set, so the other three sides are always reset to 0.
                        binding.fragmentContainer.setPadding(
                            0, 0, 0, dpToPx(bottom, activityContext()),
                        )
                    }
            }
        }
    }


    /**
     * These hold the latest counts from bookingViewModel and selectorViewModel, and each stays 0
     * until its LiveData delivers a value.
     */
    private var firstLoadingCount = 0
    private var secondLoadingCount = 0

    /**
     * Both observers keep their own count and pass the sum to the same updateProgressVisibility.
     */
    private fun onFirstValueChanged(value: Int) {
        firstLoadingCount = value
        // For example, with counts of 2 and 1 the sum is 3; when the first drops to 0 the sum
        // becomes 1.
        updateProgressVisibility(firstLoadingCount + secondLoadingCount)
    }

    private fun onSecondValueChanged(value: Int) {
        secondLoadingCount = value
        updateProgressVisibility(firstLoadingCount + secondLoadingCount)
    }

    /**
     * Inside the coroutine, this refers to the CoroutineScope, so this helper supplies the
     * activity itself.
     */
    private fun activityContext(): Context = this

    private fun readBookingParam(): BookingParam? {
        return intent.getParcelableExtra("EXTRA_PARAMETER")
    }

}
