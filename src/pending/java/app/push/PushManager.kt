package app.push

import android.content.Context
import app.listener.CompleteListener
import app.listener.ErrorListener
import app.listener.SuccessListener

class PushManager private constructor() {

    companion object InstanceProvider {

        @Volatile
        private var instance: PushManager? = null

        fun getInstance(): PushManager {
            var holder: PushManager? = instance
            // The volatile read skips the lock once the instance is set. The re-read inside the
            // lock stops two threads from each creating one.
            return holder ?: synchronized(this) {
                holder = instance
                holder ?: PushManager().apply {
                    instance = this
                }
            }
        }

    }

    fun send(
        context: Context,
        params: AttestParams,
        success: SuccessListener? = null,
        error: ErrorListener? = null,
        complete: CompleteListener? = null
    ) {
        // PushComponents.create must have run first, or the lateinit read throws
        // UninitializedPropertyAccessException.
        val components: PushComponents = PushComponents.Factory.getInstance()
        val apiAvailability: ProviderSetup = components.apiAvailability
        apiAvailability.configure(context, params, success, error, complete)
    }

    fun mapException(exception: Exception): PushResult {
        val components: PushComponents = PushComponents.Factory.getInstance()
        val apiAvailability: ProviderSetup = components.apiAvailability
        return apiAvailability.toFailure(exception)
    }

}
