package address

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.base.InputAwareFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the sender's address list (AddressListFragment): its ViewModels made by its activity's
 * component, as Hilt does. The list has no injected members.
 */
abstract class AddressListFragmentBase(@LayoutRes contentLayoutId: Int) : InputAwareFragment(contentLayoutId),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
