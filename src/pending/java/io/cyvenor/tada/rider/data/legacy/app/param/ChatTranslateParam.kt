package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Both fields default to null, so this can be built with no arguments.
 */
data class ChatTranslateParam(

    @c_2("key")
    val key: String? = null,

    @c_2("locale")
    val locale: String? = null

)
