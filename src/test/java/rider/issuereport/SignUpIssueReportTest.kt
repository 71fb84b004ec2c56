package rider.issuereport

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.RadioButton
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.customerservice.ReportSubmitSignUpUseCase
import app.data.IssueTicketRepositoryImpl
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn
import standin.backend.IssueEndpoints
import java.time.Duration

// MyApplication waits in src/pending until the start issue; the plain Application hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpIssueReportTest {
    private val backend = BackendStandIn.startForApp()
    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun aPickedReasonIsSentWithThePhoneTheScreenWasGiven() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val retrofit = Retrofit.Builder().baseUrl(backend.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        val api = retrofit.create(TadaApi::class.java)
        val useCase = ReportSubmitSignUpUseCase(Dispatchers.IO, IssueTicketRepositoryImpl(api, api, retrofit.create(TadaBasicApi::class.java)))
        // OtpCheckActivity opens the report with the number the code did not reach.
        val viewModel = SignUpIssueViewModel(SavedStateHandle(mapOf("EXTRA_PHONE" to " +6581234567 ")), ResourceHelper(activity), useCase)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = viewModel.buildIssueAdapter()
        }
        activity.setContentView(list)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertFalse(viewModel.canSubmit.value)

        var reported = false
        scope.launch { viewModel.phoneState.collect { reported = true } }
        looper.idleFor(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.radioButton)!!.performClick()
        looper.idle()
        assertTrue(viewModel.canSubmit.value)

        viewModel.submit()
        val deadline = System.currentTimeMillis() + 5_000
        while (!reported && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(20)
        }
        assertTrue(reported)
        assertEquals(
            listOf(IssueEndpoints.Report("+6581234567", activity.getString(SignUpIssueType.CANNOT_RECEIVE_OTP.message))),
            backend.issues.signUpReports
        )
    }
}
