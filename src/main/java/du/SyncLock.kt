package du

import kotlinx.coroutines.sync.Mutex

/** A lock that lets one coroutine at a time through. */
class SyncLock {
    val mutex = Mutex()
}
