/*
 * Converts balance network responses into data-source models, with each mapper delegating its
 * nested parts to the next (balance to cash-out policy to cash-out prices, plus optional bank
 * info).
 */
package balance

import datasource.balance.BalanceDataSourceModel
import datasource.balance.BankInfoDataSourceModel
import datasource.balance.CashOutPolicyDataSourceModel
import datasource.balance.CashOutPriceDataSourceModel
import io.cyvenor.tada.rider.network.balance.impl.response.BalanceResponse
import io.cyvenor.tada.rider.network.balance.impl.response.BankInfoResponse
import io.cyvenor.tada.rider.network.balance.impl.response.CashOutPolicyResponse
import io.cyvenor.tada.rider.network.balance.impl.response.CashOutPriceResponse

/**
 * Arguments are positional, so their order must match the BalanceDataSourceModel constructor; a
 * missing bankInfo stays null instead of failing.
 */
fun BalanceResponse.toBalanceModel() = BalanceDataSourceModel(
    ownerUuid,
    localTotalBalance,
    localAvailableBalance,
    localUnAvailBalance,
    globalTotalBalance,
    globalAvailableBalance,
    globalUnAvailBalance,
    localCurrency,
    globalCurrency,
    cashOutPolicy.toCashOutPolicy(),
    bankInfo?.let { it.toBankInfo() }
)

fun BankInfoResponse.toBankInfo() = BankInfoDataSourceModel(
    bankBookPhoto,
    bankAccountName,
    bankName,
    bankBranch,
    bankAccountNumber,
    bankVerified,
    walletID
)

/**
 * mapValues keeps every fee key (for example, a currency code) and converts only each price value.
 */
fun CashOutPolicyResponse.toCashOutPolicy() = CashOutPolicyDataSourceModel(
    minAmount,
    restrictHour,
    region,
    cashOutFee.mapValues { it.value.toCashOutPrice() }
)

fun CashOutPriceResponse.toCashOutPrice() = CashOutPriceDataSourceModel(
    currency,
    amount
)
