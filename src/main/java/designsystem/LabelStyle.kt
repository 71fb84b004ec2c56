package designsystem

/** The look of a text label: Secondary is the quiet, outlined one. */
enum class LabelStyle {
    Secondary
}
