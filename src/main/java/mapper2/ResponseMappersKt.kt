package mapper2

import app.model.rating.RateDataModel
import app.wallet.model.ResponseDomain

/**
 * [RateDataModel] 를 [ResponseDomain] 로 변환
 *
 * @return [ResponseDomain]
 */
fun RateDataModel.toDomain(): ResponseDomain = ResponseDomain(data = this.rate)
