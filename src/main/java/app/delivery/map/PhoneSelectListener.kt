package app.delivery.map

/**
 * Host of PhoneSelectDialogFragment: told which of the offered numbers the rider picked.
 */
interface PhoneSelectListener {
    fun onPhoneSelected(phone: String)
}
