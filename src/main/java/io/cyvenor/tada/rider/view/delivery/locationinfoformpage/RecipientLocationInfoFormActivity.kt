/*
 * Hosts a recipient location form in one fragment container and reports back whether a location
 * was chosen. onCreate reads the recipient item and index that createIntent packs, and finishes
 * with a toast if the item is missing. Otherwise it places the form fragment, but only on first
 * creation. Fragments attached later, and any already restored, are wired back to this activity
 * through attachActivityToFragment. That lets the form, search and map fragments navigate through
 * showFragment and popBackStack and report their outcome to returnLocation.
 */
package io.cyvenor.tada.rider.view.delivery.locationinfoformpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.RecipientLocationInfoFormBinding
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import javax.inject.Inject
import location.search.LocationSearchFragment
import location.search.MapSearchFragment
import logging.Logger
import app.pickup.BackStackController
import util.showToast

class RecipientLocationInfoFormActivity :
    BaseLocationActivity(),
    BackStackController,
    RecipientLocationInfoFormFragment.RecipientLocationListener {

    companion object {
        /**
         * The extra keys must match the ones onCreate reads, or the item arrives as null and the
         * activity closes.
         */
        fun createIntent(context: Context, recipientItemModel: RecipientItemModel, index: Int): Intent {
            return Intent(context, RecipientLocationInfoFormActivity::class.java)
                .apply {
                    putExtra("EXTRA_RECIPIENT_ITEM", recipientItemModel)
                    putExtra("EXTRA_RECIPIENT_INDEX", index)
                }
        }
    }

    @Inject
    lateinit var presenter: PreferenceStorage

    /**
     * Inflated on first use by setContentView. Thread safety is skipped because only the main
     * thread touches it.
     */
    private val binding by lazy(mode = LazyThreadSafetyMode.NONE) {
        RecipientLocationInfoFormBinding.inflate(layoutInflater)
    }

    private val fragmentManager: FragmentManager by lazy {
        supportFragmentManager
    }

    // Hands this activity to every fragment attached to the container.
    private fun attachActivityToFragment(fragment: Fragment) {
        // Fragments of any other type get no wiring.
        when (fragment) {
            is RecipientLocationInfoFormFragment -> {
                fragment.setListener(this)
                fragment.setNavigator(this)
                // The form reads the region from the preferences before its views are set up.
                fragment.preference = presenter
            }
            is LocationSearchFragment -> {
                fragment.setCallback(this)
            }
            is MapSearchFragment -> {
                fragment.setNavigator(this)
            }
        }
    }

    private fun registerFragmentCallbacks() {
        fragmentManager.addOnBackStackChangedListener {
            Logger.log("__ fragments : ${fragmentManager.fragments}")
        }
        // This only fires for fragments attached after registration, such as those pushed by
        // showFragment.
        fragmentManager.addFragmentOnAttachListener { _, fragment ->
            attachActivityToFragment(fragment)
        }
    }

    private fun registerLifecycleCallbacks() {
        fragmentManager.addOnBackStackChangedListener {
            Logger.log("__ fragments : ${fragmentManager.fragments}")
        }
    }

    override fun popBackStack(name: String?, flags: Int) {
        fragmentManager.popBackStack(name, flags)
    }

    override fun showFragment(fragment: Fragment, tag: String?) {
        fragmentManager.beginTransaction().run {
            replace(R.id.fragmentContainer, fragment, tag)
            // Using the tag as the back stack entry name lets popBackStack(name, flags) unwind to
            // this fragment by name.
            addToBackStack(tag)
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        registerFragmentCallbacks()
        // Fragments restored inside super.onCreate attach before the listener exists, so they are
        // wired here instead.
        fragmentManager.fragments.forEach { attachActivityToFragment(it) }

        val orderItem: RecipientItemModel? = intent.getParcelableExtra("EXTRA_RECIPIENT_ITEM")
        // Falls back to 2 when the caller gave no index.
        val index: Int = intent.getIntExtra("EXTRA_RECIPIENT_INDEX", 2)
        if (orderItem == null) {
            showToast(R.string.order_item_fail, 1)
            finish()
            return
        }

        // After recreation the manager restores the form itself, and replacing it again would
        // discard the restored fragment. The first form is not put on the back stack, so popping
        // never empties the container.
        if (savedInstanceState == null) fragmentManager.beginTransaction().run {
            replace(
                R.id.fragmentContainer,
                RecipientLocationInfoFormFragment.newInstance(orderItem, index),
                RecipientLocationInfoFormFragment.tag
            )
            commit()
        }

        registerLifecycleCallbacks()
    }

    override fun returnLocation(location: Location?) {
        val intent = Intent().apply {
            // Only a flag for whether a location was given goes back, not the Location itself.
            // RESULT_OK is sent even when it is null.
            putExtra("EXTRA_RESULT_CHANGED_LOCATION", location != null)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onFragmentFinished(location: Location?) = returnLocation(location)
}

/**
 * These helpers set the fragment's listener and navigator properties that attachActivityToFragment
 * relies on.
 */
private fun RecipientLocationInfoFormFragment.setListener(listener: RecipientLocationInfoFormFragment.RecipientLocationListener) {
    this.listener = listener
}

private fun RecipientLocationInfoFormFragment.setNavigator(navigator: BackStackController) {
    this.navigator = navigator
}
