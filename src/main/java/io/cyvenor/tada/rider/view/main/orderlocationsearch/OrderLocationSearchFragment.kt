/*
 * Drives the booking screen where the user fills a pickup, an optional way point and a
 * destination. Typed text in the three fields flows through RxBinding streams to
 * OrderLocationSearchViewModel, and its autocomplete results are merged with home/office spots and
 * country options in AutocompleteAdapter. Item clicks, shortcut buttons and results from launched
 * activities all end in updateSelectedPlace or updatePlace on the view model. The view model's
 * wayPointHolder flow redraws the way-point controls and, once the needed places are set, calls
 * confirmPlaces; the resulting event is checked for drop-off distance and returned through
 * setFragmentResult before the fragment pops itself. The userEditing flag is shared by the text
 * observers and updateSearchField so that text written by code starts no new search.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import io.cyvenor.tada.rider.databinding.FragmentOrderLocationSearchBinding as OrderLocationSearchBinding
import io.cyvenor.tada.rider.model.SelectedPlace
import kotlinx.coroutines.flow.FlowCollector
import autocomplete.AutocompleteAdapter as PlaceAutocompleteAdapter
import io.cyvenor.tada.rider.view.main.orderlocationsearch.Result
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.AutoTransition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import autocomplete.AutocompleteAdapter
import autocomplete.AutocompleteItem
import autocomplete.AutocompleteListener
import place.selection.ExpandType as ExpandState
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import app.inject.OrderLocationSearchFragmentBase as BaseFragment
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateType
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import com.prisania.easiway.ewsharedlibrary.Models.SpotType
import com.jakewharton.rxbinding2.widget.textChanges
import di.AssistedViewModelFactory
import dialog.RideDialog
import dropoff.DropOffCheck
import app.fare.display.getDrawableCompat
import extensions.hide
import extensions.hideKeyboard
import extensions.onThrottleClick
import extensions.reveal
import extensions.runIfAdded
import extensions.show
import extensions.showKeyboard
import extensions.createViewBinding
import injection.Injector
import io.cyvenor.tada.R
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.databinding.FragmentOrderLocationSearchBinding
import io.cyvenor.tada.rider.model.getMainText
import io.cyvenor.tada.rider.model.selectedPlaceLocationInfo
import io.cyvenor.tada.rider.model.selectedPlaceWithAutocomplete
import io.cyvenor.tada.rider.model.selectedPlaceWithSpot
import app.util.AutoDisposable
import io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity
import io.cyvenor.tada.rider.view.f1mapmarker.F1MapMarkerActivity
import io.cyvenor.tada.rider.view.main.MapViewModel
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectActivity
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract
import io.cyvenor.tada.rider.view.placereport.PlaceReportActivity
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import location.formatAddress
import app.phone.parse.ErrorLogger
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.ReadableInstant
import app.preferences.PreferenceStorage as Preference
import app.domain.model.Country
import app.util.addTo
import spot.mergeFavoriteSpots

/**
 * Build it through newInstance, because defaultViewModelProviderFactory hands the fragment
 * arguments to the assisted factory that creates OrderLocationSearchViewModel, and onCreate
 * already reads viewModel, so injection in onAttach must finish first.
 */
class OrderLocationSearchFragment : BaseFragment(R.layout.fragment_order_location_search) {

    // region Models
    enum class RideOption {
        StudentFleet
    }

    /**
     * Screen input: the search target, any places already chosen, whether a way point is being
     * added and an optional ride option; it reaches the view model through the arguments passed to
     * the assisted factory.
     */
    @Parcelize
    data class Param(
        val target: SearchPlaceType,
        val pickup: SelectedPlace? = null,
        val wayPoint: SelectedPlace? = null,
        val destination: SelectedPlace? = null,
        val addWayPoint: Boolean = false,
        val option: RideOption? = null
    ) : Parcelable
    // endregion

    // region Constants
    companion object {
        // Period in which the map pin option is offered in Singapore
        private val shortcutTime: ClosedRange<ReadableInstant> =
            DateTime("2023-09-13T00:00:00.000+08:00").toDateTime(DateTimeZone.UTC)..
                DateTime("2023-09-19T06:00:00.000+08:00").toDateTime(DateTimeZone.UTC)

        fun newInstance(param: Param) =
            OrderLocationSearchFragment().apply {
                // Param is Parcelable so it fits in the arguments bundle, which the framework
                // restores when the fragment is recreated.
                arguments = bundleOf("OrderLocationSearchFragment/EXTRA_ARGUMENTS" to param)
            }
    }
    // endregion

    // region Injections
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read only by defaultViewModelProviderFactory, so it must be injected before viewModel is
     * first touched.
     */
    @Inject
    lateinit var assistedViewModelFactory: AssistedViewModelFactory

    /**
     * Supplies the home and office spots, recent places, the region country and the date handed to
     * the adapter.
     */
    @Inject
    lateinit var preference: Preference

    @Inject
    lateinit var logger: Logger

    /**
     * viewModels() asks this getter for its factory, so the view model gets this fragment and its
     * Param bundle; activityViewModels below uses viewModelFactory instead, so MapViewModel is
     * scoped to the host activity.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return assistedViewModelFactory.create(this, arguments)
    }
    // endregion

    // region Bindings
    internal val binding by createViewBinding(FragmentOrderLocationSearchBinding::bind)
    internal val viewModel: OrderLocationSearchViewModel by viewModels()
    internal val mainViewModel: MapViewModel by activityViewModels { viewModelFactory }
    // endregion

    // region Vars
    private val autoDisposable = AutoDisposable()
    /**
     * True while changes come from typing: each immediate text observer sets it and
     * updateSearchField clears it after writing a chosen place, so the debounced search in
     * bindAutoComplete skips text written by code.
     */
    private var userEditing = false
    internal val isUserEditing: Boolean get() = userEditing
    /**
     * Created in onCreate, not with the view, so it and its list outlive a recreated view; it must
     * exist before setupRecyclerAndTitle and setupAdapterListeners run.
     */
    internal lateinit var placeAutocompleteAdapter: AutocompleteAdapter
    /**
     * Set by the debounced search when the whole typed text is an airport keyword; read when the
     * view model's autocomplete list arrives to decide whether an Airport item leads it.
     */
    private var airportQuery = false
    // endregion

