/*
 * Exposes the mission detail screen: MissionDetailScreen wraps the content in ContentBox, driven
 * by the loading flag, and in a Scaffold whose inner padding it forwards, while every other
 * argument goes to MissionDetailContent unchanged, matched by name. The file also holds a private
 * list of six sample stamps, built through private companion extensions that take sample-style
 * arguments and map them onto the StampItem constructors.
 */
package io.cyvenor.tada.rider.view.mission.detail

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import coil.ImageLoader
import app.mission.CustomPolygon as MissionPolygon
import app.mission.model.RewardSchedule
import io.cyvenor.tada.common.base.Actions
import java.util.Locale
import app.mission.model.CardStatus
import app.mission.model.ItemStatus
import app.mission.model.MissionStatus
import app.mission.model.StampItem
import app.ui2.ContentBox

/**
 * The samples cover each StampItem kind built here, ClaimNow twice (once with limited stock and
 * once unlimited), and all three stock kinds used: RemainingQuantity, Unlimited and SoldOut.
 */
private val vouchers = listOf(
    StampItem.Locked(
        imageUrl = "",
        requiredQuantity = 5,
        itemStatus = ItemStatus.RemainingQuantity(3000),
        title = "$10 Example Store Voucher"
    ),
    StampItem.Hidden(
        imageUrl = "",
        requiredQuantity = 5,
        itemStatus = ItemStatus.Unlimited,
        title = "$10 Example Store Voucher",
        date = "06 May 2024 09:00"
    ),
    StampItem.Claimed(
        imageUrl = "",
        requiredQuantity = 15,
        itemStatus = ItemStatus.RemainingQuantity(200),
        title = "$30 Example Store Voucher",
        date = null,
        barcodeUrl = ""
    ),
    StampItem.ClaimNow(
        imageUrl = "",
        requiredQuantity = 10,
        itemStatus = ItemStatus.RemainingQuantity(9999),
        title = "$20 Example Store Voucher",
        date = null,
        barcodeUrl = ""
    ),
    StampItem.ClaimNow(
        imageUrl = "",
        requiredQuantity = 10,
        itemStatus = ItemStatus.Unlimited,
        title = "$40 Example Store Voucher",
        date = null,
        barcodeUrl = ""
    ),
    StampItem.Expired(
        imageUrl = "",
        requiredQuantity = 20,
        itemStatus = ItemStatus.SoldOut,
        title = "$50 Example Store Voucher"
    ),
)

/**
 * actions defaults to the Actions object so callers can leave it out; the parameter order differs
 * from MissionDetailContent, which does no harm because the call below names each argument.
 */
@Composable
fun MissionDetailScreen(
    isLoading: Boolean,
    imageUrl: String?,
    fragmentManager: FragmentManager?,
    polygons: List<MissionPolygon>,
    missionStatus: MissionStatus,
    period: String,
    timeSpans: List<RewardSchedule>,
    title: String,
    desc: String,
    stampCardStatus: CardStatus,
    rewards: List<StampItem>,
    locale: Locale,
    imageLoader: ImageLoader,
    actions: Actions = Actions
) {
    ContentBox(isLoading) {
        // The Scaffold has no bars set here, and its innerPadding is passed down to be applied by
        // the content's outer Box.
        Scaffold { innerPadding ->
            MissionDetailContent(
                innerPadding = innerPadding,
                actions = actions,
                imageLoader = imageLoader,
                imageUrl = imageUrl,
                polygons = polygons,
                fragmentManager = fragmentManager,
                stampCardStatus = stampCardStatus,
                locale = locale,
                timeSpans = timeSpans,
                title = title,
                desc = desc,
                missionStatus = missionStatus,
                period = period,
                rewards = rewards
            )
        }
    }
}

// The sample stamps are written with these names: the tier is the stamp count it needs, the
// stock what is left of its reward. A sample has no id, and shows no picture where the stamp has none.
private fun StampItem.Companion.Locked(imageUrl: String, requiredQuantity: Int, itemStatus: ItemStatus, title: String) =
    StampItem.Locked(id = "", indexInProgress = requiredQuantity, remainingQuantity = itemStatus, title = title)

/**
 * The date string becomes revealDateTime, kept as text without any parsing here.
 */
private fun StampItem.Companion.Hidden(imageUrl: String, requiredQuantity: Int, itemStatus: ItemStatus, title: String, date: String) =
    StampItem.Hidden(id = "", indexInProgress = requiredQuantity, remainingQuantity = itemStatus, title = title, revealDateTime = date)

/**
 * The picture url goes through as imageUrl, and the description is set to an empty string.
 */
private fun StampItem.Companion.Claimed(imageUrl: String, requiredQuantity: Int, itemStatus: ItemStatus, title: String, date: String?, barcodeUrl: String) =
    StampItem.Claimed(id = "", indexInProgress = requiredQuantity, remainingQuantity = itemStatus, title = title, imageUrl = imageUrl, descriptionHtml = "")

/**
 * Built the same way as Claimed, differing only in the StampItem kind it yields.
 */
private fun StampItem.Companion.ClaimNow(imageUrl: String, requiredQuantity: Int, itemStatus: ItemStatus, title: String, date: String?, barcodeUrl: String) =
    StampItem.ClaimNow(id = "", indexInProgress = requiredQuantity, remainingQuantity = itemStatus, title = title, imageUrl = imageUrl, descriptionHtml = "")

/**
 * Built like Locked, with no date field; the sample passes SoldOut as its stock.
 */
private fun StampItem.Companion.Expired(imageUrl: String, requiredQuantity: Int, itemStatus: ItemStatus, title: String) =
    StampItem.Expired(id = "", indexInProgress = requiredQuantity, remainingQuantity = itemStatus, title = title)
