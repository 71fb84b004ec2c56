/*
 * Handles the result of checking whether a sign-in identifier is already registered, for
 * LoginFragment. After the shared progress step, it inspects the raw event rather than the
 * unwrapped content. Only a CheckIdentifier result passed in directly therefore drives navigation.
 * A known identifier is logged in through loginViewModel.loginWithOAuth, using the phone and OTP
 * code or the Google ID token held by the fragment. An unknown one leads to sign-up, directly for
 * a phone and through phone verification for any other identifier type.
 */
package io.cyvenor.tada.rider.view.login

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import resource.Resource
import app.livedata.ActionEvent
import app.account2.CheckIdentifierUseCase
import app.fare.display.getBlockingString
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.params.GrantType
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.view.signup.SignUpPersonalInfoActivity

class SignUpResultHandler(
    private val showProgress: Boolean,
    private val owner: LifecycleOwner,
    private val views: Array<out View>,
    private val fragment: LoginFragment
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        // A wrapped resource drives the progress state; anything else is taken as it is
        val content = ((event as? ActionEvent<*>)?.content as? Resource<*>) ?: event ?: return
        if (showProgress && content is Resource<*>) {
            val activity: BaseRiderActivity? = when {
                owner is BaseRiderActivity -> owner
                owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                else -> null
            }
            if (activity != null) {
                // Here the error case is DataResultError; any Resource state not matched leaves
                // the indicator and the views as they are.
                when (content) {
                    is Resource.Success<*>, is Resource.DataResultError<*> -> {
                        activity.hideLoading()
                        views.forEach { it.isEnabled = true }
                    }
                    Resource.Loading -> {
                        activity.showLoading()
                        views.forEach { it.isEnabled = false }
                    }
                }
            }
        }
            (event as? CheckIdentifierUseCase.CheckIdentifierResult.CheckIdentifier)?.exists?.let { exists ->
                if (exists) {
                    // Login goes ahead only when the fragment is attached and getBlockingString
                    // yields a value, which is sent as the imei field.
                    fragment.context?.getBlockingString()?.let { blockingServerId ->
                        val param = when (fragment.identifierType) {
                            // Phone sign-in uses the OTP grant; phone may be null here and is
                            // passed on as it is.
                            IdentifierType.PHONE -> OAuthParam(
                                grant_type = GrantType.OTP.value,
                                phone = fragment.phone,
                                code = fragment.otpCode,
                                imei = blockingServerId
                            )
                            IdentifierType.GOOGLE -> OAuthParam(
                                grant_type = GrantType.GOOGLE.value,
                                idtoken = fragment.googleAccount?.idToken,
                                imei = blockingServerId
                            )
                        }
                        fragment.loginViewModel.loginWithOAuth(param)
                    }
                } else {
                    // Only a phone identifier goes straight to personal-info sign-up; any other
                    // type first goes through startPhoneVerification.
                    if (fragment.identifierType == IdentifierType.PHONE) {
                        fragment.phone?.let { phone ->
                            fragment.context?.let { fragment.startActivity(SignUpPersonalInfoActivity.createIntent(it, fragment.identifierType, phone)) }
                        }
                    } else {
                        fragment.startPhoneVerification(fragment.identifierType)
                    }
                }
        }
    }
}
