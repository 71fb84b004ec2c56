package di

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * The factory of a fragment's own view models: the host activity's, which builds each view model
 * with a SavedStateHandle from the creation extras the fragment passes, the fragment's arguments
 * (the same [defaultArgs]) among them.
 */
class AssistedViewModelFactory {
    fun create(owner: Fragment, defaultArgs: Bundle?): ViewModelProvider.Factory =
        owner.requireActivity().defaultViewModelProviderFactory
}
