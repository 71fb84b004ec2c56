/*
 * Holds a pair of horizontal and vertical float measures.
 */
package app.theme

class SizePair(val horizontal: Float, val vertical: Float)
