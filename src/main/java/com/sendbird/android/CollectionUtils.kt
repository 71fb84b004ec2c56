/*
 * Static helpers that copy a nullable collection into a new list or join its items with commas.
 */
package com.sendbird.android

internal object CollectionUtils {
    @JvmStatic
    fun copyToList(collection: Collection<*>?): List<Any?>? {
        return collection?.toMutableList()
    }

    @JvmStatic
    fun joinWithComma(collection: Collection<*>) = collection.toList().joinToString(",")
}
