/*
 * Converts an AbaAccountResponse into an AbaAccountModel, copying id and expireIn and putting
 * last4 into last3.
 */
@file:JvmName("AbaAccountModelKt")

package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.data.legacy.app.param.AbaAccountResponse

fun AbaAccountResponse.toAbaAccountModel(): AbaAccountModel {
    return AbaAccountModel(
        id = id,
        last3 = last4,
        expireIn = expireIn
    )
}
