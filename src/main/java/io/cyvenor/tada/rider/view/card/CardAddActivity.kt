/*
 * Collects a payment card for a chosen gateway and registers it. For the ABA gateway it opens a
 * web page and finishes. For other gateways it shows a form whose text listeners parse the number,
 * expiry and CVV into a shared CreditCard. That same card is also saved and restored across
 * recreation. MOOV cards are checked through AddCardViewModel, and its UnionPay type decides which
 * fields show; completing the form goes through phone verification. View-model flows drive the
 * Stripe setup-intent confirmation, error dialogs, the progress screen and the final finish().
 */
package io.cyvenor.tada.rider.view.card

import app.addcard.AddCardViewModel
import app.addcard.SetupIntentParams
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.clicks
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.Source
import com.stripe.android.payments.paymentlauncher.PaymentResult
import config.ApiConfig
import app.ui.binding.LabelFormBinding
import app.dialog2.CardConfirmDialog
import app.dialog2.ConfirmationDialog2
import extensions.hideAll
import extensions.setOnSafeClickListener
import extensions.showAll
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.UnionPay
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.data.legacy.app.response.CheckCardResponse
import io.cyvenor.tada.rider.model.region.CardGateway
import io.cyvenor.tada.rider.view.BaseActivity
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import io.cyvenor.tada.rider.view.login.PhoneVerificationActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.livedata.ActionEvent
import resource.Resource
import app.checkout.PaymentProgressScreen
import app.ui2.ScrimColor
import app.util.CreditCardValidator
import util.showMessage
import util.showToast
import app.util.toLatinDigits

/**
 * The screen reads its gateway from the launch intent, so it is opened through the Launcher
 * intents, which set the EXTRA_ADD_CARD_GATEWAY extra.
 */
class CardAddActivity : CardAddActivityBase() {
    companion object Launcher {
        private const val EXTRA_ADD_CARD_GATEWAY = "_CardAdd/EXTRA_ADD_CARD_GATEWAY"

        /**
         * Stores the enum name, which the gateway getter turns back into a constant with valueOf.
         */
        fun createIntent(context: Context, cardGateway: CardGateway): Intent {
            return Intent(context, CardAddActivity::class.java)
                .putExtra(EXTRA_ADD_CARD_GATEWAY, cardGateway.name)
        }

        // The same intent under the name the payment manager screen uses.
        fun newIntent(context: Context, cardGateway: CardGateway): Intent = createIntent(context, cardGateway)
    }

    @Inject
    lateinit var logger: AnalyticsTracker

    /**
     * Supplies loading counts, card-check results, error flows and the uiStateFlow that the
     * observers in observeViewModel react to.
     */
    private val viewModel: AddCardViewModel by viewModels()

    /**
     * Built unsynchronized on first use, which is setContentView in onCreate.
     */
    private val binding: LabelFormBinding by lazy(LazyThreadSafetyMode.NONE) {
        LabelFormBinding.inflate(layoutInflater)
    }

    /**
     * Read from the intent on each access. A missing extra falls back to ABA, and a name that
     * matches no constant makes valueOf throw IllegalArgumentException.
     */
    private val gateway: CardGateway
        get() = intent?.getStringExtra(EXTRA_ADD_CARD_GATEWAY)?.run { CardGateway.valueOf(this) } ?: CardGateway.ABA

