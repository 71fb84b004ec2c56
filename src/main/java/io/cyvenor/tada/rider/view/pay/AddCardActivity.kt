/*
 * Runs the add-card screen: it inflates the form, pushes each typed field into
 * CardPaymentViewModel, and redraws the form from flows the view model exposes. Saving goes
 * through the view model, which emits setup-intent parameters that are confirmed with Stripe. The
 * Stripe outcome then either registers the card with the publishable key or reports the failure. A
 * separate Adyen path shows a CardComponent when the view model asks for one and hands payment
 * actions to a PaymentActionHandler; that handler's details or errors go back to the view model,
 * and an error switches to the Stripe fallback. The extension observe() wires card-state flows to
 * views while the screen is resumed, and observeState() wires the rest while it is started.
 */
package io.cyvenor.tada.rider.view.pay

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import androidx.activity.viewModels
import app.checkout.ConfigurationProvider
import extensions.setOnSafeClickListener
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardInputData
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.stripe.android.PaymentConfiguration
import com.stripe.android.payments.paymentlauncher.PaymentResult
import config.ApiConfig
import app.ui.binding.AddCardBinding
import app.dialog2.ConfirmationDialog2
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.config.DeployPhase
import io.cyvenor.tada.rider.view.card.CardSetupConfirmer
import javax.inject.Inject
import logging.Logger
import app.addcard.SetupIntentParams
import app.ui2.ScrimColor
import util.showMessage
import util.showMessageRes
import payment3.CardBrand2