    // region activity result
    private val locationSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // Results that are not OK or lack this extra change nothing. Unlike the onActivityResult
        // paths, this one also pushes the place text into MapViewModel, and every update targets
        // the field type active when the result arrives.
        val locationInfo = result.data?.getParcelableExtra<LocationInfoModel>("RESULT_LOCATION") ?: return@registerForActivityResult
        SelectedPlace.WithLocationInfo(locationInfo).apply {
            viewModel.updateSelectedPlace(this)
            mainViewModel.updatePlaceText(viewModel.searchPlaceType.value, this)
            viewModel.updatePlace(viewModel.searchPlaceType.value, this)
        }
    }
    // endregion

    // region Lifecycle
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that the factories and preference exist when
        // onCreate first reads viewModel.
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_edge_bottom)
        placeAutocompleteAdapter = AutocompleteAdapter()
        // The same locale string is also sent with every search text in bindAutoComplete.
        viewModel.setLocale(getString(R.string.locale))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede setupClickListeners, whose debounced streams are added to autoDisposable
        // and so end with the view.
        autoDisposable.bindTo(viewLifecycleOwner.lifecycle)

        setupRecyclerAndTitle()
        setupClickListeners()
        setupAdapterListeners()
        observeViewModel()

        // Runs after the focus listeners are installed, so the focus request here also fires that
        // listener, which loads suggestions and records the search type.
        focusCurrentField()

        val context = requireContext()
        // A saved home or office spot only swaps the button's top icon; the buttons work either
        // way through selectSpotPlace.
        if (preference.getHome() != null) {
            binding.buttonOrderLocationHome.setCompoundDrawablesWithIntrinsicBounds(
                null,
                context.getDrawableCompat(R.drawable.ic_home),
                null,
                null
            )
        }
        if (preference.getOffice() != null) {
            binding.buttonOrderLocationOffice.setCompoundDrawablesWithIntrinsicBounds(
                null,
                context.getDrawableCompat(R.drawable.ic_office),
                null,
                null
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles the request codes used with startActivityForResult in this fragment; non-OK
        // results, and OK results without data, change nothing.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // favorite spots (2) or address entry (100)
            2, 100 -> {
                if (data == null) return
                // Both request codes deliver the spot under the same extra key, and the as? cast
                // turns any other Parcelable into null.
                val spot = data.getParcelableExtra<Parcelable>("_FavoriteSpots/EXTRA_SPOT") as? SpotModel
                viewModel.updateSelectedPlace(selectedPlaceWithSpot(spot))
                // The spot is applied to whichever field the view model targets when the result
                // arrives.
                viewModel.updatePlace(viewModel.searchPlaceType.value, selectedPlaceWithSpot(spot))
            }
            // airport selection
            101 -> {
                if (data == null) return
                val locationInfo = data.getParcelableExtra<LocationInfoModel>("_airport/LOCATION_INFO")
                    ?: return
                SelectedPlace.WithAirport(locationInfo).let {
                    viewModel.updateSelectedPlace(it)
                    viewModel.updatePlace(viewModel.searchPlaceType.value, it)
                }
            }
            // map marker
            4212 -> {
                if (data == null) return
                val locationInfo = data.getParcelableExtra<LocationInfoModel>("F1MapMarkerActivity/EXTRA_LOCATION_INFO")
                    ?: return
                // Only updatePlace is called here, so a map-marker result leaves
                // viewModel.selectedPlace unchanged, unlike the other results.
                viewModel.updatePlace(viewModel.searchPlaceType.value, SelectedPlace.WithLocationInfo(locationInfo))
            }
        }
    }
    // endregion

    // region Setup methods
    private fun setupRecyclerAndTitle() {
        showSearchLayout()
        binding.recyclerAutocompleteResult.adapter = placeAutocompleteAdapter
        // School corporates get the school label on the office button; a null corporate falls
        // through to the office label.
        binding.buttonOrderLocationOffice.text = if (viewModel.corporate?.corpType == CorporateType.SCHOOL) {
            getString(R.string.label_school)
        } else {
            getString(R.string.location_info_office)
        }
    }

    private fun setupClickListeners() {
        binding.run {
            mapButton.onThrottleClick {
                logger.log("in_map")
                hideKeyboard()

                // Prefers the place the user last selected and falls back to the place stored for
                // the active field; its location seeds the map screen.
                val selectedPlace = viewModel.selectedPlace
                    ?: viewModel.getSelectedPlace(viewModel.searchPlaceType.value)

                // Spots contribute their spot's location; variants not listed, such as Empty or
                // NotAvailable, give null, so the map opens without a start location.
                val locationInfo = when (selectedPlace) {
                    is SelectedPlace.AfterSelected -> selectedPlace.locationInfo
                    is SelectedPlace.AfterSelectedMyLocation -> selectedPlace.locationInfo
                    is SelectedPlace.WithLocationInfo -> selectedPlace.locationInfo
                    is SelectedPlace.WithAirport -> selectedPlace.locationInfo
                    is SelectedPlace.WithMapLocation -> selectedPlace.locationInfo
                    is SelectedPlace.WithSpot -> selectedPlace.spot.locationInfo
                    else -> null
                }

                val targetData = mainViewModel.searchMapEntry(
                    LocationSelectResultContract.Parameter.SearchMap.EntryPoint.OrderLocation,
                    viewModel.searchPlaceType.value,
                    locationInfo
                )
                // The chosen location comes back through locationSelectLauncher.
                locationSelectLauncher.launch(LocationSelectActivity.newIntent(requireContext(), targetData))
            }

            buttonOrderLocationHome.onThrottleClick {
                selectSpotPlace(SpotType.HOME)
            }
            buttonOrderLocationOffice.onThrottleClick {
                selectSpotPlace(SpotType.OFFICE)
            }
            buttonOrderLocationFavorite.onThrottleClick {
                // A null context skips the launch; request code 2 returns to onActivityResult,
                // where the chosen spot fills the active field.
                context?.let { ctx ->
                    startActivityForResult(
                        FavoriteSpotsActivity.newIntent(
                            ctx,
                            FavoriteSpotsActivity.Companion.Mode.MAP
                        ),
                        2
                    )
                }
            }
            buttonOrderLocationAirport.onThrottleClick {
                // Request code 101 returns to onActivityResult, which applies a WithAirport place
                // to the active field.
                context?.let { ctx ->
                    startActivityForResult(
                        SelectAirportLocationActivity.newIntent(
                            ctx,
                            viewModel.searchPlaceType.value,
                            SelectAirportLocationActivity.EntryPoint.OrderLocation
                        ),
                        101
                    )
                }
            }
            buttonOrderLocationCancel.onThrottleClick {
                // Cancel is reported under the same request key and extra key as a confirmed
                // result, so one listener on that key receives both, and then this fragment is
                // removed.
                setFragmentResult(
                    "OrderLocationSearchFragment",
                    bundleOf("OrderLocationSearchFragment/EXTRA_RESULT" to Result.Cancel)
                )
                parentFragmentManager.popBackStack()
            }

            buttonOrderLocationClearPickup.onThrottleClick {
                // clearEditText also keeps the keyboard open; if the field has focus, its
                // immediate observer then sees blank text and resets that field's place too.
                clearEditText(editOrderLocationPickup)
                mainViewModel.clearPickup()
            }
            buttonOrderLocationClearWaypoint.onThrottleClick {
                clearEditText(editOrderLocationWaypoint)
                mainViewModel.clearWayPoint()
            }
            buttonOrderLocationClearDestination.onThrottleClick {
                clearEditText(editOrderLocationDestination)
                mainViewModel.clearDestination()
            }

            listOf(
                editOrderLocationPickup,
                editOrderLocationWaypoint,
                editOrderLocationDestination
            ).onEach {
                // Each field gets a debounced search stream in addition to the immediate observer
                // set up next.
                it.bindAutoComplete()
            }

            // The immediate observer reacts to every change while the field is focused, including
            // text set by code; RxBinding also emits the current text on subscribe, which the
            // focus filter drops for unfocused fields.
            editOrderLocationPickup.textChanges()
                .filter { editOrderLocationPickup.hasFocus() }
                .subscribe(createSearchTextObserver(SearchPlaceType.PICKUP))
            editOrderLocationWaypoint.textChanges()
                .filter { editOrderLocationWaypoint.hasFocus() }
                .subscribe(createSearchTextObserver(SearchPlaceType.WAY_POINT))
            editOrderLocationDestination.textChanges()
                .filter { editOrderLocationDestination.hasFocus() }
                .subscribe(createSearchTextObserver(SearchPlaceType.DESTINATION))

            // Focus changes recolour the field, show or hide its clear button and switch the view
            // model's search type.
            editOrderLocationPickup.onFocusChangeListener =
                createFocusListener(SearchPlaceType.PICKUP, editOrderLocationPickup)
            editOrderLocationWaypoint.onFocusChangeListener =
                createFocusListener(SearchPlaceType.WAY_POINT, editOrderLocationWaypoint)
            editOrderLocationDestination.onFocusChangeListener =
                createFocusListener(SearchPlaceType.DESTINATION, editOrderLocationDestination)

            // region addWayPoint
            buttonOrderLocationAddWaypoint.onThrottleClick {
                // The current destination becomes the way point and the destination is emptied;
                // e.g. pickup A, destination B becomes pickup A, way point B, empty destination,
                // with the destination text cleared to match.
                val holder = viewModel.wayPointHolder.value
                editOrderLocationDestination.setText("")
                viewModel.updateWayPoint(
                    wayPointHolder = WayPointHolder.HasWayPoint(holder.destination),
                    destination = SelectedPlace.Empty
                )
                mainViewModel.setAddWayPoint(true)
            }

            buttonOrderLocationRemoveDestination.onThrottleClick {
                val holder = viewModel.wayPointHolder.value
                // Removes the destination by promoting the way point: its text and place move to
                // the destination and the holder becomes None; e.g. pickup A, way point B,
                // destination C becomes pickup A, destination B.
                editOrderLocationDestination.setText(editOrderLocationWaypoint.text.toString())

                viewModel.updateWayPoint(
                    wayPointHolder = WayPointHolder.None,
                    destination = holder.holder.wayPointToSelectedPlace()
                )
                mainViewModel.setAddWayPoint(false)
            }

            buttonOrderLocationRemoveWaypoint.onThrottleClick {
                // Drops only the way point; pickup and destination keep their places.
                viewModel.updateWayPoint(
                    wayPointHolder = WayPointHolder.None
                )
                mainViewModel.setAddWayPoint(false)
            }

            iconOrderLocationToDestination.onThrottleClick {
                val holder = viewModel.wayPointHolder.value
                val destination = holder.destination
                // Swaps the destination with the way point if there is one, otherwise with the
                // pickup, in both text and place; e.g. A to B with no way point becomes B to A.
                // The destination text is saved first because the next setText overwrites it.
                val temp = editOrderLocationDestination.text.toString()
                when (val wayPoint = holder.holder) {
                    is WayPointHolder.HasWayPoint -> {
                        editOrderLocationDestination.setText(editOrderLocationWaypoint.text.toString())
                        editOrderLocationWaypoint.setText(temp)
                        viewModel.updateWayPoint(
                            wayPointHolder = WayPointHolder.HasWayPoint(destination),
                            destination = wayPoint.place
                        )
                    }
                    else -> {
                        val pickup = holder.pickup
                        editOrderLocationDestination.setText(editOrderLocationPickup.text.toString())
                        editOrderLocationPickup.setText(temp)
                        viewModel.updateWayPoint(
                            pickup = destination,
                            destination = pickup
                        )
                    }
                }
            }

            iconOrderLocationToWaypoint.onThrottleClick {
                val holder = viewModel.wayPointHolder.value
                val pickup = holder.pickup
                val wayPoint = holder.holder

                // Swaps pickup and way point in text and place; e.g. pickup A, way point B becomes
                // pickup B, way point A.
                val temp = editOrderLocationWaypoint.text.toString()
                editOrderLocationWaypoint.setText(editOrderLocationPickup.text.toString())
                editOrderLocationPickup.setText(temp)

                viewModel.updateWayPoint(
                    pickup = wayPoint.wayPointToSelectedPlace(),
                    wayPointHolder = WayPointHolder.HasWayPoint(pickup)
                )
            }
            // endregion
        }
    }

    private fun setupAdapterListeners() {
        // Clicks send place items to viewModel.onPlaceClicked; long clicks either apply a place at
        // once or open another screen.
        placeAutocompleteAdapter.setListener(object : AutocompleteListener {
            override fun onClick(item: AutocompleteItem) {
                // Only the four place-carrying types act on a click; Airport, MapPin, Shortcut and
                // Report do nothing here and are handled only in onLongClick.
                when (item) {
                    is AutocompleteItem.Prediction -> {
                        viewModel.onPlaceClicked(selectedPlaceWithAutocomplete(item.prediction))
                    }
                    is AutocompleteItem.Place -> {
                        viewModel.onPlaceClicked(selectedPlaceWithAutocomplete(item.place))
                    }
                    is AutocompleteItem.LocationInfo -> {
                        viewModel.onPlaceClicked(selectedPlaceLocationInfo(item.locationInfo))
                    }
                    is AutocompleteItem.Recent -> {
                        viewModel.onPlaceClicked(item.place)
                    }
                    else -> Unit
                }
            }

            override fun onLongClick(item: AutocompleteItem) {
                // Recent, Prediction and LocationInfo items are applied straight to the active
                // field, bypassing onPlaceClicked.
                when (item) {
                    is AutocompleteItem.Recent -> {
                        viewModel.run {
                            updateSelectedPlace(item.place)
                            updatePlace(searchPlaceType.value, item.place)
                        }
                    }
                    is AutocompleteItem.Prediction -> {
                        viewModel.run {
                            val selectedPlace = selectedPlaceWithAutocomplete(item.prediction)
                            updateSelectedPlace(selectedPlace)
                            updatePlace(searchPlaceType.value, selectedPlace)
                        }
                    }
                    is AutocompleteItem.Place -> {
                        val place = item.place
                        // A place with sub-places opens LocationSelectActivity to choose one
                        // instead of applying the place; each sub-place name gets the parent name
                        // in front, e.g. sub-place "Gate 3" under "Mall" becomes "Mall - Gate 3".
                        if (place.subPlace.isNotEmpty()) {
                            val subPlaces = place.subPlaceToLocationList().map { locationInfo ->
                                locationInfo.copy(name = place.name + " - " + locationInfo.name)
                            }
                            locationSelectLauncher.launch(
                                LocationSelectActivity.newIntent(
                                    requireContext(),
                                    LocationSelectResultContract.Parameter.SelectPoi(
                                        viewModel.searchPlaceType.value,
                                        LocationSelectResultContract.Parameter.SelectPoi.Type.SubPlace(
                                            item.place.toLocationInfoModel(),
                                            subPlaces
                                        )
                                    )
                                )
                            )
                            // The chosen sub-place comes back through locationSelectLauncher, so
                            // nothing is applied here.
                            return
                        }
                        viewModel.run {
                            val selectedPlace = selectedPlaceWithAutocomplete(place)
                            updateSelectedPlace(selectedPlace)
                            updatePlace(searchPlaceType.value, selectedPlace)
                        }
                    }
                    is AutocompleteItem.LocationInfo -> {
                        viewModel.run {
                            val selectedPlace = selectedPlaceLocationInfo(item.locationInfo)
                            updateSelectedPlace(selectedPlace)
                            updatePlace(searchPlaceType.value, selectedPlace)
                        }
                    }
                    AutocompleteItem.Airport -> {
                        // Same screen and request code 101 as the airport button.
                        startActivityForResult(
                            SelectAirportLocationActivity.newIntent(
                                requireContext(),
                                viewModel.searchPlaceType.value,
                                SelectAirportLocationActivity.EntryPoint.OrderLocation
                            ),
                            101
                        )
                    }
                    AutocompleteItem.MapPin -> {
                        // Returns with request code 4212, handled in onActivityResult as a
                        // map-marker location.
                        startActivityForResult(
                            F1MapMarkerActivity.newIntent(
                                requireContext(),
                                viewModel.searchPlaceType.value
                            ),
                            4212
                        )
                    }
                    AutocompleteItem.Shortcut -> {
                        hideKeyboard()
                        // Marks the destination as not available and moves the search to the
                        // pickup field.
                        viewModel.updateWayPoint(
                            destination = SelectedPlace.NotAvailable
                        )
                        viewModel.updateSearchPlaceType(SearchPlaceType.PICKUP)
                    }
                    AutocompleteItem.Report -> context?.let { startActivity(PlaceReportActivity.newIntent(it)) }
                    else -> Unit
                }
            }

            override fun onToggleExpand(item: AutocompleteItem) {
                if (item !is AutocompleteItem.Place) return

                // The item is changed in place and only its row is redrawn; the adapter's list is
                // not replaced.
                val index = placeAutocompleteAdapter.currentList.indexOf(item)
                // Collapsed expands fully, while Expanded and HalfExpanded both collapse, so this
                // method never sets HalfExpanded.
                item.state = when (item.state) {
                    ExpandState.Collapsed -> ExpandState.Expanded
                    ExpandState.HalfExpanded, ExpandState.Expanded -> ExpandState.Collapsed
                }

                placeAutocompleteAdapter.notifyItemChanged(index)
            }

            override fun onExpand(item: AutocompleteItem) {
                if (item !is AutocompleteItem.Place) return

                val index = placeAutocompleteAdapter.currentList.indexOf(item)
                // Unlike onToggleExpand, this forces Expanded whatever the current state.
                item.state = ExpandState.Expanded

                placeAutocompleteAdapter.notifyItemChanged(index)
            }
        })
    }
    // endregion

    private fun selectSpotPlace(spotType: SpotType) {
        // Only HOME and OFFICE have stored spots; any other type gives null and always opens
        // address entry.
        val spot = when (spotType) {
            SpotType.HOME -> viewModel.home
            SpotType.OFFICE -> viewModel.office
            else -> null
        }
        // A stored spot is applied to the active field directly, with no screen opened.
        if (spot != null) {
            selectedPlaceWithSpot(spot).also {
                viewModel.updateSelectedPlace(it)
                viewModel.updatePlace(viewModel.searchPlaceType.value, it)
            }
            return
        }
        // Without a stored spot the user enters an address; request code 100 returns to
        // onActivityResult, which applies the spot to the active field.
        startActivityForResult(
            FromAddressActivity.newIntent(
                requireContext(),
                FavoriteSpotsActivity.Companion.Mode.MAP,
                spotType,
                null
            ),
            100
        )
    }

    // region AutoComplete TextView
    private fun EditText.bindAutoComplete() {
        // Matching is against the whole text after upper-casing, so "changi" matches but "changi
        // airport" does not.
        val airportKeywords = arrayOf("SIN", "SGN", "PNH", "CHANGI", "AIRPORT", getString(R.string.airport))
        // Waits 600 ms after the last change on the main thread, then skips unfocused fields, text
        // written by code (userEditing false) and text equal to the previous emission.
        textChanges()
            .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter { hasFocus() && userEditing }
            .distinctUntilChanged()
            .subscribe {
                airportQuery = it.toString().uppercase(Locale.getDefault()) in airportKeywords
                viewModel.updateSearchText(it.toString(), getString(R.string.locale))

                // Only the destination field also feeds the destination query.
                if (this == binding.editOrderLocationDestination) {
                    viewModel.updateDestinationQuery(it.toString())
                }
            }.addTo(autoDisposable)
    }
    // endregion

    // region UI Helper
    private fun updateWayPointViews() {
        binding.run {
            iconOrderLocationToDestination.show()
            editOrderLocationDestination.show()

            // Animates the container's layout change but excludes the suggestion list's children,
            // so list updates are not animated.
            val autoTransition = AutoTransition().excludeChildren(this.recyclerAutocompleteResult, true)
            TransitionManager.beginDelayedTransition(layoutOrderLocationContainer, autoTransition)

            // With a way point the add button is hidden and the way-point field with its remove
            // and swap controls is shown; otherwise the reverse, and the add button also stays
            // hidden while search is disabled.
            if (viewModel.wayPointHolder.value.holder is WayPointHolder.HasWayPoint) {
                buttonOrderLocationAddWaypoint.isEnabled = false
                buttonOrderLocationAddWaypoint.hide()
                iconOrderLocationToWaypoint.show()
                buttonOrderLocationRemoveDestination.isEnabled = true
                buttonOrderLocationRemoveWaypoint.isEnabled = true
                buttonOrderLocationRemoveDestination.show()
                buttonOrderLocationRemoveWaypoint.show()
                editOrderLocationWaypoint.show()
            } else {
                // A holder that is neither HasWayPoint nor None is rewritten through
                // updateWayPoint with an empty pickup.
                if (viewModel.wayPointHolder.value.holder != WayPointHolder.None) {
                    viewModel.updateWayPoint(pickup = SelectedPlace.Empty)
                }
                if (viewModel.isSearchDisabled()) {
                    buttonOrderLocationAddWaypoint.isEnabled = false
                    buttonOrderLocationAddWaypoint.hide()
                } else {
                    buttonOrderLocationAddWaypoint.isEnabled = true
                    buttonOrderLocationAddWaypoint.show()
                }
                iconOrderLocationToWaypoint.hide()
                buttonOrderLocationRemoveDestination.isEnabled = false
                buttonOrderLocationRemoveWaypoint.isEnabled = false
                buttonOrderLocationRemoveDestination.hide()
                buttonOrderLocationRemoveWaypoint.hide()
                editOrderLocationWaypoint.hide()
            }
        }
    }

    private fun showShortcuts() {
        binding.layoutOrderLocationShortcut.show()
    }

    private fun showSearchLayout() {
        binding.layoutOrderLocationSearch.reveal()
    }

    internal fun clearEditText(editText: EditText) {
        editText.setText("")

        // Used by the clear buttons, so the keyboard stays open on the cleared field.
        context?.showKeyboard(editText)
    }
    // endregion

    // region Placed focusing
    private fun addCountryOptions(list: MutableList<AutocompleteItem>) {
        // While search is disabled no country options are added.
        if (viewModel.isSearchDisabled()) return

        // Singapore appends Shortcut and Report, Vietnam appends Shortcut, Cambodia puts Shortcut
        // first, and other or missing countries add nothing.
        when (Country.fromCode(preference.getRegion()?.country)) {
            Country.SINGAPORE -> {
                list.add(AutocompleteItem.Shortcut)
                list.add(AutocompleteItem.Report)
            }
            Country.VIETNAM -> list.add(AutocompleteItem.Shortcut)
            Country.CAMBODIA -> list.add(0, AutocompleteItem.Shortcut)
            else -> {
            }
        }
    }

    private fun addMapPinOption(list: MutableList<AutocompleteItem>) {
        // The map pin always goes to the top of the list.
        list.add(0, AutocompleteItem.MapPin)
    }

    private fun focusCurrentField() {
        // POI_REPORT has no field in this layout, so nothing is focused for it.
        val editText = when (viewModel.searchPlaceType.value) {
            SearchPlaceType.PICKUP -> binding.editOrderLocationPickup
            SearchPlaceType.WAY_POINT -> binding.editOrderLocationWaypoint
            SearchPlaceType.DESTINATION -> binding.editOrderLocationDestination
            else -> return
        }

        focusField(editText, viewModel.searchPlaceType.value)
    }

    private fun focusField(editText: EditText, placeType: SearchPlaceType) {
        // Shows the keyboard, focuses the field and at once loads local suggestions for that type,
        // without waiting for typing.
        context?.showKeyboard(editText)
        editText.requestFocus()
        loadAutocompleteItems(placeType)
    }

    /**
     * After a place is chosen, moves focus to the next empty field or hides the keyboard when none
     * is left: from pickup the order is way point then destination, from way point destination
     * then pickup, from destination way point then pickup.
     */
    private fun focusNextEmptyField(placeType: SearchPlaceType) {
        binding.run {
            when (placeType) {
                SearchPlaceType.PICKUP -> {
                    // Null when there is no way point, so the comparison fails and the way point
                    // is skipped.
                    val wayPoint = (viewModel.wayPointHolder.value.holder as? WayPointHolder.HasWayPoint)?.place
                    if (wayPoint == SelectedPlace.Empty) {
                        focusField(editOrderLocationWaypoint, SearchPlaceType.WAY_POINT)
                    } else if (viewModel.wayPointHolder.value.destination == SelectedPlace.Empty) {
                        focusField(editOrderLocationDestination, SearchPlaceType.DESTINATION)
                    } else {
                        hideKeyboard()
                    }
                }
                SearchPlaceType.WAY_POINT -> {
                    if (SelectedPlace.Empty == viewModel.wayPointHolder.value.destination) {
                        focusField(editOrderLocationDestination, SearchPlaceType.DESTINATION)
                    } else if (SelectedPlace.Empty == viewModel.wayPointHolder.value.pickup) {
                        focusField(editOrderLocationPickup, SearchPlaceType.PICKUP)
                    } else {
                        hideKeyboard()
                    }
                }
                SearchPlaceType.DESTINATION -> {
                    val wayPoint = (viewModel.wayPointHolder.value.holder as? WayPointHolder.HasWayPoint)?.place
                    if (wayPoint == SelectedPlace.Empty) {
                        focusField(editOrderLocationWaypoint, SearchPlaceType.WAY_POINT)
                    } else if (viewModel.wayPointHolder.value.pickup == SelectedPlace.Empty) {
                        focusField(editOrderLocationPickup, SearchPlaceType.PICKUP)
                    } else {
                        hideKeyboard()
                    }
                }
                else -> Unit
            }
        }
    }
    // endregion

    // region Observers
    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Every holder state goes to handleViewState, which may confirm the places.
                viewModel.wayPointHolder
                    .collect(::handleViewState)
            }
        }
        // Builds the search list: Airport first when the last query was an airport keyword and
        // airports are enabled, then the results merged with home and office, then the country
        // options.
        viewModel.autocompleteItems.observe(viewLifecycleOwner) { dataList ->
            val autocompleteItems = ArrayList<AutocompleteItem>()
            if (airportQuery && viewModel.airportEnabled.value) {
                autocompleteItems.add(AutocompleteItem.Airport)
            }
            autocompleteItems.addAll(mergeFavoriteSpots(preference.getHome(), preference.getOffice(), dataList))
            addCountryOptions(autocompleteItems)
            submitAutocompleteList(autocompleteItems)
        }

        viewModel.result.observe(viewLifecycleOwner) {
            // The event is consumed once, so a value delivered again after view recreation shows
            // no second dialog and pops nothing.
            val result = it.getContentIfNotHandled() ?: return@observe
            val check = result.distanceCheck
            val context = context ?: return@observe
            // TooClose blocks with a single button that refocuses the current field; LittleClose
            // lets the user continue with the result or cancel and refocus; any other check
            // returns the result and pops at once.
            when (check) {
                is DropOffCheck.TooClose -> {
                    RideDialog(
                        context = context,
                        title = getString(R.string.drop_off_too_close_title_2, "100"),
                        content = getString(R.string.drop_off_too_close_content),
                        onPositive = { focusCurrentField() },
                        confirmText = getString(R.string.button_confirm),
                        singleButton = true,
                        cancelable = false
                    ).show()
                }
                DropOffCheck.LittleClose -> {
                    RideDialog(
                        context = context,
                        title = getString(R.string.drop_off_little_close_title_2),
                        content = getString(R.string.drop_off_little_close_content),
                        negativeText = getString(R.string.button_cancel),
                        onNegative = { focusCurrentField() },
                        positiveText = getString(R.string.btn_continue),
                        onPositive = {
                            setFragmentResult(
                                "OrderLocationSearchFragment",
                                bundleOf("OrderLocationSearchFragment/EXTRA_RESULT" to result.result)
                            )
                            parentFragmentManager.popBackStack()
                        },
                        twoButtons = true,
                        cancelable = false
                    ).show()
                }
                else -> {
                    setFragmentResult(
                        "OrderLocationSearchFragment",
                        bundleOf("OrderLocationSearchFragment/EXTRA_RESULT" to result.result)
                    )
                    parentFragmentManager.popBackStack()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Redraws the way-point controls for every holder state while the view is at least
                // started.
                viewModel.wayPointHolder.collect { updateWayPointViews() }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each place update writes text or a hint into the matching field.
                viewModel.placeUpdates.collect { (placeType, place) -> updateSearchField(placeType, place) }
            }
        }
    }

    internal fun handleViewState(viewState: ViewState) {
        // Idle states are ignored. Confirmation needs pickup and destination set and, if a way
        // point exists, that too; e.g. pickup A, empty way point, destination B waits for the way
        // point.
        if (viewState is ViewState.Idle) return

        val pickup = viewState.pickup
        val holder = viewState.holder
        // An AfterSelected destination carrying NA_DESTINATION becomes NotAvailable, which is not
        // Empty and so still allows confirmation.
        val destination = viewState.destination.takeIf {
            it !is SelectedPlace.AfterSelected || it.locationInfo != SelectedPlace.NotAvailable.NA_DESTINATION
        } ?: SelectedPlace.NotAvailable

        if (pickup != SelectedPlace.Empty && destination != SelectedPlace.Empty) {
            if (holder !is WayPointHolder.HasWayPoint || holder.place != SelectedPlace.Empty) {
                runIfAdded { viewModel.confirmPlaces(pickup, holder, destination) }
            }
        }
    }
    // endregion

    // region OnFocusChangeListener
    private fun createFocusListener(locationType: SearchPlaceType, editText: EditText) =
        View.OnFocusChangeListener { _, hasFocus ->
            val clearButton = when (locationType) {
                // POI_REPORT shares the pickup field's clear button.
                SearchPlaceType.PICKUP, SearchPlaceType.POI_REPORT -> binding.buttonOrderLocationClearPickup
                SearchPlaceType.WAY_POINT -> binding.buttonOrderLocationClearWaypoint
                SearchPlaceType.DESTINATION -> binding.buttonOrderLocationClearDestination
            }

            context?.let {
                // Focused fields use black text and hint, unfocused ones the hint colour for both.
                val color = ContextCompat.getColor(it, if (hasFocus) R.color.black else R.color.edit_text_hint)
                editText.setTextColor(color)
                editText.setHintTextColor(color)
            }

            // On focus the cursor goes to the end, local suggestions load for this type and the
            // view model switches to it; the clear button appears only if the field has text.
            if (hasFocus) {
                showShortcuts()
                loadAutocompleteItems(locationType)

                editText.setSelection(editText.text.length)
                viewModel.updateSearchPlaceType(locationType)
                if (!editText.text.isBlank()) clearButton.show()
            } else {
                // Losing focus always hides the clear button.
                clearButton.visibility = View.GONE
            }
        }
    // endregion

    // region List & Keyboard helper
    private fun submitAutocompleteList(items: List<AutocompleteItem>) {
        // The callback runs after the adapter has applied the new list, so the scroll to the top
        // sees the new items; a failure there is only logged.
        placeAutocompleteAdapter.submitList(items) {
            // move to top
            try {
                binding.recyclerAutocompleteResult.scrollToPosition(0)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }
    // endregion

    // region ViewModel helper
    private fun loadAutocompleteItems(placeType: SearchPlaceType) {
        // Up to ten recent places are taken before duplicates are removed, so fewer than ten may
        // appear; country options are added only when not searching for pickup.
        val autocompleteItems = mutableListOf<AutocompleteItem>().apply {
            addAll(preference.getRecentPlaces().take(10).distinct().map(AutocompleteItem::Recent))

            if (placeType != SearchPlaceType.PICKUP) {
                addCountryOptions(this)
            }

            val country = Country.fromCode(preference.getRegion()?.country)
            // The map pin is added first in Singapore while the current instant lies in
            // shortcutTime, both ends included.
            if (country == Country.SINGAPORE && DateTime.now().toDateTime(DateTimeZone.UTC) in shortcutTime) {
                addMapPinOption(this)
            }
        }

        submitAutocompleteList(autocompleteItems)
        placeAutocompleteAdapter.submit(preference.autocompleteDate())
    }

    /**
     * Immediate reaction to each change of a focused field: marks it as user editing, drops a
     * chosen place whose text no longer matches, and switches between the shortcut list and the
     * clear button.
     */
    private fun createSearchTextObserver(locationType: SearchPlaceType): (CharSequence) -> Unit = {
        userEditing = true

        val clearButton = when (viewModel.searchPlaceType.value) {
            // The clear button follows the view model's current type, not locationType.
            SearchPlaceType.PICKUP, SearchPlaceType.POI_REPORT -> binding.buttonOrderLocationClearPickup
            SearchPlaceType.WAY_POINT -> binding.buttonOrderLocationClearWaypoint
            SearchPlaceType.DESTINATION -> binding.buttonOrderLocationClearDestination
        }

        val selectedPlace = viewModel.getSelectedPlace(locationType)
        when (selectedPlace) {
            is SelectedPlace.AfterSelected -> {
                // Editing a chosen place's text, e.g. "Mall" to "Mal", resets that field to Empty.
                if (selectedPlace.getMainText() != it.toString()) {
                    viewModel.updatePlace(locationType, SelectedPlace.Empty)
                }
            }
            is SelectedPlace.MyLocation, is SelectedPlace.AfterSelectedMyLocation -> {
                // Any non-empty text replaces a current-location choice.
                if (it.isNotEmpty()) viewModel.updatePlace(locationType, SelectedPlace.Empty)
            }
            else -> { }
        }

        if (it.isBlank()) {
            // Blank text restores the local suggestions, hides the clear button and resets the
            // field's place.
            showShortcuts()
            loadAutocompleteItems(locationType)
            clearButton.visibility = View.GONE
            viewModel.updatePlace(locationType, SelectedPlace.Empty)
        } else if (it.toString().lowercase(Locale.ENGLISH) == "na" && viewModel.isAirportAvailable(SearchPlaceType.DESTINATION)) {
            // "na" in any case, while airports are available for destination, shows only the
            // Shortcut item, whose long click marks the destination not available.
            submitAutocompleteList(listOf(AutocompleteItem.Shortcut))
        } else {
            binding.layoutOrderLocationShortcut.visibility = View.GONE
            clearButton.visibility = View.VISIBLE
        }
    }

    internal fun updateSearchField(locationType: SearchPlaceType, selectedPlace: SelectedPlace) {
        // POI_REPORT writes into the pickup field.
        val editText: TextView = when (locationType) {
            SearchPlaceType.PICKUP, SearchPlaceType.POI_REPORT -> binding.editOrderLocationPickup
            SearchPlaceType.WAY_POINT -> binding.editOrderLocationWaypoint
            SearchPlaceType.DESTINATION -> binding.editOrderLocationDestination
        }

        when (selectedPlace) {
            is SelectedPlace.WithAutocomplete,
            is SelectedPlace.WithAirport,
            is SelectedPlace.WithLocationInfo -> {
                // userEditing is cleared after the text is set because setting it fires the
                // immediate observer, which sets the flag back to true; the debounced search then
                // ignores this text.
                editText.text = selectedPlace.getMainText()
                userEditing = false
                // These types also move focus to the next empty field; WithMapLocation and
                // AfterSelected do not.
                focusNextEmptyField(locationType)
            }
            is SelectedPlace.WithMapLocation -> {
                editText.text = selectedPlace.getMainText()
                userEditing = false
            }
            is SelectedPlace.WithSpot -> {
                // A spot shows its alias, or its formatted address when the alias is null.
                editText.text = selectedPlace.spot.alias ?: formatAddress(selectedPlace.spot.locationInfo)
                userEditing = false
                focusNextEmptyField(locationType)
            }
            is SelectedPlace.AfterSelected -> {
                editText.text = selectedPlace.getMainText()
            }
            is SelectedPlace.MyLocation, is SelectedPlace.AfterSelectedMyLocation -> {
                // Current location shows as a hint and leaves the text untouched.
                editText.hint = getString(R.string.map_current_location)
            }
            is SelectedPlace.Empty -> {
                // Empty sets a hint for the field's type; POI_REPORT gets an empty hint.
                editText.hint = when (locationType) {
                    SearchPlaceType.PICKUP -> getString(R.string.placeholder_search_pickup)
                    SearchPlaceType.POI_REPORT -> ""
                    SearchPlaceType.WAY_POINT, SearchPlaceType.DESTINATION -> getString(R.string.map_button_where_to)
                }
            }
            else -> { }
        }
    }
    // endregion

    private class PickupFocusPredicate(private val binding: OrderLocationSearchBinding) : (CharSequence) -> Boolean {
        /**
         * True while the pickup field has focus, whatever the text; the two classes below do the
         * same for the way point and destination fields.
         */
        override fun invoke(s: CharSequence) = binding.editOrderLocationPickup.isFocused
    }

    private class WayPointFocusPredicate(private val binding: OrderLocationSearchBinding) : (CharSequence) -> Boolean {
        override fun invoke(s: CharSequence) = binding.editOrderLocationWaypoint.isFocused
    }

    private class DestinationFocusPredicate(private val binding: OrderLocationSearchBinding) : (CharSequence) -> Boolean {
        override fun invoke(s: CharSequence) = binding.editOrderLocationDestination.isFocused
    }

    /**
     * Clears the input field of the currently selected location and resets its place.
     */
    private class FocusFieldAction(val fragment: OrderLocationSearchFragment) : () -> Unit {
        override fun invoke() {
            with(fragment) {
                when (viewModel.selectedField.value) {
                    SearchPlaceType.PICKUP -> binding.editOrderLocationPickup.clear()
                    SearchPlaceType.WAY_POINT -> binding.editOrderLocationWaypoint.clear()
                    SearchPlaceType.DESTINATION -> binding.editOrderLocationDestination.clear()
                    else -> {}
                }
                // The place for selectedField is reset even when no field was cleared above.
                viewModel.updatePlace(viewModel.selectedField.value, SelectedPlace.Empty)
            }
        }
    }

    private class SetResultAction(val fragment: OrderLocationSearchFragment, val result: Result) : () -> Unit {
        override fun invoke() {
            with(fragment) {
                // Sends result.toExtra() rather than the Result itself, under the same keys as the
                // other result paths, then pops this fragment.
                setFragmentResult(
                    "OrderLocationSearchFragment",
                    bundleOf("OrderLocationSearchFragment/EXTRA_RESULT" to result.toExtra())
                )
                parentFragmentManager.popBackStack()
            }
        }
    }

    internal class AutocompleteUpdater(private val fragment: OrderLocationSearchFragment) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The emitted value is ignored; every emission replaces the adapter list with
            // preference.recentPlaces().
            fragment.placeAutocompleteAdapter.submitList(fragment.preference.recentPlaces())
        }
    }

    internal class AirportVisibilityCollector(private val fragment: OrderLocationSearchFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // GONE rather than INVISIBLE, so the hidden airport button frees its space.
            fragment.binding.buttonOrderLocationAirport.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    /**
     * Clear current [EditText].
     */
    private fun EditText.clear() {
        // Clearing the Editable fires text-change listeners just as setText("") does.
        text.clear()
    }
}
