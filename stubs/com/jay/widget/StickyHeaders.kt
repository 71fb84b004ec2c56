// Stand-in for the sticky-headers library (com.jay.widget, not served by Maven Central): the
// interface its adapters implement, telling which rows are section headers.
package com.jay.widget

interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}
