/*
 * Lets the user search for a place and turn it into a saved spot or a changed destination. Typed
 * text is debounced and sent to SpotSearchViewModel, and results come back through flows and
 * LiveData into a PlaceListAdapter. The adapter's row callbacks either select a place, load its
 * details, or open the map screen. A chosen location goes through handleLocation, which either
 * returns an edited spot to the caller or opens the map through mapLauncher; the map's answer is
 * resolved by the view model or passed to the naming screen through searchLauncher. The source
 * read from the launching intent picks each branch, and addressRequestPending allows one detail
 * request at a time until LoadingResultObserver clears it.
 */
package io.cyvenor.tada.rider.view.spot.fromaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsTracker
import app.base.BaseRiderActivity
import app.fare.display.setOnSafeClickListener
import app.fare.display.toSpotModel
import app.livedata.ActionEvent
import app.base.FunctionObserver
import place.selection.ActionRowItem
import place.selection.AddRowItem
import place.selection.ExpandType
import place.selection.FavoritePlaceItem
import place.selection.LoadingItem
import place.selection.NotAvailableItem
import place.selection.PlaceActionListener
import place.selection.PlaceItem
import place.selection.PlaceListAdapter
import place.selection.ExpandableItem
import place.selection.SelectedPlaceItem
import place.selection.SubPlaceItem
import app.preferences.PreferenceStorage
import resource.Resource
import resource.data2
import location.search.errorModel
import io.cyvenor.tada.common.models.PlaceApiDto
import app.ui.binding.SearchListBinding
import app.util.showMessage
import app.util.showToastText
import com.jakewharton.rxbinding2.widget.textChanges
import dagger.hilt.android.AndroidEntryPoint
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceLocationInfo
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceWithAutocomplete
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.view.main.frommap.OrderFromMapActivity
import io.cyvenor.tada.rider.view.spot.addfavoritespots.NameFavoriteSpotActivity
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rider.spots.search.SpotSearchViewModel

@AndroidEntryPoint
class FromAddressActivity : InjectedFromAddressActivity() {

    /**
     * Records a set-location event, tagged with the spot type from the intent, before the map
     * opens or a search result is returned.
     */
    @Inject
    lateinit var logger: AnalyticsTracker

    /**
     * Supplies the stored favourite spots that are handed to the adapter each time results are
     * shown or favourites change.
     */
    @Inject
    lateinit var preference: PreferenceStorage

    private val viewModel: SpotSearchViewModel by viewModels()
    /**
     * Inflated on first access, which is the setContentView call in onCreate;
     * LazyThreadSafetyMode.NONE is enough because only the main thread touches it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SearchListBinding.inflate(layoutInflater) }

    /**
     * Assigned in setupAdapter, which onCreate runs before any code that reads this field.
     */
    private lateinit var placeAutocompleteAdapter: PlaceListAdapter
    /**
     * Set when a detail request starts from handlePlaceSelected and cleared by
     * LoadingResultObserver on success or error, so repeated selections meanwhile send no second
     * request.
     */
    private var addressRequestPending = false

    /**
     * The caller stores the enum's ordinal, and it is mapped back by index; when the extra is
     * absent the default is SETTINGS, and an ordinal outside the enum's range throws.
     */
    private fun getFromSource(): FavoriteSpotsActivity.Companion.FromWhere {
        val ordinal = intent.getIntExtra(
            "_AddFavSpot/EXTRA_FROM",
            FavoriteSpotsActivity.Companion.FromWhere.SETTINGS.ordinal
        )
        return FavoriteSpotsActivity.Companion.FromWhere.values()[ordinal]
    }

    /**
     * Same ordinal round trip as getFromSource, defaulting to FAVORITE when the extra is absent.
     */
    private fun getSpotType(): SpotType {
        val ordinal = intent.getIntExtra("_AddFavSpot/EXTRA_SPOT_TYPE", SpotType.FAVORITE.ordinal)
        return SpotType.values()[ordinal]
    }

    /**
     * Null unless the caller used createIntent with a spot to edit; the value is passed to the
     * first location search in onCreate.
     */
    private fun getEditSpot(): SpotModel? {
        return intent.getParcelableExtra<SpotModel>("_AddFavSpot/EXTRA_EDIT_SPOT")
    }

    /**
     * Read once, and only in onCreate when the source is DESTINATION_CHANGE.
     */
    private val codRideId: String? by lazy {
        intent.getStringExtra("_AddFavSpot/EXTRA_COD_RIDE_ID")
    }

