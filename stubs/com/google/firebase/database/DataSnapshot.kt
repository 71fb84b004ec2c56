// Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase.kt).
package com.google.firebase.database

import com.google.gson.Gson

class DataSnapshot internal constructor(private val value: Any?) {
    /**
     * The value at this path when it is of [valueType] (a number as the boxed or primitive type
     * asked for), a map read into a class by its field names as Firebase maps a node, else null
     * (as for a missing node).
     */
    fun <T> getValue(valueType: Class<T>): T? {
        @Suppress("UNCHECKED_CAST") val type = (valueType as Class<Any>).kotlin.javaObjectType
        @Suppress("UNCHECKED_CAST")
        return when {
            type.isInstance(value) -> type.cast(value) as T
            value is Number && type == Int::class.javaObjectType -> value.toInt() as T
            value is Number && type == Long::class.javaObjectType -> value.toLong() as T
            value is Number && type == Double::class.javaObjectType -> value.toDouble() as T
            value is Map<*, *> -> Gson().run { fromJson(toJsonTree(value), valueType) }
            else -> null
        }
    }
}
