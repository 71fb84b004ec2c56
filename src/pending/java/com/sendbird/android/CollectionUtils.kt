package com.sendbird.android

internal object CollectionUtils {
    @JvmStatic
    fun copyToList(collection: Collection<*>?): List<Any?>? {
        return collection?.toMutableList()
    }

    @JvmStatic
    fun joinWithComma(collection: Collection<*>) = Ph.s_2.f0(collection).joinToString(",")
}