    /**
     * A null location ends here silently, so a success carrying no data changes nothing.
     */
    private fun handleLocation(locationInfoModel: LocationInfoModel?) {
        if (locationInfoModel == null) return
        when (getFromSource()) {
            FavoriteSpotsActivity.Companion.FromWhere.SETTINGS,
            FavoriteSpotsActivity.Companion.FromWhere.MAP,
            FavoriteSpotsActivity.Companion.FromWhere.DESTINATION_CHANGE -> {
                // For these three sources the location is only a starting point: the map screen
                // confirms it, and its result comes back through mapLauncher.
                logger.trackSetLocation(getSpotType())
                openMapForSearch(locationInfoModel, null)
            }

            // For EDIT the map is skipped; the spot goes straight back to the caller. The extra is
            // put on the same Intent object handed to setResult, and the result is delivered when
            // finish runs.
            FavoriteSpotsActivity.Companion.FromWhere.EDIT -> {
                val data = Intent()
                setResult(Activity.RESULT_OK, data)
                data.putExtra("_EditFavorite/EXTRA_SPOT", locationInfoModel.toSpotModel())
                finish()
            }
        }
    }

    /**
     * Opens the map in one of two modes. With sub places it asks the user to pick a point among
     * them; otherwise it searches around the given location. A null location with null sub places,
     * as the map button sends, opens a plain map search.
     */
    private fun openMapForSearch(
        selectedLocation: LocationInfoModel?,
        subPlaces: List<LocationInfoModel>?
    ) {
        when (getFromSource()) {
            FavoriteSpotsActivity.Companion.FromWhere.MAP,
            FavoriteSpotsActivity.Companion.FromWhere.EDIT,
            FavoriteSpotsActivity.Companion.FromWhere.DESTINATION_CHANGE,
            FavoriteSpotsActivity.Companion.FromWhere.SETTINGS -> {
                val p = if (subPlaces != null) {
                    OrderFromMapActivity.Parameter.SelectPoi(
                        OrderFromMapActivity.SearchPlaceType.SetFavorite,
                        selectedLocation,
                        subPlaces
                    )
                } else {
                    OrderFromMapActivity.Parameter.SearchMap(
                        OrderFromMapActivity.SearchPlaceType.SetFavorite,
                        selectedLocation
                    )
                }
                mapLauncher.launch(OrderFromMapActivity.createIntent(this, p))
            }
        }
    }

