package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * The property userModelStr is keyed as "userModel". Only it and region are required.
 */
data class WalletTransferParam(
        @c_2("userModel") val userModelStr: String,
        @c_2("region") val region: String,
        @c_2("amount") val amount: Double?,
        @c_2("currency") val currency: String?,
        @c_2("pin") val pin: String?,
        @c_2("token") val token: String?
)
