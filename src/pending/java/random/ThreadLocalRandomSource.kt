/*
 * Supplies PlatformRandom with a separate java.util.Random for each thread, created on that
 * thread's first read.
 */
package random

import java.util.Random

public class ThreadLocalRandomSource : PlatformRandom() {
    // each thread gets its own java.util.Random
    private val threadRandom = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val random: Random
        get() = threadRandom.get()
}
