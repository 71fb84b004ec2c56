/*
 * Loads the anniversary event's config and progress through the api, maps them to domain models,
 * and keeps each in a memory field so repeated reads skip the network. readFrom empties both
 * fields, and a forced read fetches again and overwrites the field. writeTo ties the two together:
 * it refreshes the config first and refreshes progress only when that fresh config reports the
 * event as active. The class also returns two fixed date ranges, a campaign id, and a
 * friend-connect call that is never cached.
 */
package app.data

import app.domain.model.AnniversaryEventConfig as AnniversaryConfig
import model.AnniversaryInviteFriendDomainModel as AnniversaryInvite
import app.domain.model.AnniversaryEventProgress as AnniversaryProgress
import app.friend.Friend
import app.anniversary.DateRange
import app.bridge.ComponentBridge
import app.config.ApiConfig
import app.mapper2.AnniversaryEventConfigMapper
import app.mapper2.AnniversaryEventProgressMapper
import app.mapper2.FriendMapper
import io.cyvenor.tada.rider.data.legacy.app.param.AnniversaryInviteFriendParam
import io.cyvenor.tada.rider.network.legacy.api.TadaApi

class AnniversaryRepositoryImpl(
    private val api: TadaApi,
    private val anniversaryEventConfigDataToDomainMapper: AnniversaryEventConfigMapper,
    private val anniversaryEventProgressDataToDomainMapper: AnniversaryEventProgressMapper,
    private val connectedFriendDataToDomainMapper: FriendMapper
) : ComponentBridge {

    companion object

    /**
     * Null until runWithFlag first fetches, and set back to null by readFrom.
     */
    private var cachedConfig: AnniversaryConfig? = null
    /**
     * Null until runOnce first fetches, and set back to null by readFrom.
     */
    private var cachedProgress: AnniversaryProgress? = null

    // Returns the cached config unless a refresh is forced or nothing is cached yet.
    override suspend fun runWithFlag(force: Boolean): AnniversaryConfig {
        // Copied to a local because Kotlin cannot smart-cast a mutable property, so the null check
        // and the return must use the same value.
        val cached = cachedConfig
        if (!force && cached != null) {
            return cached
        }

        val config = api.getAnniversaryConfig().let(anniversaryEventConfigDataToDomainMapper::toDomain)
        // Stored even on a forced fetch, so later calls without force reuse this fresh value.
        cachedConfig = config
        return config
    }

    override suspend fun readFrom() {
        cachedConfig = null
        cachedProgress = null
    }

    // Refreshes the progress only while the event is active.
    override suspend fun writeTo() {
        // Forces a new config fetch, so an event that has ended since the last read stops further
        // progress refreshes.
        if (!runWithFlag(true).isActive) {
            return
        }

        // The returned progress is discarded; the call only replaces cachedProgress.
        runOnce(true)
    }

    /**
     * Fixed constants, not taken from the fetched config.
     */
    override fun getRecorder(): DateRange {
        return DateRange(
            "2023-11-20T00:00:00.000+08:00",
            "2023-12-25T00:00:00.000+08:00"
        )
    }

    override fun getName(): String {
        return ApiConfig.YEAR_END_CAMPAIGN_ID
    }

    // Returns the cached progress unless a refresh is forced or nothing is cached yet.
    override suspend fun runOnce(force: Boolean): AnniversaryProgress {
        val cached = cachedProgress
        if (!force && cached != null) {
            return cached
        }

        val progress = api.getAnniversaryStatus().let(anniversaryEventProgressDataToDomainMapper::toDomain)
        cachedProgress = progress
        return progress
    }

    override fun getTracker(): DateRange {
        return DateRange(
            "2024-01-31T00:00:00.000+07:00",
            "2024-04-01T00:00:00.000+07:00"
        )
    }

    /**
     * Sends the invite's code and deeplink flag, then maps the response to a Friend, fetching
     * again on every call.
     */
    override suspend fun handle(invite: AnniversaryInvite): Friend {
        return api.connectAnniversaryFriend(
            AnniversaryInviteFriendParam(
                invite.code,
                invite.fromDeeplink
            )
        ).let(connectedFriendDataToDomainMapper::map)
    }
}
