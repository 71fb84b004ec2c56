/*
 * Maps an account response to AbaAccountModel, passing id, last4 and expireIn in constructor
 * order.
 */
@file:JvmName("AbaAccountModelKt")

package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.param.AbaAccountResponse

fun AbaAccountResponse.toAbaAccountModel() =
        AbaAccountModel(
                id, last4, expireIn
        )
