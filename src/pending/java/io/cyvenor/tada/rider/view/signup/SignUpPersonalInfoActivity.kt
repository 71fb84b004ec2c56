package io.cyvenor.tada.rider.view.signup

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import app.ui.binding.CardFormBinding
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SignUpResponse
import kotlin.jvm.internal.FunctionAdapter

class SignUpPersonalInfoActivity : AppCompatActivity() {

    internal class FunctionObserver(private val function: Function1<Any?, Unit>) :
            Observer<Any?>,
            FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            // Equality follows the wrapped function, so two adapters around the same function
            // count as one observer. Any other kind of observer is never equal.
            return if ((other is Observer<*>) && (other is FunctionAdapter)) {
                functionDelegate == other.functionDelegate
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            // Hashes the same function that equals compares, keeping equal adapters in the same
            // hash bucket.
            return functionDelegate.hashCode()
        }

        override val functionDelegate: Function<*>
            get() = function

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
            // Each call inflates a new binding with no parent, so call it once and set its root as
            // content.
            return CardFormBinding.inflate(activity.layoutInflater)
        }
    }

    // Uses the supplied extras when available, otherwise the activity's defaults.
    class CreationExtrasProvider(
        private val extrasProducer: Function0<CreationExtras>?,
        private val activity: ComponentActivity
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke()
                ?: activity.defaultViewModelCreationExtras
        }
    }

    class ViewModelStoreProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // Read from the activity on each call rather than captured, so invoke only after the
            // activity is attached.
            return activity.viewModelStore
        }
    }
}
