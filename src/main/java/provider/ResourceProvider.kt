package provider

/** The app's string and colour resources under the name these callers import; see hm.ResourceProvider. */
typealias ResourceProvider = hm.ResourceProvider
