/*
 * Lets a rider pick a new destination for a ride. Typed text goes to RideBookingViewModel after a
 * one-second pause, and the view model's flows fill the place list and show or hide the buttons.
 * The home, office, favourite and airport buttons start other screens through result launchers.
 * Every path that settles on a place ends in showMap, which opens ChangeOfDestinationMapActivity
 * only when the ride id extra is present. Results from those screens either open the map or call
 * setRideInactive on the view model. onCreate must set the content view before anything reads
 * binding, and it attaches the adapter before starting the collectors that push items into it.
 */
package io.cyvenor.tada.rider.view.cod.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.SearchListBinding
import extensions.setOnSafeClickListener
import display.textChangesFlow
import app.ui.home.RideBookingViewModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceLocationInfo
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceWithAutocomplete
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceWithSpot
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.PoisGateModel
import io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity
import io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapActivity
import io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapActivity.Parameter
import io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapActivity.Parameter.SelectPoi.Type
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity
import kotlinx.coroutines.flow.FlowCollector
import place.selection.ExpandableItem
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import place.selection.ActionRowItem
import place.selection.AddRowItem
import place.selection.ExpandType
import place.selection.FavoritePlaceItem
import place.selection.LoadingItem
import place.selection.NotAvailableItem
import place.selection.PlaceActionListener
import place.selection.PlaceItem
import place.selection.PlaceListAdapter
import place.selection.SelectedPlaceItem
import place.selection.SubPlaceItem
import android.app.Activity
import app.base.BaseRiderActivity
import app.fare.display.getDrawableCompat
import app.ui.home.UiState
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import util.showToastText

class ChangeOfDestinationSearchActivity : InjectedChangeOfDestinationSearchActivity() {

    /**
     * The viewModels delegate creates the view model on first access and scopes it to this
     * activity, so it outlives configuration changes.
     */
    internal val viewModel by viewModels<RideBookingViewModel>()
    /**
     * Inflated on first access, which is setContentView in onCreate; NONE skips locking because
     * binding is only touched on the main thread.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) { SearchListBinding.inflate(layoutInflater) }
    /**
     * Created when setupRecycler first reads it; the list collectors and the listener read the
     * same instance afterwards.
     */
    internal val adapter by lazy { createAdapter() }
    /**
     * Read once from the launch intent; it is null when the screen was not started through
     * createIntent, and then showMap does nothing and the ride is not observed.
     */
    private val rideId by lazy { readRideId() }

