@file:JvmName("WalletTopUpChannelAlias")

package io.cyvenor.tada.rider.data.legacy.app.type

/** A wallet top-up channel, under the name these callers import; see model.type.WalletTopUpChannel. */
typealias WalletTopUpChannel = io.cyvenor.tada.rider.model.type.WalletTopUpChannel
