/*
 * Converts balance data-source models into the app's balance, bank info and cash-out models,
 * copying fields one to one. toPriceItem is the entry point: it converts the nested cash-out
 * policy with toCurrencyRate, which converts each fee entry with toSimpleValue, and converts
 * bankInfo with toPriceDetail only when it is present.
 */
package app.pricing.mapper

import app.balance.model.BalanceDataModel as BalanceData
import app.balance.model.BankInfoDataModel as BankInfo
import io.cyvenor.tada.rider.data.legacy.app.CashOutPolicy
import io.cyvenor.tada.rider.data.legacy.app.CashOutPrice
import datasource.balance.BalanceDataSourceModel
import datasource.balance.BankInfoDataSourceModel
import datasource.balance.CashOutPolicyDataSourceModel
import datasource.balance.CashOutPriceDataSourceModel

/**
 * A null bankInfo stays null, while cashOutPolicy is dereferenced without a null check.
 */
fun BalanceDataSourceModel.toPriceItem(): BalanceData = BalanceData(
    ownerUuid = ownerUuid,
    localTotalBalance = localTotalBalance,
    localAvailableBalance = localAvailableBalance,
    localUnAvailBalance = localUnAvailBalance,
    globalTotalBalance = globalTotalBalance,
    globalAvailableBalance = globalAvailableBalance,
    globalUnAvailBalance = globalUnAvailBalance,
    localCurrency = localCurrency,
    globalCurrency = globalCurrency,
    cashOutPolicy = cashOutPolicy.toCurrencyRate(),
    bankInfo = bankInfo?.toPriceDetail()
)

fun BankInfoDataSourceModel.toPriceDetail(): BankInfo = BankInfo(
    bankBookPhoto = bankBookPhoto,
    bankAccountName = bankAccountName,
    bankName = bankName,
    bankBranch = bankBranch,
    bankAccountNumber = bankAccountNumber,
    bankVerified = bankVerified,
    walletID = walletID
)

/**
 * cashOutFee keeps its keys and converts only the values, so an empty fee map gives an empty map.
 */
fun CashOutPolicyDataSourceModel.toCurrencyRate(): CashOutPolicy = CashOutPolicy(
    minAmount = minAmount,
    restrictHour = restrictHour,
    region = region,
    cashOutFee = cashOutFee.mapValues { it.value.toSimpleValue() },
)

/**
 * Copies currency and amount unchanged, once per entry of the fee map.
 */
fun CashOutPriceDataSourceModel.toSimpleValue(): CashOutPrice = CashOutPrice(
    currency = currency,
    amount = amount
)
