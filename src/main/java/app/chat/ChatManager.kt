/*
 * Defines the app's chat connection: connecting per handler id, reconnecting with a retry count,
 * checking the connection before use and registering a push token. Optional callbacks report
 * success or error.
 */
package app.chat

/**
 * The chat connection the app keeps with its chat service (SendBirdConnection).
 */
interface ChatManager {
    fun connect(handlerId: String, connectionListener: ConnectionListener?)

    fun reconnect(retryCount: Int = 0, success: (() -> Unit)?, error: (() -> Unit)?)

    fun disconnect()

    fun ensureConnected(success: (() -> Unit)?, error: (() -> Unit)?)

    fun connectWithCachedUser()

    fun setForeground()

    fun getCurrentUserId(error: (() -> Unit)?, handler: (String) -> Unit)

    fun registerPushToken(pushToken: String? = null)

    fun removeHandler(handlerId: String)
}
