package random

import java.io.Serializable
import platform.PlatformSupport

/**
 * An abstract base class for random number generator implementations.
 *
 * Implementations supply [nextIntBelow], [nextBits32], [nextIntFrom] and [nextBits64].
 */
public abstract class RandomBase {
    /** Gets a random number made of [until] random low-order bits. */
    abstract fun nextIntBelow(until: Int): Int

    /** Gets a random integer number where all 32 bits are uniformly distributed. */
    abstract fun nextBits32(): Int

    abstract fun nextIntFrom(from: Int): Int

    abstract fun nextBits64(): Long

    /**
     * Returns a value in [from, until). checkRangeBounds rejects invalid bounds before any bits
     * are drawn.
     */
    open fun nextLong(from: Long, until: Long): Long {
        checkRangeBounds(from, until)
        // For ranges wider than Long.MAX_VALUE this overflows to zero or negative, and the
        // fallback loop below handles it.
        val n = until - from

        if (n > 0) {
            val rnd: Long =
                when {
                    // n is a power of 2
                    (n and -n) == n -> {
                        // This is zero when the single set bit is at position 32 or above. For
                        // example, n = 2^40 gives nHigh = 2^8, so 8 high bits are drawn plus 32
                        // low bits.
                        val nInt = n.toInt()
                        val nHigh = n.ushr(32).toInt()
                        when {
                            // n fits in the low 32 bits
                            nInt != 0 -> nextIntBelow(floorLog2(nInt)).toLong().and(0xFFFFFFFFL)
                            // n is exactly 2^32
                            nHigh == 1 -> nextBits32().toLong().and(0xFFFFFFFFL)

                            else -> (nextIntBelow(floorLog2(nHigh)).toLong() shl 32) + nextBits32().toLong().and(0xFFFFFFFFL)
                        }
                    }
                    // n is not a power of 2
                    else -> {
                        var bits: Long
                        var value: Long
                        do {
                            // non-negative 63-bit value
                            bits = nextBits64().ushr(1)
                            // Taking the remainder without rejection would bias small values,
                            // because 2^63 is not a multiple of n.
                            value = bits % n
                        } while (bits - value + (n - 1) < 0) // reject values from the incomplete last block
                        value
                    }
                }

            return from + rnd
        }

        // the range width overflowed: draw until the value falls in range
        while (true) {
            val rnd = nextBits64()
            if (from <= rnd && rnd < until) return rnd
        }
    }

    /** Default instance that delegates to the platform's random number generator. */
    companion object DEFAULT : RandomBase(), Serializable {
        private val platformImpl: RandomBase = PlatformSupport.createPlatformRandom()

        override fun nextBits32(): Int = platformImpl.nextBits32()

        override fun nextBits64(): Long = platformImpl.nextBits64()

        override fun nextIntBelow(until: Int): Int = platformImpl.nextIntBelow(until)

        override fun nextIntFrom(from: Int): Int = platformImpl.nextIntFrom(from)

        override fun nextLong(from: Long, until: Long): Long = platformImpl.nextLong(from, until)

        /**
         * Deserializing resolves to the existing DEFAULT, so no second instance is created.
         */
        private fun writeReplace(): Any = SerializationProxy

        /** Serialized stand-in that resolves back to [DEFAULT]. */
        private object SerializationProxy : Serializable {
            private const val serialVersionUID: Long = 0L

            private fun readResolve(): Any = DEFAULT
        }

    }

}
