/*
 * Copies the finished count and the connected friend name from the progress response into the
 * domain model unchanged.
 */
package app.mapper2

import app.domain.model.AnniversaryEventProgress
import io.cyvenor.tada.rider.data.legacy.app.response.GetAnniversaryEventProgressResponse

class AnniversaryEventProgressMapper {
    fun toDomain(input: GetAnniversaryEventProgressResponse) = AnniversaryEventProgress(
        finishedCount = input.finishedCount,
        connectedFriendName = input.connectedFriendName
    )
}
