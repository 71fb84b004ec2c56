/*
 * Hosts the location selection fragment in a plain container and reports its outcome to the caller
 * as an activity result. newIntent stores the parameter in the launch intent. onCreate reads it
 * back and places the fragment under a fixed tag, which back handling later looks up. Every result
 * (cancel, back or chosen location) carries that same parameter under RESULT_PARAMETER.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.ui.binding.FragmentContainerBinding
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import location.LocationSelectListener

class LocationSelectActivity : LocationSelectActivityBase(), LocationSelectListener {

    /**
     * Created on first access with no synchronization, then reused as the content view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentContainerBinding.inflate(layoutInflater)
    }

    /**
     * Read lazily from the launch intent, and null if the intent lacks the extra.
     */
    private val parameter by lazy { intent.getParcelableExtra<LocationSelectResultContract.Parameter>(EXTRA_PARAMETER) }

    /**
     * Enabled from the start, so system back presses reach it and only clear the fragment's
     * selection, without finishing the activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            getMapFragment()?.clearSelection()
        }
    }

    companion object {
        private const val EXTRA_PARAMETER = "EXTRA_PARAMETER"
        private const val MAP_FRAGMENT_TAG = "LocationSelectMapFragment"

        fun newIntent(context: Context, parameter: LocationSelectResultContract.Parameter): Intent {
            return Intent(context, LocationSelectActivity::class.java).apply {
                putExtra(EXTRA_PARAMETER, parameter)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }

    /**
     * Yields null when no fragment has the tag or it is not a LocationSelectView.
     */
    private fun getMapFragment(): LocationSelectView? {
        return supportFragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) as? LocationSelectView
    }

    /**
     * Cancels with a result intent holding only the parameter, which every result carries back.
     */
    override fun cancel() {
        setResult(RESULT_CANCELED, Intent().putExtra("RESULT_PARAMETER", parameter))
        finish()
    }

    override fun onBackRequested() {
        // Pickup and POI report searches close directly; other types step back inside the map fragment.
        if (parameter?.searchPlaceType == SearchPlaceType.PICKUP ||
            parameter?.searchPlaceType == SearchPlaceType.POI_REPORT
        ) {
            setResult(RESULT_OK, Intent().putExtra("RESULT_PARAMETER", parameter))
            finish()
        } else {
            getMapFragment()?.clearSelection()
        }
    }

    /**
     * Has no effect at the activity level.
     */
    override fun onReset() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Tied to this activity's lifecycle, so the callback is dropped when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Without a parameter no fragment is added and the container stays empty.
        val parameter = parameter ?: return

        // The tag lets getMapFragment find this fragment later for back handling.
        supportFragmentManager.beginTransaction().apply {
            replace(
                binding.fragmentContainer.id,
                LocationSelectFragment.newInstance(parameter),
                MAP_FRAGMENT_TAG
            )
        }.commit()
    }

    /**
     * The int is passed through unchanged as RESULT_LOCATION_TYPE.
     */
    override fun returnLocation(locationInfoModel: LocationInfoModel, i: Int) {
        setResult(RESULT_OK, Intent().apply {
            putExtra("RESULT_LOCATION", locationInfoModel)
            putExtra("RESULT_LOCATION_TYPE", i)
            putExtra("RESULT_PARAMETER", parameter)
        })
        finish()
    }

    /**
     * The id may be null and is stored as given under RESULT_RESTRICTED_AREA_ID.
     */
    override fun returnRestrictedLocation(locationInfoModel: LocationInfoModel, l: Long?) {
        setResult(RESULT_OK, Intent().apply {
            putExtra("RESULT_LOCATION", locationInfoModel)
            putExtra("RESULT_RESTRICTED_AREA_ID", l)
            putExtra("RESULT_PARAMETER", parameter)
        })
        finish()
    }
}
