/*
 * Lists the rider's saved spots and routes each tap to the next screen, or back to the caller with
 * a result, depending on where the list was opened from. The entry point is read as an enum
 * ordinal from the launch intent and is re-read every time it is needed. onCreate shows the
 * Compose screen and starts two lifecycle-bound collectors. onResume reloads the spots on every
 * return, so edits made on child screens show up. The collectors react to view-model refresh
 * requests and to the selected list item, and each handled selection ends with a state reset on
 * the view model.
 */
package io.cyvenor.tada.rider.view.spot.favoritespots

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.view.spot.editfavoritespots.EditFavoriteSpotActivity
import io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import ui.FavoriteSpotsScreen

class FavoriteSpotsActivity : InjectedFavoriteSpotsActivity() {

    private val viewModel: FavoriteSpotsViewModel by viewModels()

    /**
     * Only RESULT_OK from the address search is passed through, with its data, before this screen
     * closes; any other result leaves the list open.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            setResult(RESULT_OK, activityResult.data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FavoriteSpotsScreen(viewModel = viewModel)
        }
        observeSpots()
        viewModel.checkServiceRegion()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume rather than once in onCreate, so returning from the address
        // search or edit screens reloads the list.
        viewModel.loadSpots(getFromWhereFromIntent())
    }

    /**
     * Intent 에서 FromWhere 추출
     */
    private fun getFromWhereFromIntent(): FromWhere =
        FromWhere.values()[intent.getIntExtra("_FavoriteSpots/KEY_FROM_WHERE", FromWhere.SETTINGS.ordinal)]

    /**
     * 주소 검색 화면으로 이동
     */
    private fun openFromAddress(spotType: SpotType, isForResult: Boolean = false) {
        // For HOME and OFFICE the currently saved spot is passed as editSpot so the search edits
        // it; every other type passes null.
        val fromWhere = getFromWhereFromIntent()
        val spotModel = when (spotType) {
            SpotType.HOME -> viewModel.getHomeSpot()
            SpotType.OFFICE -> viewModel.getOfficeSpot()
            else -> null
        }

        val intent = FromAddressActivity.createIntent(
            context = this@FavoriteSpotsActivity,
            from = fromWhere,
            type = spotType,
            editSpot = spotModel,
        )

        // The result launcher is used only when a caller needs the chosen place back; otherwise
        // the search is started fire-and-forget.
        if (isForResult) {
            resultLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Spot 리스트 변경 감지 및 클릭 이벤트 처리
     */
    private fun observeSpots() {
        // Both collectors run only while the activity is at least STARTED and restart on each
        // return to that state.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any refresh request closes this screen with RESULT_OK and a false "canceled by
                // user" flag.
                viewModel.getRefreshRequests().collectLatest {
                    hideSoftKeyboard(this@FavoriteSpotsActivity)

                    setResult(
                        RESULT_OK,
                        Intent().apply {
                            putExtra("_AddFavSpot/RESULT_CANCELED_BY_USER", false)
                        }
                    )
                    finish()
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged means selecting the same item twice in a row triggers
                // nothing, unless the selected item changes in between.
                viewModel.uiStateFlow
                    .mapLatest { uiState ->
                        uiState.selectedItem
                    }.distinctUntilChanged()
                    .collect { spot ->
                        if (spot == null) return@collect

                        // 신규 입력인데, Home or Office 입력이면, 주소 검색 화면으로 이동.
                        val isNewEntry = viewModel.savingStateFlow.value
                        // savingStateFlow is read once, at the moment of selection, to tell a new
                        // entry from an existing one.
                        when {
                            isNewEntry && spot is SpotListItem.SpotItem && spot.type in listOf(
                                SpotType.HOME,
                                SpotType.OFFICE
                            ) -> {
                                // The HOME/OFFICE branch resets and returns early, so the reset at
                                // the end of the collector is not repeated for it.
                                openFromAddress(spotType = spot.type)
                                viewModel.resetState()
                                return@collect
                            }
                            // 신규 입력인데, place 입력일 때
                            isNewEntry && spot is SpotListItem.SpotItem && spot.type == SpotType.FAVORITE -> {
                                // The search is launched for a result only when the list came from
                                // the map, so the new place can be returned to the map caller. For
                                // example, with MAP the search's RESULT_OK closes this screen too,
                                // while with SETTINGS the list stays open.
                                openFromAddress(spot.type, getFromWhereFromIntent() == FromWhere.MAP)
                            }
                            // 기존 입력일 때
                            spot is SpotListItem.Favorite -> {
                                // EDIT, and any other entry point, ignores taps on saved
                                // favorites.
                                when (getFromWhereFromIntent()) {
                                    FromWhere.MAP, FromWhere.DESTINATION_CHANGE -> {
                                        // From the map or a destination change, the tapped
                                        // favorite's model is returned to the caller and the list
                                        // closes.
                                        setResult(RESULT_OK, Intent().apply {
                                            putExtra("_FavoriteSpots/EXTRA_SPOT", spot.model)
                                        })
                                        finish()
                                    }
                                    FromWhere.SETTINGS -> {
                                        startActivity(
                                            EditFavoriteSpotActivity.createIntent(
                                                this@FavoriteSpotsActivity,
                                                SpotType.FAVORITE,
                                                spot.model.locationInfo,
                                                isNewEntry
                                            )
                                        )
                                    }
                                    else -> Unit
                                }
                            }
                        }
                        // Reached after every handled non-null selection except HOME/OFFICE new
                        // entries, which reset earlier.
                        viewModel.resetState()
                    }
            }
        }
    }

    /** Where the spot screens were opened from, as callers outside the class name it. */
    typealias FromWhere = Companion.FromWhere

    companion object {
        fun createIntent(context: Context, fromWhere: FromWhere, rideId: String? = null): Intent =
            Intent(context, FavoriteSpotsActivity::class.java).apply {
                // Stored as an ordinal, which getFromWhereFromIntent indexes back into values(); a
                // missing extra is read as SETTINGS.
                putExtra("_FavoriteSpots/KEY_FROM_WHERE", fromWhere.ordinal)
                putExtra("EXTRA_RIDE_ID", rideId)
            }

        // The entry under the name the place search screen gives it.
        typealias Mode = FromWhere

        /**
         * The constants' order matters, because intents carry their ordinals: reordering them
         * would change how every launch intent is read.
         */
        enum class FromWhere {
            MAP,
            SETTINGS,
            EDIT,
            DESTINATION_CHANGE, ;

            companion object {
                /**
                 * Maps each constant's name to the constant.
                 */
                private val byName = entries.toTypedArray().associateBy { it.name }
            }
        }
    }
}
