/*
 * Lets the user edit their stored name. The field is prefilled from preferences, and the complete
 * button (or the keyboard's done action) sends the trimmed text to the view model to be checked.
 * While the activity is started it collects two flows. The events flow puts the empty or too-long
 * error on the field, or on Complete asks the view model to save the name. The name result flow,
 * on success, pushes the new name to SendBird and closes the screen, or else shows the error
 * message.
 */
package io.cyvenor.tada.rider.view.setting

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jakewharton.rxbinding2.view.clicks
import com.sendbird.android.SendBird
import dagger.hilt.android.AndroidEntryPoint
import io.cyvenor.tada.rider.view.setting.ActivityEditNameBinding
import io.cyvenor.tada.rider.data.legacy.app.UserEditEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStorage
import util.showMessage

@AndroidEntryPoint
class EditNameActivity : EditNameComponentActivity() {

    private val viewModel: RideHistoryViewModel by viewModels()
    /**
     * Unsynchronized lazy, since it is only touched on the main thread; setContentView forces the
     * first inflate, so it runs before any other use.
     */
    private val binding: ActivityEditNameBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEditNameBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var preference: PreferenceStorage

    /**
     * 액티비티의 생명주기를 초기화합니다.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initName()
        initUI()
        initViewModel()
    }

    /**
     * 초기 이름값을 설정합니다.
     */
    private fun initName() = with(binding) {
        editName.apply {
            text = preference.name2
            // Puts the cursor after the prefilled text; the !! assumes the field's text is
            // non-null once assigned.
            setSelection(text!!.length)
        }
    }

    private fun initViewModel() {
        viewModel.getLoadingCountLiveData().observe(this) {
            updateProgressVisibility(it)
        }

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and relaunched when it
            // starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    when (it) {
                        is UserEditEvent.NameEmptyFail -> binding.editName.error = getString(it.resMessage)
                        is UserEditEvent.NameLimitFail -> binding.editName.error = getString(it.resMessage)

                        is UserEditEvent.Complete -> {
                            // Rereads the field instead of taking a value from the event, trimming
                            // it the same way as the check in initUI.
                            viewModel.updateName(binding.editName.text.toString().trim())
                        }
                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.nameEventFlow.collect {
                    when (it) {
                        is NameResult.Success -> {
                            binding.editName.success = true
                            // A SendBird failure is only logged, and finish() runs right away
                            // without waiting for this callback.
                            SendBird.updateCurrentUserInfo(
                                it.name,
                                null
                            ) { e ->
                                e?.apply {
                                    printStackTrace()
                                    Logger.d(this)
                                }
                            }
                            finish()
                        }
                        is NameResult.Error -> showMessage(it.message)
                    }
                }
            }
        }
    }

    /**
     * ui에 대한 클릭리스너와 에디터 액션 리스너를 설정합니다.
     */

    private fun initUI() = with(binding) {
        this@EditNameActivity.finishAndCloseKeyboard()
        // The done key goes through performClick, so both paths share the click handler below, and
        // its check result returns through viewModel.events.
        editName.editorActions().subscribe { actionId ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftKeyboard(this@EditNameActivity)
                completeButton.performClick()
            }
        }

        completeButton.clicks()
            .subscribe {
                viewModel.completeButtonCheck(editName.text.toString().trim())
            }
    }
}
