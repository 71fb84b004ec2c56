package logging

/** The area a debug line comes from, under the name these callers import; see log.LogCategory. */
typealias LogCategory = log.LogCategory
