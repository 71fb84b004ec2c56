/*
 * Runs the SendBird SDK's single global connection as a ChatManager, logging in with phone2 from
 * PreferenceStorage and using the name2-based userId as nickname. connect registers a per-id
 * ConnectionHandler and reports the result. reconnect retries the login, syncs the nickname and
 * registers the push token. ensureConnected and getCurrentUserId build on reconnect, and
 * getCurrentUserId falls back to the chatUser stored in preferences. All methods share the SDK
 * singleton and the preference storage, so connection state set by one call is seen by the others.
 */
package app.chat

import extensions.logError
import app.fare.display.truncateTo120Bytes
import app.logging.Logger
import app.preferences.PreferenceStorage
import com.google.firebase.messaging.FirebaseMessaging
import com.sendbird.android.SendBird
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType

class SendBirdConnection(private val preference: PreferenceStorage): ChatManager {
        companion object {
            private const val RETRY_LIMIT = 3
        }

        /**
         * Added by connect under a handler id and kept until removeHandler drops that id.
         */
        class ConnectedCallback(
            private val listener: ConnectionListener?,
        ) : SendBird.ConnectionHandler {
            override fun onReconnectStarted() {}

            override fun onReconnectFailed() {}

            override fun onReconnectSucceeded() {
                // Only onReconnectSucceeded() reports to the listener, always with true; the direct
                // results in connect always pass false.
                listener?.onConnectionResult(true)
            }
        }

        override fun connect(handlerId: String, connectionListener: ConnectionListener?) {
            // The handler is added before the state check, so later reconnects are reported even
            // when no connect starts here.
            SendBird.addConnectionHandler(handlerId, ConnectedCallback(connectionListener))
            if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
                connectionListener?.onConnectionResult(false)
            } else if (SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED) {
                SendBird.connect(loginUserId) { user, sendBirdException ->
                    if (sendBirdException != null) {
                        Logger.report(sendBirdException)
                        // A failed connect is only reported to Logger; the listener is not called.
                        return@connect
                    }
                    connectionListener?.onConnectionResult(false)
                }
            }
        }

        /**
         * Each failed connect calls reconnect again with retryCount + 1, and error fires once a
         * failing attempt has retryCount of at least RETRY_LIMIT, so starting from 0 that is the
         * fourth failure (attempts 0, 1, 2, 3).
         */
        override fun reconnect(retryCount: Int, success: (() -> Unit)?, error: (() -> Unit)?) {
            if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
                // An open connection skips the login and only refreshes the push token.
                registerPushToken()
                success?.invoke()
                return
            }
            SendBird.connect(loginUserId) { user, it ->
                if (it != null) {
                    if (retryCount >= RETRY_LIMIT) {
                        error?.invoke()
                        Logger.report(it)
                        return@connect
                    }
                    reconnect(retryCount + 1, success, error)
                    return@connect
                }
                // The SendBird user info is set to userId only when the nickname differs; an update
                // failure is only reported and does not stop success.
                if (user != null && user.nickname != userId) {
                    SendBird.updateCurrentUserInfo(userId, null) {
                        if (it != null) Logger.report(it)
                    }
                }
                registerPushToken()
                success?.invoke()
            }
        }

        override fun disconnect() {
            SendBird.disconnect { }
        }

        /**
         * Uses reconnect's default retryCount, and after a successful reconnect disconnect() runs
         * before the caller's success.
         */
        override fun ensureConnected(success: (() -> Unit)?, error: (() -> Unit)?) {
            reconnect(success = {
                disconnect()
                success?.invoke()
            }, error = {
                error?.invoke()
            })
        }

        override fun connectWithCachedUser() {
            // The connect result is ignored: all push tokens of the current user are unregistered
            // whatever the outcome, and an error there is only logged via Logger.d.
            SendBird.connect(preference.phone2) { _, _ ->
                SendBird.unregisterPushTokenAllForCurrentUser {
                    it?.let {
                        Logger.d(it)
                    }
                }
            }
        }

        override fun setForeground() {
            SendBird.setAutoBackgroundDetection(true)
        }

        /**
         * Prefers the SDK's current user and stores its id as chatUser. Otherwise it reconnects,
         * and if no SDK user is there after either outcome it falls back to a non-empty stored
         * chatUser, calling error only when that is empty too.
         */
        override fun getCurrentUserId(error: (() -> Unit)?, handler: (String) -> Unit) {
            SendBird.getCurrentUser()?.let {
                handler(it.userId)
                preference.chatUser = it.userId
                return
            }
            reconnect(
                success = {
                    SendBird.getCurrentUser()?.let {
                        handler(it.userId)
                        preference.chatUser = it.userId
                    } ?: let {
                        if (preference.chatUser.isNotEmpty()) {
                            handler(preference.chatUser)
                            return@reconnect
                        }
                        error?.invoke()
                    }
                },
                error = {
                    if (preference.chatUser.isNotEmpty()) {
                        handler(preference.chatUser)
                        return@reconnect
                    }
                    error?.invoke()
                })
        }

        override fun registerPushToken(pushToken: String?) {
            // Only GMS phones register; other phone types return here without any call.
            if (preference.phoneType != PhoneType.GMS) return
            if (pushToken != null) {
                SendBird.registerPushTokenForCurrentUser(pushToken) { _, e ->
                    e?.let {
                        Logger.report(it)
                    }
                }
            } else {
                try {
                    // With no token given, the Firebase token is fetched asynchronously and
                    // registered through connectUserById. The catch covers exceptions thrown while
                    // starting that fetch, and task failures go to the failure listener.
                    FirebaseMessaging.getInstance().token
                        .addOnSuccessListener { connectUserById(it) }
                        .addOnFailureListener { Logger.report(it) }
                } catch (e: Exception) {
                    e.logError()
                }
            }
        }

        /**
         * Computed once, on the first read of userId, from truncateTo120Bytes of name2, so later
         * changes to name2 are not seen.
         */
        private val cachedUserId by lazy {
            resolveUserId()
        }

        private fun resolveUserId(): String {
            return preference.name2.truncateTo120Bytes()
        }

        override fun removeHandler(handlerId: String) {
            SendBird.removeConnectionHandler(handlerId)
        }

        private val loginUserId: String
            get() = preference.phone2

        private val userId: String
            get() = cachedUserId

        /**
         * Registers the given token for the current SDK user; a failure is only reported.
         */
        private fun connectUserById(it: String) {
            SendBird.registerPushTokenForCurrentUser(it) { _, e ->
                e?.let {
                    Logger.report(it)
                }
            }
        }
}
