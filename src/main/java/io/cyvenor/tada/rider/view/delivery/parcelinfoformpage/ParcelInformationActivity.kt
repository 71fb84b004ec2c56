/*
 * Collects one recipient's parcel details (size, cash-on-delivery amount with currency, parcel
 * type tags and a note to the driver), builds a RecipientItemModel from them and launches the
 * recipient location form with it. The form's result is passed back to this screen's caller with a
 * flag saying whether a new price estimate is needed. The view model's recipient item and parcel
 * type LiveData fill the views. Rx subscriptions on the views keep selectedSizeRes and
 * amountToReceive current, and each change re-runs updateSubmitState, which decides whether submit
 * is enabled. The private extensions at the end give the view model and binding members the names
 * this screen uses.
 */
package io.cyvenor.tada.rider.view.delivery.parcelinfoformpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.jakewharton.rxbinding2.widget.textChanges
import app.ui.binding.RadioFormBinding
import app.ui.list.SpacingItemDecoration
import extensions.clicks
import extensions.setVisibleOrGone
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeDomainModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryParcelTagUiModel
import io.cyvenor.tada.rider.data.legacy.app.DeliverySize
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.data.legacy.app.type.DeliveryParcelTag
import io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormContract
import javax.inject.Inject
import app.locale.Currency2
import app.overlay.MarkerStyle
import app.parcel.ui.ParcelSizeAdapter
import parceltype.SelectParcelTypeDialogFragment
import app.pricing.PriceFormatter
import screen.applyWindowDefaults
import io.cyvenor.tada.rider.view.custom.MvlKeyInText

class ParcelInformationActivity : BaseParcelInformationActivity() {
    @Inject
    lateinit var priceFormatter: PriceFormatter

    /**
     * Set in registerLocationResult during onCreate, because the activity result API requires
     * registration before the activity reaches STARTED.
     */
    private lateinit var recipientLocationInfoFormNavigator: ActivityResultLauncher<RecipientLocationInfoFormContract.RecipientLocationInfoFormParam>

    /**
     * Null until a size is picked in the grid or loaded from an existing recipient; submit stays
     * disabled while it is null.
     */
    private var selectedSizeRes: Int? = null
    /**
     * Latest value emitted by the cash field; it is copied as is into the recipient item on
     * submit.
     */
    private var amountToReceive: Double? = null

