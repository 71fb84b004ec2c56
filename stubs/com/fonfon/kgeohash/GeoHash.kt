// Stand-in for kgeohash (com.fonfon:kgeohash), which Maven Central doesn't serve: the geohash of a
// point, as the app calls it (constructor, toString). Standard geohash encoding.
package com.fonfon.kgeohash

class GeoHash(lat: Double, lon: Double, charsCount: Int) {

    private val hash: String

    init {
        val chars = StringBuilder(charsCount)
        var latMin = -90.0
        var latMax = 90.0
        var lonMin = -180.0
        var lonMax = 180.0
        var evenBit = true
        var bit = 0
        var index = 0
        while (chars.length < charsCount) {
            if (evenBit) {
                val mid = (lonMin + lonMax) / 2
                if (lon >= mid) {
                    index = index * 2 + 1
                    lonMin = mid
                } else {
                    index *= 2
                    lonMax = mid
                }
            } else {
                val mid = (latMin + latMax) / 2
                if (lat >= mid) {
                    index = index * 2 + 1
                    latMin = mid
                } else {
                    index *= 2
                    latMax = mid
                }
            }
            evenBit = !evenBit
            if (++bit == 5) {
                chars.append(BASE32[index])
                bit = 0
                index = 0
            }
        }
        hash = chars.toString()
    }

    override fun toString(): String = hash

    private companion object {
        const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"
    }
}
