package extensions

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import io.cyvenor.tada.rider.view.chat.MessagePosition

/**
 * Corner radii of a chat bubble, in px: round everywhere but on the sender's side where the bubble
 * joins an older (top) or newer (bottom) bubble of the same group.
 * Order: top-left, top-right, bottom-right, bottom-left.
 */
private fun chatCornerRadii(chatViewType: MessagePosition, isMyMessage: Boolean, round: Float, joined: Float): FloatArray {
    val joinsOlder = chatViewType == MessagePosition.MIDDLE || chatViewType == MessagePosition.LAST
    val joinsNewer = chatViewType == MessagePosition.MIDDLE || chatViewType == MessagePosition.FIRST
    val top = if (joinsOlder) joined else round
    val bottom = if (joinsNewer) joined else round
    return if (isMyMessage) floatArrayOf(round, top, bottom, round)
    else floatArrayOf(top, round, round, bottom)
}

fun MaterialCardView.styleChatCard(chatViewType: MessagePosition, isMyMessage: Boolean) {
    val radii = chatCornerRadii(
        chatViewType, isMyMessage,
        dpToPx(16, context).toFloat(), dpToPx(4, context).toFloat()
    )
    shapeAppearanceModel = ShapeAppearanceModel.builder()
        .setTopLeftCornerSize(radii[0])
        .setTopRightCornerSize(radii[1])
        .setBottomRightCornerSize(radii[2])
        .setBottomLeftCornerSize(radii[3])
        .build()
}

/**
 * The same corners for an image drawn by Glide inside the bubble.
 */
fun MaterialCardView.cardCornerTransform(chatViewType: MessagePosition, isMyMessage: Boolean): Transformation<Bitmap> {
    val radii = chatCornerRadii(
        chatViewType, isMyMessage,
        dpToPx(16, context).toFloat(), dpToPx(4, context).toFloat()
    )
    return GranularRoundedCorners(radii[0], radii[1], radii[2], radii[3])
}
