/*
 * Binds AutoDisposable to a hand-driven LifecycleRegistry. Everything added must stay alive
 * through a pause and be disposed only when the lifecycle reaches DESTROYED.
 */
package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AutoDisposableTest {

    private class Owner : LifecycleOwner {
        /**
         * createUnsafe skips the registry's main-thread check, so states can be set from a plain
         * JUnit thread.
         */
        val registry: LifecycleRegistry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun everythingAddedIsDisposedWhenTheLifecycleIsDestroyed() {
        val owner = Owner()
        owner.registry.currentState = Lifecycle.State.RESUMED
        val autoDisposable = AutoDisposable().apply { bindLifecycle(owner.lifecycle) }
        val first = Disposables.empty()
        val second = Disposables.empty()
        first.addTo(autoDisposable)
        second.addTo(autoDisposable)

        // Dropping to STARTED dispatches only ON_PAUSE, which must not dispose anything.
        owner.registry.currentState = Lifecycle.State.STARTED
        assertFalse(first.isDisposed)

        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertTrue(first.isDisposed)
        assertTrue(second.isDisposed)
    }

    @Test(expected = UninitializedPropertyAccessException::class)
    fun addingBeforeBindingThrows() {
        // Adding before bindLifecycle reads an uninitialized lateinit property, which throws.
        AutoDisposable().addDisposable(Disposables.empty())
    }
}
