/*
 * Transfer outcomes stored as lowercase strings; fromValue matches exactly, so "SUCCESS" or any
 * unknown string returns null.
 */
package com.prisania.easiway.ewsharedlibrary.Models

enum class TransferStatus(private val value: String) {
    PENDING("pending"),
    SUCCESS("success"),
    FAIL("fail");

    fun getValue(): String {
        return this.value
    }

    companion object {
        private val map = TransferStatus.values().associateBy(TransferStatus::value)
        fun fromValue(value: String) = map[value]
    }
}
