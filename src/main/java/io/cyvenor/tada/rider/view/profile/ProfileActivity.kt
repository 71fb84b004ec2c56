/*
 * Shows the signed-in rider's profile as a list of rows built from stored preferences. From this
 * screen the user can link or unlink a Google account, change their phone number, log out or start
 * account deletion. onCreate sets up the views, wires the clicks, sets the Google button state and
 * builds the first rows, then subscribes to the AccountViewModel's live data. onResume reloads the
 * user, and a successful load or identifier change rebuilds the buttons and rows. Results from the
 * Google sign-in and phone verification screens come back through onActivityResult and are sent to
 * the view model as identifier changes.
 */
package io.cyvenor.tada.rider.view.profile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.jakewharton.rxbinding2.view.clicks
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.account.AccountViewModel
import app.account.ItemListAdapter
import app.analytics.AnalyticsTracker
import app.config.isGoogleLinkable
import app.dialog2.CsInfoDialog
import app.dialog2.MessageDialog
import app.fare.display.PhoneNumberFormat
import app.fare.display.applyButtonStyle
import app.fare.display.createRequestContext
import app.fare.display.dismissSafely
import app.fare.display.getDrawableCompat
import extensions.hide
import app.fare.display.show
import logging.Logger
import app.preferences.PreferenceStorage
import resource.Resource
import app.ui.binding.HeaderBinder
import app.util.showToastText
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.ItemModel
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import io.cyvenor.tada.rider.view.login.ErrorSocialAccountActivity
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.login.PhoneVerificationActivity
import io.cyvenor.tada.rider.view.setting.AddBirthActivity
import io.cyvenor.tada.rider.view.setting.DeleteReasonActivity
import io.cyvenor.tada.rider.view.setting.EditEmailActivity
import io.cyvenor.tada.rider.view.setting.EditNameActivity
import io.cyvenor.tada.rider.view.setting.SelectGenderActivity
import java.util.Locale

@AndroidEntryPoint
class ProfileActivity : ProfileBaseActivity() {
    companion object {
        /**
         * Request codes that onActivityResult uses to tell the Google sign-in result apart from
         * the phone verification result.
         */
        private const val REQUEST_GOOGLE_SIGN_IN = 9009
        private const val REQUEST_PHONE_VERIFICATION = 99

        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }

    @Inject lateinit var preference: PreferenceStorage
    @Inject lateinit var logger: AnalyticsTracker

    /**
     * These rows are rebuilt on every bindProfileItems call. googleItem is nullable because it is
     * only assigned when the view model has a corporateModel, and listOfNotNull leaves it out
     * while it is null.
     */
    private lateinit var nameItem: ItemModel
    private lateinit var phoneItem: ItemModel
    private lateinit var emailItem: ItemModel
    private lateinit var birthItem: ItemModel
    private lateinit var genderItem: ItemModel
    private var googleItem: ItemModel? = null

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Holds the message dialog currently shown, so that the next dialog or onDestroy can dismiss
     * it.
     */
    private var dialog3: MessageDialog? = null

    private var errorDialog: CsInfoDialog? = null

    private val viewModel: AccountViewModel by viewModels()
    /**
     * The binding is inflated on first access, which is setContentView in onCreate; NONE skips
     * locking because it is only touched from activity callbacks.
     */
    private val binding: HeaderBinder by lazy(LazyThreadSafetyMode.NONE) {
        HeaderBinder.inflate(layoutInflater)
    }
    private val adapter = ItemListAdapter()

    /**
     * The Disposables returned by subscribe are not kept, hence the suppression.
     */
    @SuppressLint("CheckResult")
    private fun bindClicks(): Unit {
        setupBackButton()
        // Both the link and the unlink buttons go to handleGoogleLink, which chooses between
        // linking and unlinking from the stored Google identifier, not from which button was
        // tapped.
        binding.btnLinkGoogle.clicks()
            .subscribe { handleGoogleLink() }
        binding.btnUnlinkGoogle.clicks()
            .subscribe { handleGoogleLink() }
        binding.logoutButton.clicks()
            .subscribe { onLogoutConfirmed() }
        // This tap only asks the view model; the deletion screen opens later, when
        // withdrawalAvailableLiveData emits.
        binding.accountDeletionButton.clicks()
            .subscribe { viewModel.checkWithdrawalAvailable() }
    }

