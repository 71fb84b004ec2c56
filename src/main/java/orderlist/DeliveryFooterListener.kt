package orderlist

/** Clicks on the order summary at the bottom of the delivery order list. */
interface DeliveryFooterListener {
    fun onAddRecipientClick()

    fun onProductSelectClick()

    fun onPaymentClick()

    fun onVoucherClick()

    fun onCorpPurposeClick()

    fun onSubmitClick()
}
