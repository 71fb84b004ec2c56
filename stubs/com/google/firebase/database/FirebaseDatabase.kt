// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which Maven
// Central does not serve. Only the members the app calls. The app only reads from the database;
// a path reads as a missing node until a value is published at it (as the project's console would
// set it), for instance the maintenance notice the splash checks.
package com.google.firebase.database

import java.util.concurrent.ConcurrentHashMap

class FirebaseDatabase private constructor() {
    private val values = ConcurrentHashMap<String, Any>()

    val reference: DatabaseReference get() = DatabaseReference("")

    /** Sets the value at [path] ("a/b/c"); null removes it. Not part of the Firebase API. */
    fun publish(path: String, value: Any?) {
        val key = path.trim('/')
        if (value == null) values.remove(key) else values[key] = value
    }

    internal fun valueAt(path: String): Any? = values[path]

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
