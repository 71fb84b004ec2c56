/*
 * Gives view models a shared set of loading counters, an error channel and coroutine launchers.
 * Two AtomicInteger counters each publish their value through LiveData. startLoading and
 * endLoading move the first counter, and startLoading2 and endLoading2 move the second, so an
 * indicator stays up while parallel or nested tasks run. The launch helpers run a block between a
 * start and an end call, either in a scope the caller gives or in viewModelScope. Some of them
 * also route uncaught failures to errorMessage or to a caller-supplied handler. onCleared zeroes
 * both counters and disposes the RxJava subscriptions held in disposables.
 */
package app.base2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pricing.FailedMessage2
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    private val dataLiveData = MutableLiveData<Any>()

    /**
     * Subclasses add their RxJava subscriptions here, and onCleared disposes them all together; a
     * CompositeDisposable that is already disposed also disposes anything added to it later.
     */
    protected val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The counter is the source of truth and the LiveData below only mirrors it, so observers see
     * 0 only once every start has been matched by an end.
     */
    private val loadingCount: AtomicInteger = AtomicInteger()
    val loadingCountLiveData = MutableLiveData<Int>()

    private val progressCount: AtomicInteger = AtomicInteger()
    private val progressLiveData = MutableLiveData<Int>()

    val errorMessage = MutableLiveData<FailedMessage2>()

    override fun onCleared() {
        super.onCleared()
        // The reset uses postValue, which may be called from any thread, rather than setting value
        // directly.
        loadingCount.set(0)
        loadingCountLiveData.postValue(0)

        progressCount.set(0)
        progressLiveData.postValue(0)

        disposables.dispose()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Loading functions
    ///////////////////////////////////////////////////////////////////////////

    protected open fun startLoading() {
        // Assigning value must happen on the main thread; the atomic increment returns the new
        // count, so two starts publish 1 and then 2.
        loadingCountLiveData.value = loadingCount.incrementAndGet()
    }

    protected open fun endLoading() {
        // Pairs with one earlier startLoading: after two starts and one end, observers see 1 and
        // loading is still shown.
        loadingCountLiveData.value = loadingCount.decrementAndGet()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    protected fun CoroutineScope.launchSafely(
        block: suspend CoroutineScope.() -> Unit
    ) = launch {
        // The finally block ends loading whether block returns, throws or is cancelled, so the
        // count goes back to its value before the launch.
        try {
            startLoading()
            block()
        } finally {
            endLoading()
        }
    }

    /**
     * The JVM name keeps this function from clashing with the getter generated for the public
     * property loadingCountLiveData, which has the same signature.
     */
    @JvmName("loadingCountLiveDataOf")
    fun getLoadingCountLiveData() = loadingCountLiveData

    /**
     * Sets value directly, so callers must be on the main thread.
     */
    protected fun showError(message: String) {
        errorMessage.value = FailedMessage2(message)
    }

    /**
     * Exposes errorMessage as a read-only LiveData; the JVM name avoids the same clash with the
     * property getter.
     */
    @JvmName("errorMessageOf")
    fun getErrorMessage(): LiveData<FailedMessage2> {
        return errorMessage
    }

    @JvmName("disposablesOf")
    protected fun getDisposables(): CompositeDisposable = disposables

    protected val compositeDisposable: CompositeDisposable get() = disposables

    /**
     * safeLaunch, launchSafely(scope, …) and safeRun all delegate to the scope extension, so they
     * behave the same way.
     */
    protected fun safeLaunch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = scope.launchSafely(block)

    @JvmName("launchSafelyIn")
    protected fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = scope.launchSafely(block)

    // The same launch under the name the notification settings call it by.
    protected fun safeRun(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = scope.launchSafely(block)

    /**
     * A [CoroutineExceptionHandler] that forwards uncaught exceptions to [errorHandler].
     */
    private class ErrorHandler(
        private val errorHandler: (CoroutineContext, Throwable) -> Unit,
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        // Coroutines only route exceptions they treat as uncaught to this handler; cancellation
        // never reaches it.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errorHandler(context, exception)
        }
    }

    /**
     * A [CoroutineExceptionHandler] that ends the progress and then forwards
     * uncaught exceptions to [errorHandler].
     */
    private class LoadingErrorHandler(
        private val onEndProgress: () -> Unit,
        private val errorHandler: (CoroutineContext, Throwable) -> Unit,
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Progress ends before the handler runs, so the count is already lowered when
            // errorHandler reacts.
            onEndProgress()
            errorHandler(context, exception)
        }
    }

    protected open fun launchWithCatching(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        errorHandler: (CoroutineContext, Throwable) -> Unit = { _, _ -> },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The handler is added after context, so it replaces any exception handler the caller
        // passed in context, because both share the same key.
        return viewModelScope.launch(
            context + ErrorHandler(errorHandler, CoroutineExceptionHandler),
            start
        ) {
            block()
        }
    }

    protected open fun launchWithLoading(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        onStartProgress: () -> Unit = ::startLoading,
        onEndProgress: () -> Unit = ::endLoading,
        errorHandler: (CoroutineContext, Throwable) -> Unit = { _, _ -> },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(
            context + LoadingErrorHandler(
                onEndProgress,
                errorHandler,
                CoroutineExceptionHandler
            ),
            start
        ) {
            // The start runs inside the coroutine, so with CoroutineStart.LAZY nothing is counted
            // until the job actually starts.
            onStartProgress()
            try {
                block()
            } catch (e: CancellationException) {
                onEndProgress()
                throw e
            }
            // This is reached only on normal completion, so each path ends progress exactly once.
            onEndProgress()
        }
    }

    // The second indicator (progressCount, progressLiveData), as callers start and end it.
    protected fun startLoading2() {
        // This counter is independent of loadingCount; progressLiveData is private, so only these
        // two methods and onCleared change it.
        progressLiveData.value = progressCount.incrementAndGet()
    }

    protected fun endLoading2() {
        progressLiveData.value = progressCount.decrementAndGet()
    }

    // The scoped launch under the names the account screens call it by: loading is shown while
    // the block runs, and a failure is shown as an error message instead of ending the scope.
    protected fun launchTask(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) =
        scope.launch(CoroutineExceptionHandler { _, e -> showError(e.message.orEmpty()) }) {
            // The finally block ends loading before the handler runs, and the handler passes the
            // exception's message to showError, or an empty string when the message is null.
            try {
                startLoading()
                block()
            } finally {
                endLoading()
            }
        }

    /**
     * launchWithErrorHandling, launch(scope, …) and runInScope are further names for launchTask.
     */
    protected fun launchWithErrorHandling(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) =
        launchTask(scope, block)

    protected fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = launchTask(scope, block)

    protected fun runInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = launchTask(scope, block)
}
