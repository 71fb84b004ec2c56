// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which Maven
// Central does not serve. Only the members the app calls. The app only reads from the database;
// a path reads as a missing node until a value is published at it (as the project's console or the
// backend would set it), for instance the maintenance notice the splash checks or a ride's node
// that the backend stand-in updates as the ride moves on. A value published as a map holds its
// children ("v2/rides/r1" = {s=30} makes "v2/rides/r1/s" read 30). Listeners attached at a path
// are told again, on the main thread as Firebase does, whenever a publish changes what it holds.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseDatabase private constructor() {
    private val values = ConcurrentHashMap<String, Any>()
    private val listeners = CopyOnWriteArrayList<Pair<String, ValueEventListener>>()

    val reference: DatabaseReference get() = DatabaseReference("")

    /** Sets the value at [path] ("a/b/c"); null removes it. Not part of the Firebase API. */
    fun publish(path: String, value: Any?) {
        val key = path.trim('/')
        if (value == null) values.remove(key) else values[key] = value
        listeners.filter { (at, _) -> at == key || at.startsWith("$key/") || key.startsWith("$at/") }.forEach { (at, listener) ->
            Handler(Looper.getMainLooper()).post {
                if (listeners.any { it.second === listener }) listener.onDataChange(DataSnapshot(valueAt(at)))
            }
        }
    }

    /** The value published at [path], or the child of a map published above it. */
    internal fun valueAt(path: String): Any? {
        values[path]?.let { return it }
        val parent = path.substringBeforeLast('/', "")
        if (parent == path || path.isEmpty()) return null
        return (valueAt(parent) as? Map<*, *>)?.get(path.substringAfterLast('/'))
    }

    internal fun listen(path: String, listener: ValueEventListener) {
        listeners.add(path to listener)
    }

    internal fun stopListening(path: String, listener: ValueEventListener) {
        listeners.removeAll { it.first == path && it.second === listener }
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
