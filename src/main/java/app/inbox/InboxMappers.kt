/*
 * Converts data-source and Firebase models into the app's content data models, one extension
 * function per source type. Most are field-for-field copies. The list-carrying ones map each
 * element through another mapper here: inbox lists and inbox info both reuse toNotice, notices
 * reuse toBannerModel for their action, and news details reuse toAttachment. Nullable nested
 * objects are converted only when present and otherwise stay null.
 */
package app.inbox

import app.content.BannerDataModel
import app.content.DescriptionDataModel
import app.content.FirebaseMaintenanceDataModel
import app.content.InboxDataModel
import app.content.InboxActionDataModel
import app.content.InboxInfoDataModel
import app.content.InboxItem
import app.content.NewsContentDataModel
import app.content.NewsDetailDataModel
import app.content.NewsItemDataModel
import app.content.ViewContentDataModel
import app.datasource.model.BannerListDataSourceModel
import app.datasource.model.InboxActionDataSourceModel
import app.datasource.model.InboxDataSourceModel
import app.datasource.model.InboxInfoDataSourceModel
import app.datasource.model.NewsContentDataSourceModel
import app.datasource.model.NewsDataSourceModel
import app.datasource.model.NewsDetailDataSourceModel
import app.datasource.model.NewsItemDataSourceModel
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel

/**
 * Snake_case Firebase fields are copied to camelCase names; description stays null when the source
 * has none, otherwise each language entry is copied into a DescriptionDataModel.
 */
internal fun FirebaseMaintenanceModel.toMaintenance() = FirebaseMaintenanceDataModel(
    blockApp = block_app,
    blockRide = block_ride,
    description = description?.run {
        // Inside run the receiver is the source description, so the backtick-quoted hyphenated
        // names are its properties, copied to zhCN and zhTW.
        DescriptionDataModel(
            en = en,
            km = km,
            zhCN = `zh-CN`,
            zhTW = `zh-TW`,
            vi = vi,
            th = th,
            ko = ko,
            jp = jp
        )
    },
    estimatedEndAt = estimated_end_at,
    startAt = start_at,
    message = message,
    imeiWhiteList = imei_white_list
)

/**
 * Despite its name this builds an InboxActionDataModel; toNotice uses it for a notice's optional
 * action.
 */
internal fun InboxActionDataSourceModel.toBannerModel() = InboxActionDataModel(
    title = title,
    description = description,
    skippable = skippable,
    actionLabel = actionLabel,
    deeplink = deeplink,
    data = data
)

/**
 * Keeps the page's hasNext flag next to the converted items, so three source items give three
 * InboxItems in the same order.
 */
internal fun InboxDataSourceModel.toNoticeList() = InboxDataModel(
    inboxItems = inboxItems.map { it.toNotice() },
    hasNext = hasNext
)

/**
 * Only incompleteInboxItems is converted element by element; the unread flags and unreadCount pass
 * through unchanged.
 */
internal fun InboxInfoDataSourceModel.toPagedNotices() = InboxInfoDataModel(
    hasUnreadInboxItem = hasUnreadInboxItem,
    hasUnreadNewsItem = hasUnreadNewsItem,
    incompleteInboxItems = incompleteInboxItems.map { it.toNotice() },
    unreadCount = unreadCount,
    hasUnread = hasUnread
)

/**
 * Field for field; the action is null when there is none.
 */
internal fun NewsDataSourceModel.toNotice() = InboxItem(
    id = id,
    itemType = itemType,
    description = description,
    url = url,
    html = html,
    target = target,
    region = region,
    passed = passed,
    driverType = driverType,
    sendPush = sendPush,
    action = action?.toBannerModel(),
    topicIdentifier = topicIdentifier,
    createTime = createTime,
    read = read,
    images = images
)

internal fun NewsContentDataSourceModel.toAttachment() = NewsContentDataModel(
    type = type,
    content = content,
    buttonName = buttonName,
    buttonIdentifier = buttonIdentifier
)

/**
 * Every content entry becomes a NewsContentDataModel, in order.
 */
internal fun NewsDetailDataSourceModel.toNewsDetail() = NewsDetailDataModel(
    id = id,
    region = region,
    city = city,
    locale = locale,
    title = title,
    summary = summary,
    thumbnailImage = thumbnailImage,
    displayPriority = displayPriority,
    enabled = enabled,
    createdAtMillis = createdAtMillis,
    contents = contents.map { it.toAttachment() }
)

internal fun NewsItemDataSourceModel.toNewsItem() = NewsItemDataModel(
    id = id,
    title = title,
    summary = summary,
    thumbnailImage = thumbnailImage,
    displayPriority = displayPriority,
    createdAtMillis = createdAtMillis,
    unchecked = unchecked
)

/**
 * A null banners list yields an empty list instead of null, so callers always receive a list.
 */
internal fun BannerListDataSourceModel.toBannerList(): List<BannerDataModel> {
    return banners?.map { bannerData ->
        BannerDataModel(
            id = bannerData.id,
            type = bannerData.type,
            displayPriority = bannerData.displayPriority,
            thumbnailContent = bannerData.thumbnailContent?.run {
                // Thumbnail and detail content share the same four-field ViewContentDataModel
                // shape, and each is built only when the banner carries it.
                ViewContentDataModel(
                    type = type,
                    content = content,
                    description = description,
                    descriptionColor = descriptionColor
                )
            },
            detailContent = bannerData.detailContent?.run {
                ViewContentDataModel(
                    type = type,
                    content = content,
                    description = description,
                    descriptionColor = descriptionColor
                )
            },
            createdAt = bannerData.createdAt
        )
    } ?: emptyList()
}
