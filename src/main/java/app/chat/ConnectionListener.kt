package app.chat

/** Told once a chat connection is made. */
fun interface ConnectionListener {
    fun onConnectionResult(reconnected: Boolean)
}
