/*
 * Keeps a newest-first list of chat rows for a RecyclerView: server messages wrapped as
 * ChatMessage.SuccessBaseMessage, plus local loading and failed rows, and chooses and binds a view
 * holder for each row. Rows enter through loadPreviousMessages (replaces the list),
 * loadNextMessages (appends older rows), prependMessage (adds the newest row) and
 * loadCachedMessages (restores from a cache file), and leave through the replace, mark-failed and
 * remove calls. Most of these calls recompute the unread highlight and then call
 * notifyDataSetChanged. Link and phone-number spans are built when a message is stored, so
 * setRegion and setResultListener need to run before rows are loaded, and setChannel is needed
 * before any paging call. persistMessages writes the file that loadCachedMessages reads, and the
 * translation path goes through chatManager and channel.
 */
package io.cyvenor.tada.rider.view.chat

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatManager
import app.chat.MessageFormatter
import app.chat.model.MyMessagePair
import app.chat.model.PhoneNumbersInMessage
import com.sendbird.android.AdminMessage
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.FileMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import com.sendbird.android.UserMessage
import app.ui.binding.CardDetailBinding
import app.ui.binding.ChatBubbleBinding
import app.ui.binding.ItemCardBinding
import app.ui.binding.LinearRowBinding
import app.ui.binding.UserMessageBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.region.Region
import java.io.File
import java.io.IOException
import java.util.Comparator
import logging.Logger
import ride.location.DateTimeHelper
import java.util.concurrent.TimeUnit
import app.phone.parse.PhoneNumberHelper

