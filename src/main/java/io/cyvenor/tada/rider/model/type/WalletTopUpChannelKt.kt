/*
 * Maps each top-up channel to its bank code, and the exhaustive when stops a new channel from
 * compiling until it is mapped.
 */
@file:JvmName("WalletTopUpChannelKt")

package io.cyvenor.tada.rider.model.type

import app.locale.BankCode

fun WalletTopUpChannel.toBankCode() : BankCode {
    return when (this) {
        WalletTopUpChannel.WING -> BankCode.Wing
        WalletTopUpChannel.PIPAY -> BankCode.PiPay
        WalletTopUpChannel.ABAPAY -> BankCode.ABA
        WalletTopUpChannel.CARDS -> BankCode.CARDS
        WalletTopUpChannel.SHINHAN -> BankCode.Shinhan
    }
}
