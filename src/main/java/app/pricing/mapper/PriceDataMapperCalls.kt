package app.pricing.mapper

import app.balance.model.BalanceDataModel
import datasource.balance.BalanceDataSourceModel

/** The call form of the balance mapping in PriceDataMapper.kt, as the balance repository makes it. */
object PriceDataMapper {
    fun toPriceItem(input: BalanceDataSourceModel): BalanceDataModel = input.toPriceItem()
}
