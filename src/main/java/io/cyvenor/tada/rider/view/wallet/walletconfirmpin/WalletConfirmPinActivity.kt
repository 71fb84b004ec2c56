/*
 * Runs a six-digit wallet PIN screen whose digits are typed on the NFilter keypad, which hands
 * back only encrypted data and a typed length, and uses the PIN status from the intent to
 * register, change, verify, or verify and then transfer. Keypad results go to onNFilterResult,
 * which fills the masked digit views and stores the encrypted PIN; at six digits submitPin either
 * starts a second confirming pass or sends a request through PinViewModel. observeViewModel
 * watches the view model's four result streams: on failure it resets the entry, and on success it
 * shows the success page, returns a result or launches the next screens. isConfirmingPin,
 * firstPinEncData and confirmPinEncData are shared state that back navigation, result handling and
 * submission all read and reset together. The private extensions at the end give the binding, the
 * preferences and the navigator the names this screen uses.
 */
package io.cyvenor.tada.rider.view.wallet.walletconfirmpin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.ui.binding.DetailsOverlayBinding
import com.jakewharton.rxbinding2.view.clicks
import com.melvivio.nfilter.NFilter
import com.melvivio.nfilter.command.view.NFilterTO
import com.melvivio.nfilter.util.NFilterUtils
import com.melvivio.nfilter.util.SecurityHelper
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.TransactionUserModel
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinRegisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinVerificationParam
import io.cyvenor.tada.rider.data.legacy.app.param.WalletTransferParam
import io.cyvenor.tada.rider.data.legacy.app.type.PinStatus
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NetworkFailException
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.wallet.WalletActivity
import io.cyvenor.tada.rider.view.wallet.walletdetail.WalletDetailActivity
import javax.inject.Inject
import livedata.observeEvent
import logging.Logger
import app.navigation.RideOptionsIntentProvider
import app.preferences.PreferenceStorage
import app.resource2.ResourceStatus
import util.showMessage
import util.showMessageRes
import util.showToast
import app.wallet.PinViewModel
import extensions.hide
import extensions.show
import views.throttleClicks

class WalletConfirmPinActivity : BaseWalletConfirmPinActivity() {
    companion object {
        private const val PIN_STATUS = "_WalletConfirmPinActivity/PIN_STATUS"
        private const val PIN_BEFORE_DATA = "_WalletConfirmPinActivity/PIN_BEFORE_DATA"
        /**
         * The status travels as its enum name and is read back with PinStatus.fromName in
         * onCreate; pinBeforeData is only read by the CHANGE and LOCKED request and may be left
         * null.
         */
        fun createIntent(context: Context, pinStatus: PinStatus, pinBeforeData: String? = null): Intent {
            return Intent(context, WalletConfirmPinActivity::class.java).apply {
                putExtra(PIN_STATUS, pinStatus.name)
                putExtra(PIN_BEFORE_DATA, pinBeforeData)
            }
        }
    }

    /**
     * Encrypted keypad output of the first pass; for VERIFY and TRANSFER it is the only PIN sent,
     * and after a VERIFY success it is returned to the caller.
     */
    private var firstPinEncData: String? = null
    /**
     * Encrypted output of the second, confirming pass, filled only when isConfirmingPin is true.
     */
    private var confirmPinEncData: String? = null
    /**
     * Starts false; submitPin sets it for REGISTER, CHANGE and LOCKED after the first six digits,
     * and back navigation and each failure branch set it false again.
     */
    private var isConfirmingPin = false
    private var pinTextViews: List<TextView> = emptyList()
    /**
     * Kept so onDestroy can put back the handler that was the default before this screen installed
     * its own.
     */
    private var previousExceptionHandler: Thread.UncaughtExceptionHandler? = null
    private var pinExceptionHandler: Thread.UncaughtExceptionHandler? = null
    @Inject
    lateinit var preference: PreferenceStorage