    /**
     * The single holder of the parsed number, expiry and CVV. It feeds CreditCardValidator,
     * onSaveInstanceState and the eight-digit prefix sent after Stripe confirms.
     */
    private val card = CreditCard()
    /**
     * The CVV, month and year inputs, shown or hidden together for MOOV and UnionPay cards.
     */
    private val editTextFields by lazy {
        arrayOf(binding.emailInput, binding.phoneInput, binding.addressInput)
    }
    /**
     * Both launchers are registered as fields because registerForActivityResult must run before
     * the activity is started.
     */
    private val cardScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleCardScanResult(it) }
    /**
     * A RESULT_OK from phone verification marks registration as complete in the view model.
     */
    private val phoneVerificationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleAddCardResult(it) }
    /**
     * The text this class last wrote into the number field. It is compared with the new text so
     * that writing the formatted text back does not reformat it again.
     */
    private var formattedCardNumber = ""
    /**
     * Assigned in onCreate once the Stripe configuration is read, and used by sendPaymentSource.
     */
    private lateinit var paymentLauncher: CardSetupConfirmer
    /**
     * Restored from the "source" key by parsing JSON with Gson.
     */
    private var source: Source? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ABA cards are added in a web page, so this screen starts that page and finishes.
        if (gateway == CardGateway.ABA) {
            val url = "${ApiConfig.BASE_URL}/paysvc/add_card/aba"
            startActivity(
                CustomWebViewActivity.createUrlIntent(
                    this,
                    url,
                    true,
                    CustomWebViewActivity.AndroidBridge.RequestTopUp(),
                    showCloseButton = true,
                    clearHistory = true,
                )
            )
            finish()
        }

        setContentView(binding.root)

        // Rebuilds the card model before bindViews runs. The visible text is put back later, in
        // onRestoreInstanceState.
        if (savedInstanceState != null) {
            savedInstanceState.getString("cardNumber")?.let {
                card.cardNumber = it
            }
            // getInt returns 0 for missing keys, so a fresh bundle leaves year and month at 0.
            card.expiryYear = savedInstanceState.getInt("year")
            card.expiryMonth = savedInstanceState.getInt("month")
            savedInstanceState.getString("cvv")?.let {
                card.cvv = it
            }
            savedInstanceState.getString("source")?.let {
                source = Gson().fromJson(it, Source::class.java)
            }
        }

        // Passes the publishable key and account id to the confirmer, with onPaymentResult as its
        // result callback.
        val config = PaymentConfiguration.getInstance(applicationContext)
        paymentLauncher = CardSetupConfirmer(
            this,
            config.publishableKey,
            config.stripeAccountId,
            ::onPaymentResult
        )

        setupFields()

        bindViews()
        observeViewModel()
    }

    private fun dismissErrorDialog() {

    }

    private fun noOpResult() {

    }

    /**
     * Fills the number field with the redacted number but keeps the full number in the card. For
     * example, a scanned expiry year of 2031 becomes "31" and 2005 becomes "05" through padStart.
     */
    private fun handleCardScanResult(result: ActivityResult) {
        val data = result.data
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            (data.getParcelableExtra<Parcelable>(CardIOActivity.EXTRA_SCAN_RESULT) as? CreditCard)?.let { scanned ->
                binding.nameInput.setText(scanned.redactedCardNumber)
                card.cardNumber = scanned.cardNumber
                // Expiry fields are written only when the scanner reports a valid expiry.
                if (scanned.isExpiryValid) {
                    binding.phoneInput.setText(scanned.expiryMonth.toString())
                    binding.addressInput.setText((scanned.expiryYear % 100).toString().padStart(2, '0'))
                    card.expiryMonth = scanned.expiryMonth
                    card.expiryYear = scanned.expiryYear
                }
            }
        }
    }

    /**
     * Asks the scanner for the expiry only; CVV, postal code and cardholder name are not required.
     */
    private fun launchCardScanner() {
        val intent = Intent(asContext(), CardIOActivity::class.java)

        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false)
        // Skips the scanner's own confirmation step, so the result returns directly to
        // handleCardScanResult.
        intent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)

        cardScanLauncher.launch(intent)
    }

    /** The progress dialog shows while the view model loads. */
    private fun setProgressVisible() {
        // A null count is treated as 0.
        viewModel.loadingCountLiveData.observe(this) { updateProgressVisibility(it ?: 0) }
    }

    private fun bindViews() {
        setProgressVisible()

        binding.nameInput.setOptionalIcon(R.drawable.ic_camera) {
            launchCardScanner()
        }

        // Every gateway reformats the number as it is typed.
        binding.nameInput.textChangeEvents()
            .subscribe { formatCardNumberInput(it) }
        // Only MOOV checks the number with the view model, debounced by 500 ms so a check runs
        // after typing pauses rather than on each keystroke.
        if (gateway == CardGateway.MOOV) {
            binding.nameInput.textChangeEvents()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribe { updateViewModelCardNumber(it) }
            // Clearing the number on MOOV hides the CVV and expiry fields again until a new check
            // result shows them.
            binding.nameInput.clearClicks()
                .subscribe { clearCardNumberOnMoov(it) }
        }

        // Month, year and CVV listeners each move focus forward once their part is valid.
        binding.phoneInput.textChangeEvents()
            .subscribe { parseExpiryMonth(it) }

        binding.addressInput.textChangeEvents()
            .subscribe { parseExpiryYear(it) }

        binding.emailInput.textChangeEvents()
            .subscribe { parseCvv(it) }

        binding.emailInput.setOptionalIcon(R.drawable.ic_info_outline) { showGatewayInfo() }

        binding.defaultPaymentText.setOnSafeClickListener { toggleSaveCheckbox(it) }
        binding.completeButton.clicks()
            .subscribe { onCompleteClicked() }
    }

    /**
     * Normalizes digits to Latin, strips spaces and regroups them in blocks of four. For example,
     * "41111111 11111111" becomes "4111 1111 1111 1111", and the cursor is placed at its end.
     */
    private fun formatCardNumberInput(input: CharSequence?) {
        // Blank input clears the stored card number, so an emptied field keeps no old number.
        if (input.isNullOrBlank()) {
            formattedCardNumber = ""
            card.cardNumber = ""
            return
        }

        val newText = (toLatinDigits(input.toString()))
        // Stops when the text equals what was last written, which ends the cycle started by
        // setText below.
        if (newText == formattedCardNumber) return

        // Regroup the digits in blocks of four separated by spaces
        val digits = newText.replace(" ", "")
        val builder = StringBuilder()
        val size = digits.length
        for (i in 0 until size) {
            if (i % 4 == 0 && i != 0) {
                builder.append(" ")
            }
            builder.append(digits[i])
        }

        formattedCardNumber = builder.toString()
        card.cardNumber = formattedCardNumber
        binding.nameInput.setText(builder.toString())
        binding.nameInput.setSelection(formattedCardNumber.length)
    }

    /**
     * Sends the space-free Latin-digit number to the view model. Blank input sends nothing, so
     * clearing the field triggers no check.
     */
    private fun updateViewModelCardNumber(input: CharSequence?) {
        if (input.isNullOrBlank()) {
            return
        }
        val newText = (toLatinDigits(input.toString()))
            .replace(" ", "")
        viewModel.checkCardNumber(newText)
    }

    private fun clearCardNumberOnMoov(u: Unit) {
        editTextFields.hideAll()
        binding.nameInput.setText("")
    }

    /**
     * Text that does not parse gives month 0. Focus moves to the year once the validator accepts
     * the month.
     */
    private fun parseExpiryMonth(input: CharSequence) {
        val num = toLatinDigits(input.toString())
        card.expiryMonth = num.toIntOrNull() ?: 0
        // A lone "1" does not move focus, because the user may still be typing "10" to "12". "01"
        // or "3" can move focus when the validator accepts them.
        if (CreditCardValidator(card).isExpiryMonthValid && !(card.expiryMonth == 1 && num.length != 2)) {
            binding.addressInput.requestFocus()
        }
    }

    /**
     * The two-digit year is offset by 2000, so "27" becomes 2027 and empty text becomes 2000.
     * Focus moves to the CVV once the whole expiry is valid.
     */
    private fun parseExpiryYear(input: CharSequence) {
        val num = toLatinDigits(input.toString())
        card.expiryYear = (num.toIntOrNull() ?: 0) + 2000
        if (CreditCardValidator(card).isExpiryValid) {
            binding.emailInput.requestFocus()
        }
    }

    /**
     * Hides the keyboard once the CVV validates, which is the last field in the focus chain.
     */
    private fun parseCvv(input: CharSequence) {
        card.cvv = (toLatinDigits(input.toString()))
        if (CreditCardValidator(card).isCvvValid) {
            hideSoftKeyboard(this)
        }
    }

    private fun showGatewayInfo() {
        CardConfirmDialog(
            context = asContext(),
            gateway = gateway,
        ).show()
    }

    private fun toggleSaveCheckbox(view: View) {
        binding.agreeCheckBox.toggle()
    }

    /**
     * Only MOOV acts here: a single-button dialog whose confirm starts phone verification.
     */
    private fun onCompleteClicked() {
        when (gateway) {
            CardGateway.MOOV -> {
                ConfirmationDialog2(
                    context = this,
                    title = getString(R.string.card_required),
                    message = getString(R.string.moov_card_required_message),
                    confirmListener = { startPhoneVerification() },
                    onlyOk = true,
                ).show()
            }

            else -> {

            }
        }
    }

    /**
     * The number comes from the card model with spaces removed. CVV, year and month come straight
     * from the field text, so the year is sent as the two digits typed.
     */
    private fun startPhoneVerification() {
        val number = card.cardNumber.replace(" ", "")
        val param = CardBindingParam(
            cardNumber = number,
            cvv = binding.emailInput.text,
            expiryYear = binding.addressInput.text,
            expiryMonth = binding.phoneInput.text,
            type = "unionpay",
        )
        phoneVerificationLauncher.launch(
            PhoneVerificationActivity.createCardIntent(this, param, binding.agreeCheckBox.isChecked)
        )
    }

    /**
     * MOOV starts with the CVV and expiry fields hidden until a card check decides whether to show
     * them.
     */
    private fun setupFields() {
        setBackgroundColor(ScrimColor.DarkGray)
        when (gateway) {
            CardGateway.MOOV -> {
                editTextFields.hideAll()
            }

            else -> {

            }
        }

        viewModel.selectGateway(gateway)

        // Month and year each take at most two characters, which the 2000 offset in
        // parseExpiryYear relies on.
        binding.phoneInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        binding.addressInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        binding.phoneInput.hint = getString(R.string.month)
        binding.addressInput.hint = getString(R.string.year)
    }

    private fun observeViewModel() {
        viewModel.toastMessage.observe(this) { showToast(it!!) }
        viewModel.getCheckCardResult().observe(this) { value ->
            // Loading indicator handling is switched off for this observer
            val showLoading = false
            val disabledViews = arrayOf<View>()
            val raw: Any? = value
            // Unwraps an ActionEvent with peekContent, which reads the Resource without consuming
            // it. A null value ends the observer.
            val state = ((raw as? ActionEvent<*>)?.peekContent() as? Resource<*>) ?: raw ?: return@observe
            if (showLoading && state is Resource<*>) {
                val owner: LifecycleOwner = this
                val baseActivity = when {
                    owner is BaseActivity -> owner
                    owner is Fragment && owner.activity is BaseActivity -> owner.activity as BaseActivity
                    else -> null
                }
                if (baseActivity != null) {
                    when (state) {
                        is Resource.Success<*>,
                        is Resource.Error<*> -> {
                            baseActivity.dismissProgressDialog()
                            disabledViews.forEach { it.isEnabled = true }
                        }

                        Resource.Loading -> {
                            baseActivity.showProgressDialog()
                            disabledViews.forEach { it.isEnabled = false }
                        }
                    }
                }
            }

            // A successful check with a UnionPay type applies that type's field rule. Any other
            // successful response shows all fields.
            if (value is Resource.Success<*>) {
                val response = value.data as CheckCardResponse
                if (response.isUnionPay() && response.type != null) {
                    updateFieldsForUnionPay(UnionPay.fromStr(response.type))
                } else {
                    updateFieldsForUnionPay(null)
                }
            }
        }
        // Each collector runs only while the activity is at least STARTED and restarts on every
        // start. With collectLatest, a newer message cancels handling of the previous one.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorMessagesFlow.collectLatest {
                    showErrorDialog(getString(R.string.error_title), it)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.fraudMessagesFlow.collectLatest {
                    showErrorDialog(getString(R.string.payment_error_title), it)
                }
            }
        }
        // distinctUntilChanged makes finish() run only when isFinishing changes to true, not on
        // every state emission.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow
                    .map { it.isFinishing }
                    .distinctUntilChanged()
                    .collect { if (it) finish() }
            }
        }
        // When registration completes, the compose view switches to the progress screen, whose
        // onFinish asks the view model to finish. That in turn reaches the isFinishing collector
        // above.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow
                    .map { it.isRegistrationCompleted }
                    .distinctUntilChanged()
                    .collect { completed ->
                        if (completed) {
                            binding.composeView.setContent {
                                PaymentProgressScreen(onFinish = { viewModel.finish() })
                            }
                        }
                    }
            }
        }
        // Each setup-intent event from the view model is confirmed through the Stripe confirmer.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.gatewayEvents.collectLatest {
                    sendPaymentSource(it)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.map { it.description }
                    .distinctUntilChanged()
                    .collect {
                        binding.secondText.text = it
                    }
            }
        }
    }

    /**
     * Called by CardSetupConfirmer. On completion with an intent id, it sends that id and the
     * first eight digits of the spaced card number to the view model. For example, "4111 1111 1111
     * 1111" sends "41111111".
     */
    private fun onPaymentResult(
        result: PaymentResult,
        setupIntentId: String?,
    ) {
        when (result) {
            is PaymentResult.Completed -> {
                // A completed result without an intent id is not confirmed.
                if (setupIntentId == null) return
                // Only the first eight digits of the card number are passed on
                val firstEightDigits = card.cardNumber.replace(" ", "").substring(0..7)
                viewModel.confirmSetupIntent(setupIntentId, firstEightDigits)
            }

            is PaymentResult.Canceled -> Unit // Ignore

            is PaymentResult.Failed -> {
                logger.logAddCardResult(false)
                showMessage(result.throwable.message)
            }
        }
    }

    /**
     * Any result other than RESULT_OK, including a cancelled verification, leaves registration
     * state unchanged.
     */
    private fun handleAddCardResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        viewModel.markRegistrationCompleted()
    }

    /**
     * Puts saved values back into the fields after onCreate has subscribed the text listeners in
     * bindViews. Blank strings, a month of 0 and a year of 2000 or below are skipped, so empty
     * fields stay empty. A year of 2027 is shown as "27".
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val cardNumber = savedInstanceState.getString("cardNumber")?.ifBlank { null }
        if (cardNumber != null) {
            binding.nameInput.setText(cardNumber)
        }
        val expiryYear = savedInstanceState.getInt("year").takeIf { it > 2000 }
        if (expiryYear != null) binding.addressInput.setText((expiryYear - 2000).toString().padStart(2, '0'))
        val expiryMonth = savedInstanceState.getInt("month").takeIf { it > 0 }
        if (expiryMonth != null) binding.phoneInput.setText(expiryMonth.toString())
        val cvv = savedInstanceState.getString("cvv")?.ifBlank { null }
        if (cvv != null) {
            binding.emailInput.setText(cvv)
        }
    }

    /**
     * Saves the card model, whose number keeps its grouping spaces, under the keys that onCreate
     * and onRestoreInstanceState read.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("cardNumber", card.cardNumber)
        outState.putInt("year", card.expiryYear)
        outState.putInt("month", card.expiryMonth)
        outState.putString("cvv", card.cvv)
        super.onSaveInstanceState(outState)
    }

    /**
     * Confirmation is a call on paymentLauncher, so it runs in a coroutine tied to this activity's
     * lifecycle.
     */
    private fun sendPaymentSource(source: SetupIntentParams) {
        lifecycleScope.launch {
            paymentLauncher.confirmSetupIntent(source.confirmSetupIntentParams, source.setupIntentId)
        }
    }

    /**
     * A null type means the card is not UnionPay, so all fields show. Otherwise, the type's
     * showCvvAndDateInput flag decides.
     */
    private fun updateFieldsForUnionPay(type: UnionPay?) {
        if (type != null) {
            if (type.showCvvAndDateInput) {
                editTextFields.showAll()
            } else {
                editTextFields.hideAll()
            }
        } else {
            editTextFields.showAll()
        }
    }

    /**
     * A null message falls back to the default error text.
     */
    private fun showErrorDialog(title: String, message: String?) {
        ConfirmationDialog2(
            context = this,
            title = title,
            message = message ?: getString(R.string.error_message_default),
            cancelListener = { dismissErrorDialog() },
            confirmListener = { noOpResult() },
            onlyOk = true,
        ).show()
    }
}

// The form's views under the names the card screen uses: the save-as-default label beside the
// check box, and the submit button.
private val app.ui.binding.LabelFormBinding.defaultPaymentText get() = firstText
private val app.ui.binding.LabelFormBinding.completeButton get() = submitButton
