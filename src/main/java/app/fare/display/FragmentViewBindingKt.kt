/*
 * Creates a FragmentViewBindingDelegate tied to this fragment, which builds its binding from the
 * root view using the given factory.
 */
package app.fare.display

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import extensions.FragmentViewBindingDelegate

fun <T : ViewBinding> Fragment.createViewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, viewBindingFactory)
}
