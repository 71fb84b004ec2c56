/*
 * Converts network responses for banners, inbox items and news into data-source models, copying
 * fields one-to-one. Nested lists are converted by calling the other converters here. toInboxItem
 * serves both toInboxResult and toInboxInfo, and calls toInboxAction when an action exists.
 * toNewsDetail uses toNewsContent for its contents, and toPagingNews uses toNewsItem for each page
 * entry.
 */
package app.inbox.mapper

import app.datasource.model.BannerDataSourceModel
import app.datasource.model.BannerListDataSourceModel
import app.datasource.model.InboxActionDataSourceModel
import app.datasource.model.InboxDataSourceModel
import app.datasource.model.InboxInfoDataSourceModel
import app.datasource.model.NewsContentDataSourceModel
import app.datasource.model.NewsDataSourceModel
import app.datasource.model.NewsDetailDataSourceModel
import app.datasource.model.NewsItemDataSourceModel
import app.datasource.model.PagingNewsDataSourceModel
import app.datasource.model.ViewContentDataSourceModel

import io.cyvenor.tada.rider.data.network.inbox.impl.model.BannerListResponse
import io.cyvenor.tada.rider.data.network.inbox.impl.response.InboxAction
import io.cyvenor.tada.rider.data.network.inbox.impl.response.InboxInfoResponse
import io.cyvenor.tada.rider.data.network.inbox.impl.response.InboxItemResponse
import io.cyvenor.tada.rider.data.network.inbox.impl.response.InboxResponse
import io.cyvenor.tada.rider.data.network.inbox.impl.response.NewsContentResponse
import io.cyvenor.tada.rider.data.network.inbox.impl.response.NewsDetailResponse
import io.cyvenor.tada.rider.data.network.inbox.impl.response.NewsItemResponse
import io.cyvenor.tada.rider.data.network.inbox.impl.response.PagingNewsResponse

// Banner
fun BannerListResponse.toBannerList(): BannerListDataSourceModel {
    // A null banners list stays null rather than becoming empty. Each banner's thumbnail and
    // detail content are copied into separate ViewContentDataSourceModel instances, and either
    // stays null when the response lacks it. Both blocks copy the same four fields, so a new
    // content field must be added in both places.
    return BannerListDataSourceModel(
        banners = banners?.map { bannerItem ->
            BannerDataSourceModel(
                id = bannerItem.id,
                type = bannerItem.type,
                displayPriority = bannerItem.displayPriority,
                thumbnailContent = bannerItem.thumbnailContent?.let { container ->
                    ViewContentDataSourceModel(
                        type = container.type,
                        content = container.content,
                        description = container.description,
                        descriptionColor = container.descriptionColor
                    )
                },
                detailContent = bannerItem.detailContent?.let { container ->
                    ViewContentDataSourceModel(
                        type = container.type,
                        content = container.content,
                        description = container.description,
                        descriptionColor = container.descriptionColor
                    )
                },
                createdAt = bannerItem.createdAt
            )
        }
    )
}

// Inbox
fun InboxAction.toInboxAction(): InboxActionDataSourceModel {
    // Called from toInboxItem only when an item carries an action. data is passed through
    // unchanged.
    return InboxActionDataSourceModel(
        title = title,
        description = description,
        skippable = skippable,
        actionLabel = actionLabel,
        deeplink = deeplink,
        data = data
    )
}

/**
 * Items keep their response order, and hasNext is copied so the caller can decide whether to
 * request another page.
 */
fun InboxResponse.toInboxResult(): InboxDataSourceModel {
    return InboxDataSourceModel(
        inboxItems = inboxItems.map { it.toInboxItem() },
        hasNext = hasNext
    )
}

/**
 * Incomplete items go through the same toInboxItem conversion as regular inbox items, so both
 * lists end up holding NewsDataSourceModel.
 */
fun InboxInfoResponse.toInboxInfo(): InboxInfoDataSourceModel {
    return InboxInfoDataSourceModel(
        hasUnreadInboxItem = hasUnreadInboxItem,
        hasUnreadNewsItem = hasUnreadNewsItem,
        incompleteInboxItems = incompleteInboxItems.map { it.toInboxItem() },
        unreadCount = unreadCount,
        hasUnread = hasUnread
    )
}

/**
 * Inbox items map to NewsDataSourceModel, not a dedicated inbox type. A missing action stays null
 * instead of becoming an empty action, and images are passed through as given.
 */
fun InboxItemResponse.toInboxItem(): NewsDataSourceModel {
    return NewsDataSourceModel(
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
        action = action?.toInboxAction(),
        topicIdentifier = topicIdentifier,
        createTime = createTime,
        read = read,
        images = images
    )
}

// News

fun NewsContentResponse.toNewsContent(): NewsContentDataSourceModel {
    // A plain field copy, used for each entry of a news detail's contents.
    return NewsContentDataSourceModel(
        type = type,
        content = content,
        buttonName = buttonName,
        buttonIdentifier = buttonIdentifier
    )
}

/**
 * contents is converted in order through toNewsContent, so an empty response list gives an empty
 * contents list.
 */
fun NewsDetailResponse.toNewsDetail(): NewsDetailDataSourceModel {
    return NewsDetailDataSourceModel(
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
        contents = contents.map { it.toNewsContent() }
    )
}

/**
 * A plain field copy for one list entry, called from toPagingNews for each content element.
 */
fun NewsItemResponse.toNewsItem(): NewsItemDataSourceModel {
    return NewsItemDataSourceModel(
        id = id,
        title = title,
        summary = summary,
        thumbnailImage = thumbnailImage,
        displayPriority = displayPriority,
        createdAtMillis = createdAtMillis,
        unchecked = unchecked
    )
}

/**
 * The page metadata (totalPages, totalElements, first, last, empty) is copied unchanged, and only
 * content is converted, keeping its order.
 */
fun PagingNewsResponse.toPagingNews(): PagingNewsDataSourceModel {
    return PagingNewsDataSourceModel(
        totalPages = totalPages,
        totalElements = totalElements,
        first = first,
        last = last,
        empty = empty,
        content = content.map { it.toNewsItem() }
    )
}
