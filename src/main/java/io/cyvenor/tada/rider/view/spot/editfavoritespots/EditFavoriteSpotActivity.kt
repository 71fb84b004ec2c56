/*
 * Lets the user edit a stored favorite spot. onCreate looks the spot up in FavoriteSpotViewModel
 * by the id in the launching intent's LocationInfoModel, and closes with a message when no spot is
 * found. The form shows the spot's address and alias, and typing enables the complete button only
 * for a nonblank alias that differs from the stored one. Tapping the address opens
 * FromAddressActivity through the result launcher, but only in a service region, and an OK result
 * keeps the picked spot in editedSpot. Completing sends editedSpot, or else the original spot,
 * with the typed alias to the view model, and an ok update result logs the spot type and closes
 * the screen.
 */
package io.cyvenor.tada.rider.view.spot.editfavoritespots

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsTracker as AppLogger
import base.BaseActivity
import app.ui.binding.FavoriteSpotFormBinding
import extensions.setOnSafeClickListener
import app.livedata.ActionEvent
import app.base2.LocationTextUtils
import resource.Resource
import util.showMessageRes
import app.viewmodel.spot.FavoriteSpotViewModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity
import javax.inject.Inject

class EditFavoriteSpotActivity : InjectedEditFavoriteSpotActivity() {

    companion object Launcher {
        private const val EXTRA_MODE = "_EditFavorite/EXTRA_MODE"
        private const val EXTRA_LOCATION_INFO = "_EditFavorite/EXTRA_LOCATION_INFO"
        private const val EXTRA_IS_SERVICE_REGION = "_EditFavorite/EXTRA_IS_SERVICE_REGION"

        /**
         * The mode travels as its string value, and readModeExtra turns it back into a SpotType
         * with SpotType.fromValue.
         */
        fun createIntent(context: Context, mode: SpotType, locationInfoModel: LocationInfoModel, isServiceRegion: Boolean): Intent {
            return Intent(context, EditFavoriteSpotActivity::class.java).apply {
                putExtra(EXTRA_MODE, mode.value)
                putExtra(EXTRA_LOCATION_INFO, locationInfoModel)
                putExtra(EXTRA_IS_SERVICE_REGION, isServiceRegion)
            }
        }
    }

    private val viewModel: FavoriteSpotViewModel by viewModels()

    @Inject
    lateinit var logger: AppLogger

    private val binding by lazy(LazyThreadSafetyMode.NONE) { FavoriteSpotFormBinding.inflate(layoutInflater) }
    /**
     * The launcher is registered while the activity is being constructed, because the Activity
     * Result API requires registration before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSpotEdited(it) }
    /**
     * These three values read the launching intent on first use, so they are only touched once
     * onCreate has run.
     */
    private val locationInfo by lazy { readLocationInfoExtra() }
    private val serviceRegion by lazy { readServiceRegionExtra() }
    private val spotType by lazy { readModeExtra() }
    private var spot: SpotModel? = null
    /**
     * This is set only by an OK result from the address picker, and on completion it takes
     * precedence over the spot that was loaded.
     */
    private var editedSpot: SpotModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without a location extra, the lookup runs with an empty id.
        spot = viewModel[locationInfo?.id ?: ""]
        if (spot == null) {
            // The early return skips all view setup, so every later handler runs with a non-null
            // spot.
            finish()
            showMessageRes(R.string.abnormal_access_data)
            return
        }

