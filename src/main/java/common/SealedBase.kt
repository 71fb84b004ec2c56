/*
 * Declares an empty sealed root type with no members of its own.
 */
package common

sealed class SealedBase
