package app.ui.items

/**
 * One row of the ride detail: RideDetailViewModel builds them in display order and
 * ItemComposables draws each under its header.
 */
sealed class RideInfoItem {

    class HeaderItem(title: String, description: String) : RideInfoItem() {
        val header: String = title
        val desc: String = description
    }

    sealed class ChoiceItem : RideInfoItem() {

        class DetailedChoiceItem(title: String, description: String) : ChoiceItem() {
            val header: String = title
            val desc: String = description
        }

        /** A stop with no name. */
        object EmptyChoiceItem : ChoiceItem()
    }

    class IconItem(text: String) : RideInfoItem() {
        val icon: String = text
    }

    class DriverCarItem(val car: String) : RideInfoItem()

    class DriverNameItem(val name: String) : RideInfoItem()

    class ActionItem(val snackbar: String) : RideInfoItem()

    class RideDateItem(val date: String) : RideInfoItem()

    class LinkItem(val url: String) : RideInfoItem()

    class PaymentItem(val type: String) : RideInfoItem()
}
