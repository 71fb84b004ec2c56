/*
 * Keeps one lazily created InstanceHolder per process through double-checked locking, and holds a
 * ServiceLocator set through setListener.
 */
package app.core.singleton

import locator.ServiceLocator

class InstanceHolder private constructor() {

    private var listener: ServiceLocator? = null

    companion object {

        @Volatile
        private var instance: InstanceHolder? = null

        fun getInstance(): InstanceHolder? {
            return instance ?: synchronized(this) {
                // The second null check, inside the lock, stops two threads that both saw null
                // from each creating an instance.
                instance ?: InstanceHolder().also { instance = it }
            }
        }
    }

    fun setListener(listener: ServiceLocator) {
        this.listener = listener
    }
}
