/*
 * Shows rating-issue tags for a ride, lets the rider check tags and write a comment, and submits
 * the review through ReviewViewModel. Inputs arrive as intent extras written by createIntent and
 * are read lazily on first use. The view model holds the checked tags, the submit-enabled flag and
 * the submit result, which this screen observes. After a submit, the screen either opens a screen
 * built by RideOptionsIntentProvider or returns a result to its caller, depending on where it was
 * opened from.
 */
package io.cyvenor.tada.rider.view.main.reviewpage

import app.review.ReviewTagAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.ReviewIssueBinding
import extensions.clicks
import extensions.copyToArrayList
import extensions.refreshList
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.CommentTag
import io.cyvenor.tada.rider.view.main.ReviewType
import io.cyvenor.tada.rider.view.main.reviewpage.RideReviewActivity.ReviewSource
import javax.inject.Inject
import app.navigation.RideOptionsIntentProvider
import app.resource2.Resource

@AndroidEntryPoint
class ReviewIssueActivity : HiltReviewIssueActivity() {

    @Inject
    lateinit var mainNavigator: RideOptionsIntentProvider

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ReviewIssueBinding.inflate(layoutInflater)
    }

    private val viewModel: ReviewViewModel by viewModels()

    private val mode: ReviewSource by lazy {
        // The "FROM" extra is an ordinal into ReviewSource.entries. A missing extra gives FINISH,
        // and only a null intent gives MAP.
        intent?.let { ReviewSource.entries[it.getIntExtra("FROM", ReviewSource.FINISH.ordinal)] } ?: ReviewSource.MAP
    }

    private val rideModel: RideModel? by lazy {
        intent?.getParcelableExtra("RIDE_MODEL")
    }

    private val rating: Double by lazy {
        // A missing extra, or a null intent, falls back to a 5.0 rating.
        intent?.getDoubleExtra("RATING", 5.0) ?: 5.0
    }

    private val reviewType: ReviewType? by lazy {
        intent?.getParcelableExtra("REVIEW_TYPE")
    }

    private val tagList: List<CommentTag> by lazy {
        intent?.getParcelableArrayListExtra<CommentTag>("TAG_LIST") ?: listOf()
    }

    private val preSelectedTags: Set<CommentTag> by lazy {
        intent?.getParcelableArrayListExtra<CommentTag>("EXTRA_PRE_SELECTED_LIST")?.toSet() ?: setOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The view model gets the same set that the adapter later receives as its initial checked
        // set, so both agree before any change callback fires.
        viewModel.preselectTags(preSelectedTags)
        setupTagList()
        setupSubmitButton()
        observeViewModel()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("RESULT_RATING", rating)
        // Leaving by back returns the unchanged rating and the view model's current tags as
        // RESULT_CANCELED. Each tag is cast to Parcelable to fit the ArrayList extra.
        intent.putParcelableArrayListExtra("RESULT_TAG_LIST", ArrayList(viewModel.ratingInfo.map { it as Parcelable }))
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun setupSubmitButton() {
        setupBackButton()
        binding.submitButton.clicks().subscribe {
            // Each click submits with the lazily read extras, and the outcome arrives through
            // submitResult.
            viewModel.submitReview(rideModel, reviewType, rating, mode)
        }
    }

    private fun setupTagList() {
        val list = ArrayList<CommentTag>()
        list.addAll(tagList)
        // Tag -11999 holds the free-text comment.
        list.add(CommentTag(-11999, getString(R.string.tag_other_description)))
        // The adapter gets a mutable copy of the preselected set, so its edits never touch
        // preSelectedTags. It reports checked changes to the view model and calls back to refresh
        // the list.
        binding.tagList.adapter = ReviewTagAdapter(viewModel::onCheckedTagsChanged, list.toList(), preSelectedTags.toMutableSet()) {
            binding.tagList.refreshList()
        }
        binding.commentTitle.setText(
            getString(if (reviewType is ReviewType.DeliveryType) R.string.review_delivery_title else R.string.review_title),
        )
    }

    private fun observeViewModel() {
        viewModel.submitResult.observe(this) { event ->
            val event = event?.getContentIfNotHandled() ?: return@observe
            when (event) {
                is Resource.SuccessState -> {
                    handleEvent(event)
                }

                is Resource.ErrorState -> {
                    // A comment-length error keeps the rider here and flags the comment tag. Any
                    // other error leaves the screen the same way a success does.
                    when (event.errorModel?.code) {
                        "comment_length_error" -> {
                            resetCommentTag()
                        }

                        else -> {
                            handleEvent(event)
                        }
                    }
                }

                Resource.LoadingState -> {}
            }
        }
        viewModel.submitEnabled.observe(this) {
            // A null value is ignored, and the button keeps its last state.
            binding.submitButton.isEnabled = it ?: return@observe
        }
    }

    private fun handleEvent(event: Resource<*>) {
        if (event is Resource.LoadingState) return

        when (mode) {
            ReviewSource.MAP, ReviewSource.FINISH -> {
                val intent = when (event) {
                    is Resource.SuccessState -> {
                        // For example, a rating of 4.5 on a reviewable ride passes true, while 3.0
                        // passes false. Errors always pass false.
                        mainNavigator.createFilteredIntent(rating >= 4 && viewModel.isReviewable(), false)
                    }

                    else -> {
                        mainNavigator.createFilteredIntent(false, false)
                    }
                }
                startActivity(intent)
            }

            ReviewSource.HISTORY -> {
                // From history, a success and a non-length error both return RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }

        }
    }

    private fun resetCommentTag() {
        (binding.tagList.adapter as? ReviewTagAdapter)?.setCommentErrorVisible(-11999, true)
    }

    companion object {
        fun createIntent(
            context: Context,
            from: ReviewSource,
            rideModel: RideModel?,
            rating: Double,
            reviewType: ReviewType,
            tagList: List<CommentTag>,
            preSelectedList: Set<CommentTag>
        ) = Intent(context, ReviewIssueActivity::class.java).also {
            // The source is stored as an ordinal, and the reader indexes entries with it, so both
            // sides depend on the enum order.
            it.putExtra("FROM", from.ordinal)
            it.putExtra("RIDE_MODEL", rideModel)
            it.putExtra("RATING", rating)
            it.putExtra("REVIEW_TYPE", reviewType)
            it.putParcelableArrayListExtra("EXTRA_PRE_SELECTED_LIST", ArrayList(preSelectedList))
            it.putParcelableArrayListExtra("TAG_LIST", tagList.copyToArrayList())
        }
    }
}
