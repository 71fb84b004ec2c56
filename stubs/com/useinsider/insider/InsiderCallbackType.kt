// Stand-in for the Insider SDK's callback types (com.useinsider:insider, not on Maven Central).
package com.useinsider.insider

enum class InsiderCallbackType {
    NOTIFICATION_OPEN,
}
