package app.mapper6

import app.content.Inbox
import app.content.InboxInfo
import app.content.InboxItem
import app.content.InboxItemAction
import app.content.NewsContentDataModel
import app.content.NewsDetailDataModel
import app.content.NewsItemDataModel
import app.notifications.model.InboxActionDomainModel
import app.notifications.model.InboxDomainModel
import app.notifications.model.InboxInfoDomainModel
import app.notifications.model.NewsContentDomainModel
import app.notifications.model.NewsDetailDomainModel
import app.notifications.model.NewsItemDomainModel
import app.notifications.model.NewsListItemDomainModel

/**
 * Copies the action as is, except that actionLabel becomes label.
 */
fun InboxItemAction.toCorporateModel(): InboxActionDomainModel {
    return InboxActionDomainModel(
        title = this.title,
        description = description,
        skippable = skippable,
        label = actionLabel,
        deeplink = this.deeplink,
        data = data
    )
}

/**
 * Converts each inbox item with toUserRecordModel and keeps their order. An empty inbox gives an
 * empty newsList, and hasNext passes through unchanged.
 */
fun Inbox.toRegionsModel(): InboxDomainModel {
    return InboxDomainModel(
        newsList = inboxItems.map { element -> element.toUserRecordModel() },
        hasNext = hasNext
    )
}

/**
 * The has* flags become incomplete* fields, and hasUnread becomes unReadForMigratedUsers.
 */
fun InboxInfo.toUserSettingsModel(): InboxInfoDomainModel {
    return InboxInfoDomainModel(
        incompleteUnreadInboxItem = hasUnreadInboxItem,
        incompleteUnreadNewsItem = hasUnreadNewsItem,
        incompleteInboxItems = incompleteInboxItems.map { element -> element.toUserRecordModel() },
        unreadCount = unreadCount,
        unReadForMigratedUsers = hasUnread
    )
}

/**
 * Renames several fields: iconUrl to imageUrl, pinned to hasPinned, ctaLabel to status, createTime
 * to createdAt and archived to hasArchived. A null action stays null.
 */
fun InboxItem.toUserRecordModel(): NewsListItemDomainModel {
    return NewsListItemDomainModel(
        id = this.id,
        priority = priority,
        description = this.description,
        title = this.title,
        subtitle = this.subtitle,
        imageUrl = iconUrl,
        thumbnailUrl = thumbnailUrl,
        hasPinned = pinned,
        status = ctaLabel,
        read = read,
        action = action?.toCorporateModel(),
        deeplink = this.deeplink,
        createdAt = createTime,
        hasArchived = archived,
        tags = tags
    )
}

fun NewsContentDataModel.toInsiderTagModel(): NewsContentDomainModel {
    return NewsContentDomainModel(
        type = type,
        content = content,
        buttonName = buttonName,
        buttonIdentifier = buttonIdentifier
    )
}

/**
 * Converts each content entry in its original order.
 */
fun NewsDetailDataModel.toProfileModel(): NewsDetailDomainModel {
    return NewsDetailDomainModel(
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
        contents = contents.map { element -> element.toInsiderTagModel() }
    )
}

/**
 * thumbnailImage becomes imageUrl and isRead becomes read.
 */
fun NewsItemDataModel.toEmailInfoModel(): NewsItemDomainModel {
    return NewsItemDomainModel(
        id = id,
        title = this.title,
        summary = summary,
        imageUrl = thumbnailImage,
        displayPriority = displayPriority,
        createdAtMillis = createdAtMillis,
        read = isRead
    )
}
