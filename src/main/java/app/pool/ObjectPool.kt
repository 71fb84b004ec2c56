/*
 * Implements a fixed-capacity last-in-first-out pool over an array: release pushes onto the top,
 * acquire pops the most recently released instance, and count marks the filled slots.
 */
package app.pool

import androidx.core.util.Pools.Pool

open class ObjectPool<T : Any>(maxSize: Int) : Pool<T> {
    private val items: Array<Any?>

    init {
        // A zero or negative maxSize throws IllegalArgumentException.
        require(!(maxSize <= 0)) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    private var count = 0

    private fun containsInstance(instance: Any): Boolean {
        var i = 0
        while (i < count) {
            if (items[i] === instance) return true
            i++
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Checks by identity over the filled slots, so releasing the same instance twice throws
        // IllegalStateException.
        check(!containsInstance(instance)) { "Already in the pool!" }

        if (count < items.size) {
            items[count] = instance
            count++
            return true
        }

        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (count > 0) {
            count--
            val instance = items[count] as T
            // Cleared so the pool keeps no reference to an instance it has handed out.
            items[count] = null
            return instance
        }
        return null
    }
}
