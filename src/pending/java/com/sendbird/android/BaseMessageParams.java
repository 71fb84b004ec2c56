package com.sendbird.android;

import serialization.SerializedKey;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Options shared by outgoing messages. Each field is serialized under the key given in its
 * SerializedKey annotation, and setters return this so calls can be chained.
 */
public abstract class BaseMessageParams {

    @SerializedKey("replyToChannel")
    boolean replyToChannel;

    @SerializedKey("data")
    String data = null;

    @SerializedKey("customType")
    String customType = null;

    /**
     * USERS unless set otherwise.
     */
    @SerializedKey("mentionType")
    MentionType mentionType = MentionType.USERS;

    @SerializedKey("mentionedUserIds")
    List<String> mentionedUserIds = null;

    @SerializedKey("pushNotificationDeliveryOption")
    PushOption pushOption = null;

    @SerializedKey("metaArrays")
    List<MessageMetaArray> metaArrays = null;

    @SerializedKey("rootMessageId")
    long rootMessageId = 0L;

    @SerializedKey("parentMessageId")
    long parentMessageId = 0L;

    @SerializedKey("appleCriticalAlertOptions")
    FeatureFlags appleCriticalAlertOptions = null;

    /**
     * Sets the Apple critical alert options.
     *
     * @param criticalAlertOptions The critical alert options.
     *
     * @return This value.
     */
    public BaseMessageParams setAppleCriticalAlertOptions(FeatureFlags criticalAlertOptions) {
        this.appleCriticalAlertOptions = criticalAlertOptions;
        return this;
    }

    /**
     * Sets the custom type.
     *
     * @param customType The custom type for the message.
     *
     * @return This value.
     */
    BaseMessageParams setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    /**
     * Sets the custom data for the message.
     *
     * @param data The custom data for the message.
     *
     * @return This value.
     */
    BaseMessageParams setData(String data) {
        this.data = data;
        return this;
    }

    /**
     * Sets the method of mention when mentioning users in a message.
     *
     * @param mentionType The method of mention when mention users.
     *
     * @return This value.
     */
    BaseMessageParams setMentionType(MentionType mentionType) {
        this.mentionType = mentionType;
        return this;
    }

    /**
     * Sets the list of mentioned user IDs.
     * Duplicates, empty IDs and the current user's ID are left out.
     *
     * @param mentionedUserIds The list of mentioned user IDs.
     *
     * @return This value.
     */
    BaseMessageParams setMentionedUserIds(List<String> mentionedUserIds) {
        // Reuses and clears the existing list, so each call replaces earlier IDs. Null or empty
        // input leaves an empty list, not null.
        if (this.mentionedUserIds == null) {
            this.mentionedUserIds = new ArrayList<>();
        }
        this.mentionedUserIds.clear();

        if (mentionedUserIds != null && mentionedUserIds.size() > 0) {
            // LinkedHashSet drops repeats but keeps first-seen order, so [b, a, b] becomes [b, a].
            List<String> userIds = new ArrayList<>(new LinkedHashSet<>(mentionedUserIds));

            String currentUesrId = null;
            // With no current user, no ID is dropped as the sender's own.
            if (SendBird.getCurrentUser() != null) {
                currentUesrId = SendBird.getCurrentUser().getUserId();
            }

            for (String userId : userIds) {
                // Null and empty IDs are skipped.
                if (userId != null && userId.length() > 0) {
                    if (currentUesrId == null || !currentUesrId.equals(userId)) {
                        this.mentionedUserIds.add(userId);
                    }
                }
            }
        }

        return this;
    }

    /**
     * Sets the metaarrays. A metaarray equal to one already added is merged into it.
     *
     * @param metaArrays The list of metaarrays.
     *
     * @return This value.
     */
    synchronized BaseMessageParams setMetaArrays(List<MessageMetaArray> metaArrays) {
        // Always starts a fresh list, so metaarrays from an earlier call are discarded. Null or
        // empty input leaves an empty list.
        this.metaArrays = new ArrayList<>();
        if (metaArrays == null || metaArrays.isEmpty()) {
            return this;
        }

        for (MessageMetaArray meta : metaArrays) {
            // indexOf uses MessageMetaArray.equals. Two inputs equal under it end up as one entry
            // holding both sets of values, and the first one is changed in place.
            int index = this.metaArrays.indexOf(meta);
            if (index != -1) {
                this.metaArrays.get(index).addValues(meta.getValues());
            } else {
                this.metaArrays.add(meta);
            }
        }
        return this;
    }

    BaseMessageParams setParentMessageId(long parentMessageId) {
        this.parentMessageId = parentMessageId;
        return this;
    }

    /**
     * Sets the replyToChannel flag.
     *
     * @param replyToChannel The value of the flag.
     *
     * @return This value.
     */
    public BaseMessageParams setReplyToChannel(boolean replyToChannel) {
        this.replyToChannel = replyToChannel;
        return this;
    }

    BaseMessageParams setRootMessageId(long rootMessageId) {
        this.rootMessageId = rootMessageId;
        return this;
    }

    /**
     * Defines the type of push notification delivery to use for this message.
     */
    public enum PushOption {
        DEFAULT,
        SUPPRESS
    }

    /**
     * The method of mention when mentions users.
     */
    public enum MentionType {
        USERS("users"),

        CHANNEL("channel");

        private String value;

        MentionType(String value) {
            this.value = value;
        }

        /**
         * @param value The value of property converted to string.
         * @return appropriate property, or {@link #USERS} if none matches.
         */
        public static MentionType from(String value) {
            // Case-insensitive, so "Channel" gives CHANNEL. Null or an unknown value gives USERS,
            // because equalsIgnoreCase(null) is false.
            for (MentionType type : MentionType.values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return USERS;
        }

        /**
         * returns the value of property.
         *
         * @return the value of property.
         */
        public String getValue() {
            return value;
        }
    }
}
