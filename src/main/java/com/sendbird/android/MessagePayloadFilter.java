package com.sendbird.android;

import java.util.Map;

/**
 * Defines whether to include information related to a message.
 */
public final class MessagePayloadFilter {

    /**
     * Every flag defaults to false, and a false flag adds no request parameter.
     */
    private boolean includeMetaArray = false;
    private boolean includeReactions = false;
    private boolean includeParentMessageInfo = false;
    private boolean includeThreadInfo = false;
    private boolean includePollDetails = false;

    /**
     * Parameter order is metaArray, reactions, parentMessageInfo, threadInfo, pollDetails. Callers
     * pass flags by position, so a swapped pair would mix up flags without any error.
     */
    private MessagePayloadFilter(boolean includeMetaArray, boolean includeReactions, boolean includeParentMessageInfo, boolean includeThreadInfo,
                                 boolean includePollDetails) {
        this.includeMetaArray = includeMetaArray;
        this.includeReactions = includeReactions;
        this.includeParentMessageInfo = includeParentMessageInfo;
        this.includeThreadInfo = includeThreadInfo;
        this.includePollDetails = includePollDetails;
    }

    /**
     * Creates a MessagePayloadFilter instance with all flags set to true.
     *
     * @return A MessagePayloadFilter instance where all class flags are set to true.
     */
    static MessagePayloadFilter createAllEnabled() {
        return new MessagePayloadFilter(true, true, true, true, true);
    }

    /**
     * Adds only enabled flags, each with the value "true". A disabled flag adds nothing, not
     * "false", so any value params already holds for that key stays. Example: only reactions
     * enabled adds the single entry include_reactions=true. The meta array flag uses the key
     * with_sorted_meta_array.
     */
    void putFilterParams(Map<String, String> params) {
        if (includeMetaArray) {
            params.put("with_sorted_meta_array", String.valueOf(true));
        }
        if (includeReactions) {
            params.put("include_reactions", String.valueOf(true));
        }
        if (includeThreadInfo) {
            params.put("include_thread_info", String.valueOf(true));
        }
        if (includeParentMessageInfo) {
            params.put("include_parent_message_info", String.valueOf(true));
        }
        if (includePollDetails) {
            params.put("include_poll_details", String.valueOf(true));
        }
    }

    /**
     * Builds a new filter with the same five flags. All fields are primitives, so the copy shares
     * no state with this one.
     */
    @Override
    public MessagePayloadFilter clone() {
        return new MessagePayloadFilter(includeMetaArray, includeReactions, includeParentMessageInfo, includeThreadInfo, includePollDetails);
    }

    @Override
    public String toString() {
        return "MessagePayloadFilter{"
            + "includeMetaArray=" + includeMetaArray
            + ", includeReactions=" + includeReactions
            + ", includeParentMessageInfo=" + includeParentMessageInfo
            + ", includeThreadInfo=" + includeThreadInfo
            + ", includePollDetails=" + includePollDetails + '}';
    }

    /**
     * Builder used to build a MessagePayloadFilter instance.
     */
    public static final class MessagePayloadFilterBuilder {

        /**
         * All flags start false. Each build() call returns a new, independent filter.
         */
        private boolean metaArrayFilter = false;
        private boolean reactionsFilter = false;
        private boolean threadInfoFilter = false;
        private boolean pollDetailsFilter = false;
        private boolean parentMessageInfoFilter = false;

        /**
         * Builds a MessagePayloadFilter instance with the configured values.
         */
        public MessagePayloadFilter build() {
            // parentMessageInfo goes before threadInfo to match the constructor's order, which
            // differs from the order of the fields above.
            return new MessagePayloadFilter(metaArrayFilter, reactionsFilter, parentMessageInfoFilter, threadInfoFilter, pollDetailsFilter);
        }

        /**
         * If set to true, includes information about the metaarray in the message.
         */
        public MessagePayloadFilterBuilder withMetaArray(boolean flag) {
            this.metaArrayFilter = flag;
            return this;
        }

        /**
         * If set to true, includes information about the parent message in the message.
         */
        public MessagePayloadFilterBuilder withParentMessageInfo(boolean flag) {
            this.parentMessageInfoFilter = flag;
            return this;
        }

        /**
         * If set to true, includes information about the poll in the message.
         */
        public MessagePayloadFilterBuilder withPollDetails(boolean flag) {
            this.pollDetailsFilter = flag;
            return this;
        }

        /**
         * If set to true, includes information about the reactions in the message.
         */
        public MessagePayloadFilterBuilder withReactions(boolean flag) {
            this.reactionsFilter = flag;
            return this;
        }

        /**
         * If set to true, includes information about the threaded messages in the message.
         */
        public MessagePayloadFilterBuilder withThreadInfo(boolean flag) {
            this.threadInfoFilter = flag;
            return this;
        }
    }
}
