/*
 * Lazily created singleton that hands callable creation and registration to the TaskProvider held
 * in PushComponents. It fetches that provider on every call rather than caching it.
 */
package app.push

import android.content.Context
import app.callback.CompleteListener
import app.callback.ErrorListener
import app.callback.SuccessListener
import java.util.concurrent.Callable

class PushRegistrar private constructor() {

    companion object Factory {

        @Volatile
        private var instance: PushRegistrar? = null

        fun getInstance(): PushRegistrar {
            var holder: PushRegistrar? = instance
            // Re-reading instance under the lock catches one that another thread created between
            // the first read and acquiring the lock.
            return holder ?: synchronized(this) {
                holder = instance
                holder ?: PushRegistrar().apply {
                    instance = this
                }
            }
        }

    }

    /**
     * The star projection leaves the result type open. This throws if PushComponents.initialize has
     * not run.
     */
    fun createCallable(context: Context): Callable<*> {
        return PushComponents.Factory.getInstance().pushMessageInstance.createCallable(context)
    }

    /**
     * All three listeners are optional and go to TaskProvider.configure unchanged; nothing here
     * invokes them. Like createCallable, this throws if PushComponents.initialize has not run.
     */
    fun register(
        context: Context,
        success: SuccessListener? = null,
        error: ErrorListener? = null,
        complete: CompleteListener? = null
    ) {
        val components: PushComponents = PushComponents.Factory.getInstance()
        val pushMessageInstance: TaskProvider = components.pushMessageInstance
        pushMessageInstance.configure(context, success, error, complete)
    }

}