    /**
     * Each collector is tied to STARTED, so it stops when the screen goes to the background and
     * starts again on return. The two LiveData observers follow the activity's own lifecycle
     * instead.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any change to favourites reloads them from storage, so the favourite marks in
                // the list match what is saved.
                viewModel.favoritesUpdatedFlow.collect {
                    placeAutocompleteAdapter.setItems(preference.getFavoriteSpots())
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.toastMessageFlow.collectLatest {
                    showToastText(it, 1)
                }
            }
        }

        // Loading is disabled here, so search results never show the progress dialog; this
        // observer only reacts to a success by returning or navigating.
        viewModel.searchResultsLive.observe(
            this,
            FunctionObserver(ResultNavigationObserver(false, this, activity = this))
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.searchResultsFlow.collect { showPlaces(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Skipping text that already matches stops setText from resetting the cursor. It
                // also stops the change from feeding the debounced search again and echoing back
                // as a new query.
                viewModel.queryFlow.collect { text ->
                    if (binding.addressTextEdit.text.toString() == text) return@collect
                    binding.addressTextEdit.setText(text)
                    binding.clearButton.isVisible = text.isNotEmpty()
                }
            }
        }
        // Detail lookups started by loadPlaceDetail arrive here, with the progress dialog enabled
        // and no views to disable.
        viewModel.detailResult.observe(
            this,
            FunctionObserver(LoadingResultObserver(true, this, activity = this))
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // When the watched ride is cancelled the screen closes with RESULT_OK and the
                // cancelled-by-user flag set to false, hiding the keyboard first.
                viewModel.rideCancelledFlow.collectLatest {
                    hideSoftKeyboard(this@FromAddressActivity)
                    val intent = Intent().putExtra("_AddFavSpot/RESULT_CANCELED_BY_USER", false)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private fun handlePlaceSelected(place: SelectedPlace) {
        when (place) {
            is SelectedPlace.WithAutocomplete -> {
                // A place with sub places is not resolved here; tapping its row opens the map with
                // the sub places instead.
                if (place.autoCompleteDto.subPlace.isNotEmpty()) {
                    return
                }
                if (!addressRequestPending) {
                    addressRequestPending = true
                    viewModel.loadPlaceDetail(place.autoCompleteDto)
                }
            }

            is SelectedPlace.WithLocationInfo -> {
                // These variants already carry a location, so any open progress dialog is closed
                // and the location is used directly.
                dismissProgressDialog()
                handleLocation(place.locationInfo)
            }

            is SelectedPlace.WithSpot -> {
                dismissProgressDialog()
                handleLocation(place.spot.locationInfo)
            }
            is SelectedPlace.WithAirport -> {
                handleLocation(place.locationInfo)
            }

            else -> Unit
        }
    }

    private fun setupAdapter() {
        placeAutocompleteAdapter = PlaceListAdapter()
        placeAutocompleteAdapter.setListener(object : PlaceActionListener {
            // A row's favourite mark toggles the favourite.
            override fun onFavoriteClicked(item: ExpandableItem) {
                // Each row kind is turned into a SelectedPlace and passed to the view model.
                // Non-place rows (action, add, not available, loading) ignore the mark.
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
                        viewModel.selectPlace(item.place)
                    }
                    ActionRowItem, AddRowItem, NotAvailableItem, LoadingItem -> {
                    }
                }
            }

            // A row's tap opens the place.
            override fun onItemClicked(item: ExpandableItem) {
                when (item) {
                    is FavoritePlaceItem -> {
                        // Favourites load their details directly, without setting
                        // addressRequestPending.
                        viewModel.loadPlaceDetail(item.placeApiDto)
                    }
                    is PlaceItem -> {
                        val placeApiDto = item.placeApiDto
                        if (placeApiDto.subPlace.isNotEmpty()) {
                            // Sub places are shown with the parent place's name as prefix
                            val subs = placeApiDto.subPlaceToLocationList().map {
                                // For example, a parent named "Mall" with a sub place "Gate A" is
                                // listed on the map as "Mall - Gate A".
                                it.copy(name = placeApiDto.name + " - " + it.name)
                            }
                            openMapForSearch(placeApiDto.toLocationInfoModel(), subs)
                        } else {
                            handleLocation(placeApiDto.toLocationInfoModel())
                        }
                    }
                    is SubPlaceItem -> {
                        handleLocation(item.locationInfo)
                    }
                    is SelectedPlaceItem -> {
                        handlePlaceSelected(item.place)
                    }
                    ActionRowItem, AddRowItem, NotAvailableItem, LoadingItem -> {
                    }
                }
            }

            override fun onItemExpanded(item: ExpandableItem) {
                // Only place rows expand. Setting the state and notifying the row's position
                // redraws that one row without submitting a new list.
                val placeItem = item as? PlaceItem ?: return
                val position = placeAutocompleteAdapter.currentList.indexOf(placeItem)
                placeItem.expendType = ExpandType.Expanded
                placeAutocompleteAdapter.notifyItemChanged(position)
            }

            override fun onItemExpandToggled(item: ExpandableItem) {
                val placeItem = item as? PlaceItem ?: return
                val position = placeAutocompleteAdapter.currentList.indexOf(placeItem)
                // Collapsed goes to Expanded, and both Expanded and HalfExpanded go to Collapsed,
                // so a toggle never produces HalfExpanded.
                placeItem.expendType = when (placeItem.expendType) {
                    ExpandType.Collapsed -> ExpandType.Expanded
                    ExpandType.Expanded, ExpandType.HalfExpanded -> ExpandType.Collapsed
                }
                placeAutocompleteAdapter.notifyItemChanged(position)
            }
        })
    }

    private fun setupViews() {
        setUpKeyboard()

        binding.clearButton.setOnSafeClickListener {
            // Clearing goes through the same text stream, so the emptied field is also searched
            // after the debounce.
            binding.addressTextEdit.setText("")
        }

        binding.btMap.setOnSafeClickListener {
            openMapForSearch(null, null)
        }

        // Each keystroke restarts the one-second wait. Typing "caf" quickly sends a single search
        // for "caf" one second after the last key. The title string goes along with each query.
        binding.addressTextEdit.textChanges()
            .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.searchPlaces(it.toString(), getString(R.string.msg_set_locaiton_title))
            }
    }

    private fun setupRecyclerView() {
        binding.resultsList.adapter = placeAutocompleteAdapter
    }

    private fun showPlaces(places: List<ExpandableItem>) {
        // Favourites are set before the new list is submitted, so the rows appear with their
        // favourite state already known.
        placeAutocompleteAdapter.setItems(preference.getFavoriteSpots())
        placeAutocompleteAdapter.submitList(places) {
            // This runs after the list is committed, so the view returns to the top only once the
            // new rows are in place.
            binding.resultsList.scrollToPosition(0)
        }
    }

    /**
     * The order matters: the adapter must exist before the list view and the observers use it, and
     * the observers are registered before the first search so its results are caught.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupAdapter()
        setupRecyclerView()
        setupViews()
        observeViewModel()
        val editSpot = getEditSpot()
        viewModel.searchByLocation(editSpot, getString(R.string.msg_set_locaiton_title))
        // A ride's status is watched only for a destination change that came with a ride id; a
        // cancellation then closes the screen through rideCancelledFlow.
        if (this.getFromSource() == FavoriteSpotsActivity.Companion.FromWhere.DESTINATION_CHANGE) {
            val rideId = codRideId
            if (rideId != null) viewModel.watchRideStatus(rideId)
        }
    }

    /**
     * Handles place-detail results: it drives the progress dialog for loading states, then acts on
     * success or error.
     */
    private inner class LoadingResultObserver(
        private val isLoadingEnabled: Boolean,
        private val owner: LifecycleOwner,
        private vararg val views: View,
        val activity: FromAddressActivity,
    ) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            // A Resource wrapped in an ActionEvent is unwrapped; otherwise the raw value is used
            val content = ((value as? ActionEvent<*>)?.content as? Resource<*>) ?: value ?: return

