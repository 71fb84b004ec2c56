package io.cyvenor.tada.rider.view.chat

/**
 * Where a row stands in its group: consecutive messages of one sender within one minute share a
 * group. FIRST is the oldest row of a group, LAST the newest.
 */
enum class MessagePosition {
    SINGLE, FIRST, MIDDLE, LAST;

    companion object {
        /**
         * messages is newest first, so position + 1 is the older neighbour and position - 1 the
         * newer one. Local rows (loading, failed) are the current user's.
         */
        fun computeAt(position: Int, messages: List<ChatMessage>, currentUserId: String): MessagePosition {
            val message = messages[position]
            val joinsOlder = sameGroup(message, messages.getOrNull(position + 1), currentUserId)
            val joinsNewer = sameGroup(message, messages.getOrNull(position - 1), currentUserId)
            return when {
                joinsOlder && joinsNewer -> MIDDLE
                joinsOlder -> LAST
                joinsNewer -> FIRST
                else -> SINGLE
            }
        }

        private fun sameGroup(message: ChatMessage, other: ChatMessage?, currentUserId: String): Boolean {
            if (other == null) return false
            return senderOf(message, currentUserId) == senderOf(other, currentUserId) &&
                message.createdAt / 60_000 == other.createdAt / 60_000
        }

        private fun senderOf(message: ChatMessage, currentUserId: String): String? = when (message) {
            is ChatMessage.SuccessBaseMessage -> message.baseMessage.sender?.userId
            else -> currentUserId
        }
    }
}
