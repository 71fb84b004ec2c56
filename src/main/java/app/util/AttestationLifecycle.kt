/*
 * Runs a device integrity check whenever the first activity is created: it gets a device id and
 * asks the server for a nonce, and the server's strategy then decides whether to let the app go
 * on, run a push-service attestation, or abort. The attestation reports back through success and
 * failure callbacks, which start new coroutines on the application scope. Those coroutines either
 * retry or end in a server forgery check. An abort shows a toast on the main thread, clears stored
 * preferences and finishes the task, and the abort flag then finishes activities created later.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import attestation.AttestationRequestBuilder
import app.config.FeatureFlags
import integrity.CheckIntegrityUseCase
import integrity.CheckIntegrityUseCase.Google
import integrity.CheckIntegrityUseCase.Huawei
import integrity.GenerateNonceUseCase
import integrity.GenerateNonceUseCase.Param
import io.cyvenor.tada.rider.data.legacy.app.response.CheckResult
import io.cyvenor.tada.rider.data.legacy.app.response.Strategy
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.preferences.PreferenceStorage
import app.push.PushManager
import app.push.PushResult
import resource.Resource
import app.fare.display.getBlockingString

class AttestationLifecycle(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val getNonceUseCase: GenerateNonceUseCase,
    private val checkForgeryUseCase: CheckIntegrityUseCase,
    private val preference: PreferenceStorage
) : Application.ActivityLifecycleCallbacks {

    private var currentActivity: Activity? = null
    /**
     * The count of created minus destroyed activities: going from 0 to 1 starts the nonce request,
     * and going from 1 to 0 cancels the job.
     */
    private var activeActivityCount = 0
    private var job: Job? = null
    /**
     * Read and incremented by handleResult, and reset to 0 by every checkForgery call.
     */
    private var attemptCount = 0
    /**
     * Once set, nothing in this class clears it, so each activity created while others are still
     * alive finishes its task at once.
     */
    private var abortRequested = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The post-increment compares the old value, so with a count of 0 the test passes and the
        // count becomes 1.
        if (activeActivityCount++ == 0) {
            launchNonceRequest()
        } else if (abortRequested) {
            activity.finishAffinity()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (--activeActivityCount == 0) {
            currentActivity = null
            cancelJob()
        }
    }

    private fun launchNonceRequest() {
        // A request already in flight is not started twice, even if the count drops to 0 and rises
        // again before the job ends.
        if (job?.isActive == true) return

        job = applicationScope.launch {
            val deviceId = deviceIdOf(context)
            requestNonce(deviceId)
        }
    }

    private suspend fun requestNonce(imei: String) {
        val param = Param(imei, FeatureFlags.phoneType())

        // Loading is ignored, and an error result lets the app go on the same way as a pass.
        when (val result = getNonceUseCase.executeSafely(param)) {
            is Resource.Success -> {
                val response = result.data
                when (response.strategy) {
                    Strategy.PASS -> proceed()
                    Strategy.NORMAL -> attestOnce(response.nonce)
                    Strategy.ABUSED -> abortWithMessage(response.message)
                }
            }

            is Resource.DataResultError -> proceed()
            Resource.Loading -> {}
        }
    }

    private suspend fun attestOnce(nonce: String) {
        startAttestation(nonce)
    }

    private suspend fun startAttestation(nonce: String) {
        val request = AttestationRequestBuilder(nonce).build()
        // Results arrive through callbacks rather than as a return value, so each callback
        // launches its own coroutine to do the follow-up work.
        PushManager.getInstance().send(
            context = context,
            request = request,
            onSuccess = { jws ->
                submitAttestation(nonce, jws)
            },
            onFailure = { e ->
                onAttestationError(nonce, e)
            }
        )
    }

    private fun submitAttestation(nonce: String, jws: String) {
        applicationScope.launch {
            checkForgery(nonce, jws, null)
        }
    }

    private fun onAttestationError(nonce: String, exception: Exception) {
        applicationScope.launch {
            val pushResult = PushManager.getInstance().mapException(exception)
            handleResult(nonce, pushResult)
        }
    }

    private suspend fun checkForgery(nonce: String, jws: String?, error: String?) {
        // Resetting here means a later failed attestation starts its retry count from 0 again.
        attemptCount = 0

        val pushType = FeatureFlags.phoneType()
        val request = when (pushType) {
            PhoneType.GMS -> {
                // On GMS, a missing or empty token skips the server check.
                if (jws.isNullOrEmpty()) {
                    proceed()
                    return
                }
                Google(deviceIdOf(context), jws)
            }

            // HMS sends the token, the nonce and any error text together, and the token may be
            // null.
            PhoneType.HMS -> Huawei(jws, nonce, error)
        }

        when (val result = checkForgeryUseCase.executeSafely(request)) {
            is Resource.Success -> {
                when (result.data.result) {
                    CheckResult.SUCCESS -> proceed()
                    CheckResult.FAIL -> abortWithMessage(result.data.message)
                }
            }

            is Resource.DataResultError -> {}
            Resource.Loading -> {}
        }
    }

    private suspend fun handleResult(nonce: String, pushResult: PushResult) {
        when (pushResult) {
            is PushResult.NoResult -> proceed()

            else -> {
                // After more than three attempts the error is sent to the server check instead of retrying
                if (attemptCount++ > 3) {
                    // The count is tested before it is incremented, so FailureResult retries on
                    // calls that see counts 0 to 3. The fifth failure, at count 4, sends the error
                    // to the server check instead.
                    checkForgery(nonce, null, pushResult.message)
                } else {
                    when (pushResult) {
                        is PushResult.FailureResult -> attestOnce(nonce)
                        is PushResult.ErrorResult -> checkForgery(nonce, null, pushResult.message)
                        else -> {}
                    }
                }
            }
        }
    }

    private fun proceed() {
        // no-op
    }

    private fun abortWithMessage(message: String?) {
        abortRequested = true

        // Posting to the main looper shows the toast on the main thread, whatever thread the
        // caller is on.
        Handler(Looper.getMainLooper()).post {
            showToast(message)
        }

        preference.clearKeepingDeviceSettings()
        // This is null when no activity has been started, and later activities are then finished
        // through abortRequested.
        currentActivity?.finishAffinity()
    }

    private fun showToast(message: String?) {
        Toast.makeText(
            context.applicationContext,
            message ?: "",
            Toast.LENGTH_LONG
        ).show()
    }

    fun cancelJob() {
        job?.cancel()
        job = null
    }

    private fun deviceIdOf(context: Context): String {
        // The id comes from the stored uuid first, then from a non-empty blocking string. Failing
        // both, a random UUID is saved so that later calls return the same id.
        return preference.forgeryUuid ?: context.getBlockingString().takeIf { it.isNotEmpty() } ?: run {
            // Only a newly generated id is stored
            val id = UUID.randomUUID().toString()
            preference.forgeryUuid = id
            id
        }
    }
}
