/*
 * Fetches review tags for a rating target, turning the target model into its code before calling
 * LegitRateApi. A NONE target is rejected with an IllegalArgumentException.
 */
package app.review3

import app.channel.BaseUseCase
import app.data.LegitRateApi
import io.cyvenor.tada.rider.core.domain.rate.GetReviewTagsParam
import io.cyvenor.tada.rider.data.legacy.app.RateTargetModel
import io.cyvenor.tada.rider.data.legacy.app.response.GetReviewTagResponse
import kotlinx.coroutines.CoroutineDispatcher

class ReviewTagsUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val rateDataSource: LegitRateApi
): BaseUseCase<GetReviewTagsParam, GetReviewTagResponse>(coroutineDispatcher) {
    /**
     * The result is returned exactly as getReviewTags gives it.
     */
    override suspend fun execute(param: GetReviewTagsParam): GetReviewTagResponse {
        // NONE is mapped to null so that the elvis throws for it. Any other target passes its own
        // code through, and the message quotes the rejected code.
        val targetCode = param.targetModel.run {
            if(this == RateTargetModel.NONE) {
                null
            } else {
                this
            }
        }?.code ?: throw IllegalArgumentException("지원하지 않는 RateTargetModel로 getReviewTags를 호출. : ${param.targetModel.code}")
        // Positional: LegitRateApi names its parameters otherwise, in the endpoint's order.
        return rateDataSource.getReviewTags(targetCode, param.lang, param.regionId)
    }
}
