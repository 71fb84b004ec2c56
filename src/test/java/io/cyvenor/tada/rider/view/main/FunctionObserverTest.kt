/*
 * Checks how LiveData matches FunctionObserver wrappers when an observer is removed. Two wrappers
 * of the same function value count as the same observer, so a fresh wrapper can remove the one
 * registered earlier. Wrappers of two different lambdas stay separate, even when the lambdas have
 * the same shape.
 */
package io.cyvenor.tada.rider.view.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FunctionObserverTest {

    @Test
    fun aWrapperOfTheSameFunctionRemovesTheObserver() {
        val seen = mutableListOf<String>()
        val onValue: (String) -> Unit = { seen += it }
        val live = MutableLiveData<String>()

        live.observeForever(FunctionObserver(onValue))
        live.value = "pickup"
        // This is a new wrapper around the same onValue. The removal works only if LiveData finds
        // it equal to the wrapper registered above, so "dropoff" never reaches seen.
        live.removeObserver(FunctionObserver(onValue))
        live.value = "dropoff"

        assertEquals(listOf("pickup"), seen)
        assertFalse(live.hasObservers())
    }

    @Test
    fun wrappersOfOtherFunctionsStayApart() {
        val live = MutableLiveData<Int>()
        var first = 0
        var second = 0
        live.observeForever(FunctionObserver<Int> { first += it })
        // The two lambdas capture different variables, so they are different function objects.
        // Nothing is removed, and the value 3 still reaches first.
        live.removeObserver(FunctionObserver<Int> { second += it })
        live.value = 3

        assertEquals(3, first)
        assertEquals(0, second)
    }
}