        showSpot()
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        initToolbar()
        binding.messageInput.textChangeEvents().subscribe { onAliasTextChanged(it) }
        binding.addressContainer.setOnSafeClickListener(this::onAddressClicked)
        binding.completeButton.setOnSafeClickListener(this::onCompleteClicked)
        binding.deleteButton.setOnSafeClickListener(this::onDeleteClicked)
    }

    private fun observeViewModel() {
        val showLoading = false
        val owner: LifecycleOwner = this
        val views = arrayOf<View>()
        viewModel.updateResultLiveData.observe(this) { value: Any? ->
            // Unwrap a resource carried inside an event, otherwise use the value itself
            val resource = ((value as? ActionEvent<*>)?.peekContent() as? Resource<*>) ?: value ?: return@observe
            if (showLoading && resource is Resource<*>) {
                val baseActivity: BaseActivity? = when {
                    owner is BaseActivity -> owner
                    owner is Fragment && owner.activity is BaseActivity -> owner.activity as BaseActivity
                    else -> null
                }
                if (baseActivity != null) {
                    when (resource) {
                        is Resource.Success<*>, is Resource.Error<*> -> {
                            baseActivity.hideLoading()
                            views.forEach { it.isEnabled = true }
                        }
                        Resource.Loading -> {
                            baseActivity.showLoading()
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }
            // Only an ok response logs and finishes, so a response that is not ok leaves the form
            // open for another try.
            if ((value as SimpleResponse).ok) {
                logger.trackSetLocation(spotType)
                finish()
            }
        }
    }

    //region View
    private fun showSpot() {
        spot?.let {
            binding.subtitleView.text = LocationTextUtils.getDisplayName(it.locationInfo)
            binding.messageInput.setText(it.alias ?: "")
        }
    }
    //endregion

    //region Helper
    private fun readModeExtra() = SpotType.fromValue(intent.getStringExtra(EXTRA_MODE))

    private fun readLocationInfoExtra() = intent.getParcelableExtra<LocationInfoModel>(EXTRA_LOCATION_INFO)

    /**
     * The flag defaults to true when the extra is absent, so the address stays editable in that
     * case.
     */
    private fun readServiceRegionExtra() = intent.getBooleanExtra(EXTRA_IS_SERVICE_REGION, true)

    private fun isCompletable(): Boolean {
        // For example, with a stored alias of "Home", an input of "Home" or "   " keeps the button
        // disabled, while "Home 2" enables it.
        return binding.messageInput.text != spot?.alias && !binding.messageInput.text.isBlank()
    }
    //endregion

    //region UI Event
    private fun onAliasTextChanged(text: CharSequence?) {
        binding.completeButton.isEnabled = isCompletable()
    }

    private fun onAddressClicked(view: View) {
        // Outside a service region, tapping the address does nothing.
        if (serviceRegion) {
            val intent = FromAddressActivity.createIntent(this, FavoriteSpotsActivity.FromWhere.EDIT, spotType, spot)
            resultLauncher.launch(intent)
        }
    }

    private fun onCompleteClicked(view: View) {
        // If neither a picked spot nor a loaded spot exists, nothing is sent.
        val data = editedSpot ?: spot ?: return
        // The alias is written straight into the chosen SpotModel object before that object is
        // passed to the view model.
        data.alias = binding.messageInput.text
        viewModel.updateFavoriteSpot(locationInfo?.id ?: "", data)
    }

    private fun onDeleteClicked(view: View) {
        viewModel.searchNearby(locationInfo ?: return)
    }

    private fun onSpotEdited(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // If the result carries no spot under this key, editedSpot becomes null, and
            // completion then falls back to the loaded spot.
            editedSpot = result.data?.getParcelableExtra("_EditFavorite/EXTRA_SPOT")

            binding.subtitleView.text = LocationTextUtils.formatLocation(editedSpot?.locationInfo)
            // A new address counts as a change on its own, so completion is enabled even when the
            // alias is unchanged.
            binding.completeButton.isEnabled = true
        }
    }
    //endregion
}

/** The spot's name input. */
private val FavoriteSpotFormBinding.messageInput get() = nameInput

/** The spot's address line. */
private val FavoriteSpotFormBinding.subtitleView get() = addressText

/** Shows [value] in the input. */
private fun io.cyvenor.tada.rider.view.custom.MvlLabelEditText.setText(value: String) {
    // The extension lets showSpot assign a String alias through a setText call.
    text = value
}

/** The stored spot with this id, in the index form the editor looks it up by. */
private operator fun FavoriteSpotViewModel.get(id: String): SpotModel? = getSpot(id)

/** The toolbar's back button, under the name the editor sets it up by. */
private fun app.base.BaseRiderActivity.initToolbar() = configureToolbar()
