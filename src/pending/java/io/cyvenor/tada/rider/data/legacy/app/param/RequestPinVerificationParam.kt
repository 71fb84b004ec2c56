package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Both pin and token are nullable, and nothing here checks them.
 */
data class RequestPinVerificationParam(@c_2("pin") val pin: String?, @c_2("token") val token: String?)
