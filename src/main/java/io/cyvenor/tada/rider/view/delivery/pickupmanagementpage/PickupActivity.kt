/*
 * Hosts the pickup-location flow as a stack of fragments in one container, and hands the chosen
 * location back to whoever opened it. The caller builds the launch intent with createIntent,
 * giving a From mode and an optional starting location. onCreate registers the fragment listeners,
 * then shows SenderFragment as the root. Each attached fragment gets this activity as its
 * listener, callback or navigator. Fragments then move through showFragment and popBackStack, and
 * finally call onLocationPicked, whose action depends on the From mode.
 */
package io.cyvenor.tada.rider.view.delivery.pickupmanagementpage

import address.AddressListFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.FragmentContainerBinding
import app.location8.EditAddressFragment
import extensions.setSystemBarColor
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderActivity
import javax.inject.Inject
import logging.Logger
import app.hilt.SenderFragment.OnLocationPickedListener
import app.pickup.BackStackController
import app.pickup.PickupBackStackListener
import app.preferences.PreferenceStorage
import location.search.LocationSearchFragment
import location.search.MapSearchFragment
import app.hilt.SenderFragment

class PickupActivity : PickupManagementBaseActivity(), BackStackController, OnLocationPickedListener {

    @Inject
    lateinit var presenter: PreferenceStorage

    companion object {
        const val MAX_FRAGMENTS = 8

        private const val EXTRA_FROM = "EXTRA_FROM"
        private const val EXTRA_PICKUP_LOCATION = "EXTRA_PICKUP_LOCATION"

        private fun createFragmentManager(activity: PickupActivity) = activity.supportFragmentManager

        /**
         * Reads the mode from the launch intent; the non-null cast throws if the intent was not
         * built by createIntent.
         */
        private fun readFromExtra(activity: PickupActivity): From = activity.intent.getSerializableExtra(EXTRA_FROM) as From

        private fun logFragmentState(activity: PickupActivity) = Logger.log("__ fragments : ${activity.fragments.fragments}")

        // Logs the fragments currently held by the fragment manager.
        @JvmStatic
        fun logFragments(activity: PickupActivity) {
            logFragmentState(activity)
        }

        /**
         * Runs on every fragment attach, including fragments the system recreates after a restore,
         * so restored screens get their listeners again. Fragment types not listed get nothing.
         */
        private fun attachFragmentCallbacks(activity: PickupActivity, manager: FragmentManager, fragment: Fragment) = when (fragment) {
            is SenderFragment -> {
                fragment.setListener(activity)
                // SenderFragment is the only type given both a location listener and a navigator.
                fragment.setNavigator(activity)
            }

            is LocationSearchFragment -> {
                fragment.setCallback(activity)
            }

            is AddressListFragment -> {
                fragment.setListener(activity)
            }

            is EditAddressFragment -> {
                fragment.setListener(activity)
            }

            is MapSearchFragment -> {
                fragment.setNavigator(activity)
            }

            else -> {
            }
        }

        /**
         * Both extras go into the intent: From as a Serializable, and the location as a Parcelable
         * that may be null. onCreate reads the location back with getParcelableExtra.
         */
        fun createIntent(context: Context, from: From, pickupLocation: Location?): Intent {
            return Intent(context, PickupActivity::class.java).apply {
                putExtra(EXTRA_FROM, from)
                putExtra(EXTRA_PICKUP_LOCATION, pickupLocation)
            }
        }
    }

    /**
     * The factory runs only on the first getBinding call. It runs on the main thread, so no
     * locking is used.
     */
    private val binding = lazy(LazyThreadSafetyMode.NONE, ViewBindingFactory(this))

    private val from by lazy {
        readFromExtra(this)
    }

    private val fragmentManagerProvider by lazy {
        createFragmentManager(this)
    }

    /**
     * Always the activity's supportFragmentManager, fetched once and then cached by the lazy
     * delegate.
     */
    private val fragments get() = fragmentManagerProvider

    /**
     * The tag serves as both the fragment tag and the back stack entry name, so popBackStack(tag,
     * flag) can return to this exact screen.
     */
    private fun addFragment(fragments: FragmentManager, fragment: Fragment, tag: String?) {
        fragments.beginTransaction().apply {
            replace(R.id.fragmentContainer_fragment_container, fragment, tag)
            addToBackStack(tag)
        }.commit()
    }

    private fun setupFragmentListeners() {
        fragments.addOnBackStackChangedListener(PickupBackStackListener(this))
        fragments.addFragmentOnAttachListener { manager, fragment ->
            attachFragmentCallbacks(this, manager, fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate restores fragments and before the first fragment is added
        // below, so that every fragment, SenderFragment included, gets its callbacks attached.
        setupFragmentListeners()
        super.onCreate(savedInstanceState)
        setContentView(this.getBinding().root)
        setSystemBarColor()

        val pickupLocation = intent.getParcelableExtra<Location>(EXTRA_PICKUP_LOCATION)
        // On a restore the fragment manager rebuilds the stack itself, and adding the root again
        // would duplicate it.
        if (savedInstanceState == null) {
            fragments.beginTransaction().apply {
                // The root is not added to the back stack, so pressing back on it leaves the
                // activity instead of leaving an empty container.
                replace(R.id.fragmentContainer_fragment_container, SenderFragment.newInstance(from, pickupLocation), "SenderFragment")
            }.commit()
        }
    }

    override fun showFragment(fragment: Fragment, tag: String?) {
        addFragment(fragments, fragment, tag)
    }

    override fun popBackStack(tag: String?, flag: Int) {
        fragments.popBackStack(tag, flag)
    }

    override fun onLocationPicked(selectedLocation: Location) {
        // Create goes on to the order screen and removes this screen. Edit returns the location
        // with RESULT_OK, and PickupActivityContract.parseResult reads it under the same extra
        // key.
        when (from) {
            From.Create -> {
                startActivity(CreateDeliveryOrderActivity.createIntent(this, selectedLocation))
                finish()
            }
            From.Edit -> {
                Intent().apply {
                    putExtra(PickupActivityContract.EXTRA_SELECTED_LOCATION, selectedLocation)
                }.also { intent ->
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        }
    }

    /**
     * The factory's return type is ViewBinding, so the value is cast back to the concrete binding
     * here.
     */
    private fun getBinding(): FragmentContainerBinding = binding.value as FragmentContainerBinding

    // Where the pickup screen was opened from.
    enum class From {
        Create,
        Edit
    }
}

// The address screens navigate through this activity's back stack.
private fun AddressListFragment.setListener(controller: BackStackController) = setBackStack(controller)

/**
 * Sets the listener property, so EditAddressFragment can reach the back stack controller.
 */
private fun EditAddressFragment.setListener(controller: BackStackController) {
    listener = controller
}
