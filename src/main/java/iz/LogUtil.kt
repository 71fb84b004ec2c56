package iz

/** The debug log helper under the name these callers import; see util.LogUtil. */
typealias LogUtil = util.LogUtil
