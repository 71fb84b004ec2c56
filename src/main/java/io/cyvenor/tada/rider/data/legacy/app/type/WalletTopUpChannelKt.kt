/*
 * Maps each wallet top-up channel to its BankCode. Because the when is exhaustive, adding a
 * channel fails compilation until it is mapped here.
 */
@file:JvmName("WalletTopUpChannelKt")

package io.cyvenor.tada.rider.data.legacy.app.type

import io.cyvenor.tada.rider.model.type.WalletTopUpChannel

import app.locale.BankCode

/**
 *    Description : WalletTopUpChannel Enum Converter to BankCode
 */
fun WalletTopUpChannel.toBankCode(): BankCode = when (this) {
    WalletTopUpChannel.WING -> BankCode.Wing
    WalletTopUpChannel.PIPAY -> BankCode.PiPay
    WalletTopUpChannel.ABAPAY -> BankCode.ABA
    WalletTopUpChannel.CARDS -> BankCode.CARDS
    WalletTopUpChannel.SHINHAN -> BankCode.Shinhan
}
