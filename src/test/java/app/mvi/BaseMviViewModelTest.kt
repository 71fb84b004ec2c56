/*
 * Builds a small BaseMviViewModel subclass with one screen action type, a state and an effect, and
 * checks the base class's rules through its public members. Actions are sent by calling the
 * actions function. The base class uses the ScreenAction class given to its constructor to send
 * Open to handleAction and anything else to onAction. The subclass records what each handler and
 * each run of work saw in CopyOnWriteArrayLists, so that the test thread can read them while
 * waitFor polls.
 */
package app.mvi

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The rules the MVI screens (news, notices, account, home) rest on: a screen's own actions reach
 * handleAction and others onAction, progress shows while work runs and ends when it fails, and
 * effects reach the screen once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseMviViewModelTest {
    private sealed interface ScreenAction : UiEvent {
        data class Open(val id: String) : ScreenAction
    }

    private object OtherAction : UiEvent

    /**
     * withLoading returns a copy with only loading changed, which is how the state's loading flag
     * goes up and down while launchWithLoading work runs.
     */
    private data class ScreenState(override val loading: Boolean, val opened: String?) : UiState {
        override fun withLoading(loading: Boolean): UiState = copy(loading = loading)
    }

    private data class Shown(val id: String) : ScreenEvent

    private class ScreenViewModel : BaseMviViewModel<ScreenAction, ScreenState, Shown>(ScreenAction::class) {
        val handled = CopyOnWriteArrayList<UiEvent>()
        val others = CopyOnWriteArrayList<UiEvent>()
        val loadingSeen = CopyOnWriteArrayList<Boolean>()

        override fun createInitialState() = ScreenState(loading = false, opened = null)

        /**
         * Open both updates the state and emits an effect, so a single action exercises routing,
         * state and effects.
         */
        override fun handleAction(action: ScreenAction) {
            handled.add(action)
            if (action is ScreenAction.Open) {
                updateState { it.copy(opened = action.id) }
                emitEffect(Shown(action.id))
            }
        }

        override fun onAction(action: UiEvent) {
            others.add(action)
        }

        /**
         * Records the loading flag as seen from inside the work, which should be true, and throws
         * when fail is set; the errorHandler collects the throwable instead of letting it escape.
         */
        fun load(fail: Boolean, errors: MutableList<Throwable>) = launchWithLoading(
            errorHandler = { _, throwable -> errors.add(throwable) },
        ) {
            loadingSeen.add(state.value.loading)
            if (fail) throw IllegalStateException("load failed")
        }

        /**
         * The work never finishes on its own, so only cancelling it can end the loading.
         */
        fun loadUntilCancelled() = launchWithLoading { awaitCancellation() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aScreensOwnActionsReachHandleActionAndOthersOnAction() {
        val viewModel = ScreenViewModel()
        val actions = viewModel.actions

        actions(ScreenAction.Open("news-1"))
        actions(OtherAction)
        waitFor { viewModel.handled.isNotEmpty() && viewModel.others.isNotEmpty() }

        assertEquals(listOf<UiEvent>(ScreenAction.Open("news-1")), viewModel.handled.toList())
        assertEquals(listOf<UiEvent>(OtherAction), viewModel.others.toList())
        // The state update can land after the handler list grows, so it gets its own wait.
        waitFor { viewModel.state.value.opened == "news-1" }

        val effect = CompletableDeferred<Shown>()
        // The effect is collected only after the action has run on Dispatchers.Default, and it
        // still arrives, so an effect sent before any collector was listening is held, not
        // dropped.
        val collector = GlobalScope.launch(Dispatchers.Default) { effect.complete(viewModel.effectFlow.first()) }
        waitFor { effect.isCompleted }
        collector.cancel()
        assertEquals(Shown("news-1"), runBlocking { effect.await() })
    }

    @Test
    fun progressShowsWhileWorkRunsAndEndsWhenItFails() {
        val viewModel = ScreenViewModel()
        val errors = CopyOnWriteArrayList<Throwable>()

        viewModel.load(fail = false, errors = errors)
        idle()
        // One idle is enough: the work saw loading true, and the flag is back to false once it
        // ends.
        assertEquals(listOf(true), viewModel.loadingSeen.toList())
        assertFalse(viewModel.state.value.loading)

        viewModel.load(fail = true, errors = errors)
        idle()
        assertEquals(listOf(true, true), viewModel.loadingSeen.toList())
        assertFalse(viewModel.state.value.loading)
        // single() also shows that the successful run reported no error.
        assertTrue(errors.single() is IllegalStateException)
    }

    @Test
    fun progressEndsWhenTheWorkIsCancelled() {
        val viewModel = ScreenViewModel()

        val work = viewModel.loadUntilCancelled()
        idle()
        assertTrue(viewModel.state.value.loading)

        // Cancelling the job also clears loading, not just finishing or failing.
        work.cancel()
        idle()
        assertFalse(viewModel.state.value.loading)
    }
}
