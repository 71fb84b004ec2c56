/*
 * Keeps the local channel cache in step with the server for each channel order, and stores its
 * progress in LocalCachePrefs. syncChannels2 first checks that local caching is on, a session
 * token exists and a user is set. When sync is already marked complete and a fastest completed
 * order is stored, it requests change logs through ChangeLogRequester. The ChangeLogProvider
 * supplies the starting timestamp and token, and the ChangeLogCallback stores the new token and
 * updates that order's set of synced channel URLs. Those sets are loaded from comma-joined prefs
 * strings at object init, and again whenever the in-memory map is empty.
 */
package com.sendbird.android

import changelogs.ChangeLogListener
import changelogs.ChangeLogSource
import com.sendbird.android.ChannelQuery.ChannelOrder
import log.Logger
import unnamed.CastCheck
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

@Suppress("NAME_SHADOWING")
internal object ChannelSyncManager {
    /**
     * Its values are iterated in syncChannels2, and dispose2 empties it.
     */
    private val pendingChannels = ConcurrentHashMap<Any, Any>()
    /**
     * When true, syncChannels2 returns without doing anything.
     */
    private var syncStarted = false
    private var batchSize = 40
    /**
     * Per-order sets of channel URLs known to be synced. updateSyncedChannelUrls writes each set
     * back to prefs as one comma-joined string. An order with no entry here is never updated.
     */
    private val syncedChannelUrls =
        ConcurrentHashMap<ChannelOrder, MutableSet<String>>()
    /**
     * Executors started for syncing. dispose2 calls shutdownNow on each one and then empties the
     * list.
     */
    private val workerServices: MutableList<ExecutorService> = ArrayList()
    /**
     * Picks where change logs start when no stored timestamp applies. With no cached channel, it
     * returns the first-connected time unchanged. CHRONOLOGICAL takes the found channel's
     * createdAt. LATEST_LAST_MESSAGE takes its last message's createdAt, falling back to the
     * channel's createdAt. Any other order keeps firstConnectedAt, unless that is Long.MAX_VALUE,
     * which becomes the current time. Example: LATEST_LAST_MESSAGE with a channel created at 1000
     * whose last message was at 5000 yields 5000.
     */
    private fun computeChangeLogTimestamp(order: ChannelOrder): Long {
        var defaultTimestamp = ApiClientProvider.getFirstConnectedAt()
        val firstChannel = LocalDatabase.getDB().channelDao().findLastChannel(order)
        if (firstChannel == null) {
            Logger.a("__ changeLogs default timestamp(firstConnectedAt)=$defaultTimestamp")
            return defaultTimestamp
        }
        when (order) {
            ChannelOrder.CHRONOLOGICAL -> {
                defaultTimestamp = firstChannel.createdAt
            }
            ChannelOrder.LATEST_LAST_MESSAGE -> {
                val lastMessage = firstChannel.lastMessage
                defaultTimestamp = lastMessage?.createdAt ?: firstChannel.createdAt
            }
            else -> {
                if (defaultTimestamp == Long.MAX_VALUE) {
                    defaultTimestamp = System.currentTimeMillis()
                }
            }
        }
        Logger.a("__ changeLogs default timestamp=$defaultTimestamp")
        return defaultTimestamp
    }

    private fun loadFastestCompletedOrder(): ChannelOrder? {
        // -1 means no order has been stored; any other int is mapped back through
        // ChannelOrder.from.
        val order = LocalCachePrefs.getInt("KEY_FASTEST_COMPLETED_ORDER", -1)
        return if (order == -1) null else ChannelOrder.from(order)
    }

    private fun loadChangeLogToken(order: ChannelOrder): String {
        // Each order keeps its own token under a key built by ChangeLogKeys.
        return LocalCachePrefs.getString(ChangeLogKeys.syncTokenKey(order))
    }

    private fun loadLastChangeLogToken(): String {
        return LocalCachePrefs.getString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")
    }

