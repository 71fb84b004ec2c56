package extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.base.BaseRiderActivity
import app.util.LocationState
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and drops the binding when the view is destroyed, so a
 * new view gets a new binding.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
        return viewBindingFactory(thisRef.requireView()).also { created ->
            binding = created
            viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
        }
    }
}

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, viewBindingFactory)

fun <T : ViewBinding> Fragment.createViewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> =
    viewBinding(viewBindingFactory)

/** Runs [block] only while the fragment is added to its activity. */
fun Fragment.runIfAdded(block: Fragment.() -> Unit) {
    if (isAdded) block()
}

/**
 * Asks the host activity for location access and hands [block] the resulting state; does nothing
 * when the host is not a BaseRiderActivity.
 */
fun Fragment.withActivityLocationState(block: (LocationState) -> Unit) {
    (activity as? BaseRiderActivity)?.requestPermissionThenLocate(block)
}

fun Fragment.withActivityLocationState(block: (BaseRiderActivity, LocationState) -> Unit) {
    (activity as? BaseRiderActivity)?.let { host -> host.requestPermissionThenLocate { block(host, it) } }
}
