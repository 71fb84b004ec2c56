/*
 * Receives Firebase Cloud Messaging traffic for the app. Messages marked as coming from Insider go
 * straight to the Insider SDK. Every other message is flattened into a mutable map, given the
 * notification title and body, and passed to PushNotificationHandler along with its sent time. The
 * service passes itself as the handler's ServiceCallback, and its isAvailable reports whether the
 * app process is in the foreground. New tokens are stored in preferences and then registered with
 * SendBird.
 */
package io.cyvenor.tada.rider.google.push

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import logging.Logger
import app.notification.PushNotificationHandler
import app.preferences.PreferenceStorage
import com.google.firebase.messaging.RemoteMessage
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.useinsider.insider.Insider
import javax.inject.Inject

class GoogleMessagingService : PushComponentService(), PushNotificationHandler.ServiceCallback {

    @Inject
    lateinit var preference: PreferenceStorage

    @Inject
    lateinit var messageHandleDelegator: PushNotificationHandler

    override fun onCreate() {
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The match is exact and case-sensitive on the "source" data value. Matching messages
        // never reach the app's own handler.
        if (remoteMessage.data.containsKey("source") && remoteMessage.data["source"].equals("Insider")) {
            Insider.Instance.handleFCMNotification(applicationContext, remoteMessage)
        } else {
            // The payload map is read-only, so it is copied before the extra keys are added. For a
            // data-only message, notification is null and both added values are null.
            val message: MutableMap<String, String?> = remoteMessage.data.toMutableMap()

            message.put("notificationTitle", remoteMessage.notification?.title)
            message.put("notificationBody", remoteMessage.notification?.body)

            // sentTime is the send timestamp in milliseconds since the epoch, as reported by
            // Firebase.
            messageHandleDelegator.handlePushMessage(message, remoteMessage.sentTime, this)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is saved before SendBird.registerPushTokenForCurrentUser is called. A failure reported there is only logged, and
        // the saved token is kept.
        preference.setFcmToken(token)
        Logger.log("on new fcm token")
        SendBird.registerPushTokenForCurrentUser(token) { result, e ->
            logSendBirdError(result, e)
        }
    }

    /**
     * The registration status is ignored. Nothing is logged on success; only a non-null exception
     * is printed and logged.
     */
    private fun logSendBirdError(result: SendBird.PushTokenRegistrationStatus?, e: SendBirdException?) {
        if (e != null) {
            e.printStackTrace()
            Logger.logError(e)
        }
    }


    /**
     * 앱의 상태  확인(foreground / background) 을 위한 서비스 유효성 확인 메소드
     */
    override fun isAvailable(): Boolean {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // If the system returns no process list, the app is treated as not in the foreground.
        val list = am.runningAppProcesses ?: return false

        // Only a process named exactly like the package counts, and only at IMPORTANCE_FOREGROUND.
        // A visible process at a lower importance yields false.
        return list.any {
            it.processName == packageName && it.importance ==
                    RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

}
