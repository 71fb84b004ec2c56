package util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Calls onResumed each time the app comes back to the foreground, for as long as owner lives; the
 * first start of the app is not a return, so it is skipped.
 */
class AppResumeObserver(owner: LifecycleOwner, private val onResumed: () -> Unit) : DefaultLifecycleObserver {

    private var wasInBackground = false

    private val ownerObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this@AppResumeObserver)
        }
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        owner.lifecycle.addObserver(ownerObserver)
    }

    override fun onStart(owner: LifecycleOwner) {
        if (wasInBackground) onResumed()
    }

    override fun onStop(owner: LifecycleOwner) {
        wasInBackground = true
    }
}
