package io.cyvenor.tada.rider.view.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
  private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
  /**
   * Uses the activity's default factory, matching the activity-scoped store.
   */
  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
