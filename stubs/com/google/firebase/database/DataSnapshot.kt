// Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase.kt).
package com.google.firebase.database

class DataSnapshot internal constructor(private val value: Any?) {
    /** The value at this path when it is of [valueType], else null (as for a missing node). */
    fun <T> getValue(valueType: Class<T>): T? =
        if (valueType.isInstance(value)) valueType.cast(value) else null
}
