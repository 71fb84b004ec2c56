/*
 * Rebuilds the chat's preset quick-reply buttons when the region changes. It first tells the chat
 * adapter the region, then picks a list of string resources for the region and maps each
 * resource's entry name to its text before handing the map and the region to showPresetButtons.
 */
package io.cyvenor.tada.rider.view.chat

import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.region.Region

internal class RegionChangedHandler(
    private val activity: ChatActivity,
) {
    suspend fun handleRegion(region: Region) = with(activity) {
        // Safe call: with no adapter yet, the adapter is skipped but the buttons are still
        // rebuilt.
        activity.chatAdapter?.setRegion(region)
        // Region.CAMBODIA gets seven traffic and turn presets; any other region gets the four
        // traffic jam presets.
        val messageIds = if (region == Region.CAMBODIA) {
            listOf(
                R.string.message_good_condition,
                R.string.message_very_heavy_traffic,
                R.string.message_getting_bad_traffic,
                R.string.message_traffic_suddenly,
                R.string.message_sweeping_down_at_the_back,
                R.string.message_turn_left_before_the_barrier,
                R.string.message_turn_right_before_the_barrier,
            )
        } else {
            listOf(
                R.string.message_traffic_jam_ahead,
                R.string.message_traffic_jam_on_left_lane,
                R.string.message_traffic_jam_on_right_lane,
                R.string.message_too_much_traffic_jam,
            )
        }
        // Preset messages keyed by their resource entry name.
        val items = messageIds.associate { resources.getResourceEntryName(it) to getString(it) }
        // associate keeps list order, and the LinkedHashMap copy carries that order, so buttons
        // follow the list order above.
        activity.showPresetButtons(LinkedHashMap(items), region)
    }
}
