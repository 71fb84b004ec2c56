/*
 * Lazily created singleton that passes attestation requests and exception mapping to the
 * ProviderSetup stored in PushComponents. It looks up PushComponents on every call, so a later
 * initialize takes effect on the next send or mapException.
 */
package app.push

import android.content.Context
import app.callback.CompleteListener
import app.callback.ErrorListener
import app.callback.SuccessListener

class PushManager private constructor() {

    companion object InstanceProvider {

        @Volatile
        private var instance: PushManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second read inside synchronized stops two threads from each creating one.
         */
        fun getInstance(): PushManager {
            var holder: PushManager? = instance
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
        request: AttestParams,
        onSuccess: SuccessListener? = null,
        onFailure: ErrorListener? = null,
        onComplete: CompleteListener? = null
    ) {
        // PushComponents.initialize must have run first, or the lateinit read throws
        // UninitializedPropertyAccessException.
        val components: PushComponents = PushComponents.Factory.getInstance()
        val apiAvailability: ProviderSetup = components.apiAvailability
        apiAvailability.configure(context, request, onSuccess, onFailure, onComplete)
    }

    /**
     * The PushResult subtype is chosen by ProviderSetup.toFailure, not here.
     */
    fun mapException(exception: Exception): PushResult {
        val components: PushComponents = PushComponents.Factory.getInstance()
        val apiAvailability: ProviderSetup = components.apiAvailability
        return apiAvailability.toFailure(exception)
    }

}
