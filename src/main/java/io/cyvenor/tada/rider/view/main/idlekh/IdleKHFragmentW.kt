/*
 * Forwards campaign info, possibly null, to the fragment's campaign display.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import campaign.GetCampaignInfoUseCase

fun IdleKHFragment.invokeState(campaign: GetCampaignInfoUseCase.CampaignInfo?) {
    showCampaign(campaign)
}
