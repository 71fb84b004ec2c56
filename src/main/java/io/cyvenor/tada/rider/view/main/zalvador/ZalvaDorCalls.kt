package io.cyvenor.tada.rider.view.main.zalvador

import android.location.Location
import app.analytics.AnalyticsTracker
import app.domain.RiderMissionDomainDetailModel
import app.location4.FusedLocationProviderClient2
import idle.IdleType
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.view.HomeActivityHost
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import missionpanel.MissionPanelState

/** The device's last known fix, under the name the Singapore idle view model reads it by. */
internal suspend fun FusedLocationProviderClient2.lastLocation(): Location = getLastLocation()

/** The idle state the Singapore screen reports, applied as the location view model applies it. */
internal fun LocationViewModel.updateLocation(idleType: IdleType) = updateIdleState(idleType)

/** Reports a tapped banner, under the name the Singapore screen calls. */
internal fun AnalyticsTracker.track(banner: BannerModel) = trackBannerClicked(banner)

/** Tells the host whether the region offers to manage payment methods, under the name the Singapore screen calls. */
internal fun HomeActivityHost.applyIdleState(showManagePaymentMethod: Boolean) = updateHeaderState(showManagePaymentMethod)

/** Whether the panel shows, as the Singapore screen asks it. */
internal fun MissionPanelState.isVisible(): Boolean = isVisible

/** The mission the panel shows, as the Singapore screen asks it. */
internal fun MissionPanelState.mission(): RiderMissionDomainDetailModel? = mission

/** The mission's id, as the Singapore screen asks it. */
internal fun RiderMissionDomainDetailModel.id(): String? = id
