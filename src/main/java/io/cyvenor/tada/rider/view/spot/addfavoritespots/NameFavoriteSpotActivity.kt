/*
 * Lets the user name a newly chosen spot and save it as a favourite. createIntent packs the spot
 * and the calling screen into extras, which are read lazily. The complete button sets the alias
 * and asks the view model to create the spot. The observed result then either returns the spot to
 * the caller or reopens the favourites list. The private extensions at the bottom map the view
 * model's members to the names this screen uses.
 */
package io.cyvenor.tada.rider.view.spot.addfavoritespots

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.FavoriteSpotFormBinding as NameFavoriteSpotBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity.Companion.FromWhere
import javax.inject.Inject
import app.base2.formatLocation
import io.cyvenor.tada.rider.view.spot.addfavoritespots.NameFavoriteSpotViewModel as NameSpotViewModel

class NameFavoriteSpotActivity : InjectedNameFavoriteSpotActivity() {

    companion object {
        private const val EXTRA_SPOT = "NameFavoriteSpotActivity/EXTRA_SPOT"
        private const val EXTRA_FROM = "NameFavoriteSpotActivity/EXTRA_FROM"

        fun createIntent(context: Context, from: FromWhere, spot: SpotModel): Intent {
            val intent = Intent(context, NameFavoriteSpotActivity::class.java)
            // This is sent as an ordinal, and `from` indexes FromWhere.values() with it, so sender
            // and receiver depend on the same enum order.
            intent.putExtra(EXTRA_FROM, from.ordinal)
            intent.putExtra(EXTRA_SPOT, spot)
            return intent
        }
    }

    @Inject lateinit var logger: AnalyticsTracker

    private val viewModel: NameSpotViewModel by viewModels()
    private val binding by lazy(LazyThreadSafetyMode.NONE) { NameFavoriteSpotBinding.inflate(layoutInflater) }
    /**
     * A missing extra throws on first access, which happens in onCreate through showLocationName.
     */
    private val spot: SpotModel by lazy {
        intent.getParcelableExtra<SpotModel>(EXTRA_SPOT)
            ?: throw IllegalArgumentException("${EXTRA_SPOT} is null")
    }
    private val from: FromWhere by lazy {
        // A missing extra falls back to SETTINGS, which takes the else branch in observeResults.
        FromWhere.values()[intent.getIntExtra(EXTRA_FROM, FromWhere.SETTINGS.ordinal)]
    }

    private fun showLocationName() {
        binding.addressText.text = spot.locationInfo.formatLocation()
    }

    private fun observeResults(): Unit = with(viewModel) {
        result.observe(
            owner = this@NameFavoriteSpotActivity,
            progressBarViews = arrayOf(
            ),
            onSuccess = { locationInfo ->
                hideSoftKeyboard(this@NameFavoriteSpotActivity)
                logger.trackSetLocation(spot.type)
                when (from) {
                    // For these callers, the saved spot goes back in the result intent and the
                    // screen closes.
                    FromWhere.MAP,
                    FromWhere.DESTINATION_CHANGE -> {
                        val intent = Intent()
                        intent.putExtra("_FavoriteSpots/EXTRA_SPOT", spot)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    else -> {
                        val intent = FavoriteSpotsActivity.createIntent(this@NameFavoriteSpotActivity, from)
                        // If FavoriteSpotsActivity is already in the task, CLEAR_TOP finishes the
                        // activities above it, this one included. This branch does not call finish
                        // itself.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }
                }
            }
        )
    }

    private fun setupListeners() {
        configureEdgeToEdge()
        // The delete button is the edit screen's; a new spot has nothing to delete.
        binding.deleteButton.visibility = View.GONE

        binding.addressContainer.setOnSafeClickListener {
            // This closes the screen without saving and without setting a result.
            finish()
        }

        binding.completeButton.setOnSafeClickListener {
            // This is the same object the lazy property holds, so the alias set here is also seen
            // by the tracking call and the result intent.
            val spot = spot
            val name = binding.nameInput.text
            // Example: input of only spaces is blank, so the alias becomes locationInfo.name.
            spot.alias = if (name.isNotBlank()) name else spot.locationInfo.name
            viewModel.saveSpot(spot)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        showLocationName()
        setupListeners()
        // This registers after the listeners. LiveData delivers a value posted earlier to this
        // observer once it starts.
        observeResults()
    }
}

/** The created spot's result, under the name the screen observes it by. */
private val NameSpotViewModel.result get() = getResult()

/** Saves the named spot as a new favourite. */
private fun NameSpotViewModel.saveSpot(spot: SpotModel) = createFavoriteSpot(spot)

/**
 * Each value posted is a saved spot (the view model posts only successes): the given views are
 * enabled again and [onSuccess] gets the value.
 */
private fun <T> androidx.lifecycle.LiveData<T>.observe(
    owner: androidx.lifecycle.LifecycleOwner,
    progressBarViews: Array<android.view.View>,
    onSuccess: (T) -> Unit,
) = observe(owner) { value ->
    progressBarViews.forEach { it.isEnabled = true }
    onSuccess(value)
}
