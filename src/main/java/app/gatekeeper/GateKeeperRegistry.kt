/*
 * Keeps gate keepers per app id, with each app's list indexed by name in a concurrent map.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    private val gateKeepersByAppId = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns null for an unknown app id, and the list's order is not necessarily the input order.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? =
        gateKeepersByAppId[appId]?.map { it.value }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // A later entry with a duplicate name overwrites an earlier one, and the whole map
        // replaces any earlier map for that app id.
        val nameToGateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach {
            nameToGateKeeperMap[it.name] = it
        }
        gateKeepersByAppId[appId] = nameToGateKeeperMap
    }
}
