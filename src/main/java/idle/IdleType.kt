package idle

/**
 * What the home (idle) area of the map shows: a loading or error state, nothing for an unsupported
 * region, or the idle cards of the rider's region.
 */
enum class IdleType {
    LOADING,
    NONE,
    NETWORK_OFFLINE,
    RETRY,
    SG_IDLE,
    VN_IDLE,
    TH_IDLE,
    KH_IDLE,
}