class ChatMessageAdapter(
    private var context: Context?,
    private val currentUserId: String,
    private var selectionEnabled: Boolean,
    private val phoneNumberUtilProvider: PhoneNumberHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by setChannel or by loadCachedMessages; it is used for paging, translation, the unread
     * checks and the cache file name.
     */
    private var channel: GroupChannel? = null
    private var chatManager: ChatManager? = null
    /**
     * Index 0 is the newest row and the last index is the oldest; the comparators, prependMessage
     * and loadNextMessages all keep this order.
     */
    private val messages: MutableList<ChatMessage> = ArrayList()
    /**
     * Guards both paging calls so that only one server request runs at a time; the callbacks reset
     * it.
     */
    private var loading = false
    private var actionListener: OnMessageActionListener? = null
    private var tapListener: OnMessageTapListener? = null
    private var longPressListener: OnMessageLongPressListener? = null
    private var resultListener: OnResultListener? = null
    /**
     * Adapter position of the row that shows the unread divider, or -1 when no row should show it.
     */
    private var highlightPosition: Int = -1
    private var lastReadPosition: Int = -1
    private var region: Region? = null
    private val pendingMessages: ArrayList<ChatMessage> = arrayListOf()

    /**
     * Recomputes highlightPosition from the current rows and the channel; every mutating method
     * except updateMessage calls it before notifying.
     */
    fun recomputeHighlightPosition() {
        val channel = this.channel
        val myMessagePairList = filterOwnMessages(this.messages)
        // When the channel, own messages or the SendBird user are missing, the method returns
        // before the reset below, so the previous highlight stays.
        if (!isChannelReady(channel, myMessagePairList)) {
            return
        }
        // Resets before searching so that a search with no match leaves no divider.
        highlightPosition = -1
        var lowIndex = 0
        var highIndex = myMessagePairList.size - 1
        // Stays Int.MAX_VALUE when no own message passes, and the check below relies on that.
        var firstUnreadIndex = Int.MAX_VALUE
        // Binary search for the oldest own message the predicate accepts
        while (lowIndex <= highIndex) {
            val mid = (lowIndex + highIndex) / 2
            val message = myMessagePairList[mid].message
            // The search assumes the accepted messages form a prefix of the newest-first own list.
            // Example: with five own messages where 0..2 pass, mid=2 passes (first=2, low=3),
            // mid=3 fails (high=2), and the search stops at 2.
            if (ChatMessageUtils.isUnread(channel, message)) {
                firstUnreadIndex = mid
                lowIndex = mid + 1
            } else {
                highIndex = mid - 1
            }
        }
        // No own message passed, so highlightPosition stays at -1.
        if (firstUnreadIndex > myMessagePairList.lastIndex) {
            return
        }
        // The pair's index is a position in the full adapter list, not in the filtered own list,
        // so it can be compared directly with the bind position.
        highlightPosition = myMessagePairList[firstUnreadIndex].index
        lastReadPosition = highlightPosition
    }

    /**
     * Each failing branch logs its reason, and let turns the logger result into false.
     */
    private fun isChannelReady(channel: GroupChannel?, myMessagePairList: List<MyMessagePair>): Boolean {
        return if (channel == null)
            Logger.log("channel is null").let { false }
        else if (myMessagePairList.isEmpty())
            Logger.log("myMessagePairList is empty").let { false }
        else if (SendBird.getCurrentUser() == null)
            Logger.log("getCurrentUser is null").let { false }
        else
            true
    }

    /**
     * Local rows (loading, failed) are always the current user's.
     */
    fun isMyMessage(message: ChatMessage): Boolean = when (message) {
        is ChatMessage.SuccessBaseMessage -> message.baseMessage.sender?.userId == currentUserId
        else -> true
    }

    fun setResultListener(listener: OnResultListener) {
        resultListener = listener
    }

    fun setRegion(currentRegion: Region) {
        this.region = currentRegion
    }

    fun setSelectionEnabled(enabled: Boolean) {
        this.selectionEnabled = enabled
    }

    fun setChannel(channel: GroupChannel?, chatManager: ChatManager) {
        this.channel = channel
        this.chatManager = chatManager
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun setActionListener(listener: OnMessageActionListener) {
        actionListener = listener
    }

    fun setTapListener(listener: OnMessageTapListener) {
        tapListener = listener
    }

    fun setLongPressListener(listener: OnMessageLongPressListener) {
        longPressListener = listener
    }

    /**
     * Linear scan by messageId, so only successfully sent rows can be updated. Link spans are
     * rebuilt from the new text, and the highlight is not recomputed.
     */
    fun updateMessage(message: BaseMessage) {
        for (i in messages.indices) {
            val existing = messages[i]
            if (existing is ChatMessage.SuccessBaseMessage &&
                message.messageId == existing.baseMessage.messageId
            ) {
                messages.removeAt(i)
                // The updated copy goes back to index i. Only
                // the first matching id is replaced.
                messages.add(i, ChatMessage.SuccessBaseMessage(
                    message,
                    linkedPlainMessage = MessageFormatter.applyLinkSpans(
                        message.message,
                        getRegionalTranslations(message.message),
                        resultListener
                    )
                ))
                notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * url must be the same channel url that persistMessages used, because both build the file name
     * as md5Hex(currentUserId + url). Any failure, such as a missing file, bad Base64 or a channel
     * that is not a GroupChannel, is caught and logged, and the current rows stay unchanged.
     */
    fun loadCachedMessages(url: String, messagesToAppend: List<ChatMessage>?) {
        try {
            val storageDir = context?.let { ctx ->
                File(ctx.cacheDir, SendBird.getApplicationId())
            }
            if (storageDir != null) {
                storageDir.mkdirs()
                val filename = MessageFormatter.md5Hex(currentUserId + url) + ".data"
                val file = File(storageDir, filename)
                val data = file.readText()
                // This local list shadows the messages field, so the field is reached through
                // this.messages below.
                val messages = data.split("\n".toRegex())
                val channel = BaseChannel.buildFromSerializedData(Base64.decode(messages[0], Base64.NO_WRAP)) as GroupChannel
                this.channel = channel
                this.messages.clear()
                // Starts at 1 to skip the channel line; each later line becomes one successful
                // row.
                for (i in 1 until messages.size) {
                    val cachedMessage = BaseMessage.buildFromSerializedData(Base64.decode(messages[i], Base64.NO_WRAP))
                    val messageText = cachedMessage.message
                    getRegionalTranslations(messageText)
                    this.messages.add(ChatMessage.SuccessBaseMessage(cachedMessage,
                        linkedPlainMessage
                            = MessageFormatter.applyLinkSpans(
                            cachedMessage.message,
                            getRegionalTranslations(cachedMessage.message),
                            resultListener
                        )
                    ))
                }
                // Pending local rows are merged in and then sorted by createdAt. Example: rows
                // created at 100 and 200 end up as [200, 100].
                if (messagesToAppend != null) {
                    this.messages.addAll(messagesToAppend)
                    if (this.messages.size > 1) {

                        object: Comparator<ChatMessage> {
                            override fun compare(a: ChatMessage, b: ChatMessage): Int {
                                // Newest first
                                return b.createdAt.compareTo(a.createdAt)
                            }
                        }.let {
                            this.messages.sortWith(it)
                        }
                    }
                }
                recomputeHighlightPosition()
                notifyDataSetChanged()
            }
        } catch (err: java.lang.Exception) {
            Logger.logFailure(err)
        }
    }

    /**
     * The codes must match the branches in onCreateViewHolder: 10 and 12 are the current user's
     * text and file rows, 11 and 13 are other senders' rows, 30 is an admin message and -1 falls
     * back to an empty view.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return when {
            message is ChatMessage.SuccessBaseMessage && message.baseMessage is UserMessage -> {
                val sender = message.baseMessage.sender
                if (sender?.userId == currentUserId) 10 else 11
            }
            message is ChatMessage.SuccessBaseMessage && message.baseMessage is FileMessage -> {
                val sender = message.baseMessage.sender
                if (sender?.userId == currentUserId) 12 else 13
            }
            message is ChatMessage.SuccessBaseMessage && message.baseMessage is AdminMessage -> 30
            // Local failed and loading rows always belong to the current user, so they use the
            // same own-side layouts (10 for text, 12 for files).
            message is ChatMessage.FailedUserMessage -> 10
            message is ChatMessage.FailedFileMessage -> 12
            message is ChatMessage.LoadingFileMessage -> 12
            message is ChatMessage.LoadingUserMessage -> 10
            else -> -1
        }
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Adds a row at index 0, the newest slot. A successful message is rebuilt so that its link
     * spans use the current region and result listener.
     */
    fun prependMessage(message: ChatMessage) {
        val entry = if (message is ChatMessage.SuccessBaseMessage) {
            ChatMessage.SuccessBaseMessage(message.baseMessage,
                linkedPlainMessage = MessageFormatter.applyLinkSpans(
                    message.baseMessage.message,
                    getRegionalTranslations(message.baseMessage.message),
                    resultListener
                )
            )
        } else {
            message
        }
        messages.add(0, entry)
        recomputeHighlightPosition()
        notifyDataSetChanged()
    }

    /**
     * The channel refresh is started with no handler, so the recompute and rebind here run
     * straight away on the channel state already held.
     */
    fun refreshChannel() {
        channel?.refresh(null)
        recomputeHighlightPosition()
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only file and image holders hold an image, and clearing it stops a reused view from
        // showing the previous row's picture.
        when (holder) {
            is FileMessageViewHolder -> holder.clearImage()
            is ImageMessageViewHolder -> holder.clearImage()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        // Loading rows and any other FailedChatMessageProvider rows count as pending.
        val isPendingMessage = message is FailedChatMessageProvider
        val isMarkerMessage = message is ChatMessage.FailedUserMessage || message is ChatMessage.FailedFileMessage
        val showUnreadDivider = position == highlightPosition

        // Because the list is newest first, position+1 is the older neighbour. A date header shows
        // on the oldest row or when the day changes. Example: rows from Tuesday at position 4 and
        // Monday at position 5 put a timestamp on position 4.
        val showTimestamp = position == messages.size - 1 || (position < messages.size - 1 && !DateTimeHelper().isSameDay(message.createdAt, messages[position + 1].createdAt))
        // Passes the older neighbour, which is null for the last row; isGroupBoundary then returns
        // true because previousMinutes is null.
        val groupWithPrevious = isGroupBoundary(message, messages.getOrNull(position + 1))
        val groupPosition = MessagePosition.computeAt(position, messages, currentUserId)

        when (holder) {
            is UserMessageViewHolder -> {
                holder.bind(
                    message,
                    showTimestamp,
                    groupWithPrevious,
                    isPendingMessage,
                    isMarkerMessage,
                    showUnreadDivider,
                    actionListener,
                    longPressListener,
                    position,
                    groupPosition
                )
            }
            is TranslatableMessageViewHolder -> {
                holder.bind(
                    message,
                    showTimestamp,
                    groupWithPrevious,
                    actionListener,
                    longPressListener,
                    position,
                    groupPosition,
                    selectionEnabled,
                    { translateMessage -> (translateMessage as? ChatMessage.SuccessBaseMessage)?.let { requestTranslationAt(position, it) } },
                    { notifyItemChanged(position) }
                )
            }
            is FileMessageViewHolder -> {
                holder.bind(
                    message,
                    showTimestamp,
                    groupWithPrevious,
                    isPendingMessage,
                    isMarkerMessage,
                    showUnreadDivider,
                    actionListener,
                    tapListener,
                    groupPosition
                )
            }
            is ImageMessageViewHolder -> {
                holder.bind(
                    message,
                    showTimestamp,
                    groupWithPrevious,
                    tapListener,
                    groupPosition
                )
            }
            is MessageViewHolder -> {
                // Admin rows are always SuccessBaseMessage; for any other row the holder receives
                // null.
                val baseMessage = (message as? ChatMessage.SuccessBaseMessage)?.baseMessage
                val adminMessage = baseMessage as? AdminMessage
                holder.bind(adminMessage, showTimestamp)
            }
        }
    }

    /**
     * Each branch inflates its own binding; -1 and any unknown code get an empty RelativeLayout
     * holder, so an unmatched row still binds without crashing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        10 -> {
            val itemBinding = UserMessageBinding.inflate(LayoutInflater.from(context), parent, false)
            UserMessageViewHolder(itemBinding)
        }
        11 -> {
            val binding = CardDetailBinding.inflate(LayoutInflater.from(context), parent, false)
            TranslatableMessageViewHolder(binding)
        }
        12 -> {
            val binding = ChatBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
            FileMessageViewHolder(binding)
        }
        13 -> {
            val binding = ItemCardBinding.inflate(LayoutInflater.from(context), parent, false)
            ImageMessageViewHolder(binding)
        }
        30 -> {
            val itemBinding = LinearRowBinding.inflate(LayoutInflater.from(context), parent, false)
            MessageViewHolder(itemBinding)
        }
        else -> {
            FallbackViewHolder(RelativeLayout(parent.context))
        }
    }

    /**
     * Finds the first row whose createdAt equals the local send time. It swaps in the server
     * message only if that row is still a pending provider, so a second call for the same time
     * changes nothing.
     */
    fun replaceSentMessage(message: BaseMessage, createdAt: Long) {
        val match = messages.withIndex().firstOrNull { it.value.createdAt == createdAt }

        match?.let { entry ->
            val messageIndex = entry.index
            if (messages[messageIndex] is FailedChatMessageProvider) {
                // The phone numbers are found once and used both for the stored numbers and for
                // the link spans.
                val phoneNumbers = getRegionalTranslations(message.message)
                messages[messageIndex] = ChatMessage.SuccessBaseMessage(message,
                    phoneNumbers = phoneNumbers,
                    linkedPlainMessage = MessageFormatter.applyLinkSpans(
                        message.message,
                        phoneNumbers,
                        resultListener
                    )
                )
                recomputeHighlightPosition()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Matches by createdAt like replaceSentMessage and turns a pending row into its failed form
     * through toFailedMessage; rows that are not pending are left alone.
     */
    fun markMessageFailed(createdAt: Long) {
        val match = messages.withIndex().firstOrNull { it.value.createdAt == createdAt }

        match?.let { entry ->
            val messageIndex = entry.index
            val message = messages[messageIndex]
            if (message is FailedChatMessageProvider) {
                messages[messageIndex] = message.toFailedMessage()
                recomputeHighlightPosition()
                notifyDataSetChanged()
            }
        }
    }

    fun removeMessage(message: ChatMessage) {
        // Removes the first row equal to the argument. The recompute and full rebind run even when
        // nothing was removed.
        messages.remove(message)
        recomputeHighlightPosition()
        notifyDataSetChanged()
    }

    fun removeMessageById(id: Long) {
        // Only successful rows carry a server messageId, so local rows cannot be removed this way.
        val index = messages.indexOfFirst { it is ChatMessage.SuccessBaseMessage && it.baseMessage.messageId == id }
        if (index >= 0) {
            messages.removeAt(index)
            recomputeHighlightPosition()
            notifyDataSetChanged()
        }
    }

    fun loadPreviousMessages(pageSize: Int, pending: List<ChatMessage>?, handler: BaseChannel.GetMessagesHandler?) {
        if (loading) {
            return
        }
        // Stays false when there is no channel, because no request is sent and no callback would
        // ever reset it.
        loading = channel != null
        // Long.MAX_VALUE asks for the page ending at the most recent message, so this reloads the
        // first page instead of adding to the list.
        channel?.getPreviousMessagesByTimestamp(Long.MAX_VALUE, true, pageSize, true,
            BaseChannel.MessageTypeFilter.ALL, null
        ) { messageList, e ->
            handler?.onResult(messageList, e)
            loading = false
            if (e != null) {
                Logger.logError(e)
                return@getPreviousMessagesByTimestamp
            }
            // An empty page leaves the current rows as they were.
            if (messageList.size <= 0) {
                return@getPreviousMessagesByTimestamp
            }
            this.messages.forEach { message ->
                if ((message is ChatMessage.FailedUserMessage || message is ChatMessage.FailedFileMessage || message is FailedChatMessageProvider) &&
                    message is ChatMessage.SuccessBaseMessage
                ) {
                    messageList.add(0, message.baseMessage)
                }
            }
            // The server page replaces all rows, and local rows come back only through the pending
            // argument.
            this.messages.clear()
            messageList.forEach { message ->
                this.messages.add(ChatMessage.SuccessBaseMessage(message,
                    linkedPlainMessage = MessageFormatter.applyLinkSpans(
                        message.message,
                        getRegionalTranslations(message.message),
                        resultListener)
                    ))
            }
            if (pending != null && pending.isNotEmpty()) {
                pending.forEach { message -> this.messages.add(message) }
                if (this.messages.size > 1) {

                    object: Comparator<ChatMessage> {
                        override fun compare(a: ChatMessage, b: ChatMessage): Int {
                            // Newest first
                            return b.createdAt.compareTo(a.createdAt)
                        }
                    }.let {
                        this.messages.sortWith(it)
                    }
                }
            }
            recomputeHighlightPosition()
            notifyDataSetChanged()
        }
    }

    fun loadNextMessages(pageSize: Int, handler: BaseChannel.GetMessagesHandler?) {
        if (loading) {
            return
        }
        // The last row is the oldest one, so the next page is fetched from its createdAt. With no
        // rows this starts from Long.MAX_VALUE.
        val lastTimestamp = if (messages.size > 0) messages[messages.size - 1].createdAt else Long.MAX_VALUE
        loading = channel != null
        // Passing false excludes the boundary timestamp, so the oldest row already held is not
        // fetched again.
        channel?.getPreviousMessagesByTimestamp(lastTimestamp, false, pageSize, true,
            BaseChannel.MessageTypeFilter.ALL, null
        ) { messageList, e ->
            handler?.onResult(messageList, e)
            loading = false
            if (e != null) {
                Logger.logError(e)
                return@getPreviousMessagesByTimestamp
            }

            // Results are appended to the end, the older side. An empty page still triggers the
            // recompute and rebind.
            messageList.forEach { it1 ->
                val additionalTranslations = getRegionalTranslations(
                    it1.message
                )
                messages.add(ChatMessage.SuccessBaseMessage(it1,
                    phoneNumbers = additionalTranslations,
                    linkedPlainMessage = MessageFormatter.applyLinkSpans(
                        it1.message,
                        additionalTranslations,
                        resultListener
                    )
                ))
            }
            recomputeHighlightPosition()
            notifyDataSetChanged()
        }
    }

    /**
     * Returns -1 when the list is empty.
     */
    fun getLastIndex(): Int = messages.size - 1

    /**
     * Pairs each of the current user's successful messages with its adapter index. Loading and
     * failed rows have no sender here and are left out, although isMyMessage treats them as own.
     */
    private fun filterOwnMessages(messages: List<ChatMessage>): List<MyMessagePair> = messages.withIndex()
        .mapNotNull { messageEntry ->
            val message = messageEntry.value
            val sender = when (message) {
                is ChatMessage.SuccessBaseMessage -> message.baseMessage.sender
                is ChatMessage.FailedFileMessage,
                is ChatMessage.FailedUserMessage,
                is ChatMessage.LoadingFileMessage,
                is ChatMessage.LoadingUserMessage -> null
            }

            val currentUser = sender
            if (currentUser != null && currentUser.userId == currentUserId) {
                messageEntry
            } else {
                null
            }
        }
        .map { indexedMessage ->
            MyMessagePair(indexedMessage.index, indexedMessage.value)
        }

    /**
     * Uses Singapore's code when no region is set. It returns null when the helper finds nothing
     * it can return, and otherwise it copies each match's span, raw number, national number and
     * country code.
     */
    private fun getRegionalTranslations(message: String): List<PhoneNumbersInMessage>? {
        val countryCode = region?.code ?: Region.SINGAPORE.code
        val numbers = phoneNumberUtilProvider.findPhoneNumbers(message, region = countryCode)
        return numbers?.map {
            PhoneNumbersInMessage(it.startPosition, it.endPosition, it.rawPhoneNumber, it.nationalNumber, it.countryCode)
        }
    }

    class FallbackViewHolder(view: RelativeLayout) : RecyclerView.ViewHolder(view)

    /**
     * Passed to the user, translatable and file holders for actions and retries on a row.
     */
    interface OnMessageActionListener {
        fun onMessageAction(message: ChatMessage)
        fun onMessageRetry(message: ChatMessage)
    }

    interface OnMessageTapListener {
        fun onMessageTapped(message: ChatMessage)
    }

    interface OnMessageLongPressListener {
        fun onMessageLongPressed(message: ChatMessage, messagePosition: Int)
    }

    /**
     * Handed to MessageFormatter.applyLinkSpans each time a text is formatted, so it has to be set
     * before rows are stored for its spans to reach them.
     */
    interface OnResultListener {
        fun onResultReceived(message: String)
    }

    /**
     * requestTranslation changes the same instance and returns it, so the row is found again by
     * identity. That lookup tolerates the row moving to another index while the request runs, and
     * a row that has been removed is skipped.
     */
    private fun requestTranslationAt(position: Int, message: ChatMessage.SuccessBaseMessage) {
        requestTranslation(message) { updatedMessage ->
            // 번역 성공/실패 + message 최신 상태
            val index = messages.indexOfFirst { it === updatedMessage }
            if (index < 0) return@requestTranslation
            val translatedText = updatedMessage.translatedMessage
            // When a translation is already linked, when there is no text or when the request
            // failed, no spans are built and the row is only redrawn.
            if (updatedMessage.linkedTranslationMessage != null || translatedText == null || updatedMessage.isTranslationFailed == true) {
                updatedMessage.isTranslationFailed = updatedMessage.isTranslationFailed
                notifyItemChanged(index)
            } else {
                // Builds phone and link spans for the translated text with the same region rules
                // as the original text.
                updatedMessage.linkedTranslationMessage = MessageFormatter.applyLinkSpans(
                    translatedText,
                    getRegionalTranslations(translatedText),
                    resultListener
                )
                updatedMessage.isTranslationFailed = false
            }
            // Stores the instance again at its current index and redraws that one row.
            messages[index] = updatedMessage
            notifyItemChanged(index)
        }
    }

    /**
     * Reconnects through chatManager and then asks the channel for a translation into one
     * language. When chatManager or channel is null, onResult is never called.
     */
    private fun requestTranslation(
        message: ChatMessage.SuccessBaseMessage,
        onResult: (ChatMessage.SuccessBaseMessage) -> Unit
    ) {
        // Blank when the app has no locale set, and then the language_english string resource is
        // used instead.
        val myLang = AppCompatDelegate.getApplicationLocales().toLanguageTags()

        val langCode = if (myLang.isBlank()) context?.getString(R.string.language_english) else myLang

        chatManager?.reconnect(
            success = {
                channel?.translateUserMessage(
                    message.baseMessage as UserMessage, listOf(langCode)
                ) { c, e ->
                    val translated = if (e != null) null else c?.translations?.get(langCode)
                    if (translated != null) {
                        message.isTranslated = true
                        message.isTranslationFailed = false
                        message.translatedMessage = translated
                    } else {
                        message.isTranslated = false
                        message.isTranslationFailed = true
                    }
                    onResult(message)
                }
            },
            error = {
                message.isTranslated = false
                message.isTranslationFailed = true
                onResult(message)
            }
        )
    }

    /**
     * Returns true unless both rows have the same sender id and the same whole minute. Example:
     * times of 12:00:59.9 and 12:01:00.1 fall in different minutes, so the result is true even
     * though they are 200 ms apart.
     */
    private fun isGroupBoundary(message: ChatMessage, previous: ChatMessage?): Boolean {
        val currentMinutes = message.createdAt.let(TimeUnit.MILLISECONDS::toMinutes)
        val previousMinutes = previous?.createdAt?.let { TimeUnit.MILLISECONDS.toMinutes(it) }

        // Local rows count as sent by the current user, so they compare equal to that user's
        // successful messages.
        val currentSender = when (message) {
            is ChatMessage.SuccessBaseMessage -> message.baseMessage.sender?.userId
            is ChatMessage.FailedFileMessage,
            is ChatMessage.FailedUserMessage,
            is ChatMessage.LoadingFileMessage,
            is ChatMessage.LoadingUserMessage -> currentUserId
        }

        val previousSender = previous?.let {
            when (it) {
                is ChatMessage.SuccessBaseMessage -> it.baseMessage.sender?.userId
                is ChatMessage.FailedFileMessage,
                is ChatMessage.FailedUserMessage,
                is ChatMessage.LoadingFileMessage,
                is ChatMessage.LoadingUserMessage -> currentUserId
                else -> null
            }
        }

        return !(currentSender == previousSender && previousMinutes == currentMinutes)
    }

    /**
     * Writes the channel and up to 100 of the newest successful messages to the app cache, in the
     * format that loadCachedMessages reads back. Nothing is written without a channel and a
     * context, and any failure is caught and logged.
     */
    fun persistMessages() {
        try {
            val builder = StringBuilder()
            val currentChannel = channel
            if (currentChannel != null) {
                // The first line is the channel and each later line is one message. Base64.NO_WRAP
                // keeps every record on one line so loadCachedMessages can split on newlines.
                builder.append(Base64.encodeToString(currentChannel.serialize(), Base64.NO_WRAP))
                // Caps the scan at the 100 newest rows. Example: 250 rows give 100 and 30 rows
                // give 30. Local rows inside that range take up slots but are not written.
                val maxCount = messages.size.coerceAtMost(100)
                for (i in 0 until maxCount) {
                    val cachedMessage = messages[i]
                    if (cachedMessage is ChatMessage.SuccessBaseMessage) {
                        builder.append("\n")
                        builder.append(Base64.encodeToString(cachedMessage.baseMessage.serialize(), Base64.NO_WRAP))
                    }
                }
                val snapshot = builder.toString()
                // An MD5 of the whole snapshot is stored next to the data file so that an
                // unchanged conversation is not written again.
                val hash = MessageFormatter.md5Hex(snapshot)
                val storageDir = context?.let { ctx ->
                    File(ctx.cacheDir, SendBird.getApplicationId())
                }
                if (storageDir != null) {
                    storageDir.mkdirs()
                    val dataFile = File(storageDir, "${MessageFormatter.md5Hex(currentUserId + currentChannel.url)}.hash")
                    val cachedFile = File(storageDir, "${MessageFormatter.md5Hex(currentUserId + currentChannel.url)}.data")
                    try {
                        // A missing hash file raises an IOException, which falls through to a full
                        // write.
                        val existing = dataFile.readText()
                        if (hash == existing) {
                            return
                        }
                    } catch (e: IOException) {
                        // An unreadable hash file means the cache is written again
                    }
                    // The data is written before the hash. If the data write throws, the old hash
                    // stays and no longer matches, so the next call writes again.
                    cachedFile.writeText(snapshot)
                    dataFile.writeText(hash)
                }
            }
        } catch (err: Exception) {
            Logger.logError(err)
        }
    }
}
