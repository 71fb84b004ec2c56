/*
 * Hosts the Compose review screen and gives it the injected ride-options navigator. Callers launch
 * it with an intent from createIntent or newIntent, which put the origin, the review type and an
 * optional inbox payload into string-keyed extras; any reader must use exactly these keys.
 */
package io.cyvenor.tada.rider.view.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import javax.inject.Inject
import app.navigation.RideOptionsIntentProvider
import app.review2.ReviewDestination

@AndroidEntryPoint
class ReviewActivity : ReviewBaseActivity() {

  /**
   * Hilt fills this during super.onCreate, so it is set before setContent reads it.
   */
  @Inject
  lateinit var mainNavigator: RideOptionsIntentProvider

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      ReviewRoute(mainNavigator = mainNavigator)
    }
  }

  companion object {

    fun createIntent(context: Context, from: ReviewDestination, reviewType: ReviewType, notiModel: InboxItemPayload? = null): Intent {
      val intent = Intent(context, ReviewActivity::class.java)
      intent.putExtra("_Review/FROM", from)
      intent.putExtra("_Review/EXTRA_REVIEW_TYPE", reviewType)
      // A null payload is still stored, so the key is present even without an inbox item.
      intent.putExtra("EXTRA_INBOX_ITEM_PAYLOAD", notiModel)
      return intent
    }

    // The inbox deeplink router asks for the same intent as newIntent.
    fun newIntent(context: Context, from: ReviewDestination, reviewType: ReviewType, notiModel: InboxItemPayload? = null): Intent =
      createIntent(context, from, reviewType, notiModel)
  }
}