    private val viewModel: ParcelInfoViewModel by viewModels()
    /**
     * No synchronization is needed because the binding is only touched from lifecycle and UI
     * callbacks on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { RadioFormBinding.inflate(layoutInflater) }
    private val sizeAdapter by lazy { ParcelSizeAdapter(adapterDependencies()) }

    companion object {
        /**
         * The recipient may be null, in which case the observer fills USD defaults and submit
         * builds a fresh RecipientItemModel.
         */
        fun createIntent(context: Context, recipientItem: RecipientItemModel?, index: Int): Intent {
            return Intent(context, ParcelInformationActivity::class.java).apply {
                putExtra("EXTRA_RECIPIENT_ITEM", recipientItem)
                putExtra("EXTRA_RECIPIENT_INDEX", index)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyWindowDefaults()

        // Runs before the listeners so the launcher exists before submit can fire.
        registerLocationResult()
        setupRecyclerView()
        setupListeners()
        observeViewModel()

        binding.codViewGroup.setVisibleOrGone()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView

        // The guard adds the layout manager, the spacing decoration and the adapter only once, so
        // decorations cannot stack on the same list.
        if (recyclerView.layoutManager == null) {
            // Two columns with vertical scrolling turned off.
            recyclerView.layoutManager = object : GridLayoutManager(this, 2) {
                override fun canScrollVertically() = false
            }
            recyclerView.addItemDecoration(
                SpacingItemDecoration(this, R.dimen.space_16, 2, true)
            )
            recyclerView.adapter = sizeAdapter
            recyclerView.setHasFixedSize(true)
        }

        // Sizes are filtered by the view model's region code; a null config passes null to
        // updateItems.
        sizeAdapter.updateItems(viewModel.getDeliveryConfig()?.getAvailableDeliverySizeByRegion(viewModel.region.code))
    }

    private fun registerLocationResult() {
        recipientLocationInfoFormNavigator = registerForActivityResult(RecipientLocationInfoFormContract()) {
            // A null result returns early, so this screen stays open and sets no result.
            val requestEstPrice = it ?: return@registerForActivityResult
            // A parcel size different from the original one also needs a new price estimate
            val sizeChanged = selectedSizeRes?.let { selected ->
                viewModel.getRecipientItem().value?.sizeRes?.let { origin -> origin != selected }
            } ?: false

            // For example, requestEstPrice false with an original size of A and a selected size of
            // B gives true. If either size is null, sizeChanged is false.
            setResult(RESULT_OK, Intent().apply {
                putExtra(
                    "EXTRA_RESULT_REQUEST_EST_PRICE",
                    requestEstPrice || sizeChanged
                )
            })

            finish()
        }
    }

    private fun setupListeners() {
        // The dialog must deliver its result under this request key with the parcelable under
        // EXTRA_SELECT_HANDLER; a bundle without it is ignored.
        supportFragmentManager.setFragmentResultListener(
            "SelectParcelTypeDialogFragment",
            this
        ) { _, bundle ->
            val selectHandler = bundle.getParcelable<ParcelTypeDomainModel>("EXTRA_SELECT_HANDLER") ?: return@setFragmentResultListener
            viewModel.selectParcelType(selectHandler)
        }

        binding.tvTypeOfParcel.clicks().subscribe { showInfoDialog() }

        sizeAdapter.selectionEvents.subscribe { item ->
            selectedSizeRes = item.sizeRes
            updateSubmitState()
        }

        // skipInitialValue drops the id that is current at subscription. radioButtonTwo enables
        // the amount field, radioButtonOne also clears it, and any other id only disables it.
        binding.checkCashRadioGroup.checkedChanges().skipInitialValue().subscribe { checkedId ->
            binding.keyInput.off = checkedId != R.id.radioButtonTwo
            if (checkedId == R.id.radioButtonOne) binding.keyInput.clear()
            updateSubmitState()
        }
        binding.keyInput.valueSubject.subscribe { amount ->
            amountToReceive = amount
            updateSubmitState()
        }
        // The IME next action moves focus to the driver note field.
        binding.keyInput.editorActions.subscribe {
            if (it == EditorInfo.IME_ACTION_NEXT) {
                binding.secondInputText.requestFocus()
            }
        }

        // Re-validates on each edit, because an Others type needs a non-blank description.
        binding.etTypeOfParcelDesc.textChanges().subscribe { updateSubmitState() }

        binding.submitButton.clicks().subscribe {
            val tags = mutableListOf<DeliveryParcelTagUiModel>()
            // The fragile tag comes first when checked, then the parcel type tag.
            if (binding.optionCheckBox.isChecked) {
                tags.add(DeliveryParcelTagUiModel(DeliveryParcelTag.Fragile.key, getString(DeliveryParcelTag.Fragile.localeResId)))
            }
            // With no type selected no type tag is added. The Others type carries the typed
            // description instead of its own text.
            viewModel.getTypeOfParcel().value?.let {
                if (it.id != DeliveryParcelTag.Others.key) {
                    tags.add(DeliveryParcelTagUiModel(it.id, it.text))
                }
                else if (it.id == DeliveryParcelTag.Others.key) {
                    val text = binding.etTypeOfParcelDesc.text.toString()
                    tags.add(DeliveryParcelTagUiModel(it.id, text))
                }
            }

            val recipientItem = viewModel.getRecipientItem().value

            // Uses plain let, so sizeRes can be null here; updateSubmitState keeps submit disabled
            // in that case.
            val newRecipientItem = selectedSizeRes.let { sizeRes ->
                val amount = amountToReceive
                // A currency is only set for the cash option; the field's symbol is mapped back to
                // a Currency2, with USD as the fallback.
                val receiveCurrency = if (binding.checkCashRadioGroup.checkedRadioButtonId == R.id.radioButtonTwo) {
                    Currency2.map(binding.keyInput.currencyLabel, Currency2.USD)
                } else {
                    null
                }
                val driverNotes = binding.secondInputText.text.trim().toString()

                val tagsToSend = tags.filterNotNull()

                // Copying an existing recipient keeps every field this form does not edit.
                if (recipientItem != null) {
                    recipientItem.copy(
                        sizeRes = sizeRes,
                        amountToReceive = amount,
                        amountCurrency = receiveCurrency,
                        noteToDriver = driverNotes,
                        deliveryParcelTagUiModel = tagsToSend
                    )
                } else {
                    RecipientItemModel(
                        sizeRes = sizeRes,
                        amountToReceive = amount,
                        amountCurrency = receiveCurrency,
                        noteToDriver = driverNotes,
                        deliveryParcelTagUiModel = tagsToSend
                    )
                }
            }

            recipientLocationInfoFormNavigator.launch(RecipientLocationInfoFormContract.RecipientLocationInfoFormParam(
                newRecipientItem, viewModel.getRecipientIndex()))
        }

        binding.etTypeOfParcelDesc.textChanges().subscribe {
            binding.labelTextThree.text = getString(R.string.res_parcel_type_tags_hint, it.length, 20)
        }
    }

    private fun observeViewModel() {
        // setText on the description also fires its textChanges subscriptions, which refresh the
        // counter and the submit state.
        viewModel.getTypeOfParcel().observe(this, Observer { model ->
            updateSubmitState()
            binding.tvTypeOfParcel.text = model?.text ?: ""
            binding.grTypeOfParcelDesc.visibility = if (model?.id == DeliveryParcelTag.Others.key) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.etTypeOfParcelDesc.setText(model?.comment)
        })

        // A null recipient means a new entry, so the cash field gets the USD symbol and no amount
        // title.
        viewModel.getRecipientItem().observe(this, Observer { model ->
            if (model == null) {
                binding.keyInput.run {
                    currencyLabel = Currency2.USD.symbol
                    keyInEditTextMetadata = MarkerStyle(zoom = 18f, subtitle = "0")
                }
            }
            else {
                selectedSizeRes = model.sizeRes
                // The size's string resource is mapped to its grid position, which is then
                // selected in the adapter.
                val index = DeliverySize.fromStringRes(model.sizeRes).position
                sizeAdapter.select(index)
                model.deliveryParcelTagUiModel?.let {
                    binding.optionCheckBox.isChecked = it.any { it.id == DeliveryParcelTag.Fragile.key }
                }

                val amount = model.amountToReceive
                val currency = model.amountCurrency ?: Currency2.USD
                // Only a positive amount selects the cash option. For example, 0.0 or null selects
                // radioButtonOne and resets the field to USD.
                if (amount != null && amount > 0) {
                    binding.checkCashRadioGroup.check(R.id.radioButtonTwo)

                    binding.keyInput.run {
                        currencyLabel = currency.symbol
                        keyInEditTextMetadata = MarkerStyle(zoom = 18f, title = priceFormatter.format(amount, currency), subtitle = "0")
                        // Moves the cursor to the end of the amount text.
                        setSelection(text.length)
                    }
                }
                else {
                    binding.checkCashRadioGroup.check(R.id.radioButtonOne)

                    binding.keyInput.run {
                        currencyLabel = Currency2.USD.symbol
                        keyInEditTextMetadata = MarkerStyle(zoom = 18f, subtitle = "0")
                    }
                }

                binding.secondInputText.setText(model.noteToDriver)
            }

            updateSubmitState()
        })
    }

    private fun showInfoDialog() {
        val dialog = SelectParcelTypeDialogFragment.newInstance()
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Submit needs a size, plus non-empty amount text when radioButtonTwo is checked. When
     * isTagRequired is set, a missing type fails, and the Others type needs a non-blank
     * description. For example, a selected size with Others and a blank description leaves the
     * button disabled.
     */
    private fun updateSubmitState() {
        var requiredValid = selectedSizeRes != null

        if (requiredValid) {
            requiredValid = if (binding.checkCashRadioGroup.checkedRadioButtonId == R.id.radioButtonTwo && binding.keyInput.text.isEmpty()) {
                false
            }
            else true
        }

        var optionalValid = true
        viewModel.getTypeOfParcel().value.let { model ->
            if (viewModel.isTagRequired && (model == null || model.id == DeliveryParcelTag.Others.key)) {
                optionalValid = if (model?.id == DeliveryParcelTag.Others.key) binding.etTypeOfParcelDesc.text.isNotBlank() else false
            }
        }

        return binding.submitButton.setEnabled(requiredValid && optionalValid)
    }
}

// The view model's state, read through calls.
private fun ParcelInfoViewModel.getDeliveryConfig() = deliveryConfig

private fun ParcelInfoViewModel.getRecipientItem() = recipientItem

private fun ParcelInfoViewModel.getTypeOfParcel() = typeOfParcel

private fun ParcelInfoViewModel.getRecipientIndex() = recipientIndex

// The form's views under the names this screen gives them: the cash-on-delivery group with its
// choice, the parcel type row, and the "Others" description with its group.
private val RadioFormBinding.codViewGroup get() = firstGroup

private val RadioFormBinding.checkCashRadioGroup get() = radioGroup

private val RadioFormBinding.tvTypeOfParcel get() = titleText

private val RadioFormBinding.etTypeOfParcelDesc get() = inputText

private val RadioFormBinding.grTypeOfParcelDesc get() = secondGroup

/** The size list is built on this screen's context. */
private fun ParcelInformationActivity.adapterDependencies(): Context = this

/** The amounts typed into the cash field. */
private val MvlKeyInText.valueSubject get() = valueSubjectObservable

/** Puts the cursor at [index] of the amount. */
private fun MvlKeyInText.setSelection(index: Int) {
    selection = index
}

/** The currency whose symbol the cash field shows, or [default] for another symbol. */
private fun Currency2.Companion.map(symbol: String, default: Currency2): Currency2 =
    Currency2.values().firstOrNull { it.symbol == symbol } ?: default
