/*
 * Lets the rider type an address, shows autocomplete results from an activity-scoped view model in
 * a list, and hands a chosen location to MapSearchFragment through a BackStackController. Text
 * changes are debounced and sent to the view model's search. Its results flow back into the
 * PlaceListAdapter, and its place selections flow into the same map handoff that tapped rows use.
 * Click and text subscriptions live in a CompositeDisposable that is cleared when the view is
 * destroyed, while flow collection follows the view lifecycle. Navigation only happens after
 * setCallback supplies a controller, because every handoff goes through callback?.
 */
package location.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseRiderActivity
import app.fare.display.clicks
import app.fare.display.createViewBinding
import extensions.hide
import app.fare.display.show
import app.pickup.BackStackController
import com.jakewharton.rxbinding2.view.clicks as rxClicks
import com.jakewharton.rxbinding2.widget.textChanges
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.databinding.FragmentLocationSearchBinding
import io.cyvenor.tada.rider.view.delivery.searchfragments.SearchFragmentParameters
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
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
import place.selection.ExpandableItem
import place.selection.SelectedPlaceItem
import place.selection.SubPlaceItem
import app.base.InputAwareFragment as BaseSearchFragment

class LocationSearchFragment : BaseSearchFragment(R.layout.fragment_location_search) {
    private val binding by createViewBinding(FragmentLocationSearchBinding::bind)
    /**
     * Scoped to the host activity, so other fragments of the same activity that use
     * activityViewModels share this instance and its search results.
     */
    private val viewModel: AutoCompleteSearchViewModel by activityViewModels()
    private lateinit var placeAutocompleteAdapter: PlaceListAdapter
    /**
     * Stays false until the second text subscription emits, and the search filter checks it.
     */
    private var textEntered = false
    /**
     * Captured in onAttach and read when a search runs, to fetch the language code resource.
     */
    private lateinit var parentContext: Context
    /**
     * Stays null until setCallback is called. While it is null, the map button and every selection
     * do nothing.
     */
    private var callback: BackStackController? = null
    /**
     * Holds the click and text subscriptions. onDestroyView empties it.
     */
    private val disposables = CompositeDisposable()

    fun setCallback(callback: BackStackController?) {
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first because the adapter is lateinit and is read by the listener, the collectors
        // and the recycler assignment below.
        setupPlaceAdapter()
        setupClicks()
        observeState()
        binding.recyclerView.adapter = placeAutocompleteAdapter
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but keeps the composite usable. A recreated view can
        // then add new subscriptions to the same field.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setupPlaceAdapter() {
        placeAutocompleteAdapter = PlaceListAdapter().apply {
            setListener(object : PlaceActionListener {
                override fun onItemClicked(item: ExpandableItem) {
                    when (item) {
                        // Placeholder and action rows are ignored on tap.
                        AddRowItem,
                        NotAvailableItem,
                        ActionRowItem,
                        LoadingItem -> Unit
                        is FavoritePlaceItem -> viewModel.selectPlace(item.placeApiDto)
                        is PlaceItem -> {
                            val placeApiDto = item.placeApiDto
                            // Both branches open the map on the place's own location.
                            if (item.placeApiDto.subPlace.isNotEmpty()) {
                                val subsList = placeApiDto.subPlaceToLocationList().map {
                                    it.copy(name = "${placeApiDto.name} - ${it.name}")
                                }
                                showSelectedLocation(placeApiDto.toLocationInfoModel(), subsList)
                            } else {
                                showSelectedLocation(placeApiDto.toLocationInfoModel(), null)
                            }
                        }
                        is SubPlaceItem -> showSelectedLocation(item.locationInfo, null)
                        is SelectedPlaceItem -> handleSelectedPlace(item.selectedPlace)
                    }
                }

                override fun onItemHeld(item: ExpandableItem) {
                }

                // Collapsed rows become Expanded, and HalfExpanded or Expanded rows collapse. The
                // item is changed in place, so a list diff would not see it, and the row is
                // refreshed by position instead.
                override fun onExpandToggle(item: ExpandableItem) {
                    if (item is PlaceItem) {
                        val position = placeAutocompleteAdapter.currentList.indexOf(item)
                        when (item.expendType) {
                            ExpandType.Collapsed -> {
                                item.expendType = ExpandType.Expanded
                            }
                            ExpandType.HalfExpanded, ExpandType.Expanded -> {
                                item.expendType = ExpandType.Collapsed
                            }
                        }
                        placeAutocompleteAdapter.notifyItemChanged(position)
                    }
                }

                // Unlike the toggle, this always sets Expanded, whatever the current state is.
                override fun onItemExpanded(item: ExpandableItem) {
                    if (item is PlaceItem) {
                        val position = placeAutocompleteAdapter.currentList.indexOf(item)
                        item.expendType = ExpandType.Expanded
                        placeAutocompleteAdapter.notifyItemChanged(position)
                    }
                }
            })
        }
    }

