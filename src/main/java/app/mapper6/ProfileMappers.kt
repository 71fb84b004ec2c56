/*
 * Extension functions convert inbox and news data models into their domain counterparts field by
 * field, with no filtering or defaults. Nested models go through the sibling mappers. Inbox items
 * use toUserRecordModel, whose action uses toCorporateModel, and news detail contents use
 * toInsiderTagModel. List fields are mapped element by element, which keeps their order and size,
 * so an empty list stays empty.
 */
package app.mapper6

import app.content.InboxActionDataModel
import app.content.InboxDataModel
import app.content.InboxInfoDataModel
import app.content.InboxItem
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
 * Copies the action as is.
 */
fun InboxActionDataModel.toCorporateModel(): InboxActionDomainModel {
    return InboxActionDomainModel(
        title = this.title,
        description = description,
        skippable = skippable,
        actionLabel = actionLabel,
        deeplink = this.deeplink,
        data = data
    )
}

/**
 * Each inbox item maps through toUserRecordModel into a new list in the same order, and hasNext
 * passes through unchanged.
 */
fun InboxDataModel.toRegionsModel(): InboxDomainModel {
    return InboxDomainModel(
        inboxItems = inboxItems.map { element -> element.toUserRecordModel() },
        hasNext = hasNext
    )
}

/**
 * The flags and the count pass through; each incomplete item is converted.
 */
fun InboxInfoDataModel.toUserSettingsModel(): InboxInfoDomainModel {
    return InboxInfoDomainModel(
        hasUnreadInboxItem = hasUnreadInboxItem,
        hasUnreadNewsItem = hasUnreadNewsItem,
        incompleteInboxItems = incompleteInboxItems.map { element -> element.toUserRecordModel() },
        unreadCount = unreadCount,
        hasUnread = hasUnread
    )
}

/**
 * Field for field. A null action stays null.
 */
fun InboxItem.toUserRecordModel(): NewsListItemDomainModel {
    return NewsListItemDomainModel(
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
        action = action?.toCorporateModel(),
        topicIdentifier = topicIdentifier,
        createTime = createTime,
        read = read,
        images = images
    )
}

/**
 * Type, content and button fields are copied across unchanged. This mapper is applied to each
 * entry of a news detail's contents.
 */
fun NewsContentDataModel.toInsiderTagModel(): NewsContentDomainModel {
    return NewsContentDomainModel(
        type = type,
        content = content,
        buttonName = buttonName,
        buttonIdentifier = buttonIdentifier
    )
}

/**
 * Scalar fields such as region, locale, priority, enabled and creation time are copied directly.
 * Only contents is rebuilt, element by element through toInsiderTagModel.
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
 * Field for field.
 */
fun NewsItemDataModel.toEmailInfoModel(): NewsItemDomainModel {
    return NewsItemDomainModel(
        id = id,
        title = this.title,
        summary = summary,
        thumbnailImage = thumbnailImage,
        displayPriority = displayPriority,
        createdAtMillis = createdAtMillis,
        unchecked = unchecked
    )
}
