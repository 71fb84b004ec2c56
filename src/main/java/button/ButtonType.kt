package button

/** A button's emphasis (Primary, Secondary) under the name the payment dialog passes it by. */
typealias ButtonType = app.ui2.ButtonEmphasis
