/*
 * Lets the user link a Google account, or leave the screen, where leaving depends on location
 * permissions. A Google sign-in result becomes a ChangeIdentifierParam sent to
 * ChangeIdentifierViewModel.changeIdentifier. The view model's resultLiveData then drives the
 * progress dialog and button enabling, and on success it takes the same exit path as the exit
 * button. That path finishes when permissions are held. Otherwise it goes PermissionDialog,
 * permission request, then a MessageDialog offering app settings or closing the task.
 */
package io.cyvenor.tada.rider.view.login

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsTracker
import app.dialog2.MessageDialog
import app.dialog2.PermissionDialog
import app.fare.display.getBlockingString
import app.config.FeatureFlags
import app.livedata.ActionEvent
import logging.Logger
import app.login.ChangeIdentifierViewModel
import resource.Resource
import app.ui.binding.ImageTextButtonBinding
import app.util.LocationPermissions
import util.showMessage
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.jakewharton.rxbinding2.view.clicks
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import app.base.BaseRiderActivity
import javax.inject.Inject

/**
 * The two request codes differ, so onActivityResult can tell a sign-in return from a settings
 * return.
 */
private const val RC_SIGN_IN = 9009
private const val RC_APP_SETTING = 123

class LinkSocialAccountActivity : LinkSocialAccountActivityBase() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LinkSocialAccountActivity::class.java).apply {
                // SINGLE_TOP reuses an instance already at the top of the stack instead of
                // stacking a second one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    private val viewModel by viewModels<ChangeIdentifierViewModel>()

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ImageTextButtonBinding.inflate(
            layoutInflater,
        )
    }
    private val permissionChecker = LocationPermissions(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The Google button is hidden before clicks are bound, so on devices without GMS it can
        // never start sign-in.
        updateGoogleButtonVisibility()
        bindClicks()
        observeState()
    }

    /**
     * Finishes only when every location permission is already held; otherwise the dialog's confirm
     * runs confirmExit, which continues in onRequestPermissionsResult.
     */
    private fun onExitRequested() = if (permissionChecker.hasPermissions(LocationPermissions.permissions)) {
        finish()
    } else {
        PermissionDialog(
            activityOrContext = this,
            title = getString(R.string.docked),
            onConfirm = ::confirmExit
        ).show()
    }

    private fun bindClicks() = with(binding) {
        mvlImageAndTextButton2.clicks().subscribe {
            onExitRequested()
        }
        mvlImageAndTextButton.clicks().subscribe {
            // The sign-in result comes back in onActivityResult under RC_SIGN_IN.
            startActivityForResult(googleSignInClient.signInIntent, RC_SIGN_IN)
        }
    }

    private fun updateGoogleButtonVisibility() = with(binding) {
        mvlImageAndTextButton.isVisible = FeatureFlags.isGmsAvailable()
    }

    private fun observeState() = with(binding) {
        val views = arrayOf<View>(mvlImageAndTextButton2, mvlImageAndTextButton)
        viewModel.resultLiveData.observe(this@LinkSocialAccountActivity) {
            // Unwraps an ActionEvent to its Resource content; a non-ActionEvent value is used as
            // is, and null stops handling.
            val resource = (it as? ActionEvent<*>)?.content as? Resource<*>
                ?: it
                ?: return@observe
            val withProgress = true
            // Toggle the hosting activity's progress and the buttons while a request is running
            if (withProgress && resource is Resource<*>) {
                val owner: LifecycleOwner = this@LinkSocialAccountActivity
                // If the owner resolves to no BaseRiderActivity, the progress dialog and button
                // toggling are skipped, but the result is still handled below.
                val baseActivity = when {
                    owner is BaseRiderActivity -> owner
                    owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                    else -> null
                }
                if (baseActivity != null) {
                    // Loading disables both buttons so neither sign-in nor exit can start again
                    // mid-request; Success or Error re-enables them.
                    when (resource) {
                        is Resource.Success<*>, is Resource.Error<*> -> {
                            baseActivity.dismissProgressDialog()
                            views.forEach { view -> view.isEnabled = true }
                        }
                        Resource.Loading -> {
                            baseActivity.showProgressDialog()
                            views.forEach { view -> view.isEnabled = false }
                        }
                    }
                }
            }
            // Success reuses onExitRequested, so linking only closes the screen once the
            // permission check passes.
            when (val result = resource) {
                is Resource.Success -> onExitRequested()
                is Resource.Error -> {
                    // Only "account_already_bound" with a non-blank type opens
                    // ErrorSocialAccountActivity; any other error, including that code with a
                    // blank type, shows the error message instead.
                    if (result.error?.error == "account_already_bound" &&
                        result.error?.data?.type?.isNotBlank() == true)
                        startActivity(
                            ErrorSocialAccountActivity.createIntent(
                                this@LinkSocialAccountActivity,
                                result.error?.data?.type
                            ))
                    else
                        showMessage(this@LinkSocialAccountActivity, result.error?.message)
                }
                Resource.Loading -> {}
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RC_SIGN_IN -> {
                try {
                    // getResult throws ApiException when the sign-in task failed; a null account
                    // sends nothing to the view model.
                    val account: GoogleSignInAccount? = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                    account?.let {
                        // A missing account id is sent as an empty identifier, while idToken is
                        // passed through even if null.
                        val changeParam = ChangeIdentifierParam(type = IdentifierType.GOOGLE.value,
                            identifier = it.id ?: "",
                            appId = getString(R.string.guest),
                            idtoken = it.idToken,
                            imei = getBlockingString())
                        viewModel.changeIdentifier(changeParam)
                    }
                } catch (e: ApiException) {
                    // A failed sign-in logs the status code and closes the screen without calling
                    // the view model.
                    Logger.logError("signInResult:failed code=" + e.statusCode)
                    finish()
                }
            }
            // Coming back from app settings, the permissions are checked again: granted finishes
            // this screen, and still missing closes the whole task.
            RC_APP_SETTING -> {
                if (permissionChecker.hasPermissions(LocationPermissions.permissions)) {
                    finish()
                } else {
                    finishAffinity()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Finishes only for request code 1 with a non-empty result where all entries are granted;
        // an empty result (interrupted request) or any denial shows the warning dialog.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            finish()
        } else {
            MessageDialog(
                activityOrContext = this,
                title = getString(R.string.location_disable_warning_title),
                bodyText = getString(R.string.location_disable_warning_subtitle),
                negativeText = getString(R.string.close),
                negativeAction = ::requestExit,
                positiveText = getString(R.string.go_to_settings),
                positiveAction = ::openAppSettings,
            ).show()
        }
    }

    private fun confirmExit() {
        // The outcome arrives in onRequestPermissionsResult.
        permissionChecker.requestPermissions(LocationPermissions.permissions)
    }

    private fun requestExit() {
        // Closes this activity and those below it in the task sharing its affinity, so the user
        // cannot return to the flow.
        finishAffinity()
    }

    private fun openAppSettings() {
        // Opens the system details page for this package; on return only the permission re-check
        // in onActivityResult runs.
        startActivityForResult(Intent().apply {
            action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
        }, RC_APP_SETTING)
    }
}
