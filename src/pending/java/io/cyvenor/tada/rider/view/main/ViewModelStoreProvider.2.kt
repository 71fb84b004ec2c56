package io.cyvenor.tada.rider.view.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
  private val fragment: Fragment
) : Function0<ViewModelStore> {
  /**
   * View models are stored in the activity, so the fragments in it share them.
   */
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
