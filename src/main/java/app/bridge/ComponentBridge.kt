package app.bridge

import app.anniversary.DateRange
import app.domain.model.AnniversaryEventConfig
import app.domain.model.AnniversaryEventProgress
import app.friend.Friend
import model.AnniversaryInviteFriendDomainModel

/** The anniversary campaign: its config and progress (cached), its periods and pairing a friend. */
interface ComponentBridge {
    suspend fun runWithFlag(force: Boolean): AnniversaryEventConfig

    suspend fun readFrom()

    suspend fun writeTo()

    fun getRecorder(): DateRange

    fun getName(): String

    suspend fun runOnce(force: Boolean): AnniversaryEventProgress

    fun getTracker(): DateRange

    suspend fun handle(invite: AnniversaryInviteFriendDomainModel): Friend
}
