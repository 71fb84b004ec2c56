package inbox

/** The kind of an inbox notice, by the item type the inbox list gives (0 to 3). */
enum class NoticeType {
    Type0,
    Type1,
    Type2,
    Type3,
}