    private fun onDismissNoOp(): Unit {

    }

    private fun onCancelNoOp(): Unit {

    }

    /**
     * Confirming only calls deregisterLogout; the Google sign-out, the analytics reset and the
     * move to login happen in the logoutResult observer. The warning message is filled in only
     * when no Google identifier is stored, otherwise it is empty.
     */
    private fun onLogoutConfirmed(): Unit {
        val dialog = MessageDialog(
            context = blockingContext,
            title = getString(R.string.text_page_name_sett),
            message = if (preference.getGoogleIdentifier() == null) getString(R.string.message_logout_google_warning) else "",
            labelDismiss = getString(R.string.app_cancel),
            onDismiss = { onDismissNoOp() },
            labelConfirm = getString(R.string.app_logout),
            onConfirm = { viewModel.deregisterLogout(createRequestContext(this)) },
            cancelable = false,
            autoDismiss = true
        )
        showAlertDialog(dialog)
    }

    private fun handleGoogleLink(): Unit {
        // A stored identifier means an account is linked, so the tap offers to unlink it.
        // Otherwise the Google sign-in flow starts and its result arrives in onActivityResult
        // under REQUEST_GOOGLE_SIGN_IN.
        val googleIdentifier = preference.getGoogleIdentifier()
        if (googleIdentifier != null) {
            val dialog = MessageDialog(
                context = this,
                title = getString(R.string.title_unlink_google_account),
                message = getString(R.string.warning_caution_google_account),
                labelDismiss = getString(R.string.app_cancel),
                onDismiss = { onCancelNoOp() },
                labelConfirm = getString(R.string.button_unlink_google_account),
                onConfirm = { onUnlinkConfirmed() },
                autoDismiss = true
            )
            showAlertDialog(dialog)
        } else {
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN)
        }
    }

    private fun onUnlinkConfirmed(): Unit {
        viewModel.deregisterGoogle()
    }

    private fun setupViews(): Unit {
        with(binding) {
            // Both buttons are made visible when the config allows it; updateGoogleButtons, which
            // onCreate calls next, then hides one of them.
            btnLinkGoogle.visibility =
                if (isGoogleLinkable()) View.VISIBLE else View.GONE
            btnUnlinkGoogle.visibility =
                if (isGoogleLinkable()) View.VISIBLE else View.GONE
            btnLinkGoogle.applyButtonStyle()
            logoutButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            accountDeletionButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * userFlowLiveData has two observers: this one toggles the progress display, and the later one
     * rebuilds the buttons and rows on Success.
     */
    private fun observeViewModel(): Unit {
        viewModel.userFlowLiveData.observe(this) {
            updateProgressVisibility(it)
        }
        // The first when only toggles loading; the second acts on the outcome, so an error both
        // hides loading and is reported.
        viewModel.changeIdentifierLiveData.observe(this) { result ->
            if (result == null) return@observe
            when (result) {
                is Resource.Success, is Resource.DataResultError -> hideLoading()
                Resource.Loading -> showLoading()
            }
            when (result) {
                is Resource.Success -> {
                    updateGoogleButtons()
                    bindProfileItems()
                }
                is Resource.DataResultError -> {
                    val errorResponse = result.error
                    // An "account_already_bound" error with a non-blank type opens
                    // ErrorSocialAccountActivity and skips the toast. Any other error, or a blank
                    // type, falls through to a toast of the error message.
                    if (errorResponse?.error == "account_already_bound") {
                        val type = errorResponse?.data?.type
                        if (!type.isNullOrBlank()) {
                            startActivity(ErrorSocialAccountActivity.createIntent(this, errorResponse?.data?.type))
                            return@observe
                        }
                    }
                    showToastText(result.error?.message)
                }
                Resource.Loading -> Unit
            }
        }
        viewModel.userLiveData.observe(this) { result ->
            if (result == null) return@observe
            when (result) {
                is Resource.Success, is Resource.DataResultError -> hideLoading()
                Resource.Loading -> showLoading()
            }
            when (result) {
                is Resource.Success -> {
                    updateGoogleButtons()
                    bindProfileItems()
                }
                is Resource.DataResultError -> showToastText(result.error?.message)
                Resource.Loading -> Unit
            }
        }
        viewModel.userFlowLiveData.observe(this) { result ->
            if (result == null) return@observe
            if (result is Resource.Success) {
                updateGoogleButtons()
                bindProfileItems()
            }
        }
        viewModel.withdrawalAvailableLiveData.observe(this) { event ->
            if (event == null) return@observe
            // The delete-reason screen opens only when getContentIfNotHandled returns content; a
            // null result does nothing.
            event.getContentIfNotHandled()?.let {
                startActivity(DeleteReasonActivity.createIntent(this))
            }
        }
        viewModel.csCenterEmailLiveData.observe(this) { event ->
            if (event == null) return@observe
            // The event content is destructured into the support email and the message shown in
            // the dialog.
            event.getContentIfNotHandled()?.let { (email, message) ->
                showErrorDialog(
                    CsInfoDialog(
                        context = blockingContext,
                        title = getString(R.string.title_cs_center),
                        message = message,
                        email = email
                    )
                )
            }
        }
        viewModel.logoutResult.observe(this) { event ->
            if (event == null) return@observe
            event.getContentIfNotHandled()?.let {
                // Logging out also signs out the Google client and clears the analytics user
                // before opening the login screen.
                googleSignInClient.signOut()
                logger.clearUser()
                startActivity(LoginActivity.createIntent(blockingContext))
            }
        }
    }

    private fun launchPhoneVerification(): Unit {
        startActivityForResult(PhoneVerificationActivity.createIntent(this), REQUEST_PHONE_VERIFICATION)
    }

    /**
     * The previous dialog is dismissed before it is replaced, so at most one message dialog is
     * held at a time; passing null just clears it.
     */
    private fun showAlertDialog(dialog: MessageDialog?): Unit {
        dialog3?.dismissSafely()
        dialog3 = dialog
        dialog3?.show()
    }

    private fun showErrorDialog(dialog: CsInfoDialog?): Unit {
        errorDialog?.dismissSafely()
        errorDialog = dialog
        errorDialog?.show()
    }

    /**
     * With no stored identifier the link button is shown and the Google client is signed out, so
     * the client holds no signed-in account while the profile has none linked.
     */
    private fun updateGoogleButtons(): Unit {
        if (preference.getGoogleIdentifier() != null) {
            binding.btnLinkGoogle.hide()
            binding.btnUnlinkGoogle.show()
        } else {
            binding.btnLinkGoogle.show()
            binding.btnUnlinkGoogle.hide()
            googleSignInClient.signOut()
        }
    }

    /**
     * Every call reads the current preferences, builds new rows, submits them with the company row
     * first when it exists, and sets the adapter again.
     */
    private fun bindProfileItems() {

        viewModel.corporateModel?.let {
            googleItem = ItemModel(
                label = getString(R.string.text_checkin_company_name),
                onItemClick = null,
                itemHint = it.name
            )
        }
        nameItem = ItemModel(
            label = getString(R.string.text_voucher_usage_restriction_name_length),
            onItemClick = { openEditName(it) },
            itemHint = preference.getName2(),
            hasButton = true
        )
        phoneItem = ItemModel(
            label = getString(R.string.text_page_phone_num),
            onItemClick = { openVerifyPhone(it) },
            itemHint = PhoneNumberFormat.formatPhoneNumber(preference.getPhone2(), getLocale()),
            hasButton = true
        )
        emailItem = ItemModel(
            label = getString(R.string.app_email),
            onItemClick = { openEditEmail(it) },
            itemHint = preference.getEmail2()
                ?.takeIf { it.isNotBlank() }
                ?: getString(R.string.button_add),
            hasButton = true,
            drawableValue = when {
                preference.isEmailVerified() -> getDrawableCompat(R.drawable.verification_check)
                preference.getEmail2()?.isNotBlank() == true -> getDrawableCompat(R.drawable.verification_needed)
                else -> null
            }
        )
        // A stored birth date is shown as day/month/year and gets no button. A missing one shows
        // the "none" text in grey with a button, which matches openAddBirth, which only opens when
        // no date is stored.
        birthItem = ItemModel(
            label = getString(R.string.text_page_confirm_birthdate),
            onItemClick = { openAddBirth(it) },
            itemHint = preference.getBirthDate()?.format("dd/MM/yyyy") ?: getString(R.string.app_none),
            hasButton = preference.getBirthDate() == null,
            valueColorResId = if (preference.getBirthDate()?.format("dd/MM/yyyy") == null) R.color.grey_707070 else null
        )
        // Gender is matched case-insensitively, so "F" and "f" both show female. Any other value,
        // including null, shows the other-gender text in grey. The button appears only when the
        // value is null, so a stored "x" shows grey text with no button.
        genderItem = ItemModel(
            label = getString(R.string.button_gender),
            onItemClick = { openSelectGender(it) },
            itemHint = when (preference.getGender2()?.lowercase(Locale.getDefault())) {
                "f" -> getString(R.string.text_page_female)
                "m" -> getString(R.string.text_page_male)
                else -> getString(R.string.text_page_other_gender)
            },
            hasButton = preference.getGender2() == null,
            valueColorResId = if (preference.getGender2()?.lowercase(Locale.getDefault()) !in listOf("f", "m"))
                R.color.grey_707070 else null
        )
        adapter.submitList(listOfNotNull(
            googleItem,
            nameItem,
            phoneItem,
            emailItem,
            birthItem,
            genderItem
        ))
        binding.recyclerView.adapter = adapter
    }


    private fun openEditName(position: Int) {
        startActivity(Intent(blockingContext, EditNameActivity::class.java))
    }

    private fun openVerifyPhone(position: Int) {
        launchPhoneVerification()
    }

    private fun openEditEmail(position: Int) {
        startActivity(EditEmailActivity.createIntent(this, preference.getEmail2()))
    }

    /**
     * The add screen opens only while no birth date is stored, so an existing date cannot be
     * changed from this row.
     */
    private fun openAddBirth(position: Int) {
        if (preference.getBirthDate() == null) startActivity(
            AddBirthActivity.createIntent(this)
        )
    }

    /**
     * As with the birth date, the gender screen opens only while no gender is stored.
     */
    private fun openSelectGender(position: Int) {
        if (preference.getGender2() == null) startActivity(
            SelectGenderActivity.createIntent(
                this
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            REQUEST_PHONE_VERIFICATION -> {
                // If the "_Login/EXTRA_PHONE" extra is missing, nothing is sent. Otherwise the
                // number is sent as a PHONE identifier change and recorded as the analytics
                // attribute "phone_number".
                intent?.getStringExtra("_Login/EXTRA_PHONE")?.let {
                    viewModel.changeIdentifier(
                        ChangeIdentifierParam(
                            identifierType = IdentifierType.PHONE.value,
                            email = it,
                            requestContext = createRequestContext(this)
                        ))
                    logger.setUserAttribute("phone_number", it)
                }
            }

            REQUEST_GOOGLE_SIGN_IN -> {
                try {
                    // getResult throws ApiException when sign-in fails; that case is only logged
                    // with its status code and no change is requested. A missing account id is
                    // sent as "".
                    val account = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException::class.java)
                    viewModel.changeIdentifier(
                        ChangeIdentifierParam(
                            identifierType = IdentifierType.GOOGLE.value,
                            email = account.id ?: "",
                            password = getString(R.string.button_link_google_account),
                            idToken = account.idToken,
                            requestContext = createRequestContext(this)
                        ))
                } catch (e: ApiException) {
                    Logger.warn("signInResult:failed code=" + e.statusCode)
                }
            }
        }
    }

    /**
     * The order matters: setContentView inflates the binding before the views are styled, and the
     * observers are attached only after the first rows have been built from preferences.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        bindClicks()
        updateGoogleButtons()
        bindProfileItems()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses whichever of the two dialogs is still held when the activity is destroyed.
        arrayOf(
            dialog3,
            errorDialog
        ).forEach { it?.dismissSafely() }
    }


    /**
     * Reloading on every resume means edits made on the name, email, birth or gender screens
     * appear on return, through userLiveData and bindProfileItems.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadUser()
    }
}
