package app.inbox

import app.content.Banner
import io.cyvenor.tada.rider.data.legacy.app.Description
import app.content.FirebaseMaintenance
import app.content.Inbox
import app.content.InboxAction
import app.content.InboxInfo
import app.content.InboxItem
import app.content.NewsContent
import app.content.NewsDetail
import app.content.NewsItem
import app.content.ViewContent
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
 * A null description stays null. Only these eight locale fields are copied into Description.
 */
internal fun FirebaseMaintenanceModel.toMaintenance() = FirebaseMaintenance(
    block_app = block_app,
    block_ride = block_ride,
    description = description?.run {
        Description(
            en = en,
            km = km,
            zh_CN = zh_CN,
            zh_TW = zh_TW,
            vi = vi,
            th = th,
            ko = ko,
            jp = jp
        )
    },
    estimated_end_at = estimated_end_at,
    start_at = start_at,
    message = message,
    imei_white_list = imei_white_list
)

internal fun InboxActionDataSourceModel.toBannerModel() = InboxAction(
    title = title,
    description = description,
    skippable = skippable,
    actionLabel = actionLabel,
    deeplink = deeplink,
    data = data
)

internal fun InboxDataSourceModel.toNoticeList() = Inbox(
    items = inboxItems.map { it.toNotice() },
    nextCursor = hasNext
)

/**
 * Only incompleteInboxItems are converted. The flags and unreadCount are copied as they are.
 */
internal fun InboxInfoDataSourceModel.toPagedNotices() = InboxInfo(
    hasUnreadInboxItem = hasUnreadInboxItem,
    hasUnreadNewsItem = hasUnreadNewsItem,
    incompleteInboxItems = incompleteInboxItems.map { it.toNotice() },
    unreadCount = unreadCount,
    hasUnread = hasUnread
)

/**
 * The item's message takes summary, and bannerAction is null when there is no action.
 */
internal fun NewsDataSourceModel.toNotice() = InboxItem(
    id = id,
    displayPriority = displayPriority,
    description = description,
    region = region,
    title = title,
    message = summary,
    thumbnailImage = thumbnailImage,
    isRead = read,
    deeplink = deeplink,
    isPinned = pinned,
    bannerAction = action?.toBannerModel(),
    category = category,
    createTime = createTime,
    enabled = enabled,
    attachments = contents
)

internal fun NewsContentDataSourceModel.toAttachment() = NewsContent(
    type = type,
    content = content,
    buttonName = buttonName,
    buttonIdentifier = buttonIdentifier
)

/**
 * The image comes from thumbnailImage, and createdAt from createdAtMillis. Every content entry
 * becomes a NewsContent attachment.
 */
internal fun NewsDetailDataSourceModel.toNewsDetail() = NewsDetail(
    id = id,
    region = region,
    city = city,
    locale = locale,
    title = title,
    summary = summary,
    image = thumbnailImage,
    displayPriority = displayPriority,
    enabled = enabled,
    createdAt = createdAtMillis,
    attachments = contents.map { it.toAttachment() }
)

internal fun NewsItemDataSourceModel.toNewsItem() = NewsItem(
    id = id,
    title = title,
    summary = summary,
    thumbnailImage = thumbnailImage,
    displayPriority = displayPriority,
    createdAtMillis = createdAtMillis,
    unchecked = unchecked
)

/**
 * A null banner list maps to an empty list. Banners with null thumbnail or detail content keep
 * that field null.
 */
internal fun BannerListDataSourceModel.toBannerList(): List<Banner> {
    return banners?.map { bannerData ->
        Banner(
            id = bannerData.id,
            type = bannerData.type,
            displayPriority = bannerData.displayPriority,
            thumbnailContent = bannerData.thumbnailContent?.run {
                // Inside run, type and the other names resolve to the content object first, so
                // identifier takes the content's type, not the banner's.
                ViewContent(
                    identifier = type,
                    content = content,
                    description = description,
                    descriptionColor = descriptionColor
                )
            },
            detailContent = bannerData.detailContent?.run {
                ViewContent(
                    identifier = type,
                    content = content,
                    description = description,
                    descriptionColor = descriptionColor
                )
            },
            createdAt = bannerData.createdAt
        )
    } ?: emptyList()
}
