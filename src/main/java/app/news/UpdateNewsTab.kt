/*
 * A news intent that carries whether the news tab shows its badge.
 */
package app.news

data class UpdateNewsTab(val showBadge: Boolean) : NewsIntent
