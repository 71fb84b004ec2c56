/*
 * Each run asks the Insider SDK for up to 100 message-center entries from the last 30 days and
 * converts them from org.json objects to Gson objects. It then posts them to the API in one
 * request. An empty result succeeds without touching the network, while an unsuccessful response
 * or any exception asks WorkManager to retry. enqueue schedules the work under one unique name and
 * runs it only with a connected network.
 */
package io.cyvenor.tada.rider.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.useinsider.insider.Insider
import dagger.hilt.android.EntryPointAccessors
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateInsiderPushParam
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray

/**
 * Reports the Insider pushes this device received to the inbox service, so they show in the
 * rider's inbox. The splash enqueues it on each start; a run already waiting is kept.
 */
class UpdateInsiderPushHistoryWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /** What the application's component hands the worker. */
    interface WorkerEntryPoint {
        /**
         * doWork fetches the API through this interface from the application context on each run.
         */
        fun tadaApi(): TadaApi
    }

    override suspend fun doWork(): Result {
        val messages = receivedMessages()
        // When there is nothing to report, the run ends without getting the API or making a call.
        if (messages.isEmpty()) return Result.success()
        val api = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java).tadaApi()
        return try {
            val response = api.updateInsiderPush(UpdateInsiderPushParam(messages))
            // A non-2xx response is retried rather than failed, so WorkManager runs the work again
            // after its backoff.
            if (response.isSuccessful) Result.success() else Result.retry()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    private suspend fun receivedMessages(): List<JsonObject> {
        val end = Date()
        // The window starts 30 × 86,400,000 = 2,592,000,000 ms before now.
        val start = Date(end.time - TimeUnit.DAYS.toMillis(HISTORY_DAYS))
        // The coroutine waits for the SDK callback; if the callback never fires, it waits until
        // the work is cancelled.
        val array = suspendCancellableCoroutine<JSONArray> { continuation ->
            Insider.Instance.getMessageCenterData(MESSAGE_LIMIT, start, end) { continuation.resume(it) }
        }
        // Indexes that do not hold a JSON object yield null and are skipped. Each object is turned
        // into a Gson JsonObject by re-parsing its text.
        return (0 until array.length()).mapNotNull { index ->
            array.optJSONObject(index)?.let { JsonParser.parseString(it.toString()).asJsonObject }
        }
    }

    companion object {
        private const val WORK_NAME = "UpdateInsiderPushHistory"
        private const val MESSAGE_LIMIT = 100
        private const val HISTORY_DAYS = 30L

        fun enqueue(context: Context) {
            val request = OneTimeWorkRequestBuilder<UpdateInsiderPushHistoryWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // With KEEP, a request made while one of the same name is still pending or running is
            // dropped.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
        }
    }
}
