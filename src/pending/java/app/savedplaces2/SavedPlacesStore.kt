/*
 * Exposes saved places kept in PreferenceStorage through the ChannelManager interface. The work
 * spot is reported as the current channel, the home spot as the pending channel and the favorites
 * list as the channels. The favorites call flag serves as both the connected state and the loading
 * setter.
 */
package app.savedplaces2

import app.channel2.ChannelManager
import app.preferences.PreferenceStorage
import app.savedplaces.SavedPlaceEntry

class SavedPlacesStore(private val preference: PreferenceStorage) : ChannelManager<SavedPlaceEntry> {

    override fun getCurrentChannel(): SavedPlaceEntry? {
        return preference.workSpotAsSavedPlace
    }

    override fun getPendingChannel(): SavedPlaceEntry? {
        return preference.homeSpotAsSavedPlace
    }

    override fun getChannels(): MutableList<SavedPlaceEntry> {
        return preference.favoriteSpotModels
    }

    override fun getConnected(): Boolean {
        return preference.isFavoritesCall
    }

    override fun setLoading(loading: Boolean) {
        preference.setFavoritesCall(loading)
    }


    /**
     * Dispatches on the entry's type. HOME is stored as the home spot through addChannel, FAVORITE
     * is appended to the stored list, which is then saved whole, and OFFICE is stored as the work
     * spot through removeChannel. Any other type is ignored.
     */
    override suspend fun loadChannel(channel: SavedPlaceEntry) {
        when (channel.type) {
            "HOME" -> addChannel(channel)
            "FAVORITE" -> {
                // toMutableList makes a new list, so the list returned by preference is left
                // unchanged until setChannels saves the copy with the new entry at the end.
                val currentChannels = getChannels().toMutableList()
                currentChannels.add(channel)
                setChannels(currentChannels)
            }
            "OFFICE" -> removeChannel(channel)
        }
    }

    override suspend fun fetchChannels(): MutableList<SavedPlaceEntry> {
        return preference.getSavedPlaces()
    }

    override fun setChannels(channels: MutableList<SavedPlaceEntry>) {
        preference.saveSpotList(channels)
    }

    override fun addChannel(channel: SavedPlaceEntry) {
        preference.setHomeSpot(channel)
    }

    override fun removeChannel(channel: SavedPlaceEntry) {
        preference.setWorkSpot(channel)
    }

}
