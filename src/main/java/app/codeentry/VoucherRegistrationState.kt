package app.codeentry

/**
 * The outcome of registering a promotion code: Success, or Failure with the server's message.
 */
sealed interface VoucherRegistrationState {
    object Success : VoucherRegistrationState
    data class Failure(val message: String) : VoucherRegistrationState
}

/** One request for the voucher list: whether to use the cached region and to show loading. */
data class VoucherListRequest(val useCache: Boolean, val shouldShowLoading: Boolean)
