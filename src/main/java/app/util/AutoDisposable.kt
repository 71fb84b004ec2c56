/*
 * Collects RxJava subscriptions and disposes all of them together when the bound lifecycle reaches
 * onDestroy. bindLifecycle must run before any addDisposable call, because it both registers the
 * observer and creates the container.
 */
package app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AutoDisposable: DefaultLifecycleObserver {

    private lateinit var disposables: CompositeDisposable

    fun addDisposable(disposable: Disposable){
        // Fails fast instead of silently dropping the subscription when no lifecycle has been
        // bound yet.
        if (!::disposables.isInitialized) {
            throw UninitializedPropertyAccessException(
                "AutoDisposable should be bound to Lifecycle beforehand."
            )
        }
        disposables.add(disposable)
    }

    fun bindLifecycle(lifecycle: Lifecycle){
        lifecycle.addObserver(this)
        disposables = CompositeDisposable()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        disposables.dispose()
    }

}
