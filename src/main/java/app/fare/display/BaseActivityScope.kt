package app.fare.display

import androidx.fragment.app.Fragment
import io.cyvenor.tada.rider.view.BaseActivity

/** Runs [block] on the base activity hosting this fragment; nothing when it has none. */
fun Fragment.runOnBaseActivityScope(block: BaseActivity.() -> Unit) {
    (activity as? BaseActivity)?.block()
}
