/*
 * Function object that binds an already inflated view to a FragmentIdleKhBinding through the
 * generated bind method.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import android.view.View
import io.cyvenor.tada.rider.databinding.FragmentIdleKhBinding

class BindFunction : (View) -> FragmentIdleKhBinding {
    override fun invoke(view: View): FragmentIdleKhBinding {
        return FragmentIdleKhBinding.bind(view)
    }
    
}
