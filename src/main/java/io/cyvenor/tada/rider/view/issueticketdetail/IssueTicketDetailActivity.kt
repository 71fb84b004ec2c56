/*
 * Shows one issue ticket, loaded by the id passed to createIntent, and lets the user delete it.
 * The activity registers observers on IssueTicketViewModel for the loading count, the ticket and
 * the delete result, and only then asks for the ticket. bindTicket fills the view from the loaded
 * ticket. The delete button opens a confirmation dialog, and only its positive action calls
 * deleteTicket. When the delete result reports success, the activity returns RESULT_OK and closes.
 */
package io.cyvenor.tada.rider.view.issueticketdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.dialog2.MessageDialog
import app.fare.display.clicks
import app.fare.display.setTextColorRes
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.TicketStatus
import issueticket.IssueTicketViewModel
import layouts.BaseDao

class IssueTicketDetailActivity : IssueTicketDetailActivityBase() {

    companion object {

        private const val EXTRA_ISSUE_ID = "_IssueTicketDetailActivity/EXTRA_ISSUE_ID"

        fun createIntent(
            context: Context,
            ticketId: Int
        ): Intent {
            return Intent(context, IssueTicketDetailActivity::class.java).apply {
                putExtra(EXTRA_ISSUE_ID, ticketId)
            }
        }
    }

    private val viewModel: IssueTicketViewModel by viewModels()
    private val binding by lazy(LazyThreadSafetyMode.NONE) { BaseDao.inflate(layoutInflater) }
    /**
     * If the extra is missing this is -1, and that value goes unchanged to both loadTicketDetail
     * and deleteTicket.
     */
    private val issueId by lazy { intent.getIntExtra(EXTRA_ISSUE_ID, -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupStub()
        setupDeleteButton()
        observeViewModel()
        viewModel.loadTicketDetail(issueId)
    }

    private fun setupStub() {

    }

    private fun setupDeleteButton() {
        hideSoftKeyboard()
        // Every click opens a new confirmation dialog, and cancelling it does nothing.
        binding.btDelete.clicks().subscribe {

            MessageDialog(
                context = this,
                title = getString(R.string.delete_issue_delete_confirm),
                negativeText = getString(R.string.common_cancel),
                positiveText = getString(R.string.common_ok),
                positiveAction = { viewModel.deleteTicket(issueId) },
                negativeWhite = true
            ).show()
        }
    }

    private fun observeViewModel() {
        viewModel.loadingCountLiveData.observe(this, Observer { updateProgressVisibility(it) })
        viewModel.ticket.observe(this, Observer { bindTicket(it) })
        // Only a successful delete closes the screen, returning RESULT_OK so the caller can tell
        // that a deletion happened; a failed result leaves the screen open.
        viewModel.deleteResult.observe(this, Observer {
            if (it.ok) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        })
    }

    private fun bindTicket(ticket: IssueTicket) {
        // The root becomes visible only once a ticket has arrived.
        binding.clRoot.visibility = View.VISIBLE

        binding.tvCreatedAt.text = getString(R.string.issue_ticket_created_at, ticket.createdAt)
        // Only the first issue type is shown, and its message is a string resource id; if there is
        // no type or no message, the text is empty.
        val issueType = ticket.issueTypes.firstOrNull()


        val issueTypeMessage = issueType?.message?.let { getString(it) } ?: ""
        binding.tvIssueType.text = issueTypeMessage

        binding.tvDescription.text = ticket.description

        // The first value of the pair is the text colour resource, and the second is the resource
        // used to tint the status background.
        val cloreId = TicketStatus.statusColorPair(ticket.status)
        binding.tvStatus.run {
            text = TicketStatus.statusText(ticket.status, asContext())
            setTextColorRes(cloreId.first)
            background.setTint(ContextCompat.getColor(asContext(), cloreId.second))
        }

        // For example, a Solved ticket hides the delete button, while any status other than Solved
        // or Closed shows it.
        binding.btDelete.visibility = when (ticket.status) {
            TicketStatus.Solved,
            TicketStatus.Closed -> View.GONE
            else -> View.VISIBLE
        }

        // Only the first comment is shown as the reply, and a ticket with no comments hides the
        // whole reply group.
        val comment = ticket.comments.firstOrNull()

        binding.groupReply.apply {
            if (comment != null) {
                visibility = View.VISIBLE
                binding.tvReply.text = comment
            } else {
                visibility = View.GONE
            }
        }
    }
}