    /**
     * Launchers are registered as property initializers because registerForActivityResult has to
     * run before the activity reaches STARTED; each result comes back to the matching on…Result
     * handler.
     */
    private val mapLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onMapResult(it) }

    private val airportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAirportResult(it) }

    private val favoriteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFavoriteResult(it) }

    /**
     * The address form and the favourites screen both return a spot, so their handlers share
     * handleSpotResult.
     */
    private val fromAddressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAddressResult(it) }

    private fun createAdapter() = PlaceListAdapter()

    private fun readRideId(): String? =
        intent.getStringExtra(EXTRA_RIDE_ID)

    /**
     * Picks the map mode from the arguments that are set. An airport wins over sub-places, and
     * with neither it falls back to a plain search map. For example, showMap(loc, subs) gives
     * SelectPoi with SubPlace(loc, subs), and showMap() gives SearchMap with a null location.
     */
    private fun showMap(
        location: LocationInfoModel? = null,
        subPlaces: List<LocationInfoModel>? = null,
        airport: PoisGateModel? = null,
    ) {
        // Every map path depends on the ride id; without it the call returns and nothing opens.
        val rideId = this.rideId ?: return

        val parameter = when {
            airport != null -> Parameter.SelectPoi(
                rideId = rideId,
                type = Type.Airport(airport),
            )

            subPlaces != null -> Parameter.SelectPoi(
                rideId = rideId,
                type = Type.SubPlace(location, subPlaces),
            )

            else -> Parameter.SearchMap(
                selectedId = rideId,
                location = location,
            )
        }

        // The map screen's result comes back to onMapResult.
        mapLauncher.launch(ChangeOfDestinationMapActivity.createIntent(getActivityContext(), parameter))
    }

    companion object {

        /**
         * The key is prefixed with the class name so it cannot collide with other extras in the
         * intent.
         */
        private const val EXTRA_RIDE_ID =
            "ChangeOfDestinationSearchActivity/EXTRA_RIDE_ID"

        /**
         * Public because the screens this one starts put their cancel flag under this key.
         * handleSpotResult and onMapResult read it, and CancelResultCollector writes the same
         * literal.
         */
        const val RESULT_CANCELED_BY_USER =
            "ChangeOfDestinationSearchActivity/RESULT_CANCELED_BY_USER"

        /**
         * This is the only place the ride id extra is set, so callers should start the screen
         * through it.
         */
        fun createIntent(
            context: Context,
            rideId: String
        ): Intent {
            return Intent(context, ChangeOfDestinationSearchActivity::class.java).apply {
                putExtra(EXTRA_RIDE_ID, rideId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The later setup steps all go through binding, so the view is set first.
        setContentView(binding.root)

        // Besides focusing the field, this attaches the adapter and its listener before any
        // collector delivers items.
        focusAddressInput()
        setupListeners()
        observeState()

        // Airport places are requested on every creation, including after recreation, with a
        // string resource as the argument.
        viewModel.loadAirportPois(getString(2131822080))
        rideId?.let { viewModel.observeRide(it) }
    }

    /** The screen shows its action bar. */
    private fun setActionBarVisible() {
        // The action bar is null under a theme without one, and then this does nothing.
        supportActionBar?.show()
    }

    /** A place handed back by a look-up opens on the map. */
    internal fun updateLocation(location: LocationInfoModel) {
        // Reached from LocationInfoCollector; a place given this way always opens as a plain
        // search map.
        showMap(location)
    }

    /**
     * The text flow is launched in lifecycleScope rather than under repeatOnLifecycle, so queries
     * keep reaching the view model while the screen is stopped, until it is destroyed.
     */
    private fun setupListeners() = with(binding) {
        setActionBarVisible()

        // Registering a callback replaces the default back behaviour, so back no longer finishes
        // the screen by itself. The view model decides, and the navigationEvent collector finishes
        // the activity.
        onBackPressedDispatcher.addCallback {
            viewModel.onBackRequested()
        }
        // Clearing only empties the field; the text flow then hands the empty query to the view
        // model once the debounce delay passes.
        clearButton.setOnSafeClickListener { onClearClick() }
        btMap.setOnSafeClickListener { onMapClick() }

        // Query the places only after the user stopped typing for a second.
        addressTextEdit
            .textChangesFlow()
            .debounce(1000)
            .onEach { viewModel.onQueryChanged(it) }
            .launchIn(lifecycleScope)

        buttonHome.setOnSafeClickListener { onHomeClick() }
        buttonOffice.setOnSafeClickListener { onOfficeClick() }
        buttonFavorite.setOnSafeClickListener { onFavoriteClick() }
        buttonAirport.setOnSafeClickListener { onAirportClick() }
    }

    private fun onHomeClick() {
        // Home and office share openSpot and differ only in the spot type.
        openSpot(SpotType.HOME)
    }

    private fun onOfficeClick() {
        openSpot(SpotType.OFFICE)
    }

    // Uses the saved spot when there is one, otherwise asks the user to pick an address.
    private fun openSpot(type: SpotType) {
        // Only HOME and OFFICE have a saved spot to look up; any other type yields null and goes
        // to the address form.
        val spotModel: SpotModel? = when (type) {
            SpotType.HOME -> viewModel.homeSpot()
            SpotType.OFFICE -> viewModel.officeSpot()
            else -> null
        }

        if (spotModel != null) {
            val place = selectedPlaceWithSpot(spotModel)
            // The selection is stored in the view model before the map opens, so it is in place
            // when the map's result returns.
            viewModel.setSelectedPlace(place)
            showMap(spotModel.locationInfo)
        } else {
            // The address form gets the ride id, which may be null, and returns through
            // onAddressResult.
            val intent = FromAddressActivity.createIntent(this, type, rideId)
            fromAddressLauncher.launch(intent)
        }
    }

    private fun onFavoriteClick() {
        // Favourites open in destination-change mode with this ride id; the chosen spot comes back
        // through onFavoriteResult.
        val intent = FavoriteSpotsActivity.createIntent(
            context = this,
            fromWhere = FavoriteSpotsActivity.Companion.FromWhere.DESTINATION_CHANGE,
            rideId = rideId,
        )
        favoriteLauncher.launch(intent)
    }

    private fun onAirportClick() {
        // The picker is told it serves a destination from this screen; onAirportResult reads its
        // two extras.
        val intent = SelectAirportLocationActivity.createIntent(
            context = this,
            searchPlaceType = SearchPlaceType.DESTINATION,
            entryPoint = SelectAirportLocationActivity.EntryPoint.COD,
        )
        airportLauncher.launch(intent)
    }

    private fun onClearClick() {
        binding.addressTextEdit.setText("")
    }

    private fun onMapClick() {
        // With no arguments showMap opens a plain search map with no location, provided the ride
        // id is set.
        showMap()
    }

    private fun focusAddressInput() {
        // Focus is requested before the list is wired; setupRecycler runs here, so the list is
        // ready before observeState starts.
        binding.addressTextEdit.requestFocus()
        setupRecycler()
    }

    private fun observeState() {
        // Collectors under STARTED pause while the screen is in the background. Those under
        // CREATED keep running until the screen is destroyed, so the loading dialog and the
        // finish-on-success path still react while it is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each location the view model emits opens the map as a plain search.
                viewModel.navigationSpot.collect { showMap(it) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Finishing here sets no result, so the caller receives RESULT_CANCELED unless a
                // result was set earlier.
                viewModel.navigationEvent.collect { finish() }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.selectedPlace.collect { handleSelectedPlace(it) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.eventIssued.collect {
                    // A success is reported as RESULT_OK without any data before the screen
                    // closes.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loading.collect {
                    // The dialog follows the loading flag, shown on true and dismissed on false.
                    if (it) showProgressDialog() else dismissProgressDialog()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The favourites list, which may be null, is handed to the adapter each time it
                // changes.
                viewModel.searchState.collect { adapter.setItems(it) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // mapLatest picks placeList out of each state and drops a pending mapping when a
                // newer state arrives. distinctUntilChanged skips equal lists, so an unrelated
                // state change does not resubmit the list or scroll it back to the top.
                viewModel.uiState.mapLatest { SearchStateFlow()(it) }.distinctUntilChanged().collect(SearchResultsCollector(this@ChangeOfDestinationSearchActivity))
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The airport button's visibility follows airportState.
                viewModel.airportState.collect(AirportVisibilityCollector(this@ChangeOfDestinationSearchActivity))
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.spotEvent.collect { openSpot(it) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The favourite button is shown only while the view model says so.
                viewModel.favoriteSpotsVisible.collect { binding.buttonFavorite.isVisible = it }
            }
        }
    }

    /**
     * Only RESULT_OK is handled. The cancel flag defaults to true here, so a missing flag never
     * marks the ride inactive. Example: data carrying the flag false and a spot calls
     * setRideInactive and ignores the spot; data with no flag and a spot opens the map at the
     * spot; no data does nothing.
     */
    private fun handleSpotResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            return
        }

        val canceled = result.data
            ?.getBooleanExtra(RESULT_CANCELED_BY_USER, true)

        // This literal key has to match the one the favourites and address screens use for the
        // returned spot.
        val spotModel = result.data
            ?.getParcelableExtra<SpotModel>("_FavoriteSpots/EXTRA_SPOT")

        when {
            canceled == false -> viewModel.setRideInactive()
            spotModel != null -> {
                val place = selectedPlaceWithSpot(spotModel)
                viewModel.setSelectedPlace(place)
                showMap(spotModel.locationInfo)
            }
        }
    }

    private fun onAddressResult(activityResult: ActivityResult) {
        handleSpotResult(activityResult)
    }

    private fun onFavoriteResult(activityResult: ActivityResult) {
        handleSpotResult(activityResult)
    }

    /**
     * Here the cancel flag defaults to false. An OK result whose data lacks the flag therefore
     * calls setRideInactive, while an OK result with no data at all gives null and does nothing.
     */
    private fun onMapResult(it: ActivityResult) {
        if (it.resultCode != RESULT_OK) {
            return
        }

        val canceledByUser = it.data
            ?.getBooleanExtra(RESULT_CANCELED_BY_USER, false)

        when (canceledByUser) {
            false -> viewModel.setRideInactive()
            else -> Unit
        }
    }

    private fun onAirportResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != RESULT_OK) {
            return
        }

        // Without data nothing happens. Either extra may be missing; with both null, showMap falls
        // back to a search map without a location.
        val intent = activityResult.data ?: return
        val locationInfo: LocationInfoModel? =
            intent.getParcelableExtra("_airport/LOCATION_INFO")
        val airport: PoisGateModel? =
            intent.getParcelableExtra("_airport/RESULT_POIS_GATE_MODEL")

        showMap(location = locationInfo, airport = airport)
    }

    private fun setupRecycler() = with(binding) {
        // The listener below reads adapter.items when each event happens, so it always sees the
        // list as last committed.
        resultsList.adapter = adapter

        adapter.setListener(object : PlaceActionListener {

            override fun onExpandRequested(item: ExpandableItem) {
                // Only place rows can expand; other row kinds are ignored.
                val placeItem = item as? PlaceItem ?: return

                val index = adapter.items.indexOf(item)

                // The item is changed in place, so a list diff would find nothing new; notifying
                // the row's index makes it rebind.
                placeItem.setExpendType(ExpandType.Expanded)
                adapter.notifyItemChanged(index)
            }

            override fun onExpandToggle(item: ExpandableItem) {
                val placeItem = item as? PlaceItem ?: return

                val index = adapter.items.indexOf(item)

                // Half-expanded and expanded rows both collapse, and a collapsed row opens fully.
                // Example: HalfExpanded goes to Collapsed, then to Expanded on the next tap.
                val nextExpandedType = when (placeItem.expendType) {
                    ExpandType.HalfExpanded,
                    ExpandType.Expanded -> ExpandType.Collapsed

                    ExpandType.Collapsed -> ExpandType.Expanded
                }

                placeItem.setExpendType(nextExpandedType)

                adapter.notifyItemChanged(index)
            }

            // A row's favourite mark toggles the favourite through the view model, while the row
            // itself opens the place on the map.
            override fun onPlaceOpened(item: ExpandableItem) {
                // Each place kind is turned into a SelectedPlace and passed to selectPlace. Rows
                // that carry no place, such as loading or add rows, do nothing.
                when (item) {
                    is FavoritePlaceItem -> {
                        val place = selectedPlaceWithAutocomplete(item.placeApiDto)
                        viewModel.selectPlace(place)
                    }

                    is PlaceItem -> {
                        val place = selectedPlaceWithAutocomplete(item.placeApiDto)
                        viewModel.selectPlace(place)
                    }

                    is SubPlaceItem -> {
                        val place = selectedPlaceLocationInfo(item.locationInfo)
                        viewModel.selectPlace(place)
                    }

                    is SelectedPlaceItem -> {
                        // This row already holds a SelectedPlace, so it is passed on unchanged.
                        viewModel.selectPlace(item.selectedPlace)
                    }

                    ActionRowItem,
                    AddRowItem,
                    NotAvailableItem,
                    LoadingItem -> Unit
                }
            }

            override fun onPlaceSelected(item: ExpandableItem) {
                // Unlike onPlaceOpened, this opens the map directly for place and sub-place rows.
                // Favourites go to selectAutocompletePlace, and selected-place rows go through
                // handleSelectedPlace.
                when (item) {
                    is SelectedPlaceItem -> {
                        handleSelectedPlace(item.selectedPlace)
                    }

                    is FavoritePlaceItem -> {
                        viewModel.selectAutocompletePlace(item.placeApiDto)
                    }

                    is PlaceItem -> {
                        // A place with no sub-places opens as a plain search map; otherwise the
                        // map is asked to choose among its sub-places.
                        if (item.placeApiDto.subPlace.isEmpty()) {
                            showMap(item.placeApiDto.toLocationInfoModel())
                        } else {
                            val placeApiDto = item.placeApiDto
                            // Sub-places are shown prefixed with the name of their parent place.
                            val subLocations =
                                placeApiDto.subPlaceToLocationList().map {
                                    // Example: a sub-place named North Entrance under a place
                                    // named Central Mall is shown as Central Mall - North
                                    // Entrance.
                                    it.copy(name = "${placeApiDto.name} - ${it.name}")
                                }

                            // Passing a non-null sub-place list makes showMap choose the SubPlace
                            // mode.
                            showMap(placeApiDto.toLocationInfoModel(), subLocations)
                        }
                    }

                    is SubPlaceItem -> {
                        showMap(item.locationInfo)
                    }

                    ActionRowItem,
                    AddRowItem,
                    NotAvailableItem,
                    LoadingItem -> Unit
                }
            }
        })
    }

    /**
     * An autocomplete place that has sub-places is left alone; otherwise it is handed to
     * selectAutocompletePlace. The kinds that carry a location close any progress dialog and open
     * the map at that location.
     */
    private fun handleSelectedPlace(selectedPlace: SelectedPlace) {
        when (selectedPlace) {
            is SelectedPlace.WithAutocomplete -> {
                if (selectedPlace.autoCompleteDto.subPlace.isNotEmpty()) {
                    return
                }

                viewModel.selectAutocompletePlace(selectedPlace.autoCompleteDto)
            }

            is SelectedPlace.WithLocationInfo -> {
                // The dialog is closed before the map screen starts.
                dismissProgressDialog()
                showMap(selectedPlace.locationInfo)
            }

            is SelectedPlace.WithSpot -> {
                dismissProgressDialog()
                showMap(selectedPlace.spot.locationInfo)
            }

            is SelectedPlace.WithAirport -> {
                dismissProgressDialog()
                showMap(selectedPlace.locationInfo)
            }
            // The other kinds carry no place to open.
            else -> Unit
        }
    }

    /**
     * Holds the activity only while the airport flow is being collected, and writes each value
     * straight to the airport button.
     */
    private class AirportVisibilityCollector(
        private val activity: ChangeOfDestinationSearchActivity,
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // True shows the airport button and false hides it.
            updateAirportVisibility(isOnAirport = value)
        }

        private fun updateAirportVisibility(
            isOnAirport: Boolean,
        ) =
            with(activity.binding) {
                buttonAirport.isVisible = isOnAirport
            }
    }

    class SearchEventFlow {
        /**
         * Like the other small …Flow classes, it is a function object whose invoke reads one field
         * of UiState, which makes it usable inside mapLatest.
         */
        suspend operator fun invoke(state: UiState) = state.favoriteList
    }

    class SearchStatusFlow {
        suspend operator fun invoke(state: UiState) = state.airportMenuIconVisibility
    }

    /**
     * Hides the keyboard, returns RESULT_OK with the cancel flag under the RESULT_CANCELED_BY_USER
     * key, and finishes. The calling screen reads the flag the way onMapResult and
     * handleSpotResult do here.
     */
    class CancelResultCollector(private val activity: ChangeOfDestinationSearchActivity) {
        suspend operator fun invoke(status: Boolean) {
            activity.run {
                hideSoftKeyboard(this)
                Intent().putExtra("ChangeOfDestinationSearchActivity/RESULT_CANCELED_BY_USER", status).run {
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    class LocationInfoCollector(private val activity: ChangeOfDestinationSearchActivity) {
        suspend operator fun invoke(location: LocationInfoModel) {
            // Delegates to updateLocation, which opens the map as a plain search.
            activity.updateLocation(location)
        }
    }

    class SearchListCollector(private val activity: ChangeOfDestinationSearchActivity) : FlowCollector<List<ExpandableItem>> {
        override suspend fun emit(value: List<ExpandableItem>) {
            // Submits the list without a commit callback, so the scroll position is kept.
            activity.adapter.updateItems(value)
        }
    }

    /**
     * Entries that are not ExpandableItem are dropped by the submitList overload below.
     */
    class SearchResultsCollector(private val activity: ChangeOfDestinationSearchActivity) : FlowCollector<List<Any>> {
        override suspend fun emit(value: List<Any>) {
            // Scroll back to the top once the new results are committed
            activity.adapter.submitList(value) {
                // The scroll waits for the commit callback, because before the diff is applied
                // position 0 would still be the old first row.
                activity.binding.searchRecyclerView.scrollToPosition(0)
            }
        }
    }

    class SearchStateFlow {
        suspend operator fun invoke(state: UiState) = state.placeList
    }

    /**
     * A null spot leaves the drawable unchanged; any spot sets the top drawable of the spot text.
     */
    class SpotIconCollector(private val activity: ChangeOfDestinationSearchActivity) : FlowCollector<SpotModel?> {
        override suspend fun emit(value: SpotModel?) {
            activity.run {
                value?.run {
                    binding.spotTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null, getDrawableCompat(R.drawable.ic_bag_yellow), null, null
                    )
                }
            }
        }
    }

    class LocationSearchFlow {
        suspend operator fun invoke(state: UiState) = state.officeSpot
    }

    class CompletionFlow {
        suspend operator fun invoke(state: UiState) = state.isCompleted
    }

    /**
     * repeatOnLifecycle suspends until the owner is destroyed, so callers must launch this in a
     * coroutine rather than await it.
     */
    private suspend fun searchStateLifecycleJob(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            viewModel.uiState
                .mapLatest { it.clearButtonVisibility }
                .collect(ClearButtonVisibilityEmitter(this@ChangeOfDestinationSearchActivity))
        }
    }

    private suspend fun destinationLifecycleJob(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            viewModel.locationInfo
                .collectLatest { binding.currentAddress.text = it.originName }
        }
    }

    private suspend fun eventLifecycleJob(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            viewModel.cancelResult
                .collectLatest { invokeWithString(it) }
        }
    }

    private suspend fun spotLifecycleJob(owner: LifecycleOwner, state: Lifecycle.State) {
        // Each home spot value goes to HomeSpotIconCollector.
        owner.lifecycle.repeatOnLifecycle(state) {
            viewModel.uiState
                .mapLatest { it.homeSpot }
                .collect(HomeSpotIconCollector(this@ChangeOfDestinationSearchActivity))
        }
    }

    private class HomeSpotIconCollector(val activity: ChangeOfDestinationSearchActivity) : kotlinx.coroutines.flow.FlowCollector<SpotModel?> {
        override suspend fun emit(value: SpotModel?) {
            // A null spot does not reset the icon, so an icon set earlier stays.
            if(value != null) {
                activity.run {
                    binding.spotIcon.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableCompat(R.drawable.ic_navi_destination_airport), null, null)
                }
            }
        }
    }

    private fun invokeWithString(text: String) {
        // Shows the text as a long toast.
        showToastText(this, text, Toast.LENGTH_LONG)
    }

    private class ClearButtonVisibilityEmitter(val activity: ChangeOfDestinationSearchActivity) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            activity.run {
                // GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
                binding.clearButton.visibility = if (value) View.VISIBLE else View.GONE
            }
        }
    }
}