            // The dialog is shown only when the owner is a BaseRiderActivity or a Fragment hosted
            // by one; any other owner skips this step.
            if (isLoadingEnabled && content is Resource<*>) {
                val baseActivity = when {
                    owner is BaseRiderActivity -> owner
                    owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                    else -> null
                }
                baseActivity?.run {
                    when (content) {
                        is Resource.SuccessState<*>, is Resource.ErrorState<*> -> {
                            dismissProgressDialog()
                            views.forEach { it.isEnabled = true }
                        }

                        is Resource.LoadingState -> {
                            showProgressDialog()
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }

            // This step checks the raw value, so only a bare Resource reaches it; one wrapped in
            // an ActionEvent drives the dialog above but not this.
            when (val resource = value as? Resource<*>) {
                is Resource.SuccessState -> {
                    activity.addressRequestPending = false
                    // Success hands the resolved location to handleLocation, which ignores a null
                    // value.
                    activity.handleLocation(resource.data2 as LocationInfoModel?)
                }
                is Resource.ErrorState -> {
                    activity.addressRequestPending = false
                    // The error may carry no model, in which case a null message is passed on.
                    val errorResponse = resource.errorModel
                    activity.showMessage(
                        errorResponse?.message
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Handles search results. The dialog logic matches LoadingResultObserver, but a success here
     * ends the flow by returning the spot or opening the favourites list.
     */
    private inner class ResultNavigationObserver(
        private val isLoadingEnabled: Boolean,
        private val owner: LifecycleOwner,
        private vararg val views: View,
        val activity: FromAddressActivity,
    ) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            // A Resource wrapped in an ActionEvent is unwrapped; otherwise the raw value is used
            val content = ((value as? ActionEvent<*>)?.content as? Resource<*>) ?: value ?: return

            if (isLoadingEnabled && content is Resource<*>) {
                val baseActivity = when {
                    owner is BaseRiderActivity -> owner
                    owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                    else -> null
                }
                baseActivity?.run {
                    when (content) {
                        is Resource.SuccessState<*>, is Resource.ErrorState<*> -> {
                            dismissProgressDialog()
                            views.forEach { it.isEnabled = true }
                        }

                        is Resource.LoadingState -> {
                            showProgressDialog()
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }

            (value as? Resource<*>)?.let { r ->
                if (r is Resource.SuccessState) {
                    activity.logger.trackSetLocation(activity.getSpotType())
                    when (activity.getFromSource()) {
                        // These sources expect the spot back as this screen's result, converted
                        // from the location and sent under the favourite-spots key.
                        FavoriteSpotsActivity.Companion.FromWhere.MAP,
                        FavoriteSpotsActivity.Companion.FromWhere.DESTINATION_CHANGE,
                        FavoriteSpotsActivity.Companion.FromWhere.EDIT -> {
                            val data = Intent()
                            data.putExtra(
                                "_FavoriteSpots/EXTRA_SPOT",
                                (r.data2 as LocationInfoModel?)?.toSpotModel()
                            )
                            activity.setResult(Activity.RESULT_OK, data)
                            activity.finish()
                        }
                        FavoriteSpotsActivity.Companion.FromWhere.SETTINGS -> {
                            val intent = FavoriteSpotsActivity.createIntent(
                                activity,
                                activity.getFromSource()
                            )
                            // CLEAR_TOP brings an existing favourites screen in the task to the
                            // front and finishes the activities above it; this screen does not
                            // call finish itself on this path.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Relays the naming screen's OK result unchanged to this screen's caller and finishes; any
     * other result leaves the screen open.
     */
    private val searchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, activityResult.data)
            finish()
        }
    }

    /**
     * Registered as a property initializer so registration happens when the activity is
     * constructed, before it starts, as the result API requires.
     */
    private val mapLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // A non-OK result or a missing location does nothing, so the user stays on the
                // search list.
                activityResult.data?.getParcelableExtra<LocationInfoModel>("_FromMap/RESULT_LOCATION")
                    ?.let {
                        when (getSpotType()) {
                            // Home and office spots are resolved by the view model straight away,
                            // with no naming step.
                            SpotType.HOME, SpotType.OFFICE -> viewModel.resolveSpotLocation(
                                it,
                                getSpotType()
                            )
                            SpotType.FAVORITE -> {
                                // A favourite needs a name, so the location becomes a SpotModel
                                // and the naming screen opens; its result returns through
                                // searchLauncher.
                                val spot = it.toSpotModel(getSpotType())
                                searchLauncher.launch(
                                    NameFavoriteSpotActivity.createIntent(
                                        this,
                                        getFromSource(),
                                        spot
                                    )
                                )
                            }
                        }
                    }
            }
        }

    companion object {
        /**
         * Enums are stored as ordinals, which getFromSource and getSpotType read back. Passing no
         * edit spot leaves getEditSpot returning null.
         */
        fun createIntent(
            context: Context,
            from: FavoriteSpotsActivity.Companion.FromWhere,
            type: SpotType?,
            editSpot: SpotModel?
        ): Intent {
            return Intent(context, FromAddressActivity::class.java).apply {
                putExtra("_AddFavSpot/EXTRA_FROM", from.ordinal)
                putExtra("_AddFavSpot/EXTRA_SPOT_TYPE", type?.ordinal)
                putExtra("_AddFavSpot/EXTRA_EDIT_SPOT", editSpot)
            }
        }

        /**
         * Fixes the source to DESTINATION_CHANGE and adds the ride id, which onCreate uses to
         * watch the ride's status. No edit spot is put, so the first search gets null.
         */
        fun createDestinationChangeIntent(
            context: Context,
            type: SpotType?,
            codRideId: String?
        ): Intent {
            return Intent(context, FromAddressActivity::class.java).apply {
                putExtra("_AddFavSpot/EXTRA_FROM", FavoriteSpotsActivity.Companion.FromWhere.DESTINATION_CHANGE.ordinal)
                putExtra("_AddFavSpot/EXTRA_SPOT_TYPE", type?.ordinal)
                putExtra("_AddFavSpot/EXTRA_COD_RIDE_ID", codRideId)
            }
        }
    }
}

// The view model's and the binding's members under the names this screen reads them by
private val SpotSearchViewModel.toastMessageFlow get() = favoriteSpotsFlow
/**
 * Feeds ResultNavigationObserver, which runs with its loading dialog turned off.
 */
private val SpotSearchViewModel.searchResultsLive get() = getSearchResultsLive()
private val SpotSearchViewModel.detailResult get() = getDetailResult()
private val SpotSearchViewModel.rideCancelledFlow get() = getRideCancelledFlow()
/**
 * The detail result comes back through detailResult, where LoadingResultObserver clears
 * addressRequestPending.
 */
private fun SpotSearchViewModel.loadPlaceDetail(dto: PlaceApiDto) = getPlaceDetail(dto)
/**
 * The field whose text changes drive the debounced search and whose text queryFlow keeps in step.
 */
private val SearchListBinding.addressTextEdit get() = searchEdit
/** The list header row above the results opens the map. */
private val SearchListBinding.btMap get() = listHeader

/** The toolbar back button closes the keyboard before the screen finishes. */
private fun FromAddressActivity.setUpKeyboard() = finishAndCloseKeyboard()
