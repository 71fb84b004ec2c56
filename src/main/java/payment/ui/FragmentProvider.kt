/*
 * Exposes one fixed fragment as a function that returns it on each call.
 */
package payment.ui

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
