package base

import app.base2.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope

/**
 * The app's base ViewModel under the name the ride screen's view model extends: Rx subscriptions
 * are disposed with it, and [launchOnScope] counts the launched work as loading.
 */
abstract class TadaViewModel : BaseViewModel() {

    @JvmName("compositeDisposableOfTada")
    protected fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    protected fun launchOnScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) =
        safeLaunch(scope, block)
}
