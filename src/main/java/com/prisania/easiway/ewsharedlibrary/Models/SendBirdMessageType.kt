package com.prisania.easiway.ewsharedlibrary.Models

enum class SendBirdMessageType{
    MESG,
    FILE,
    ADMM;

    companion object {
        // Looked up by the constant's name as sent in the payload.
        private val map = SendBirdMessageType.values().associateBy(SendBirdMessageType::name)
        /**
         * Unknown or null names give null instead of throwing like valueOf.
         */
        fun fromName(type: String?): SendBirdMessageType? = map[type]
    }
}