// The search list's views under the names the screen uses: the address field and the result list.
private val SearchListBinding.addressTextEdit get() = searchEdit
/**
 * Both names refer to the same list view that setupRecycler gives the adapter to, so the scroll
 * after each commit moves the list that shows the results.
 */
private val SearchListBinding.searchRecyclerView get() = resultsList

/** The search state the screen's collectors read (the view model keeps its mutable state private). */
private val RideBookingViewModel.uiState: kotlinx.coroutines.flow.StateFlow<UiState> get() = uiStateFlow

/** The destination change is complete once the driver has confirmed it. */
private val UiState.isCompleted: Boolean get() = codStatus == io.cyvenor.tada.rider.data.legacy.app.CodStatus.CHANGED

// What the screen reads from the view model and the list adapter.

/** The favourites, which the list marks. */
private val RideBookingViewModel.searchState: kotlinx.coroutines.flow.Flow<List<SpotModel>?>
    get() = uiStateFlow.mapLatest { it.favoriteSpots }

/**
 * Places and spot types handed to the screen to open. This view model hands its looked-up places
 * over through navigationSpot and the spot buttons open their spots directly, so none come here.
 */
private val RideBookingViewModel.selectedPlace: kotlinx.coroutines.flow.Flow<SelectedPlace>
    get() = kotlinx.coroutines.flow.emptyFlow()

