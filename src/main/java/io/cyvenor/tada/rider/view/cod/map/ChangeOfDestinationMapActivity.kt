/*
 * Runs the screen where a rider picks a new destination for an ongoing ride and confirms the new
 * fare. The Parameter from the launching intent is turned into a LocationSelectResultContract
 * parameter, and a LocationSelectFragment is placed in the container. When a location is selected,
 * the view model prices it; the result comes back through priceResult and opens a
 * DestinationChangeDialog, whose confirmation calls confirmDestinationChange. Status and ride
 * flows are collected only while the activity is started. Depending on the CodStatus, they open
 * MapActivity with a toast or finish with a result.
 */
package io.cyvenor.tada.rider.view.cod.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.FragmentHostBinding
import app.destination.CalculateChangePriceUseCase
import app.dialog2.DestinationChangeDialog
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.PoisGateModel
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.ui.loading.LoadingDialogFragment
import location.LocationMapListener
import app.pricing.PriceFormatter
import resource.Resource
import util.showMessage

class ChangeOfDestinationMapActivity : ChangeOfDestinationBaseActivity(), LocationMapListener {
    companion object {
        private const val EXTRA_PARAMETER = "ChangeOfDestinationMapActivity/EXTRA_PARAMETER"

        /**
         * The parameter is stored under EXTRA_PARAMETER, the same key the lazy parameter property
         * reads back, so callers must use this factory.
         */
        fun createIntent(context: Context, parameter: Parameter): Intent {
            return Intent(context, ChangeOfDestinationMapActivity::class.java)
                .putExtra(EXTRA_PARAMETER, parameter)
        }
    }

    /**
     * There are two launch modes: SearchMap for a free place search, and SelectPoi for choosing
     * among sub-places or airport gates. Each one exposes the ride id and an optional starting
     * location.
     */
    sealed interface Parameter : Parcelable {
        val rideId: String
        val selectedLocationInfo: LocationInfoModel?

        @Parcelize
        class SearchMap(
            override val rideId: String,
            override val selectedLocationInfo: LocationInfoModel?
        ) : Parameter {
            /** The search as the destination-change search screen builds it: the ride and the place to start from. */
            constructor(location: LocationInfoModel?, selectedId: String) : this(selectedId, location)
        }

        @Parcelize
        data class SelectPoi(
            override val rideId: String,
            val type: Type
        ) : Parameter {
            /**
             * The starting location is derived from the type: SubPlace gives its initialLocation,
             * while Airport always gives null, so an airport pick opens with nothing preselected.
             */
            override val selectedLocationInfo: LocationInfoModel?
                get() {
                    return when (val current = type) {
                        is Type.SubPlace -> {
                            current.initialLocation
                        }
                        is Type.Airport -> {
                            null
                        }
                    }
                }

            sealed interface Type : Parcelable {
                @Parcelize
                data class SubPlace(
                    val initialLocation: LocationInfoModel?,
                    val subPlaceList: List<LocationInfoModel>
                ) : Type

                @Parcelize
                data class Airport(val poisGateModel: PoisGateModel) : Type
            }
        }
    }

    private val viewModel by viewModels<ChangeOfDestinationMapViewModel>()

    /**
     * This is read lazily and is null when the activity was started without the extra;
     * showLocationSelect then falls back to a SearchMap search with no initial location.
     */
    private val parameter by lazy { intent.getParcelableExtra<Parameter>(EXTRA_PARAMETER) }

    /**
     * Thread checks are skipped because the binding is touched only from onCreate and
     * showLocationSelect, which run on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentHostBinding.inflate(layoutInflater) }

    /**
     * This must be injected before a price result arrives; reading an uninitialized lateinit
     * property throws.
     */
    @Inject
    lateinit var priceFormatter: PriceFormatter

