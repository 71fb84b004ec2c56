// Stand-in for the Insider SDK (com.useinsider:insider), which Maven Central doesn't serve: the
// members the app calls, with no Insider server behind them. Callbacks registered here are never
// called, as no Insider push arrives.
package com.useinsider.insider

import android.app.Activity
import android.app.Application
import java.util.Date
import org.json.JSONArray

class Insider private constructor() {
    private var partnerName: String? = null
    private var splashActivity: Class<out Activity>? = null
    private val callbacks = mutableListOf<InsiderCallback>()

    fun init(application: Application, partnerName: String) {
        this.partnerName = partnerName
    }

    fun setSplashActivity(activity: Class<out Activity>) {
        splashActivity = activity
    }

    fun registerInsiderCallback(callback: InsiderCallback) {
        callbacks.add(callback)
    }

    private val currentUser = InsiderUser()
    internal val taggedEvents = mutableListOf<InsiderEvent>()

    fun tagEvent(name: String): InsiderEvent = InsiderEvent(this, name)

    fun getCurrentUser(): InsiderUser = currentUser

    // app: the id Insider gives this installation, made once here as the SDK makes its own.
    val insiderID: String by lazy { java.util.UUID.randomUUID().toString() }

    // app: the message center, the Insider pushes this device received in a time window; as no
    // Insider push arrives here, it is always empty.
    fun getMessageCenterData(limit: Int, startDate: Date, endDate: Date, messageCenterData: MessageCenterData) {
        messageCenterData.loadMessageCenterData(JSONArray())
    }

    // An FCM message Insider sent; the SDK shows its own notification for it. No Insider
    // campaign stands behind this stand-in, so nothing is shown.
    fun handleFCMNotification(context: android.content.Context, remoteMessage: com.google.firebase.messaging.RemoteMessage) {
    }

    companion object {
        @JvmField
        val Instance = Insider()
    }
}
