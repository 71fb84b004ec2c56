package model

/**
 * How the remark section of a place is shown: SEND edits the items to send, IMAGE lists the
 * place's photos.
 */
sealed class RemarkType {
    data object SEND : RemarkType()

    data object IMAGE : RemarkType()
}
