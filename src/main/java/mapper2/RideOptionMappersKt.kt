package mapper2

import app.balance.model.BalanceDataModel as BalanceData
import app.balance.model.BankInfoDataModel as BankInfo
import io.cyvenor.tada.rider.data.legacy.app.CashOutPolicy
import io.cyvenor.tada.rider.data.legacy.app.CashOutPrice
import app.wallet.model.BalanceDomainModel
import app.wallet.model.BankInfoDomainModel
import app.wallet.model.CashOutPolicyDomainModel
import app.wallet.model.CashOutPriceDomainModel

/**
 * [BalanceData] 를 [BalanceDomainModel] 로 변환
 *
 * @return [BalanceDomainModel]
 */
fun BalanceData.toRideOptionDomain(): BalanceDomainModel = BalanceDomainModel(
    ownerUuid = ownerUuid,
    localTotalBalance = localTotalBalance,
    localAvailableBalance = localAvailableBalance,
    localUnAvailBalance = localUnAvailBalance,
    globalTotalBalance = globalTotalBalance,
    globalAvailableBalance = globalAvailableBalance,
    globalUnAvailBalance = globalUnAvailBalance,
    localCurrency = localCurrency,
    globalCurrency = globalCurrency,
    cashOutPolicy = cashOutPolicy.toRidePriceDomain(),
    bankInfo = bankInfo?.toRideItemDomain()
)

/**
 * [BankInfo] 를 [BankInfoDomainModel] 로 변환
 *
 * @return [BankInfoDomainModel]
 */
fun BankInfo.toRideItemDomain(): BankInfoDomainModel = BankInfoDomainModel(
    bankBookPhoto = bankBookPhoto,
    bankAccountName = bankAccountName,
    bankName = bankName,
    bankBranch = bankBranch,
    bankAccountNumber = bankAccountNumber,
    bankVerified = bankVerified,
    walletID = walletID
)

/**
 * [CashOutPolicy] 를 [CashOutPolicyDomainModel] 로 변환
 *
 * @return [CashOutPolicyDomainModel]
 */
fun CashOutPolicy.toRidePriceDomain(): CashOutPolicyDomainModel = CashOutPolicyDomainModel(
    minAmount = minAmount,
    restrictHour = restrictHour,
    region = region,
    cashOutFee = cashOutFee?.run {
        // A null fee map stays null rather than becoming empty. Keys are kept unchanged and only
        // each value is converted, so the result has the same number of entries. Ordering follows
        // the source map's entry order, because associate builds a LinkedHashMap.
        entries.associate { entry ->
            entry.key to entry.value.toRideEntryDomain()
        }
    }
)

/**
 * [CashOutPrice] 를 [CashOutPriceDomainModel] 로 변환
 *
 * @return [CashOutPriceDomainModel]
 */
fun CashOutPrice.toRideEntryDomain(): CashOutPriceDomainModel = CashOutPriceDomainModel(
    currency = currency,
    amount = amount
)

// The balance's cash-out policy as the balance data model holds it, mapped the same way;
// each fee entry that is a price keeps its key, in the source order.
fun app.balance.model.CashOutPolicyDataModel.toRidePriceDomain(): CashOutPolicyDomainModel = CashOutPolicyDomainModel(
    minAmount = minAmount,
    restrictHour = restrictHour,
    region = region,
    cashOutFee = cashOutFee.entries
        .filter { it.value is app.balance.model.CashOutPriceDataModel }
        .associate { entry ->
            val price = entry.value as app.balance.model.CashOutPriceDataModel
            entry.key to CashOutPriceDomainModel(currency = price.currency, amount = price.amount)
        }
)
