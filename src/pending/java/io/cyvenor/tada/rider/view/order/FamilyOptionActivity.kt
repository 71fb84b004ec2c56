/*
 * Lets the rider pick at most one child-seat option for the product passed in the launching
 * intent, or explicitly pick none, and returns that choice as the activity result. onCreate first
 * works out which row to mark by matching the incoming selected option's type against the
 * product's options, then builds the list: a "no option" row first, then only the car-seat and
 * booster-seat options. Picking an option returns it under the same extra key it arrived under.
 * Picking none returns an empty intent. For a product whose type is ServiceType.Any, a
 * confirmation dialog must be accepted before the result is set.
 */
package io.cyvenor.tada.rider.view.order

import android.content.Intent
import android.os.Bundle
import app.dialog2.ConfirmationDialog2
import app.fare.display.getRideOptionDescription
import app.fare.display.getRideOptionIcon
import app.fare.display.getRideOptionLabel
import app.items.ItemAdapter
import app.locale.ServiceType
import app.pricing.PriceFormatter
import app.ui.binding.ListScreenBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.ItemModel
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import javax.inject.Inject

class FamilyOptionActivity : HiltFamilyOptionActivity() {

    companion object {
        private const val EXTRA_PRODUCT = "_FamilyOptions/EXTRA_PRODUCT"
        private const val EXTRA_SELECTED_OPTION = "_FamilyOptions/EXTRA_SELECTED_OPTION"
    }

    @Inject lateinit var priceFormatter: PriceFormatter

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ListScreenBinding.inflate(layoutInflater) }
    private val adapter = ItemAdapter(this)

    private val product: ProductModel? get() = intent.getParcelableExtra(EXTRA_PRODUCT)
    private val options: List<RideOption>? get() = product?.availableOptions
    private val selectedOption: RideOption? get() = intent.getParcelableExtra(EXTRA_SELECTED_OPTION)

    // 0 marks the "no option" row; ride options are counted from 1
    private var selectedIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The loop does not stop at a match, so if several options share the selected type the
        // last one wins; for example, a match at options[1] gives selectedIndex 2.
        options?.forEachIndexed { index, rideOption ->
            if (rideOption.type == selectedOption?.type) selectedIndex = index + 1
        }

        setupToolbar()
        setupOptionList()
    }

    private fun setupToolbar() {
        setupBackButton()
    }

    private fun setupOptionList() {
        binding.listView.adapter = adapter
        binding.listView.divider = null

        // The check-mark drawable is set here only when selectedIndex is still 0, that is, when no
        // incoming option matched.
        adapter.addItem(ItemModel(getString(R.string.family_option_no_option), { finishWithoutSelection(it) },
            resId = R.drawable.ic_deselect.takeIf { selectedIndex == 0 }
        ))

        // Indexes come from the full options list, before other types are dropped, so the
        // comparison with selectedIndex uses the same numbering as onCreate, not the visible row
        // position.
        val items = options?.mapIndexed { index, rideOption ->
            when (rideOption.type) {
                RideOptionType.CAR_SEAT, RideOptionType.BOOSTER_SEAT -> {
                    val label = getRideOptionLabel(rideOption, getDisplayContext())
                    val sub = getRideOptionDescription(rideOption, getDisplayContext())
                    val icon = getRideOptionIcon(rideOption, getDisplayContext())
                    val selected = index + 1 == selectedIndex
                    val formattedPrice = priceFormatter.format(rideOption.price, rideOption.currencyModel)
                    // The formatted price is shown with a leading "+" as a surcharge.
                    ItemModel(label, { onOptionSelected(rideOption, it) }, description = sub, icon = icon,
                        info = "+ $formattedPrice", resId = R.drawable.ic_deselect.takeIf { selected })
                }
                else -> null
            }
        }
        if (items != null) adapter.addAll(items.filterNotNull())
    }

    private fun onOptionSelected(rideOption: RideOption, @Suppress("UNUSED_PARAMETER") index: Int) {
        val returnIntent = Intent().apply {
            putExtra(EXTRA_SELECTED_OPTION, rideOption)
        }
        // For ServiceType.Any, the result is set only if the dialog is confirmed; choosing "no"
        // runs doNothing and leaves this screen open.
        val isAnyAutoMatch = product?.productType == ServiceType.Any
        if (isAnyAutoMatch) {
            ConfirmationDialog2(this, getString(R.string.service_type_popup_confirmation),
                getString(R.string.no), ::doNothing, {
                    finishWithIntent(returnIntent)
                }, true).show()
        } else {
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    private fun doNothing() {}

    private fun finishWithoutSelection(@Suppress("UNUSED_PARAMETER") index: Int) {
        // An empty intent with RESULT_OK means "no option chosen", which is different from leaving
        // through the back button.
        setResult(RESULT_OK, Intent())
        finish()
    }

    private fun finishWithIntent(returnIntent: Intent) {
        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
