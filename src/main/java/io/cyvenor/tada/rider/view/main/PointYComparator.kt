/*
 * Orders pairs by their Point's y coordinate alone, so (y=10, a) sorts before (y=40, b).
 */
package io.cyvenor.tada.rider.view.main

import android.graphics.Point
import java.util.Comparator

class PointYComparator : Comparator<Pair<Point, *>> {
  override fun compare(oPair: Pair<Point, *>, oPair2: Pair<Point, *>): Int {
    return compareValues(oPair.first.y, oPair2.first.y)
  }
}
