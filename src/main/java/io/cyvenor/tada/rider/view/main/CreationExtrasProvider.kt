/*
 * Supplies view-model CreationExtras from the given producer when one is set, and otherwise from
 * the host activity's defaults; requireActivity throws if the fragment is detached.
 */
package io.cyvenor.tada.rider.view.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
  private val extrasProducer: Function0<CreationExtras>?,
  private val fragment: Fragment
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
  fragment.requireActivity().defaultViewModelCreationExtras
}
