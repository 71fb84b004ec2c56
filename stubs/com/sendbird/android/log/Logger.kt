// Stands for the Sendbird SDK's internal logger (com.sendbird.android.log.Logger), which the SDK's
// sources in the tree call; its lines go to the app's log.
package com.sendbird.android.log

typealias Logger = logging.Logger
