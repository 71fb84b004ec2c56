/*
 * Invokes the block on each call and casts its result to ViewModelStoreOwner.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.lifecycle.ViewModelStoreOwner

class IdleKHFragmentS0(
    val block: () -> Any?,
) : () -> ViewModelStoreOwner {

    override fun invoke() = block() as ViewModelStoreOwner

}