    private fun loadLastChangeLogTimestamp(): Long? {
        // Returns null instead of -1 when nothing is stored, so ChangeLogProvider can fall back to
        // computeChangeLogTimestamp.
        val timestamp = LocalCachePrefs.getLong("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS", -1L)
        return if (timestamp == -1L) null else timestamp
    }

    /**
     * Reads one comma-joined string per order into syncedChannelUrls. An empty string leaves that
     * order without an entry, so later updates for it are skipped. Example: "a,b,a" becomes the
     * set {a, b}.
     */
    private fun loadSyncedChannelUrls() {
        var urlsStr: String = LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        if (urlsStr.isNotEmpty()) {
            val urls = urlsStr.split(",")
            Logger.a("last message : " + urls.joinToString(prefix = "[", postfix = "]"))
            syncedChannelUrls[ChannelOrder.LATEST_LAST_MESSAGE] = urls.toMutableSet()
        }
        urlsStr = LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        if (urlsStr.isNotEmpty()) {
            val urls = urlsStr.split(",")
            Logger.a("chronological : " + urls.joinToString(prefix = "[", postfix = "]"))
            syncedChannelUrls[ChannelOrder.CHRONOLOGICAL] = urls.toMutableSet()
        }
        urlsStr = LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        if (urlsStr.isNotEmpty()) {
            val urls = urlsStr.split(",")
            Logger.a("alpha: " + urls.joinToString(prefix = "[", postfix = "]"))
            syncedChannelUrls[ChannelOrder.CHANNEL_NAME_ALPHABETICAL] = urls.toMutableSet()
        }
    }

    /**
     * Synchronized on the object, so concurrent callers pass the checks one at a time. It returns
     * early when local caching is off, a sync has started, the session token is null or empty, or
     * there is no current user. Once sync is complete and a fastest order is stored, only change
     * logs for that order are requested.
     */
    @Synchronized
    fun syncChannels2() {
        Logger.a(">> ChannelSyncManager::syncChannels()")
        if (!SendBird.isLocalCacheEnabled || syncStarted) {
            return
        }
        val apiClient = ApiClient.getInstance()
        val token = apiClient.getSessionToken()
        if (token == null || token.isEmpty()) {
            Logger.a("-- return (Sendbird connection must have been made once at least)")
            return
        }
        if (SendBird.getCurrentUser() == null) {
            Logger.a("-- return (A user is not exists. Connection must be made first.)")
            return
        }
        val fastestOrder = loadFastestCompletedOrder()
        if (isChannelSyncComplete && fastestOrder != null) {
            requestChangeLogs2(fastestOrder)
            return
        }
        val iterator: Iterator<Any> = pendingChannels.values.iterator()
        if (iterator.hasNext()) {
            CastCheck.check(iterator.next())
            val syncExecutor = requestMyGroupChannels2(null)
            if (syncExecutor != null) {
                workerServices.add(syncExecutor)
            }
            throw NullPointerException()
        }
    }

    /**
     * Supplies the starting point for a change-log request. After sync completes, it prefers the
     * stored last timestamp if present and uses the shared last token. Before completion, the
     * timestamp is computed from the cached channels for this order, and the token is the one kept
     * for this order.
     */
    private class ChangeLogProvider(private val order: ChannelOrder) :
        ChangeLogSource {
        override fun getTimestamp(): Long {
            val lastChangeLogTimestamp = loadLastChangeLogTimestamp()
            return if (isChannelSyncComplete && lastChangeLogTimestamp != null) {
                lastChangeLogTimestamp
            } else computeChangeLogTimestamp(order)
        }

        override fun getToken(): String? {
            return if (isChannelSyncComplete) {
                loadLastChangeLogToken()
            } else loadChangeLogToken(order)
        }
    }

