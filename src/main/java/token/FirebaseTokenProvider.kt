/*
 * Fetches push identifiers through Firebase in two ways. configure requests the messaging token
 * asynchronously and passes the outcome to optional success, error and complete listeners.
 * createCallable wraps a blocking lookup of the Firebase Installations id, for callers that run it
 * off the main thread.
 */
package token

import android.content.Context
import app.callback.CompleteListener
import app.callback.ErrorListener
import app.callback.SuccessListener
import app.push.TaskProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Callable

class FirebaseTokenProvider : TaskProvider {

    override fun configure(
        context: Context,
        successListener: SuccessListener?,
        errorListener: ErrorListener?,
        completeListener: CompleteListener?
    ) {
        val task: Task<String> = FirebaseMessaging.getInstance().token
        task.addOnSuccessListener { s ->
            handleTokenSuccess(successListener, s)
        }

        task.addOnFailureListener { e ->
            handleFailure(errorListener, e)
        }

        task.addOnCompleteListener {
            // Fires on both outcomes, passing the token on success and null on failure, so a
            // complete listener on its own sees every result.
            handleTaskResult(completeListener, it)
        }
    }

    private fun handleTokenSuccess(listener: SuccessListener?, s: String) {
        listener?.onSuccess(s)
    }

    private fun handleFailure(listener: ErrorListener?, e: Exception) {
        listener?.onFailure(e)
    }

    private fun handleTaskResult(listener: CompleteListener?, task: Task<String>) {
        listener?.onComplete(if (task.isSuccessful) task.result else null)
    }

    override fun createCallable(context: Context): Callable<String> {
        return Callable { getFirebaseToken() }
    }

    private fun getFirebaseToken(): String {
        // Tasks.await blocks until the id task finishes, and throws if it is called on the main
        // thread or if the task fails.
        return Tasks.await(FirebaseInstallations.getInstance().id)
    }
}