    override fun onBackRequested() {
        onBackPressed()
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun observeState() {
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // This runs on every onCreate without checking savedInstanceState, so a recreated activity
        // replaces the restored fragment with a fresh one.
        showLocationSelect()
    }

    /**
     * Highlighting is ignored; only a final selection starts pricing.
     */
    override fun onLocationHighlighted(locationInfoModel: LocationInfoModel, lastIndex: Int) = Unit

    override fun onLocationSelected(locationInfoModel: LocationInfoModel, placePredictionIndex: Long?) {
        // The price arrives asynchronously through priceResult and is handled in showPriceDialog.
        viewModel.calculateNewPrice(locationInfoModel)
    }

    private fun showLocationSelect() {
        val initialLocation = parameter?.selectedLocationInfo
        // A missing parameter takes the same branch as SearchMap.
        val phase = when (val parameter = parameter) {
            is Parameter.SelectPoi -> {
                val placeType = SearchPlaceType.DESTINATION
                val type = when (val type = parameter.type) {
                    is Parameter.SelectPoi.Type.SubPlace -> LocationSelectResultContract.Parameter.SelectPoi.Type.SubPlace(
                        initialLocation,
                        type.subPlaceList
                    )
                    is Parameter.SelectPoi.Type.Airport -> LocationSelectResultContract.Parameter.SelectPoi.Type.Airport(
                        type.poisGateModel
                    )
                }

                LocationSelectResultContract.Parameter.SelectPoi(
                    placeType,
                    type
                )
            }
            is Parameter.SearchMap, null -> {
                // The search is opened for a destination with the COD entry point, and the four
                // trailing optional arguments are left null.
                LocationSelectResultContract.Parameter.SearchMap(
                    SearchPlaceType.DESTINATION,
                    initialLocation,
                    LocationSelectResultContract.Parameter.SearchMap.EntryPoint.COD,
                    null,
                    null,
                    null,
                    null
                )
            }
        }

        supportFragmentManager.commit {
            // Using replace rather than add keeps a single location-select fragment in the
            // container.
            replace(binding.fragmentContainer.id, LocationSelectFragment.newInstance(phase), "LocationSelectMapFragment")
        }
    }

    private fun observeViewModel() {
        viewModel.loadingCountLiveData.observe(this) { loadingCount ->
            setSelectedIndex(loadingCount)
        }
        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED, and collectLatest
            // cancels handling of an earlier status when a newer one arrives.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The status message is resolved with getString, so it is a string resource id; a
                // null status or message yields empty text.
                viewModel.codStatusStateFlow.collectLatest { status ->
                    val statusText = status?.message?.let(::getString).orEmpty()
                    when (status) {
                        CodStatus.CHANGED -> {
                            // The destination was changed: MapActivity opens with the status text
                            // as a toast, and this activity is not finished here.
                            startActivity(MapActivity.newIntentWithToast(this@ChangeOfDestinationMapActivity, statusText))
                        }
                        CodStatus.CANCELED -> {
                            // A cancelled change still returns RESULT_OK, with the extra
                            // explicitly set to false.
                            val intent = Intent()
                                .putExtra("_AddFavSpot/RESULT_CANCELED_BY_USER", false)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        CodStatus.DRIVER_REJECTED -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        // Intermediate states and a not-yet-known status need no reaction.
                        CodStatus.DRIVER_CONFIRM_REQUESTED,
                        CodStatus.CHANGING,
                        null -> Unit
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // If the ride's change log maps to CHANGED, MapActivity opens with the
                // destination_changed text. Then each emission shows the loading dialog unless one
                // with the same tag already exists, so repeated emissions do not stack dialogs.
                viewModel.rideModelFlow.collectLatest { rideModel ->
                    if (CodStatus.fromStatus(rideModel.changeDestinationLog?.status) == CodStatus.CHANGED) {
                        val message = getString(R.string.destination_changed)
                        startActivity(MapActivity.newIntentWithToast(this@ChangeOfDestinationMapActivity, message))
                    }
                    if (supportFragmentManager.findFragmentByTag("ChangeOfDestinationLoadingDialog") == null) {
                        LoadingDialogFragment().show(supportFragmentManager, "ChangeOfDestinationLoadingDialog")
                    }
                }
            }
        }
        // Loading and error states of the price result are dropped inside showPriceDialog.
        viewModel.priceResult.observe(this) { showPriceDialog(it) }
        viewModel.errorMessage.observe(this) { showMessage(it.content) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.rideIdFlow.collectLatest { rideId ->
                    this@ChangeOfDestinationMapActivity.showMessage(rideId)
                }
            }
        }
    }

    private fun showPriceDialog(resource: Resource<*>) {
        if (resource is Resource.SuccessState<*>) {
            // The cast assumes every successful price result carries
            // CalculateChangePriceUseCase.Result; any other payload throws ClassCastException.
            val data = resource.data as CalculateChangePriceUseCase.Result
            // Both fares are formatted with the currency from the same result, so the old and new
            // prices are directly comparable.
            val initialFareText = priceFormatter.format(data.initialNetPrice, data.currency)
            val newFare = priceFormatter.format(data.netPrice, data.currency)
            DestinationChangeDialog(
                this@ChangeOfDestinationMapActivity,
                DestinationChangeDialog.DialogParam(
                    data.newDestination, initialFareText, newFare
                )
            ) {
                // Only confirmation sends the computed result back to the view model; dismissing
                // the dialog leaves the destination unchanged.
                viewModel.confirmDestinationChange(data)
            }.show()
        }
    }
}
