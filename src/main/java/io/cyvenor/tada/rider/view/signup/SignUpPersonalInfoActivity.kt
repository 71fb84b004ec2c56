/*
 * Collects a new rider's name, e-mail and optional referral code, then signs the rider up. The
 * activity lazily inflates the card form binding and gets SignUpViewModel from its own view model
 * store. It seeds the view model from the phone and Google account extras that createIntent
 * stores, and mirrors both text fields into it. Four lifecycle-scoped collectors pass the view
 * model's events, referral check results, voucher state and sign-up success to small handler
 * objects that call back into the activity. A successful sign-up starts the next screen through
 * the injected navigator and finishes this one.
 */
package io.cyvenor.tada.rider.view.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import app.navigation.RideOptionsIntentProvider
import app.fare.display.getBlockingString
import app.ui.binding.CardFormBinding
import com.useinsider.insider.Insider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SignUpResponse
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionAdapter

/**
 * Reads the lambda wrapped by any FunctionAdapter, so FunctionObserver can compare its own
 * delegate with another observer's.
 */
private val FunctionAdapter.functionDelegate: Function<*>
    get() = getFunctionDelegate()

class SignUpPersonalInfoActivity : InjectedSignUpPersonalInfoActivity() {

    // Adapts a plain lambda to a LiveData Observer; two instances that wrap the same lambda are
    // equal and hash alike.
    internal class FunctionObserver(private val function: Function1<Any?, Unit>) :
            Observer<Any?>,
            FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            // Anything that is not both an Observer and a FunctionAdapter is never equal, even if
            // it holds the same function.
            return if ((other is Observer<*>) && (other is FunctionAdapter)) {
                functionDelegate == other.functionDelegate
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            // Hashes the delegate, matching equals, so equal observers always share a hash code.
            return functionDelegate.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function(value)
        }
    }

    // Reacts to a sign-up response; the response itself is not inspected.
    internal class OnSignUpResponse(private val activity: SignUpPersonalInfoActivity) {
        suspend fun handleResponse(response: SignUpResponse) {
            activity.onLocationButtonClicked()
        }
    }

    class DefaultViewModelFactoryProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    class ViewBindingFactory(
        private val activity: AppCompatActivity
    ) : Function0<ViewBinding> {
        override fun invoke(): ViewBinding {
            return CardFormBinding.inflate(activity.layoutInflater)
        }
    }

    // Uses the supplied extras when available, otherwise the activity's defaults.
    class CreationExtrasProvider(
        private val extrasProducer: Function0<CreationExtras>?,
        private val activity: ComponentActivity
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // With a null producer, as passed at the view model's creation, the activity's default
            // creation extras are used.
            return extrasProducer?.invoke()
                ?: activity.defaultViewModelCreationExtras
        }
    }

    class ViewModelStoreProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    // The form the login screens open with the identifier they checked, and the step after
    // a sign-up.
    @Inject
    lateinit var mainNavigator: RideOptionsIntentProvider

    /** The form's views, inflated once, when first read. */
    val binding: CardFormBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The factory is typed as ViewBinding, so the cast restores the concrete form binding;
        // NONE skips locking, so this must only be read on the main thread.
        ViewBindingFactory(this)() as CardFormBinding
    }

    /** The form's view model: the name and e-mail typed, the referral-code check and the sign-up. */
    private val viewModel: SignUpViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Uses the activity's own store, default factory and default extras, so every read within
        // the store's lifetime returns the same SignUpViewModel instance, including after a
        // configuration change.
        ViewModelProvider(ViewModelStoreProvider(this)(), DefaultViewModelFactoryProvider(this)(), CreationExtrasProvider(null, this)())[SignUpViewModel::class.java]
    }

    // The first read, from here or from inside the activity, creates the view model.
    fun viewModelOf(): SignUpViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing phone extra becomes an empty string, and a missing Google account stays null.
        viewModel.initialize(intent.getStringExtra(EXTRA_PHONE).orEmpty(), intent.getParcelableExtra(EXTRA_GOOGLE_ACCOUNT))
        viewModel.prefillFromGoogleAccount()
        viewModel.consumeDeepLink()
        // The fields are filled from the view model before the listeners below are attached, so
        // this initial setText does not echo back through setName or setEmail.
        binding.nameInput.setText(viewModel.getName().value)
        binding.emailInput.setText(viewModel.getEmail().value)
        binding.nameInput.doAfterTextChanged { viewModel.setName(it.toString()) }
        binding.emailInput.doAfterTextChanged { viewModel.setEmail(it.toString()) }
        binding.submitButton.setOnClickListener { viewModel.submitSignUp() }
        // Each collector runs in lifecycleScope until the activity is destroyed, and each emission
        // gets a fresh handler bound to this activity.
        lifecycleScope.launch { viewModel.events.collect { UserEditEventHandler(this@SignUpPersonalInfoActivity).handleEvent(it) } }
        lifecycleScope.launch { viewModel.getReferralCheckFlow().collect { ReferralCodeResultHandler(this@SignUpPersonalInfoActivity).handleResult(it) } }
        lifecycleScope.launch { viewModel.getVoucherStateFlow().collect { ReferralCodeBinder(this@SignUpPersonalInfoActivity).bindText(it.referralCode) } }
        lifecycleScope.launch { viewModel.getSignUpSuccessFlow().collect { OnSignUpResponse(this@SignUpPersonalInfoActivity).handleResponse(it as SignUpResponse) } }
    }

    /** Signs the rider up with the form's name, e-mail and referral code (if one was typed). */
    fun signUp() {
        // Values are normalized before sending: a name of "  Lee " becomes "Lee" and a null name
        // becomes "", while an e-mail or referral code that trims to "" is sent as null. The
        // referral code comes straight from its input view rather than the view model, and the
        // locale is only the language code, such as "en".
        viewModel.signUp(UserSignUpParam(
            name = viewModel.getName().value.orEmpty().trim(),
            locale = Locale.getDefault().language,
            phone = intent.getStringExtra(EXTRA_PHONE).orEmpty(),
            email = viewModel.getEmail().value?.trim()?.ifEmpty { null },
            referral_code = binding.referralCodeInput.text.trim().toString().ifEmpty { null },
            imei = getBlockingString(),
            insiderId = Insider.Instance.insiderID,
        ))
    }

    fun clearFieldErrors() {
        // Only the name and e-mail errors are reset; any error on the referral field is left as it
        // is.
        binding.nameInput.error = null
        binding.emailInput.error = null
    }

    /** A referral code that can't be checked closes the form. */
    fun onExitButtonClicked() = finish()

    /** The rider is signed up: the main screen opens and this form closes. */
    fun onLocationButtonClicked() {
        // The next screen starts before finish, so pressing back there does not return to this
        // form.
        startActivity(mainNavigator.createFilteredIntent(false, false))
        finish()
    }

    companion object {
        private const val EXTRA_IDENTIFIER_TYPE = "_SignUp/EXTRA_IDENTIFIER_TYPE"
        private const val EXTRA_PHONE = "_SignUp/EXTRA_PHONE"
        private const val EXTRA_GOOGLE_ACCOUNT = "_SignUp/EXTRA_GOOGLE_ACCOUNT"

        /**
         * googleAccount defaults to null, which getParcelableExtra in onCreate reads back as null;
         * the identifier type is stored by its value, not as the enum.
         */
        fun createIntent(
            context: Context,
            identifierType: IdentifierType,
            phone: String,
            googleAccount: GoogleSignInAccount? = null,
        ): Intent = Intent(context, SignUpPersonalInfoActivity::class.java)
            .putExtra(EXTRA_IDENTIFIER_TYPE, identifierType.value)
            .putExtra(EXTRA_PHONE, phone)
            .putExtra(EXTRA_GOOGLE_ACCOUNT, googleAccount)
    }
}