    @Inject
    lateinit var mainNavigator: RideOptionsIntentProvider

    private val nFilter: NFilter by lazy { NFilter(this) }
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DetailsOverlayBinding.inflate(layoutInflater)
    }
    /**
     * The success page; while it is visible, back simply closes the screen.
     */
    private val resultBinding by lazy { binding.statsInclude }

    private val viewModel by viewModels<PinViewModel>()
    /**
     * Encrypted previous PIN from the intent, sent as the first field of the change request.
     */
    private val pinBeforeData by lazy { intent.getStringExtra(PIN_BEFORE_DATA) }

    /**
     * Back leaves the success page, steps from the confirming pass back to the first pass, or
     * otherwise leaves the screen.
     */
    override fun onBackPressed() {
        when {
            resultBinding.root.isVisible -> {
                finish()
            }
            isConfirmingPin -> {
                isConfirmingPin = false
                // Passing true also clicks the keypad's next button, as every reset here does.
                clearPinInput(true)
                // REGISTER and any other status show the current-PIN prompt, and CHANGE shows the
                // new-PIN prompt, the same labels setupViews chooses.
                binding.labelOne.text = when (viewModel.pinStatus) {
                    PinStatus.REGISTER -> getString(R.string.wallet_pin_current)
                    PinStatus.CHANGE -> getString(R.string.wallet_pin_new_first)
                    else -> getString(R.string.wallet_pin_current)
                }
                // Both encrypted values are dropped so a stale first PIN cannot be paired with a
                // new confirmation.
                firstPinEncData = null
                confirmPinEncData = null
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With no usable status there is no flow to run, so the screen shows a toast and closes
        // before any keypad setup.
        viewModel.pinStatus = PinStatus.fromName(intent.getStringExtra(PIN_STATUS))
        if (viewModel.pinStatus == null) {
            showToast(R.string.close_1)
            finish()
            return
        }
        resetSession()

        // The handler is installed before the keypad is configured, so a crash after this point
        // clears the keypad's data.
        setDefaultUncaughtExceptionHandler()
        nFilter.setPublicKey(viewModel.walletAddress)
        // Six matches the six digit views and the plainLength == 6 check that triggers submitPin.
        nFilter.setMaxLength(6)
        nFilter.setParentViewClickable(true)
        // FLAG_SECURE blocks screenshots and screen recording of this window while the PIN is on
        // screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        setupViews()
        bindListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keypad is closed and cleared on every destroy, whatever state the flow was in.
        nFilter.apply { nFilterClose(View.GONE); nFilterClear() }
        resetApplicationState()
        // The previous handler is restored only if ours is still the default, so a handler
        // installed later by other code is left in place.
        if (pinExceptionHandler != null && Thread.getDefaultUncaughtExceptionHandler() === pinExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler)
        }
        pinExceptionHandler = null
        previousExceptionHandler = null
    }

    override fun getSystemService(name: String): Any? {
        // Outside the keypad library's dex mode, each system service is returned wrapped by its
        // SecurityHelper; in dex mode the platform service is returned unchanged.
        return if (!NFilterUtils.getInstance().isDexMode(this)) {
            SecurityHelper.getWrappedSystemService(super.getSystemService(name), name)
        } else {
            super.getSystemService(name)
        }
    }

    /** A PIN entry starts with the keypad's input empty (the wallet's session tokens stay for the request). */
    private fun resetSession() {
        nFilter.resetData()
    }

    private fun setupViews() {
        binding.titleText.text = preference.displayName
        // List order maps digit position to view: index 0 (labelThree) shows the first digit and
        // index 5 (labelSix) the sixth.
        pinTextViews = listOf(
            binding.labelThree,
            binding.labelFive,
            binding.labelSeven,
            binding.labelFour,
            binding.labelTwo,
            binding.labelSix
        )
        // isConfirmingPin is false in onCreate, so the first branch is the one taken there.
        if (!isConfirmingPin) {
            when (viewModel.pinStatus) {
                PinStatus.CHANGE -> binding.labelOne.text = getString(R.string.wallet_pin_new_first)
                else -> binding.labelOne.text = getString(R.string.wallet_pin_current)
            }
        } else {
            binding.labelOne.text = getString(R.string.wallet_pin_new_again)
        }
    }

    private fun bindListeners() {
        // Hides the logout button inside the keypad container if that view exists there.
        binding.nfNumView.findViewById<View>(R.id.button_logout)?.hide()

        // The six PIN digits and the footer all open the keypad
        for (index in 0 until 7) {
            // Indices 0 to 5 are the digit views and index 6 is the footer, giving seven click
            // targets in all.
            val view: View = if (index == 6) binding.footerLayout!! else pinTextViews[index]
            view.throttleClicks().subscribe {
                // Extra taps are harmless because showNumberKeypad returns early while the keypad
                // is visible.
                showNumberKeypad()
            }
        }

        // The success page's confirm button closes the screen; the result was already set when the
        // page appeared.
        resultBinding.btnWPinSuccessConfirm.clicks().subscribe {
            finish()
        }
    }

    private fun observeViewModel() {
        // A SUCCESS whose response is not ok counts as a failure, so the rider starts the
        // registration again from the first pass.
        viewModel.registerResult.observeEvent(this) { response ->
            if (response.status == ResourceStatus.ERROR ||
                (response.status == ResourceStatus.SUCCESS && response.data?.ok != true)
            ) {
                clearPinInput(true)
                isConfirmingPin = false
                binding.labelOne.text = getString(R.string.wallet_pin_current)
                firstPinEncData = null
                confirmPinEncData = null
                // Network failures reset the entry but show no message here.
                if (response.error is NetworkFailException) return@observeEvent
                showMessage(response.error?.message
                    ?: getString(R.string.register_fail))
            } else if (response.status == ResourceStatus.SUCCESS) {
                // On success the main content is swapped for the success page, and the screen
                // stays open until the confirm button or back is pressed.
                binding.clWPinMain.hide()
                resultBinding.root.show()

                if (nFilter.isNFilterViewVisibility() == View.VISIBLE) {
                    nFilter.nFilterClose(View.GONE)
                }
                viewModel.clearSessionTokens()

                setResult(Activity.RESULT_OK, intent)
            }
        }

        // The transfer result counts as failed when it carries no data; only the first PIN is
        // cleared, because a transfer never enters the confirming pass.
        viewModel.transferResult.observeEvent(this) { response ->
            if (response.status == ResourceStatus.ERROR ||
                (response.status == ResourceStatus.SUCCESS && response.data == null)
            ) {
                clearPinInput(true)
                firstPinEncData = null
                if (response.error is NetworkFailException) return@observeEvent
                showMessage(response.error?.message
                    ?: getString(R.string.register_fail))
            } else if (response.status == ResourceStatus.SUCCESS) {
                viewModel.clearSessionTokens()
                // The balance item from the transfer opens the wallet detail screen, launched on
                // top of the main and wallet screens.
                response.data?.let { balanceItem ->
                    launchActivities(arrayOf(
                        mainNavigator.createFilteredIntent(),
                        WalletActivity.createIntent(this),
                        WalletDetailActivity.createIntent(this, balanceItem)
                    ), true)
                }
            }
        }

        // A failed change returns to the new-PIN prompt; a success shows a toast, sets RESULT_OK
        // and closes the screen.
        viewModel.pinChangeResult.observeEvent(this) { response ->
            if (response.status == ResourceStatus.ERROR ||
                (response.status == ResourceStatus.SUCCESS && response.data?.ok != true)
            ) {
                clearPinInput(true)
                isConfirmingPin = false
                binding.labelOne.text = getString(R.string.wallet_pin_new_first)
                firstPinEncData = null
                confirmPinEncData = null
                if (response.error is NetworkFailException) return@observeEvent
                showMessage(response.error?.message
                    ?: getString(R.string.register_fail))
            } else if (response.status == ResourceStatus.SUCCESS) {
                viewModel.clearSessionTokens()
                showToast(resources.getString(R.string.wallet_pin_changed))

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // An error with code "010" is handled before the general failure branch: it shows a
        // message and sends the rider to the main and wallet screens instead of retrying.
        viewModel.verificationResult.observeEvent(this) { response ->
            if (response.status == ResourceStatus.ERROR && response.error?.code == "010") {
                showMessageRes(R.string.error_handling_400)

                launchActivities(arrayOf(
                    mainNavigator.createFilteredIntent(),
                    WalletActivity.createIntent(this)
                ), true)
                return@observeEvent
            }
            if (response.status == ResourceStatus.ERROR ||
                (response.status == ResourceStatus.SUCCESS && response.data?.ok != true)
            ) {
                clearPinInput(true)
                isConfirmingPin = false
                binding.labelOne.text = getString(R.string.wallet_pin_current)
                firstPinEncData = null
                confirmPinEncData = null
                if (response.error is NetworkFailException) return@observeEvent
                showMessage(response.error?.message
                    ?: getString(R.string.register_fail))
            } else if (response.status == ResourceStatus.SUCCESS) {
                // For TRANSFER the verified PIN is sent again with the transfer request; the
                // region code falls back to Cambodia's when the stored country gives no Region.
                if (viewModel.pinStatus == PinStatus.TRANSFER) {
                    viewModel.transfer(WalletTransferParam(
                        TransactionUserModel.RIDER.str,
                        Region.fromCode(preference.region?.country)?.code ?: Region.CAMBODIA.code,
                        viewModel.balance,
                        viewModel.walletNumber,
                        firstPinEncData,
                        viewModel.walletSessionKey
                    ))
                } else {
                    // For VERIFY the caller receives the encrypted PIN under the same extra key
                    // that createIntent uses for pinBeforeData.
                    val intent = Intent()
                    intent.putExtra(PIN_BEFORE_DATA, firstPinEncData)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private fun showNumberKeypad() {
        // Returns early while the keypad is visible, so repeated taps neither reopen it nor
        // replace its listener.
        if (nFilter.isNFilterViewVisibility() == View.VISIBLE) return
        nFilter.apply {
            // onNFilterResult accepts input only from this field name.
            setFieldName("layoutNumberField")
            setOnClickListener { nFilterResult -> onNFilterResult(nFilterResult) }
            onViewNFilter(-2516352365369848050L)
        }
    }

    private fun onNFilterResult(nFilterTO: NFilterTO) {
        // A result whose focus equals any of these three values, or whose field name differs, only
        // closes the keypad.
        if (nFilterTO.focus != 660169175562888022L &&
                nFilterTO.focus != 7265331176354107495L &&
                nFilterTO.focus != -5743565934200411539L) {
            Logger.debug("nFilterResult FieldName : " + nFilterTO.fieldName)

            if (String(nFilterTO.fieldName) == "layoutNumberField") {
                // When nothing is typed, for example after deleting every digit, the views are
                // emptied and the keypad data is reset.
                if (nFilterTO.plainLength <= 0) {
                    clearPinInput()
                    return
                }

                // Example: with plainLength 3 the first three views show "a" and the last three
                // show nothing, so the digits themselves are never displayed.
                pinTextViews.forEachIndexed { index, view ->
                    view.text = if (nFilterTO.plainLength < index + 1) "" else "a"
                }

                // The value is overwritten on each keystroke, so it holds the encrypted form of
                // everything typed so far in the current pass.
                if (!isConfirmingPin) {
                    firstPinEncData = nFilterTO.encData
                } else {
                    confirmPinEncData = nFilterTO.encData
                }

                // Only a full six-digit entry submits; shorter entries just update the views.
                if (nFilterTO.plainLength == 6) submitPin()

            } else {
                nFilter.apply { nFilterClose(View.GONE) }
            }
        } else {
            nFilter.apply { nFilterClose(View.GONE) }
        }
    }

    /**
     * The keypad data is always reset; with true, the keypad's next button is also clicked if it
     * can be found.
     */
    private fun clearPinInput(clearNFilterData: Boolean = false) {
        pinTextViews.forEach {
            it.text = ""
        }
        nFilter.resetData()
        if (clearNFilterData) {
            binding.nfNumView.findViewById<ImageButton>(R.id.button_next)?.performClick()
        }
    }

    private fun submitPin() {
        // REGISTER, CHANGE and LOCKED take two passes and submit on the second; VERIFY and
        // TRANSFER submit on the first; any other status does nothing.
        when (viewModel.pinStatus) {
            PinStatus.REGISTER -> {
                if (!isConfirmingPin) {
                    isConfirmingPin = true
                    // Clears the first pass's digits while firstPinEncData keeps its encrypted
                    // value for the request.
                    clearPinInput(true)

                    binding.labelOne.text = getString(R.string.wallet_pin_new_again)
                    return
                } else {
                    // Registration has no previous PIN, so the first field is null and both passes
                    // are sent with the wallet session key.
                    viewModel.registerPin(
                        RequestPinRegisterParam(
                            null,
                            firstPinEncData,
                            confirmPinEncData,
                            viewModel.walletSessionKey
                        )
                    )
                }
            }
            PinStatus.CHANGE, PinStatus.LOCKED -> {
                if (!isConfirmingPin) {
                    isConfirmingPin = true
                    clearPinInput(true)

                    binding.labelOne.text = getString(R.string.wallet_pin_new_again)
                    return
                } else {
                    // Change and unlock send the previous PIN from the intent together with the
                    // new PIN and its confirmation.
                    viewModel.changePin(
                        RequestPinRegisterParam(
                            pinBeforeData,
                            firstPinEncData,
                            confirmPinEncData,
                            viewModel.walletSessionKey
                        )
                    )
                }
            }
            PinStatus.VERIFY, PinStatus.TRANSFER -> {
                viewModel.verifyPin(
                    RequestPinVerificationParam(
                        firstPinEncData,
                        viewModel.walletSessionKey
                    )
                )
            }
            else -> {
            }
        }
    }

    /**
     * A crash while the PIN screen is up clears what was typed on the keypad before the handler
     * that was in place runs.
     */
    private fun setDefaultUncaughtExceptionHandler() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        previousExceptionHandler = previous
        val handler = Thread.UncaughtExceptionHandler { thread, error ->
            nFilter.resetData()
            // If no handler was in place before, the keypad data is cleared and nothing else runs.
            previous?.uncaughtException(thread, error)
        }
        pinExceptionHandler = handler
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}

// The PIN screen's views under the names it uses: the main content, the keypad's container and
// the success page's confirm button.
private val DetailsOverlayBinding.clWPinMain get() = contentLayout
private val DetailsOverlayBinding.nfNumView get() = infoLayout
private val app.ui.binding.ButtonTextBinding2.btnWPinSuccessConfirm get() = mvlButton

/** The rider's name as the PIN screen's title shows it. */
private val PreferenceStorage.displayName: String get() = name

/** The main screen's intent with the interface's defaults: not started over, no filter applied. */
private fun RideOptionsIntentProvider.createFilteredIntent(): Intent = createFilteredIntent(false, false)

/** A PIN request's answer: whether the server accepted it (the data of these results is a SimpleResponse). */
private val Any.ok: Boolean?
    get() = (this as? io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse)?.ok

/** The detail screen of the balance item a cash-out returns (the transfer result's data). */
private fun WalletDetailActivity.Companion.createIntent(context: Context, balanceItem: Any): Intent =
    createIntent(context, balanceItem as io.cyvenor.tada.rider.data.legacy.app.BalanceItem)