// Each stream gets its own coroutine that only collects while the activity is resumed.
fun AddCardActivity.observe() {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Only a change in isSubmitting gets past distinctUntilChanged. Each change hides the
            // soft keyboard and sets or clears the button's loading state, so both the start and
            // the end of a submit close the keyboard.
            viewModel.cardState().mapLatest { it.isSubmitting }.distinctUntilChanged()
                .collect {
                    binding.root.showSoftKeyboard(false)
                    binding.submitButton.setLoading(it)
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.viewState().collect { state ->
                when (state) {
                    // Success returns the card token to the caller as EXTRA_TOKEN with RESULT_OK
                    // and closes the screen; every other state is ignored here.
                    CardRegisterViewState.Success -> {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(EXTRA_TOKEN, viewModel.cardToken)
                        })
                        finish()
                    }

                    else -> {}
                }
            }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.cardState()
                .mapLatest { it.validation }
                .distinctUntilChanged()
                .collect {
                    // All four texts are rewritten together whenever any part of the validation
                    // changes. expirationValidation wraps cvcField and cvcValidation wraps
                    // expiryField, as mapped at the bottom of this file.
                    binding.nameValidation.text = it.name.errorMessage
                    binding.cardNumberValidation.text = it.cardNumber.errorMessage
                    binding.expirationValidation.text = it.expirationDate.errorMessage
                    binding.cvcValidation.text = it.cvc.errorMessage
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.expirationDateValidity()
                .collectLatest {
                    // The code asks again only when the expiration input has text and the validity
                    // is exactly false. A null or true value, or an empty field, does nothing, and
                    // collectLatest drops an unfinished handling when a new value arrives.
                    if (binding.expirationDate.text.isNotEmpty() && it == false) {
                        askExpireDateAgain()
                    }
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.cardState()
                .mapLatest { it.isExpirationWarningDismissed }
                .distinctUntilChanged()
                .collect {
                    // While the warning is not dismissed, focus returns to the expiration input
                    // and its text is cleared; once it is dismissed, focus moves to the security
                    // code input. Because of distinctUntilChanged, this runs for the first value
                    // and then only when the flag flips.
                    if (!it) {
                        binding.expirationDate.requestFocus()
                        binding.expirationDate.text.clear()
                    } else {
                        binding.cvc.requestFocus()
                    }
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Pairing the whole state with its brand lets any state change pass
            // distinctUntilChanged, so the button is re-evaluated on every edit.
            viewModel.cardState()
                .mapLatest { it to it.cardBrand }
                .distinctUntilChanged()
                .collect { (state, cardBrand) ->
                    binding.submitButton.isEnabled = when (cardBrand) {
                        // AMEX enables the button once the name, number and expiry are non-empty,
                        // without a CVC. Any other brand also needs the CVC, so an empty CVC keeps
                        // the button disabled.
                        CardBrand2.AMEX -> {
                            state.name.isNotEmpty() &&
                                    state.cardNumber.isNotEmpty() &&
                                    state.expirationDate.isNotEmpty()
                        }

                        else -> {
                            state.name.isNotEmpty() &&
                                    state.cardNumber.isNotEmpty() &&
                                    state.expirationDate.isNotEmpty() &&
                                    state.cvc.isNotEmpty()
                        }
                    }
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.cardState()
                .mapLatest { it to it.cardBrand to it.isSubmitting }
                .distinctUntilChanged()
                .collect {
                    // The value is a (state, brand) pair paired with isSubmitting, so
                    // it.first.first is the state. AMEX allows a 4-digit security code, and every
                    // other brand allows 3.
                    binding.cvc.setCustomMaxLength(if (it.first.first.cardBrand == CardBrand2.AMEX) 4 else 3)
                }
        }
    }
}


class AddCardActivity : PayBaseActivity() {

    internal lateinit var binding: AddCardBinding
    internal val viewModel: CardPaymentViewModel by viewModels()
    /**
     * startAction sets this handler, and either of its callbacks clears it as soon as it fires, so
     * a second callback from the same handler does nothing.
     */
    private var actionHandler: PaymentActionHandler? = null
    private lateinit var paymentLauncher: CardSetupConfirmer
    /**
     * This stays null until a ShowCardView state arrives, and forwardCardAction does nothing while
     * it is null.
     */
    private var cardComponent: CardComponent? = null

    @Inject
    lateinit var configurationProvider: ConfigurationProvider

    @Inject
    lateinit var logger: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated first, because every setup step after this reads or writes
        // binding views.
        binding = AddCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The lateinit confirmer is created before observeState starts the collector that passes
        // submit parameters to submitPayment, which uses it.
        setupPaymentLauncher()
        configureFields()
        bindListeners()
        observeState()
    }

    override fun onDestroy() {
        super.onDestroy()
        actionHandler?.remove()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to the running activity are passed to the pending action handler, if
        // there is one.
        actionHandler?.handleIntent(intent)
    }

    private fun bindListeners() {
        setupBackButton()
        binding.numberField.textChanges().subscribe {
            viewModel.updateCardNumber(it.toString())
        }
        // The field bound as expiryField feeds the security code.
        binding.expiryField.textChanges().subscribe {
            viewModel.updateSecurityCode(it.toString())
        }
        // This field carries the expiry month. At two characters, the LengthFilter limit set in
        // configureFields, focus jumps to the year field bound as nameField.
        binding.cvcField.textChanges().subscribe {
            viewModel.updateExpiryMonth(it.toString())
            if (it.length == 2) {
                binding.nameField.requestFocus()
            }
        }
        // The year field works the same way: once two characters are in, focus moves to the
        // security code field.
        binding.nameField.textChanges().subscribe {
            viewModel.updateExpiryYear(it.toString())
            if (it.length == 2) {
                binding.expiryField.requestFocus()
            }
        }
        // Clearing the year also clears the month and puts the cursor back on the month, so both
        // halves of the date are entered again.
        binding.nameField.setOnClearListener {
            binding.cvcField.setText("")
            binding.nameField.setText("")
            binding.cvcField.requestFocus()
        }
        // Tapping the label toggles the check box, which in turn fires the listener below.
        binding.defaultPaymentText.setOnSafeClickListener {
            binding.saveCheckBox.toggle()
        }
        binding.saveCheckBox.setOnCheckedChangeListener { _, checked ->
            viewModel.setSaveCardEnabled(checked)
        }
        // The view model decides whether to submit; any parameters it emits on submitFlow reach
        // submitPayment.
        binding.saveButton.setOnSafeClickListener {
            viewModel.submitPaymentIfReady()
        }
    }

    private fun configureFields() {
        setBackgroundColor(ScrimColor.DarkGray)
        // Both two-character date fields are capped at 2, so the auto-advance in bindListeners
        // fires on the second character.
        binding.cvcField.filters = arrayOf(InputFilter.LengthFilter(2))
        binding.nameField.filters = arrayOf(InputFilter.LengthFilter(2))

        // The month field shows the expiry hint, and the year field shows the string
        // pay_add_card_cvc_hint.
        binding.cvcField.hint = getString(R.string.pay_add_card_expiry_hint)
        binding.nameField.hint = getString(R.string.pay_add_card_cvc_hint)

        binding.numberField.setIconVisible(true)
    }

    internal fun forwardCardAction(details: CardInputData) {
        cardComponent?.inputDataChanged(details)
    }

    private fun observeState() {
        // Progress is driven both by this LiveData count and by loadingFlow below. Both call
        // updateProgressVisibility, so whichever emits last decides it.
        viewModel.loadingCountLiveData.observe(this) {
            updateProgressVisibility(it)
        }

        // Unlike observe(), these collectors run from STARTED, so they keep collecting while the
        // screen is visible but not resumed.
        val startedState = Lifecycle.State.STARTED

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.messageFlow.collect {
                    showMessage(this@AddCardActivity, it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.viewStateFlow.collect {
                    renderView(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.errorFlow.collect {
                    showErrorText(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.loadingFlow.collect {
                    updateProgressVisibility(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.paymentResultFlow.collect {
                    // Each payment result string becomes a confirmation dialog, and a null one is
                    // shown as the generic failure text.
                    showConfirmDialog(asString(R.string.pay_noti_card_title), it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.validationFlow.collect {
                    binding.saveButton.isEnabled = it
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.submitFlow.collect {
                    submitPayment(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.completionFlow.collect {
                    // Only true finishes the screen; false is ignored.
                    if (it) finish()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.messageResFlow.collect {
                    showMessageRes(this@AddCardActivity, it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.addCardResultFlow.collect {
                    handleAddCardResult(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.actionStateFlow.collect {
                    handleActionState(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.actionDetailsFlow.collect {
                    forwardCardAction(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.defaultPaymentFlow.collect {
                    // Setting isChecked fires the check box listener when the value changes, so
                    // the view model also receives the value back through setSaveCardEnabled.
                    binding.saveCheckBox.isChecked = it
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(startedState) {
                viewModel.numberIconFlow.collect {
                    binding.numberField.setIconVisible(it)
                }
            }
        }
    }

    private fun startAction(action: PaymentAction) {
        // Both callbacks check and clear actionHandler before acting. Whichever callback arrives
        // first is handled, and later ones from the same handler are dropped.
        actionHandler = PaymentActionHandler.FACTORY.create(
            action,
            configurationProvider,
            this,
            application,
            this,
            this,
            handleDeepLink = "riderapp://payment/addcard/adyen",
            detailsCallback = {
                if (actionHandler != null) {
                    actionHandler = null
                    viewModel.submitActionDetails(it)
                }
            },
            errorCallback = {
                if (actionHandler != null) {
                    actionHandler = null

                    // The error text is shown only outside Release, but in every phase the flow
                    // then switches to the Stripe fallback.
                    if (ApiConfig.deployPhase != DeployPhase.Release) {
                        showMessage(this, it)
                    }
                    viewModel.startStripeFallback()
                }
            }
        )

        // When the factory returns null there is no handler to wait for; a message is shown and
        // nothing else happens.
        if (actionHandler == null) {
            showMessage(this, "This action is not implemented")
        }
    }

    internal fun handleAddCardResult(state: CardViewState) {
        when (state) {
            CardViewState.Initial -> return
            is CardViewState.ShowCardView -> {
                setupCardComponent(state.paymentMethod)
            }
            // Hidden is treated as a failure and only shows the generic failure text.
            CardViewState.Hidden -> {
                showMessage(this, asContext().getString(R.string.common_fail))
            }
        }
    }

    /**
     * An Action opens a handler through startAction, and Completed tells the view model the flow
     * is done.
     */
    private fun handleActionState(state: ActionState) {
        when (state) {
            is ActionState.Action -> startAction(state.action)
            is ActionState.Completed -> viewModel.setCompleted()
        }
    }

    /**
     * Canceled is ignored and leaves the form as it was. A completed setup registers the card only
     * if a publishable key came with the result; when the key is null, the result is dropped.
     */
    private fun onStripePaymentResult(result: PaymentResult, publishableKey: String?) {
        when (result) {
            is PaymentResult.Canceled -> {}
            is PaymentResult.Failed -> handleStripeFailure(result)
            is PaymentResult.Completed -> {
                publishableKey ?: return
                viewModel.addCreditCard(publishableKey)
            }
        }
    }

    private fun submitPayment(params: SetupIntentParams) {
        // confirmSetupIntent runs in lifecycleScope, so it is cancelled if the activity is
        // destroyed first. onStripePaymentResult was handed to the confirmer as its result
        // callback in setupPaymentLauncher.
        lifecycleScope.launch {
            paymentLauncher.confirmSetupIntent(
                params.confirmSetupIntentParams,
                params.setupIntentId,
            )
        }
    }

    private fun handleStripeFailure(failed: PaymentResult.Failed) {
        // The failure is tracked before anything else, so it is recorded even when the message is
        // null and nothing is shown.
        logger.trackPaymentInfoAdded(false)

        val message = failed.throwable.message ?: return

        // The failure may name a package that has to be installed from the market
        val packageName = Regex("pkg=([\\w\\.]+)").find(message)?.groupValues?.get(1)

        // For a message such as "... pkg=org.sample.app ...", the regex captures org.sample.app
        // (letters, digits, underscores and dots up to the first other character), and the market
        // page for that package is opened.
        if (packageName != null) {
            try {
                val marketIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                asContext().startActivity(marketIntent)
                showMessageRes(this, R.string.install_from_market)
            } catch (e: Exception) {
                // If no app can open the market link, startActivity throws; the error is logged
                // and the raw message is shown instead.
                Logger.d(e)
                showMessage(this, message)
            }
        } else {
            showMessage(this, message)
        }
    }

    private fun setupPaymentLauncher() {
        // The key and account ID come from the process-wide Stripe PaymentConfiguration, which has
        // to be initialised before this screen is created.
        val config = PaymentConfiguration.getInstance(applicationContext)
        paymentLauncher = CardSetupConfirmer(
            this,
            config.publishableKey,
            config.stripeAccountId,
            ::onStripePaymentResult,
        )
    }

    private fun setupCardComponent(method: PaymentMethod) {
        // The provider result is cast to CardComponent?, so a null result leaves both observers
        // below unset.
        cardComponent = CardComponent.PROVIDER
            .get(this, method, configurationProvider.getCardConfiguration()) as CardComponent?
        cardComponent?.observe(this) { viewModel.updateCardDetails(it) }
        cardComponent?.observeOutputData(this) { viewModel.updateCardInput(it) }
    }

    private fun showConfirmDialog(title: String, message: String?) {
        // A null message falls back to the generic failure text, and both button callbacks are
        // empty.
        val content = message ?: this.getString(R.string.common_fail)

        ConfirmationDialog2(
            this,
            title,
            content,
            {},
            {},
            useCancel = true,
        ).show()
    }

    companion object {
        /**
         * The pre-auth flag travels as the boolean extra EXTRA_USE_PRE_AUTH_FLOW and is false
         * unless the caller asks for it.
         */
        fun newIntent(context: Context, usePreAuthFlow: Boolean = false): Intent {
            val intent = Intent(context, AddCardActivity::class.java)
            intent.putExtra("EXTRA_USE_PRE_AUTH_FLOW", usePreAuthFlow)
            return intent
        }

        /** The same intent under the name the card option lists open it by. */
        fun createIntent(context: Context, usePreAuthFlow: Boolean = false): Intent =
            newIntent(context, usePreAuthFlow)
    }
}

// The card form's views under the names the screen uses: the card number field, the
// save-as-default label beside the check box, and the save button.
internal val AddCardBinding.numberField get() = cardNumberField
private val AddCardBinding.defaultPaymentText get() = label
private val AddCardBinding.saveButton get() = payButton
// The form's views under the names its state observers use: the submit button, each field's
// check text, and the typed expiry date and security code (see bindListeners for which field
// takes which).
private val AddCardBinding.submitButton get() = payButton
/**
 * Each read builds a new FieldErrorText around the field.
 */
private val AddCardBinding.nameValidation get() = FieldErrorText(nameField)
private val AddCardBinding.cardNumberValidation get() = FieldErrorText(cardNumberField)
private val AddCardBinding.expirationValidation get() = FieldErrorText(cvcField)
private val AddCardBinding.cvcValidation get() = FieldErrorText(expiryField)
/**
 * expirationDate is the input of cvcField, which bindListeners feeds to updateExpiryMonth, and cvc
 * is the input of expiryField, which feeds updateSecurityCode.
 */
private val AddCardBinding.expirationDate get() = cvcField.inputView
private val AddCardBinding.cvc get() = expiryField.inputView
