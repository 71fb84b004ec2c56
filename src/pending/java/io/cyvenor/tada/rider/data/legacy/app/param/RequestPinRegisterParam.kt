package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Every field is nullable, including beforePin, both new pins and token.
 */
data class RequestPinRegisterParam(@c_2("beforePin") val beforePin: String?, @c_2("pin1") val pin1: String?,
                                   @c_2("pin2") val pin2: String?, @c_2("token") val token: String?)
