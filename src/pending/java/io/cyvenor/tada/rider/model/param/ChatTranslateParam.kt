package io.cyvenor.tada.rider.model.param

import md.c_2

/**
 * Both fields default to null, so an instance with no arguments is valid.
 */
data class ChatTranslateParam(
    @c_2("key")
    val key: String? = null,

    @c_2("locale")
    val locale: String? = null
)
