/*
 * Shows a dialog-style screen with a login error message chosen by social account type, and closes
 * it from a confirm button. createIntent stores the account type string as an extra. onCreate
 * reads it back as an IdentifierType and hands it to the view model before asking for the message,
 * so that order must be kept.
 */
package io.cyvenor.tada.rider.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.binding.SimpleDialogBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import app.login.AccountTypeViewModel

class ErrorSocialAccountActivity : ErrorSocialAccountActivityBase() {
    companion object  {
        private const val EXTRA_ACCOUNT_TYPE = "_ErrorSocialAccount/EXTRA_ACCOUNT_TYPE"

        fun createIntent(context: Context, accountType: String?): Intent {
            val intent = Intent(context, ErrorSocialAccountActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType)
            return intent
        }
    }

    /**
     * A missing extra is parsed as an empty string, and the value is read from the intent again on
     * every access.
     */
    private val accountType: IdentifierType
        get() = IdentifierType.fromValue(intent.getStringExtra(EXTRA_ACCOUNT_TYPE) ?: "")

    private val viewModel by viewModels<AccountTypeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before getLoginErrorMessage below, which builds its message from the selected
        // type.
        viewModel.selectAccountType(accountType)

        val binding = SimpleDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.messageText.text = viewModel.getLoginErrorMessage()

        binding.confirmButton.setOnSafeClickListener {
            closeActivity()
        }
    }

    fun closeActivity() {
        finish()
    }
}
