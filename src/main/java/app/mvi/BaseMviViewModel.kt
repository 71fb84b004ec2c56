package app.mvi

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.common.base.Actions
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.safeCast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseMviViewModel<UiEvent : app.mvi.UiEvent, UiState : app.mvi.UiState, SideEffect : ScreenEvent>(
    private val actionsClass: KClass<*>
) : BaseViewModel() {

    // region State
    val state: StateFlow<UiState> = createStateFlow()

    /**
     * Runs while the base class is constructed, before subclass properties are initialised, so
     * createInitialState must not read them.
     */
    private fun createStateFlow(): MutableStateFlow<UiState> = MutableStateFlow(createInitialState())

    /**
     * The block gets the current state both as its receiver and as its parameter, so callers
     * write either `updateState { copy(...) }` or `updateState { it.copy(...) }`.
     */
    protected fun updateState(block: UiState.(UiState) -> UiState) {
        state.updateStateFlow { current -> current.block(current) }
    }

    /** The same, for a reducer named by reference: `updateState(::markLoading)`. */
    protected fun updateState(reducer: kotlin.reflect.KFunction1<UiState, UiState>) {
        state.updateStateFlow { current -> reducer(current) }
    }

    // Only a mutable flow can be updated; any other flow is left as it is
    protected fun StateFlow<UiState>.updateStateFlow(block: (UiState) -> UiState) {
        if (this is MutableStateFlow<UiState>) {
            update(block)
        }
    }
    // endregion

    // region Actions
    val actions: Actions by lazy {
        Actions().apply {
            scope = viewModelScope
            /**
             * Here we intercept actions
             */
            handleAction = this@BaseMviViewModel::interceptAction
        }
    }

    /**
     * Opportunity for child classes to do something with action.
     *
     * Fires always when [onInterceptedAction] not happen.
     */
    protected open fun onAction(action: app.mvi.UiEvent) {}

    /**
     * Opportunity to use filtered action: every action of actionsClass comes here first, and goes
     * on to [handleAction].
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun onInterceptedAction(action: app.mvi.UiEvent) {
        handleAction(action as UiEvent)
    }

    /**
     * The screen's own actions (those of actionsClass).
     */
    protected abstract fun handleAction(action: UiEvent)

    private fun interceptAction(action: app.mvi.UiEvent) {
        // safeCast gives null for actions that are not instances of actionsClass. Those go to
        // onAction, and matching actions go only to onInterceptedAction.
        when (val filtered = actionsClass.safeCast(action) as app.mvi.UiEvent?) {
            null -> handleOtherAction(action)
            else -> onInterceptedAction(filtered)
        }
    }

    private fun handleOtherAction(action: app.mvi.UiEvent) {
        onAction(action)
    }
    // endregion

    // region State emitters
    protected fun startProgress() = updateState { it.withLoading(true) as UiState }
    protected fun endProgress() = updateState { it.withLoading(false) as UiState }

    override fun startLoading() = startProgress()
    override fun endLoading() = endProgress()
    // endregion

    // region Init
    protected abstract fun createInitialState(): UiState
    // endregion

    // region Launchers
    final override fun launchWithCatching(
        context: CoroutineContext,
        start: CoroutineStart,
        errorHandler: (CoroutineContext, Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context + CoroutineExceptionHandler(errorHandler), start) {
        block()
    }

    // Progress is ended both when the block completes and when it fails
    final override fun launchWithLoading(
        context: CoroutineContext,
        start: CoroutineStart,
        onStartProgress: () -> Unit,
        onEndProgress: () -> Unit,
        errorHandler: (CoroutineContext, Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(
        context + CoroutineExceptionHandler { ctx, e ->
            onEndProgress()
            // Progress is ended before errorHandler runs, so the handler sees the state without
            // progress.
            errorHandler(ctx, e)
        },
        start
    ) {
        onStartProgress()
        try {
            block()
        } catch (e: CancellationException) {
            onEndProgress()
            throw e
        }
        // Reached only when the block returns normally. A thrown failure ends progress in the
        // handler instead.
        onEndProgress()
    }
    // endregion

    // region Effects
    private val effects = Channel<SideEffect>()
    val effectFlow = effects.receiveAsFlow()

    /**
     * A rendezvous channel: each send waits for a collector, and each effect reaches only one
     * collector.
     */
    private val commonEffects = Channel<Any>()
    val commonEffectFlow = commonEffects.receiveAsFlow()

    protected fun emitEffect(effect: SideEffect) = sendEffect { effect }

    /**
     * Send SideEffect in other classes
     */
    protected fun sendEffect(effect: () -> SideEffect) {
        // Sending from a new coroutine keeps callers from suspending. Pending effects are dropped
        // when viewModelScope is cancelled.
        viewModelScope.launch {
            // The lambda runs when this coroutine runs, not when sendEffect is called.
            effects.send(effect())
        }
    }

    protected open fun sendCommonEffect(effect: () -> Any) {
        viewModelScope.launch {
            commonEffects.send(effect())
        }
    }
    // endregion
}