    /**
     * Applies a change-log result. Updated and deleted channels adjust this order's synced URL
     * set; this step is skipped when both lists are empty. A null token stops processing there.
     * Otherwise the token is stored as the shared last token once sync is complete, or under this
     * order's key before that, matching what ChangeLogProvider reads back.
     */
    private class ChangeLogCallback(private val order: ChannelOrder) :
        ChangeLogListener {
        override fun onResult(
            updatedChannels: List<GroupChannel>,
            deletedChannelUrls: List<String>,
            token: String?
        ) {
            Logger.a(
                "++ updatedChannels size=" + updatedChannels.size
                        + ", deletedChannelUrls size=" + deletedChannelUrls.size
                        + ", token=" + token
            )
            if (updatedChannels.isNotEmpty() || deletedChannelUrls.isNotEmpty()) {
                updateSyncedChannelUrls(order, updatedChannels, deletedChannelUrls)
            }
            token ?: return
            if (isChannelSyncComplete) {
                storeLastChangeLogToken(token)
            } else {
                storeChangeLogToken(order, token)
            }
        }

    }

    /**
     * Each call builds a fresh requester from new params, with a provider and callback bound to
     * the same order.
     */
    private fun requestChangeLogs2(order: ChannelOrder) {
        Logger.a(">> ChannelSyncManager::requestChangeLogs()")
        ChangeLogRequester(ChangelogParams.create())
            .request(ChangeLogProvider(order), ChangeLogCallback(order))
    }

    private fun requestMyGroupChannels2(query: ChannelQuery?): ExecutorService? {
        Logger.a(">> ChannelSyncManager::requestMyGroupChannels()")
        throw NullPointerException()
    }

    private fun storeChangeLogToken(order: ChannelOrder, token: String) {
        LocalCachePrefs.putString(ChangeLogKeys.syncTokenKey(order), token)
    }

    private fun storeLastChangeLogToken(token: String?) {
        LocalCachePrefs.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN", token)
    }

    /**
     * Synchronized so concurrent result callbacks don't interleave edits to the same set. It
     * reloads from prefs when the map is empty, for example after dispose2. It then adds each
     * updated channel's URL, removes deleted ones, and writes the whole set back. A null deleted
     * list is logged as -1.
     */
    @Synchronized
    private fun updateSyncedChannelUrls(
        order: ChannelOrder,
        updatedChannels: List<GroupChannel>,
        deletedChannelUrls: List<String>?
    ) {
        Logger.a(
            "order : " + order + ", added : " + updatedChannels.size + ", deleted : " + (deletedChannelUrls?.size
                ?: -1)
        )
        if (syncedChannelUrls.isEmpty()) {
            loadSyncedChannelUrls()
        }
        val urlStore = syncedChannelUrls[order] ?: return
        for (channel in updatedChannels) {
            urlStore.add(channel.url)
        }
        if (deletedChannelUrls != null && deletedChannelUrls.isNotEmpty()) {
            urlStore.removeAll(deletedChannelUrls)
        }
        LocalCachePrefs.putString(ChangeLogKeys.syncedUrlsKey(order), joinWithComma(urlStore))
    }

    /**
     * Clears only in-memory state; prefs keep their values, so the next update reloads them.
     * shutdownNow interrupts running tasks, and the list is emptied so executors aren't stopped
     * twice.
     */
    fun dispose2() {
        Logger.a(">> ChannelSyncManager::dispose()")
        pendingChannels.clear()
        syncedChannelUrls.clear()
        for (workerService in workerServices) {
            workerService.shutdownNow()
        }
        workerServices.clear()
    }

    /**
     * Read from prefs on every access rather than cached. It switches the provider and callback
     * between per-order and shared token storage.
     */
    val isChannelSyncComplete: Boolean
        get() = LocalCachePrefs.getBoolean("KEY_CHANNEL_SYNC_COMPLETE")

    /**
     * Loads the persisted URL sets when the object is first accessed.
     */
    init {
        loadSyncedChannelUrls()
    }
}