    private fun setupClicks() {
        disposables.add(binding.closeButton.rxClicks().subscribe {
            // Delegates to the activity's back handling. Nothing happens if the fragment is
            // detached.
            activity?.onBackPressed()
        })

        // Opens the map with no preselected location. A null pin number stored by newInstance
        // reads back as 0 from getInt.
        disposables.add(binding.mapButton.clicks().subscribe {
            callback?.showFragment(MapSearchFragment.newInstance(SearchFragmentParameters(
                "LocationSearchFragment",
                arguments?.getInt("PARAM_PIN_NUMBER")
            )), "LocationSearchFragment")
        })

        // Waits for 600 ms without typing, drops blank text and repeats of the last text, then
        // searches. Typing "ab" then "abc" within 600 ms gives one search for "abc". Clearing the
        // field gives none.
        disposables.add(binding.addressEdit.textChanges()
            .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter { it.isNotBlank() && textEntered }
            .distinctUntilChanged()
            .subscribe {
                viewModel.search(it.toString(), parentContext.getString(R.string.language_code))
            })

        // Every text change, including clearing, updates the clear button's visibility.
        disposables.add(binding.addressEdit.textChanges()
            .subscribe {
                textEntered = true
                if (it.isBlank()) {
                    binding.clearButton.hide()
                } else {
                    binding.clearButton.show()
                }
            })

        disposables.add(binding.clearButton.rxClicks().subscribe {
            // Empty text hides the clear button through the listener above, and the blank filter
            // keeps it from searching.
            binding.addressEdit.setText("")
        })
    }

    private fun observeState() {
        // Progress is shown only when the host is a BaseRiderActivity. Other hosts ignore the
        // state.
        viewModel.resultsState.observe(viewLifecycleOwner) {
            (activity as? BaseRiderActivity)?.updateProgressVisibility(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled below it.
            // collectLatest drops unfinished handling when a newer list arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.results.collectLatest {
                    // The scroll runs after the adapter commits the new list, so fresh results
                    // start at the top.
                    placeAutocompleteAdapter.submitList(it) { binding.recyclerView.scrollToPosition(0) }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Selections emitted by the view model take the same map handoff as tapped rows.
                viewModel.placeSelections.collectLatest {
                    showSelectedLocation(it, null)
                }
            }
        }
    }

    private fun handleSelectedPlace(place: SelectedPlace) {
        // Autocomplete entries without sub-places are resolved through the view model. Location
        // and spot entries go straight to the map.
        when(place) {
            is SelectedPlace.WithAutocomplete -> {
                if (place.autoCompleteDto.subPlace.isNotEmpty()) {
                    // Places with sub-places are not selected directly
                } else {
                    viewModel.selectPlace(place.autoCompleteDto)
                }
            }
            is SelectedPlace.WithLocationInfo -> {
                showSelectedLocation(place.locationInfo, null)
            }
            is SelectedPlace.WithSpot -> {
                showSelectedLocation(place.spot.locationInfo, null)
            }
            // The other kinds are not offered by this search.
            else -> Unit
        }
    }

    private fun showSelectedLocation(
        model: LocationInfoModel?,
        subPlaceList: List<LocationInfoModel>?
    ){
        // A null model is ignored, so no navigation happens.
        if (model == null) return
        // Passes the model as the third parameter, so the map screen opens on it. It uses the same
        // tag as the map button.
        callback?.showFragment(MapSearchFragment.newInstance(SearchFragmentParameters(
            "LocationSearchFragment",
            arguments?.getInt("PARAM_PIN_NUMBER"),
            model
        )), "LocationSearchFragment")
    }

    companion object {
        /**
         * Stores the pin number under the key read by the map handoffs, even when it is null.
         */
        fun newInstance(pinNumber: Int? = null) = LocationSearchFragment().apply {
            arguments = bundleOf("PARAM_PIN_NUMBER" to pinNumber)
        }
    }
}