private val RideBookingViewModel.spotEvent: kotlinx.coroutines.flow.Flow<SpotType>
    get() = kotlinx.coroutines.flow.emptyFlow()

/** The place last looked up, whose name the screen shows. */
private val RideBookingViewModel.locationInfo: kotlinx.coroutines.flow.Flow<LocationInfoModel>
    get() = selectedLocationFlow

/**
 * Falls back from name to address to an empty string. Example: a null name with the address 12
 * Main St gives the address, and both null give an empty string.
 */
private val LocationInfoModel.originName: String get() = name ?: address.orEmpty()

/**
 * currentList is the committed list, so it trails a submitList until the diff is applied.
 */
private val PlaceListAdapter.items: List<ExpandableItem> get() = currentList

private fun PlaceItem.setExpendType(type: ExpandType) {
    // Sets the row's expand state without notifying the adapter; callers notify afterwards.
    expendType = type
}

/**
 * Submits the list with no commit callback.
 */
private fun PlaceListAdapter.updateItems(list: List<ExpandableItem>) = submitList(list)

/**
 * Filters out entries that are not ExpandableItem. The inner call resolves to the adapter's own
 * submitList with a Runnable, because a member function wins over an extension, and the lambda is
 * converted to that Runnable.
 */
private fun PlaceListAdapter.submitList(list: List<Any>, commitCallback: () -> Unit) =
    submitList(list.filterIsInstance<ExpandableItem>()) { commitCallback() }

/** The address form opened from this screen adds the spot for the ride whose destination changes. */
private fun FromAddressActivity.Companion.createIntent(context: Context, type: SpotType, rideId: String?): Intent =
    createIntent(context, FavoriteSpotsActivity.Companion.FromWhere.DESTINATION_CHANGE, type, null)
        .putExtra("_AddFavSpot/EXTRA_COD_RIDE_ID", rideId)
