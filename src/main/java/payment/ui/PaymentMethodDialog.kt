/*
 * Shows one payment method's details in a bottom sheet that opens fully, and keeps its views in
 * step with a view model. onCreateDialog sets the content, binds the click handlers, launches the
 * collectors and then passes the method and the source screen to the view model. Each collector
 * maps one field of a state flow, drops repeated values and writes to one view. Separate flows
 * close the sheet after a delete and refresh the caller's list after a default change. The
 * top-level helpers and small collector classes hold some of these mappings so the class can pass
 * itself in.
 */
package payment.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import app.inject.ViewState
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseRiderActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import payment.ui.PaymentMethodDialogBase
import app.ui.binding.SettingsBinding
import app.dialog2.MessageDialog
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment3.PaymentMethod2 as PaymentMethod
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Suspends until the owner is destroyed. Each time the lifecycle reaches the given state it starts
 * lifecycleFlowCollectorA again, and it cancels that collection when the lifecycle drops below the
 * state.
 */
internal suspend fun lifecycleBlockA(owner: LifecycleOwner, state: Lifecycle.State, dialog: PaymentMethodDialog) {
            owner.lifecycle.repeatOnLifecycle(state) {
                lifecycleFlowCollectorA(dialog)
            }
        }

/** Block A's collection: the corporate notice shows for a corporate method. */
internal suspend fun lifecycleFlowCollectorA(dialog: PaymentMethodDialog) {
    // Reads uiState, not the uiStateFlow that the class's own collectors use. distinctUntilChanged
    // makes flags of true, true, false write VISIBLE and then GONE, so there are two view writes
    // for three states.
    dialog.viewModel.uiState
        .map { it.isCorporateAccount }
        .distinctUntilChanged()
        .collect { isCorporate ->
            dialog.binding.corporateText.visibility = if (isCorporate) View.VISIBLE else View.GONE
        }
}

/**
 * Uses the same restart pattern as block A. mapLatest cancels a CountLoadLambda call that is still
 * running when a newer state arrives, and the Boolean it yields shows or removes the delete icon.
 */
internal suspend fun lifecycleBlockB(owner: LifecycleOwner, state: Lifecycle.State, dialog: PaymentMethodDialog) {
            owner.lifecycle.repeatOnLifecycle(state) {
                dialog.viewModel.uiState
                    .mapLatest(CountLoadLambda())
                    .distinctUntilChanged()
                    .collect { deleteIcon ->
                        dialog.binding.deleteIcon.visibility = if (deleteIcon) View.VISIBLE else View.GONE
                    }
            }
        }

/**
 * Each distinct LengthLoadLambda result goes to a LabelResIdCollector built for this dialog.
 */
internal suspend fun lifecycleBlockC(owner: LifecycleOwner, state: Lifecycle.State, dialog: PaymentMethodDialog) {
            owner.lifecycle.repeatOnLifecycle(state) {
                dialog.viewModel.uiState
                    .mapLatest(LengthLoadLambda())
                    .distinctUntilChanged()
                    .collect(LabelResIdCollector(dialog))
            }
        }

/**
 * Sets the confirm button's enabled state, through the confirm alias at the end of this file, from
 * each distinct ValidLoadLambda result.
 */
internal suspend fun lifecycleBlockD(owner: LifecycleOwner, state: Lifecycle.State, dialog: PaymentMethodDialog) {
            owner.lifecycle.repeatOnLifecycle(state) {
                dialog.viewModel.uiState
                    .mapLatest(ValidLoadLambda())
                    .distinctUntilChanged()
                    .collect { confirmEnabled ->
                        dialog.binding.confirm.isEnabled = confirmEnabled
                    }
            }
        }

/**
 * Ignores the Unit it receives and calls the refresh callback given to the dialog, once for each
 * emission.
 */
internal class RefreshCollector(private val dialog: PaymentMethodDialog) : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                dialog.refreshPaymentMethodList.invoke()
            }
        }

/**
 * For false it uses GONE, not INVISIBLE, so the row also gives up its space in the layout.
 */
internal class ConfirmLayoutVisibilityCollector(private val dialog: PaymentMethodDialog) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                dialog.binding.confirmUseLayout.visibility = if (value) View.VISIBLE else View.GONE
            }
        }

/**
 * Applies the same rule as the row above: true shows the card expiry row and false removes it from
 * the layout.
 */
internal class CardExpiryVisibilityCollector(private val dialog: PaymentMethodDialog) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                dialog.binding.cardExpiryDateLayout.visibility = if (value) View.VISIBLE else View.GONE
            }
        }

/**
 * Returns showsMapError unchanged. The suspend modifier lets it stand where a suspending mapper is
 * expected, although its body never suspends.
 */
internal object StateMapperOne {
        suspend fun invokeWithState(p1: PaymentMethodUiState): Boolean {
            return p1.showsMapError
        }
    }

/**
 * Returns hasExpiry unchanged.
 */
internal object StateMapperTwo {
        suspend fun invokeWithState(p1: PaymentMethodUiState): Boolean {
            return p1.hasExpiry
        }
    }

