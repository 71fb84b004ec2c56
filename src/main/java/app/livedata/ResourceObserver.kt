package app.livedata

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.base.BaseRiderActivity
import app.resource2.Resource

/**
 * Observes a resource the way the login screens do: the value is taken out of an [ActionEvent]
 * when it comes wrapped; with [showProgress], a [BaseRiderActivity] owner (or a fragment's) shows
 * its loading while the resource loads and hides it once it succeeds or fails. Each value, null
 * aside, then goes to [onChanged].
 */
fun <T> LiveData<T>.observeResource(owner: LifecycleOwner, showProgress: Boolean, onChanged: (Any?) -> Unit) {
    observe(owner) { value ->
        val content = (value as? ActionEvent<*>)?.content ?: value ?: return@observe
        if (showProgress && content is Resource<*>) {
            val activity = owner as? BaseRiderActivity ?: (owner as? Fragment)?.activity as? BaseRiderActivity
            if (content == Resource.LoadingState) activity?.showLoading() else activity?.hideLoading()
        }
        onChanged(content)
    }
}
