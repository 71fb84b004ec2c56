package io.cyvenor.tada.rider.view.custom

/**
 * What CampaignIndicatorView shows: the campaign's progress step (the rider's finished rides in the
 * campaign), with or without a label (the paired friend's name).
 */
sealed class IndicatorView(val progressStep: Int) {
    class Default(progressStep: Int) : IndicatorView(progressStep)
    class WithLabel(progressStep: Int, val label: String) : IndicatorView(progressStep)
}