/**
 * Returns isDigitalWallet unchanged.
 */
internal object StateMapperThree {
        suspend fun invokeWithState(p1: PaymentMethodUiState): Boolean {
            return p1.isDigitalWallet
        }
    }

/**
 * 결제수단 상세 다이얼로그.
 */
class PaymentMethodDialog(
    private val from: ViewState,
    private val item: PaymentMethodType,
    internal val refreshPaymentMethodList: () -> Unit,
    private val deletePaymentMethod: (ViewState, PaymentMethodType) -> Unit,
    private val onUse: (() -> Unit)?
) : PaymentMethodDialogBase() {

    /**
     * The fragment manager makes the sheet anew by this constructor when its screen is made anew
     * (the phone turns); the method and the screen's actions are gone then, so onCreate closes it.
     */
    constructor() : this(ViewState.SETTINGS, PaymentMethodType.Others(PaymentMethod.CASH, ""), {}, { _, _ -> }, null)

    companion object {
        // Passes all five arguments through, so onResult keeps its default and a delete ends in
        // deletePaymentMethod(from, item). newInstance passes a no-op for that callback and sets
        // onResult on the new instance before returning it.
        fun create(
            from: ViewState,
            item: PaymentMethodType,
            refreshPaymentMethodList: () -> Unit,
            deletePaymentMethod: (ViewState, PaymentMethodType) -> Unit,
            onUse: (() -> Unit)?
        ): PaymentMethodDialog {
            return PaymentMethodDialog(from, item, refreshPaymentMethodList, deletePaymentMethod, onUse)
        }

        /** The payment method screen's form: onResult gets the deleted method and whether it was the default. */
        fun newInstance(
            from: ViewState,
            item: PaymentMethodType,
            refreshPaymentMethodList: () -> Unit,
            onResult: (PaymentMethodType, Boolean) -> Unit,
            onUse: (() -> Unit)?
        ): PaymentMethodDialog = PaymentMethodDialog(from, item, refreshPaymentMethodList, { _, _ -> }, onUse).also { it.onResult = onResult }

        /** The dialog's view model, as its lifecycle collectors reach it. */
        internal fun getViewModelFor(dialog: PaymentMethodDialog): PaymentMethodViewModel = dialog.viewModel
    }
    /**
     * Scoped to this fragment by viewModels. It is first read in onCreateDialog, which comes after
     * attachment.
     */
    internal val viewModel by viewModels<PaymentMethodViewModel>()
    /**
     * Inflated on first use. NONE skips locking, so it must be read only on the main thread, where
     * the click handlers and the lifecycleScope collectors run.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) { SettingsBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreateDialog and read in onStart. Reading it before that assignment would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Assigned in onAttach. The progress observer casts it to BaseRiderActivity and skips the
     * update for any other host, and MessageDialog uses it as its context.
     */
    internal lateinit var parent: Context
    /**
     * The default ignores both arguments and deletes the method the dialog was built with, using
     * the stored source screen.
     */
    internal var onResult: (PaymentMethodType, Boolean) -> Unit = { _, _ -> deletePaymentMethod(from, item) }

    /**
     * Gives the base class the bottom sheet style to build its dialog with.
     */
    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system has re-created the fragment. Setting showsDialog to
        // false stops the sheet from being shown, and dismiss removes the fragment.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parent = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast expects the base class to return a BottomSheetDialog; any other Dialog type
        // throws ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(binding.root)
        bindClickListeners()
        // The collectors are launched here but only start collecting once the lifecycle reaches
        // STARTED, which is after this method returns.
        launchCollectors()
        viewModel.selectPaymentMethod(item, from)
        // The sheet behavior belongs to the container that setContentView put the root into, so
        // this lookup must come after setContentView.
        val parent = binding.root.parent as View
        behavior = BottomSheetBehavior.from(parent)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Expands on every start instead of staying in the behavior's collapsed state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes each loading count to the host's progress indicator. Observing with
        // viewLifecycleOwner ends the updates when the view is destroyed.
        viewModel.loadingCountLiveData.observe(viewLifecycleOwner) { count ->
            (parent as? BaseRiderActivity)?.updateProgressVisibility(count)
        }
    }

    private fun bindClickListeners() {
        binding.confirmButton.setOnSafeClickListener {
            dismiss()
        }

        binding.smallConfirmButton.setOnSafeClickListener {
            dismiss()
        }

        binding.smallUseButton.setOnSafeClickListener {
            // onUse runs before the sheet closes. If onUse is null, the button only closes the
            // sheet.
            onUse?.invoke()
            dismiss()
        }

        binding.deleteIcon.setOnSafeClickListener {
            viewModel.showDeleteConfirm()
        }

        // The listener also fires when the defaultChecked collector changes isChecked from state,
        // so onDefaultToggled receives state-driven changes as well as taps.
        binding.defaultPaymentButton.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onDefaultToggled(isChecked)
        }

        binding.defaultPaymentButton.setOnSafeClickListener {
            // A tap on this button reaches both this click handler and the checked listener above.
            viewModel.showDeleteBlocked()
        }

        binding.deleteButton.setOnSafeClickListener {
            // Asks for the same delete confirmation as the delete icon does.
            viewModel.showDeleteConfirm()
        }
    }

    // Each collector runs while the dialog is at least STARTED.
    private fun launchCollectors() {
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Reads setupAccountStateFlow, which is a separate source from the uiStateFlow
                // that the other collectors read.
                viewModel.setupAccountStateFlow.map { it.isCorporateAccount }
                    .distinctUntilChanged()
                    .collect { isCorporate ->
                        binding.corporateText.visibility = if (isCorporate) View.VISIBLE else View.GONE
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Shows or removes the whole default-method row.
                viewModel.uiStateFlow.map { it.canSetDefault }
                    .distinctUntilChanged()
                    .collect { canSetDefault ->
                        binding.defaultPaymentLayout.visibility = if (canSetDefault) View.VISIBLE else View.GONE
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Can leave the default toggle visible but disabled.
                viewModel.uiStateFlow.map { it.isDefaultToggleEnabled }
                    .distinctUntilChanged()
                    .collect { enabled ->
                        binding.defaultPaymentButton.isEnabled = enabled
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                viewModel.uiStateFlow.map { it.defaultChecked }
                    .distinctUntilChanged()
                    .collect { checked ->
                        if (binding.defaultPaymentButton.isChecked != checked) {
                            binding.defaultPaymentButton.isChecked = checked
                        }
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                viewModel.uiStateFlow.map { it.title }
                    .distinctUntilChanged()
                    .collect { title ->
                        if (title != null) {
                            binding.valueText.setText(title)
                        }
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // The confirm and use row shows where the sheet was opened to pick a method (the map, an error).
                viewModel.uiStateFlow.map { it.showsMapError }
                    .distinctUntilChanged()
                    .collect(ConfirmLayoutVisibilityCollector(this@PaymentMethodDialog))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // The big confirm shows where the sheet was opened from the payment methods list.
                viewModel.uiStateFlow.map { it.isSettingsDeletable }
                    .distinctUntilChanged()
                    .collect(ConfirmButtonCollector(this@PaymentMethodDialog))
            }
        }
        // The dialog is passed as both the lifecycle owner and the target whose views the helper
        // updates.
        lifecycleScope.launch { lifecycleBlockB(this@PaymentMethodDialog, state, this@PaymentMethodDialog) }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // The title names the method: a card's brand, Cash by its own name.
                viewModel.uiStateFlow.map { CardNumberLoadLambda.invokeWithScope(it) }
                    .distinctUntilChanged()
                    .collect(TitleTextCollector2(this@PaymentMethodDialog))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                viewModel.uiStateFlow.map { it.lastFour }
                    .distinctUntilChanged()
                    .collect { lastFour ->
                        binding.cardNumberLayout.findViewById<TextView>(R.id.pm_settings_card_number)!!.text = lastFour
                        CardLayoutCollector(this@PaymentMethodDialog).emit(lastFour != null)
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                viewModel.uiStateFlow.map { it.subtitle }
                    .distinctUntilChanged()
                    .collect { subtitle ->
                        if (subtitle != null) {
                            binding.text2.text = subtitle
                        }
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                viewModel.uiStateFlow.map { it.deleteConfirmDialog }
                    .distinctUntilChanged()
                    .collect { model ->
                        if (model == null) return@collect
                        // Each new non-null model opens one MessageDialog, and dismissDeleteDialog
                        // then tells the view model it was shown. Because of distinctUntilChanged,
                        // the sequence null, model, null opens it once. Only a positive answer
                        // calls onDeleteConfirmed.
                        MessageDialog(
                            parent,
                            getString(model.titleRes),
                            getString(model.descRes),
                            positiveText = getString(model.positiveRes),
                            negativeText = getString(model.negativeRes),
                            positiveAction = { viewModel.onDeleteConfirmed() },
                            cancelable = true
                        ).show()
                        viewModel.dismissDeleteDialog()
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                viewModel.uiStateFlow.map { it.expiredLayoutState }
                    .distinctUntilChanged()
                    .collect { expiredState ->
                        binding.expiredLayout.visibility = if (expiredState.visible) View.VISIBLE else View.GONE
                        // A null messageRes leaves valueTextView unchanged, while visibility still
                        // follows visible.
                        expiredState.messageRes?.let { messageRes ->
                            binding.valueTextView.text = getString(messageRes)
                        }
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Delete events are handled only while STARTED: the dialog closes, then onResult runs.
                viewModel.deletedFlow.collect(dismissCollector(this@PaymentMethodDialog))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Each default change refreshes the caller's list, but only while the dialog is
                // STARTED.
                viewModel.defaultChangedFlow.collect {
                    refreshPaymentMethodList()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // The toast shows for three seconds, then the view model clears it.
                viewModel.uiStateFlow.map { it.toastMessage }
                    .distinctUntilChanged()
                    .collect(ToastDelayState(this@PaymentMethodDialog))
            }
        }
    }
}

// The confirm button under the name the enabled-state collector gives it.
internal val SettingsBinding.confirm get() = confirmButton
