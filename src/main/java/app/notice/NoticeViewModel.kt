/*
 * Holds the notice page's state and turns its actions into state changes and one-time effects.
 * Actions arrive through handleAction: SetFlag, SetLanguage and Dismiss only update state, Load
 * and Refresh fetch notices, and MarkRead clears a badge and may emit a navigation effect. A fetch
 * reads networkConnected and locale from the current state, so both must be set before it runs.
 * Fetched inbox items are mapped into list rows and replace the whole list. Progress is shown
 * while fetching, and a failure is logged and becomes ShowError.
 */
package app.notice

import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.mvi.BaseMviViewModel
import app.inbox4.NoticesUseCase
import app.notifications.model.InboxActionDomainModel
import app.notifications.model.InboxDomainModel
import app.notifications.model.NewsListItemDomainModel
import app.notice.NoticeAction
import app.notice.NoticeEffect

class NoticeViewModel(
    private val getNoticesUseCase: NoticesUseCase,
) : BaseMviViewModel<NoticeAction, NoticeState, NoticeEffect>(NoticeAction::class) {
    /**
     * networkConnected starts true, so a load that runs before any SetFlag still calls the use
     * case; locale stays empty until SetLanguage arrives.
     */
    override fun createInitialState(): NoticeState {
        return NoticeState(
            loading = false,
            noticeList = emptyList(),
            locale = "",
            hasExecuted = false,
            networkConnected = true,
        )
    }

    /**
     * Each change is built from the current state as a copy, so fields not named by a reducer are
     * kept.
     */
    private fun reduceState(reducer: (NoticeState) -> NoticeState) = updateState { reducer(it) }

    /** The one-time effects, as the notice page collects them. */
    val effect get() = effectFlow

    /** Runs [block] with the progress shown, handing a failure to [onError]. */
    private fun launchWithProgress(
        onStart: () -> Unit,
        onFinished: () -> Unit,
        onError: (kotlin.coroutines.CoroutineContext, Throwable) -> Unit,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
    ) = launchWithLoading(onStartProgress = onStart, onEndProgress = onFinished, errorHandler = onError, block = block)

    /**
     * This sends the Dismiss effect, which closes the page, unlike the Dismiss action, which only
     * records hasExecuted.
     */
    fun navigateBack() {
        sendEffect { NoticeEffect.Dismiss }
    }

    fun setFlag(flag: Boolean) {
        actions.invoke(NoticeAction.SetFlag(flag))
    }

    /**
     * Refresh follows so that the list is fetched again with the new locale; Refresh also emits
     * Login.
     */
    fun setLanguage(locale: String) {
        actions.invoke(NoticeAction.SetLanguage(locale))
        actions.invoke(NoticeAction.Refresh)
    }

    @Suppress("ComplexCondition")
    override fun handleAction(action: NoticeAction) {
        when (action) {
            // The Dismiss action only marks the first load as done; it does not close anything.
            NoticeAction.Dismiss -> reduceState { it.markExecuted() }
            is NoticeAction.SetLanguage -> reduceState { it.withLocale(action) }
            // The page asks again on each composition until Dismiss is recorded; only the first load
            // lists the notices, as listing records them read and a second list would show none new.
            NoticeAction.Load -> if (!state.value.hasExecuted) loadNotices()
            // Unlike Load, Refresh ignores hasExecuted and always fetches. Login is emitted right
            // after the fetch is launched, without waiting for it to finish.
            NoticeAction.Refresh -> {
                loadNotices()
                emitEffect(NoticeEffect.Login)
            }

            is NoticeAction.MarkRead -> {
                // The badge is cleared first, so it is gone even when no link follows.
                markNoticeRead(action.notice)
                val deepLink = action.notice.deepLink
                val url = action.notice.url
                // A deep link wins over a url; null and blank values both count as absent, and
                // with neither set the tap only clears the badge.
                val navigationEvent =
                    when {
                        !deepLink.isNullOrBlank() -> NoticeEffect.DeepLink(deepLink)
                        !url.isNullOrBlank() -> NoticeEffect.Url(url)
                        else -> null
                    }
                navigationEvent?.let { emitEffect(it) }
            }

            is NoticeAction.SetFlag -> {
                reduceState { it.withFlag(action) }
            }

            // These actions are accepted here without changing state.
            OverlayDefaults -> {
            }

            is Url -> {
            }

            is GetRestrictedAreasUseCase -> {
            }

            ShowErrorPage -> {
            }
        }
    }

    private fun loadNotices() {
        launchWithProgress(
            onStart = { startProgress() },
            onFinished = { endProgress() },
            onError = { _, throwable -> handleLoadError(throwable) },
        ) {
            // The connectivity check runs inside the launched block, so NetworkError is sent while
            // progress is shown; returning early keeps the list that was already shown.
            if (!state.value.networkConnected) {
                sendEffect { NoticeEffect.NetworkError }
                return@launchWithProgress
            }
            val box = getNoticesUseCase.execute(NoticesUseCase.NoticesParam(state.value.locale))
            // Item types 0 to 3 each map to their own kind; any other number, such as 7, is shown
            // as an Announcement.
            val entries =
                box.data.map { item ->
                    val type =
                        when (item.type) {
                            0 -> NoticeState.NoticeUiModel.NoticeType.Announcement
                            1 -> NoticeState.NoticeUiModel.NoticeType.Actionable
                            2 -> NoticeState.NoticeUiModel.NoticeType.Tutorial
                            3 -> NoticeState.NoticeUiModel.NoticeType.PushMessage
                            else -> NoticeState.NoticeUiModel.NoticeType.Announcement
                        }
                    // The creation time is parsed, moved to the device's time zone and shown as
                    // day-month-year with a 24-hour clock. A time that fails to parse shows as an
                    // empty string rather than failing the whole load; other exceptions still
                    // reach onError.
                    val dateTime =
                        try {
                            DateTime.parse(item.createdAt)
                                .withZone(DateTimeZone.getDefault())
                                .toString("dd-MM-yyyy HH:mm")
                        } catch (e: IllegalArgumentException) {
                            ""
                        }
                    // Type 3 notices show their action's message when one is present
                    val actionText =
                        when (item.type) {
                            // A type 3 notice uses its action's message, falling back to the
                            // content when there is no action or the message is null.
                            3 -> item.action?.message ?: item.content
                            else -> item.content
                        }

                    // The third argument is the negation of isRead, so an unread notice gets true.
                    NoticeState.NoticeUiModel(
                        item.id,
                        type,
                        item.isRead.not(),
                        dateTime,
                        actionText,
                        item.title,
                        item.link,
                    )
                }
            // The fetched list replaces the whole previous list rather than merging with it.
            reduceState { it.withNotices(entries) }
        }
    }

    private fun handleLoadError(throwable: Throwable) {
        // A throwable without a message logs the text "null".
        Logger.error(throwable.message.toString())
        sendEffect { NoticeEffect.ShowError }
    }

    private fun NoticeState.markExecuted(): NoticeState = copy(hasExecuted = true)

    /**
     * Only a SetLanguage action may be passed here; the cast throws for any other action.
     */
    private fun NoticeState.withLocale(action: NoticeAction): NoticeState =
        copy(
            locale = (action as NoticeAction.SetLanguage).locale,
        )

    private fun NoticeState.withFlag(action: NoticeAction.SetFlag): NoticeState =
        copy(
            networkConnected = action.flag,
        )

    private fun NoticeState.withNotices(notices: List<NoticeState.NoticeUiModel>): NoticeState =
        copy(
            noticeList = notices,
        )

    /**
     * Every entry with the tapped id whose badge is on gets it turned off; other entries, and
     * entries already read, are kept unchanged. An id that is not in the list leaves the list as
     * it was.
     */
    private fun markNoticeRead(item: NoticeState.NoticeUiModel) {
        val updated =
            state.value.noticeList.map { entry ->
                if (entry.id == item.id && entry.isNew) entry.copy(showNewBadge = false) else entry
            }
        reduceState { it.withNotices(updated) }
    }
}

private val NoticeState.NoticeUiModel.isNew: Boolean get() = showNewBadge

// The notices the inbox lists, under the names this view model reads: each item's type, creation
// time, text, read flag, web page and HTML body, and its call to action's text.
private val Any.data: List<NewsListItemDomainModel>
    get() = (this as InboxDomainModel).inboxItems.filterIsInstance<NewsListItemDomainModel>()
/**
 * itemType is the number matched against 0 to 3 when rows are built.
 */
private val NewsListItemDomainModel.type: Int get() = itemType
private val NewsListItemDomainModel.createdAt: String get() = createTime
private val NewsListItemDomainModel.content: String get() = description
private val NewsListItemDomainModel.isRead: Boolean get() = read
private val NewsListItemDomainModel.title: String? get() = url
private val NewsListItemDomainModel.link: String? get() = html
private val InboxActionDomainModel.message: String? get() = description

// A notice's link: the page it names, which the notice page opens in the app when it is the app's own.
private val NoticeState.NoticeUiModel.deepLink: String? get() = url
