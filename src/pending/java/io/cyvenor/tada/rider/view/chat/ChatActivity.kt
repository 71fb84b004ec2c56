package io.cyvenor.tada.rider.view.chat

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.SlideDirection
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.m_2
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.focusChanges
import com.jakewharton.rxbinding2.widget.textChanges
import com.sendbird.android.FileMessageParams
import com.sendbird.android.P_2
import com.sendbird.android.Q0_2
import com.sendbird.android.Q_2
import com.sendbird.android.SendBirdException
import com.sendbird.android.UserMessage
import com.sendbird.android.d1_2
import com.sendbird.android.k0_2
import com.sendbird.android.l_2
import com.sendbird.android.n_2
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityChatBinding
import extensions.clicks
import extensions.gone
import extensions.isValidContext
import extensions.onClick
import extensions.show
import image.BitmapDecoder
import imageviewer.ImageViewerDialog
import io.cyvenor.tada.rider.data.legacy.app.RideChatModel
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.getCarProfile
import io.cyvenor.tada.rider.data.legacy.app.param.ChatTranslateParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChatParam
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import io.cyvenor.tada.rider.view.main.MapActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import app.locale.Language
import app.chat.ChatManager
import messaging.ConnectionHandler
import messaging.DateFormatUtils
import messaging.FileInfoUtils
import navigation.MainNavigator
import observer.observeResult
import org.joda.time.DateTime
import phone.PhoneNumberUtilProvider
import ui.showToast
import ui.toast
import viewmodel.ChatMessagesState
import viewmodel.ChatViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject

@AndroidEntryPoint
class ChatActivity : BaseChatActivity() {

    companion object {

        //region vals
        private const val EXTRA_RIDE = "_Chat/EXTRA_RIDE"
        private const val EXTRA_RIDE_UUID = "_Chat/EXTRA_RIDE_UUID"
        private const val CONNECTION_HANDLER_GROUP_CHAT = "CONNECTION_HANDLER_GROUP_CHAT"
        private const val CHANNEL_HANDLER_GROUP_CHANNEL_CHAT = "CHANNEL_HANDLER_GROUP_CHANNEL_CHAT"

        /**
         * This lives in the companion object, so it is shared by every ChatActivity instance and
         * kept until the process ends.
         */
        private val recentRideIds: Queue<String> = LinkedList()
        //endregion


        fun createIntent(context: Context, ride: RideChatModel): Intent {
            return Intent(context, ChatActivity::class.java).apply {
                putExtra(EXTRA_RIDE, ride)
            }
        }

        fun createIntentByUuid(context: Context, rideId: String): Intent {
            return Intent(context, ChatActivity::class.java).apply {
                putExtra(EXTRA_RIDE_UUID, rideId)
            }
        }

        /**
         * 최근 2회 이내에 열렸는지 확인하는 메서드
         */
        fun isRideRecentlyOpened(rideId: String): Boolean {
            // 최근 2개 rideId 안에 있는지 체크
            val found = recentRideIds.firstOrNull { it == rideId }
            // A match returns true without re-queuing, so the id keeps its old place in the queue.
            if (found != null) return true

            // 없으면 추가
            recentRideIds.offer(rideId)
            // At most two ids are kept. For example, opening A then B gives [A, B]; opening C
            // drops A to give [B, C]; a later A then returns false and is added again.
            if (recentRideIds.size > 2) {
                recentRideIds.poll()  // 3개 이상이면 앞에 있는 거 제거
            }

            return false
        }
    }

    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var mainNavigator: MainNavigator

    @Inject
    lateinit var phoneNumberUtilProvider: PhoneNumberUtilProvider

    private var chatAdapter: ChatAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    private var channel: Q_2? = null

    // 0: 기본
    // 1: 수정
    private var editMode = 0

    private var editingMessage: n_2? = null

    private var rideModel: RideModel? = null

    private var rideChatModel: RideChatModel? = null

    private var typing: Boolean = false

    private var cameraImagePath: String? = null

    // ViewModels
    private val chatViewModel: ChatViewModel by viewModels()

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityChatBinding.inflate(layoutInflater) }

    /**
     * The id from the chat model wins. The intent UUID is used only when no model is present.
     */
    private val rideId: String?
        get() = rideChatModel?.id ?: rideIdFromIntent

    private val disposables = CompositeDisposable()

    private val rideIdFromIntent by lazy { getRideIdFromUuid() }

    private var inputMethodManager: InputMethodManager? = null


    /**
     * The launcher is registered in a property initializer because the Activity Result API
     * requires registration before the activity is started. Non-OK results are ignored and the
     * temp file is left on disk.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            // cameraImagePath is set as a side effect of building the intent in createImageFile,
            // so it names the file from the most recent launch.
            cameraImagePath?.let {
                val compressedUri = Uri.fromFile(compressImage(it))
                sendFileMessage(compressedUri)
            }

        }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp =
            DateFormatUtils.fullTimeStampStringLocalTime(DateTime.now().millis)

        // getExternalFilesDir can return null. createTempFile then falls back to the system temp
        // directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts random characters between prefix and suffix, so two shots in the
        // same second still get distinct names.
        return File.createTempFile(
            "CHAT_" + timeStamp + "_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            cameraImagePath = absolutePath
        }
    }


    /**
     * Only the 90, 180 and 270 orientations are corrected. Undefined, normal and mirrored values
     * return the same bitmap unchanged.
     */
    private fun rotateImageByExif(bitmap: Bitmap, imagePath: String): Bitmap {
        // 1. EXIF 읽기
        val exif = ExifInterface(imagePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        // 2. 회전 처리
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
            else -> bitmap
        }
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // With filter on, a 90 or 270 turn swaps the sides, so a 4000x3000 image comes back as
        // 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun compressImage(path: String): File {
        // JPEG quality is on a 0–100 scale, so 25 trades a lot of detail for a small upload.
        val quality = 25
        var bitmap: Bitmap? = BitmapDecoder.decode(path)
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path)
        }
        // EXIF has to be read here from the untouched file, before it is overwritten below. The
        // `!!` throws when neither decoder can read the file.
        val newBitmap = rotateImageByExif(bitmap!!, path)
        val out = ByteArrayOutputStream()
        newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // The compressed JPEG overwrites the camera file at the same path, so the returned File is
        // the input path and the full-quality original is gone. Bitmap.compress writes no EXIF
        // orientation, which is why the rotation is baked into the pixels first.
        val file = File(path)
        val fos = FileOutputStream(file)
        fos.write(out.toByteArray())
        fos.flush()
        fos.close()
        return file
    }

    /**
     * The adapter bubble and the saved failed message are always changed together. The resend and
     * delete dialogs also remove both.
     */
    private fun markMessageFailed(requestId: Long, rideId: String?, message: ChatMessage) {
        chatAdapter?.markFailed(requestId)
        chatViewModel.saveFailedMessage(rideId, message)
    }


    private fun showCopyMenu(message: ChatMessage) {
        if (message !is ChatMessage.RemoteMessage) return
        val items = arrayOf(getString(2131820921))

        with(AlertDialog.Builder(this)) {
            // This cast throws ClassCastException when another user's message is not a
            // UserMessage.
            val original = (message.baseMessage as UserMessage).v()
            val translated = message.translatedMessage ?: original

            // translated already falls back to original, so a missing translation copies the
            // original text. The `!!` throws only if the chosen text is null.
            val copyTargetMessage = if (message.isTranslated) translated!! else original!!

            fun copyToClipboard(dialog: DialogInterface, which: Int) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", copyTargetMessage)

                clipboard.setPrimaryClip(clip)
            }

            setItems(items) { dialog, which -> copyToClipboard(dialog, which) }
            create().show()
        }


    }

    private fun setupChatListeners() {
        // Only text failures open a dialog from the bubble. File failures are routed through
        // onFailedFileClick.
        chatAdapter?.setOnFailedMessageClickListener(object : ChatAdapter.OnFailedMessageClickListener {
            override fun onFailedMessageClick(message: ChatMessage) {
                when (message) {
                    is TextChatMessage -> showUserResendDialog(message)
                    is FileChatMessage -> {
                    }

                    else -> {
                    }
                }
            }

            override fun onFailedFileClick(message: ChatMessage) {
                showFileResendDialog(message)
            }
        })

        chatAdapter?.let { adapter ->
            adapter.setOnMessageLongClickListener(object : ChatAdapter.OnMessageLongClickListener {
                override fun onMessageLongClick(message: ChatMessage, position: Int) {
                    // Own messages get the edit and delete menu; everyone else's get only the copy
                    // menu.
                    if (adapter.isMyMessage(message)) showMessageMenu(message, position)
                    else showCopyMenu(message)
                }
            })

            adapter.setOnPhoneNumberClickListener(object : ChatAdapter.OnPhoneNumberClickListener {
                override fun onPhoneNumberClick(phoneNumber: String) {
                    showPhoneMenu(phoneNumber)
                }
            })
        }

        // 썸네일 클릭
        chatAdapter?.setOnThumbnailClickListener(object : ChatAdapter.OnThumbnailClickListener {
            override fun onThumbnailClick(message: ChatMessage) {
                // url is null when the message is neither a remote file message nor a failed file
                // message, and the viewer still opens.
                val url = when {
                    message is ChatMessage.RemoteMessage && message.baseMessage is P_2 -> {
                        val fileMessage = message.baseMessage as P_2
                        fileMessage.c0()
                    }

                    message is ChatMessage.FailedFileMessage -> {
                        message.url
                    }

                    else -> null
                }

                ImageViewerDialog(
                    context = activityContext(),
                    imageUrl = url,
                ).show()
            }
        })
    }

    private fun initChat(rideOrDriverId: String) {
        rideChatModel = intent.getParcelableExtra(EXTRA_RIDE)
        chatAdapter =
            ChatAdapter(
                this,
                rideOrDriverId,
                rideChatModel?.supportTranslation ?: false,
                phoneNumberUtilProvider
            )

        chatViewModel.setChatUrl(rideChatModel?.chatUrl)
        typing = false

        setupChatListeners()

        chatManager.prepare()
        chatViewModel.initChat(
            rideId,
            chatViewModel.channelUrl.value,
        )

        rideId?.let {
            chatViewModel.loadRide(it)
            chatViewModel.loadRideChat(it)
        }

        initInputAndDriver()
        bindClickListeners()

        setupRecyclerView()

    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this).apply {
            // With a reversed layout, position 0 is drawn at the bottom. scrollToPosition(0)
            // therefore shows the newest message, and the last adapter position is the topmost,
            // oldest one.
            reverseLayout = true
        }
        binding.recyclerGroupChat.layoutManager = layoutManager
        // Turning the animator off means replaced, added and removed rows change without
        // animation.
        binding.recyclerGroupChat.itemAnimator = null
        binding.recyclerGroupChat.adapter = chatAdapter

        binding.recyclerGroupChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This fires on every scroll state change, not once per arrival at the top. Each time
            // the oldest item is visible, another page of 30 earlier messages is requested.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val last = layoutManager?.findLastVisibleItemPosition()

                if (last == chatAdapter?.lastItemPosition()) {
                    chatAdapter?.loadPreviousMessages(30, null)
                }
            }
        })
    }

    // 아래는 바인딩
    private fun bindClickListeners() {
        binding.buttonGroupChatSend.clicks()
            .subscribe(::onSendClicked)

        binding.edittextGroupChatMessage
            .textChanges()
            .subscribe(::onTextChanged)

        binding.edittextGroupChatMessage
            .focusChanges()
            .subscribe(::onFocusChanged)

        binding.backButton.onClick(::onBackClicked)

        binding.callButton.onClick(::onCallClicked)

        binding.buttonChatPreset.onClick(::onPresetToggled)

        binding.cameraButton.onClick(::onCameraClicked)
    }

    /**
     * RxBinding emits the current text on subscribe, so this runs once at setup with empty text.
     * setTyping then returns early because no channel exists yet.
     */
    private fun onTextChanged(text: CharSequence) {
        if (text.isEmpty()) {
            binding.buttonGroupChatSend.gone()
            binding.buttonChatPreset.show()

            setTyping(false)
        } else {
            binding.buttonGroupChatSend.show()
            binding.buttonChatPreset.gone()
            binding.presetBox.gone()

            // The typing start is sent only on the switch from not typing to typing, not on every
            // keystroke.
            if (!typing) {
                setTyping(true)
            }
        }
    }

    private fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            setPresetVisible(false)
        }
    }

    private fun onBackClicked(v: View) = onBackPressed()

    private fun onCallClicked(v: View) {
        rideModel?.let { chatViewModel.callDriver(it) }
    }

    private fun onPresetToggled(v: View) {
        setPresetVisible(binding.presetScroll.visibility == View.GONE)
    }

    private fun onCameraClicked(v: View) = launchCamera()


    private fun launchCamera() {
        if (permissions().isGranted(Manifest.permission.CAMERA)) {
            val intent = createCameraIntent()
            cameraLauncher.launch(intent)
        } else {
            permissions().request(
                arrayOf(Manifest.permission.CAMERA),
            ) { resultPermissions ->

                if (!resultPermissions.contains(Manifest.permission.CAMERA)) {
                    val intent = createCameraIntent()
                    cameraLauncher.launch(intent)
                } else {
                    toast(this, "PERMISSION DENIED")
                }
            }
        }
    }

    private fun createCameraIntent(): Intent {
        return Intent(
            MediaStore.ACTION_IMAGE_CAPTURE
        ).apply {
            // Get the temporary file where the photo should go
            val photoFile: File? = try {
                // If the file can't be created, the intent goes out without EXTRA_OUTPUT and
                // cameraImagePath keeps its previous value.
                createImageFile()
            } catch (e: IOException) {

                null
            }

            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority string and the file's directory must match a FileProvider
                // configuration, otherwise getUriForFile throws IllegalArgumentException.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this@ChatActivity, "io.cyvenor.tada.provider", it
                )
                putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
        }

    }

    /**
     * On any error, no messages are loaded. Only error code 800120 triggers re-registering the
     * channel handler once connected; other errors are only logged.
     */
    private fun onChannelOpened(e: SendBirdException?) {
        if (e != null) {
            e.printStackTrace()
            if (e.a() == 800120) {
                chatManager.runWhenConnected(onSuccess = { registerChannelHandler() })
            }
            return
        }

        chatViewModel.loadMessages(rideId)

    }


    private fun openChannel() {
        // An existing channel object is reused. Otherwise one is fetched by URL, and nothing
        // happens while channelUrl is still null.
        val current = channel
        if (current != null) {
            current.z0 { e -> onChannelOpened(e) }
        } else {
            chatViewModel.channelUrl.value?.let { channelUrl ->
                Q_2.Y(channelUrl) { ch, e ->
                    if (e != null) {
                        chatManager.disconnect()
                        e.printStackTrace()
                        return@Y
                    }
                    // channel must be set before messages load, because send, edit, delete and
                    // setTyping all do nothing while it is null.
                    this.channel = ch
                    this.channel?.let {
                        chatAdapter?.setChannel(it, chatManager)
                    }

                    chatViewModel.loadMessages(rideId)
                }
            }
        }
    }

    /**
     * Every callback compares the event's channel URL with the current one, so events from other
     * channels are dropped.
     */
    private fun registerChannelHandler() {
        Q0_2.g(
            CHANNEL_HANDLER_GROUP_CHANNEL_CHAT,
            object : Q0_2.q_2() {
                override fun j(
                    channel: l_2?,
                    messageId: Long
                ) {
                    super.j(
                        channel,
                        messageId
                    )

                    if (channel?.w() ==
                        chatViewModel.channelUrl.value
                    ) {
                        chatAdapter?.removeMessage(messageId)
                    }
                }

                override fun k(
                    baseChannel: l_2,
                    baseMessage: n_2
                ) {
                    if (baseChannel.w() ==
                        chatViewModel.channelUrl.value
                    ) {
                        // The read mark is sent before the new message is added.
                        chatAdapter?.markAsRead()
                        chatAdapter?.addMessage(
                            ChatMessage.RemoteMessage(baseMessage)
                        )
                    }
                }

                override fun l(
                    channel: l_2?,
                    message: n_2?
                ) {
                    super.l(channel, message)
                    if (channel?.w() ==
                        chatViewModel.channelUrl.value && message != null
                    ) {
                        chatAdapter?.updateMessage(
                            message
                        )
                    }
                }

                override fun w(
                    channel: Q_2?,
                ) {
                    if (channel?.w() == chatViewModel.channelUrl.value) {
                        chatAdapter?.setChannel(channel, chatManager)
                        chatAdapter?.refreshReadStatus()

                        // After the read status changes, every visible row is rebound.
                        chatAdapter?.notifyDataSetChanged()
                    }
                }

                override fun y(
                    channel: Q_2?
                ) {
                    if (channel?.w() ==
                        chatViewModel.channelUrl.value &&
                        channel != null
                    ) {
                        // A null member list returns early and leaves the typing indicator as it
                        // was.
                        val members = channel.m0() ?: return

                        updateTypingIndicator(
                            members
                        )
                    }
                }
            })
    }

    private fun sendFileMessage(uri: Uri) {
        // The timestamp pairs the loading placeholder with the later markSent or markFailed call.
        // Two sends in the same millisecond would share an id.
        val requestId = System.currentTimeMillis()
        val token = uri.toString()

        val tempMessage =
            ChatMessage.LoadingFileMessage(token, requestId)

        chatAdapter?.addMessage(tempMessage)

        // Inside onSuccess, the casts throw when the file info map is null or lacks "path" or
        // "size". onFailure marks the placeholder failed without trying to send.
        chatManager.runWhenConnected(
            onSuccess = {

                val unsafeFile = FileInfoUtils.getFileInfo(this, uri)
                val file = File(
                    unsafeFile?.get("path") as String
                )
                val message =
                    getString(2131821425)

                val mimeType = unsafeFile?.get("mime") as String?
                val fileSize = unsafeFile?.get("size") as Int

                val params = FileMessageParams(file)
                    .w(mimeType)
                    .q(message)
                    .r(fileSize)
                    .n("RIDER")

                channel?.let { ch ->
                    placesearch.L(params, { m, e ->
                        rideId?.let {
                            // The chat log is sent before the error check, so it is recorded for
                            // failed sends too. For files the log text is empty and the file rides
                            // along.
                            chatViewModel.sendChatLog(
                                it,
                                ChatParam(""),
                                file
                            )
                        }
                        if (e != null) {
                            showToast(
                                this,
                                "Send failed with error ${e.a()}: ${e.message}",
                                0
                            )
                            // A failure updates both the on-screen bubble and the view model
                            // record, so the resend dialog can later find it.
                            markMessageFailed(requestId, rideId, tempMessage)
                            return@L
                        }

                        m?.let { fileMessage ->
                            chatAdapter?.markSent(fileMessage, requestId)
                        }
                    })
                }

            },

            onFailure = {
                markMessageFailed(requestId, rideId, tempMessage)

            }
        )
    }

    private fun showFileResendDialog(message: ChatMessage) {
        val dialog = AlertDialog.Builder(this)

        fun onResendFile(dialog: DialogInterface, which: Int) {
            if (message !is ChatMessage.FailedFileMessage) return

            // A resend goes through sendFileMessage with a fresh requestId. The old failed record
            // and bubble are removed only after that call starts.
            sendFileMessage(Uri.parse(message.url))
            chatViewModel.deleteFailedMessage(rideId, message)

            chatAdapter?.removeFailedMessage(message)

        }

        fun onDeleteFile(dialog: DialogInterface, which: Int) {
            if (message !is ChatMessage.FailedFileMessage) return

            chatViewModel.deleteFailedMessage(rideId, message)

            chatAdapter?.removeFailedMessage(message)
        }

        dialog.setMessage(2131821986)
            .setPositiveButton(2131820858, ::onResendFile)
            .setNegativeButton(2131820919, ::onDeleteFile)
            .show()
    }

    private fun showUserResendDialog(message: ChatMessage) {
        val dialog = AlertDialog.Builder(this)

        fun onResendUser(dialog: DialogInterface, which: Int) {
            if (message !is ChatMessage.FailedUserMessage) return

            // Resent text goes out with no translation target, so a failed preset is resent as its
            // raw text.
            sendUserMessage(message.message, null)
            chatViewModel.deleteFailedMessage(rideId, message)
            chatAdapter?.removeFailedMessage(message)

        }

        fun onDeleteUser(dialog: DialogInterface, which: Int) {
            if (message !is ChatMessage.FailedUserMessage) return

            chatViewModel.deleteFailedMessage(rideId, message)
            chatAdapter?.removeFailedMessage(message)

        }

        dialog.setMessage(2131821986)
            .setPositiveButton(2131820858, ::onResendUser)
            .setNegativeButton(2131820919, ::onDeleteUser)
            .show()
    }

    private fun showPhoneMenu(phoneNumber: String) {
        val items = arrayOf(getString(2131822166) + " " + phoneNumber, getString(2131820832))

        with(AlertDialog.Builder(this)) {
            setTitle(phoneNumber)
            fun callPhoneNumber(number: String) {
                // ACTION_DIAL only fills in the dialer and places no call, so no call permission
                // is needed.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                startActivity(intent)
            }

            fun copyToClipboard(text: String) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", text)
                clipboard.setPrimaryClip(clip)

            }
            setItems(items) { _, which ->
                when (which) {
                    0 -> callPhoneNumber(phoneNumber)
                    1 -> copyToClipboard(phoneNumber)
                }
            }

            create().show()

        }

    }


    private fun showMessageMenu(message: ChatMessage, position: Int) {
        if (message !is ChatMessage.RemoteMessage) return

        val baseMessage = message.baseMessage
        val items = arrayOf(getString(2131820923), getString(2131820922))
        with(AlertDialog.Builder(this)) {
            setItems(items) { _, which ->
                when (which) {
                    0 -> setEditMode(1, baseMessage, position)
                    1 -> deleteMessage(baseMessage)
                }
            }
            create().show()
        }
    }

    private fun setEditMode(mode: Int, everything: n_2?, position: Int) {
        when (mode) {
            0 -> {
                editMode = 0
                editingMessage = null
                binding.edittextGroupChatMessage.setText("")
            }

            1 -> {
                editMode = 1
                editingMessage = everything
                // Edit mode assumes a UserMessage. Any other own message reaching here throws on
                // this cast.
                val message = (everything as UserMessage).v() ?: ""
                binding.edittextGroupChatMessage.setText(message)
                // Selecting the whole text lets typing replace it. An empty message skips
                // setSelection.
                if (message.isNotEmpty()) {
                    binding.edittextGroupChatMessage.setSelection(0, message.length)
                }

                binding.edittextGroupChatMessage.requestFocus()
                // Move RecyclerView to the current item and show keyboard
                binding.edittextGroupChatMessage.postDelayed({
                    showKeyboardAndScroll(
                        position
                    )
                }, 100)
            }
        }
    }

    private fun showKeyboardAndScroll(position: Int) {
        inputMethodManager?.showSoftInput(binding.edittextGroupChatMessage, 0)
        binding.recyclerGroupChat.postDelayed({
            binding.recyclerGroupChat.scrollToPosition(position)
        }, 500)
    }

    private fun editMessage(message: n_2, text: String) {
        channel?.let { ch ->

            placesearch.T(
                message.w(),
                text,
                null,
                null,
                { m, e ->

                    if (e != null) {
                        showToast(
                            this,
                            "Error ${e.a()}: ${e.message}",
                            0
                        )
                        return@T
                    }

                    // A successful edit reloads the whole list instead of patching the one row.
                    chatViewModel.loadMessages(rideId)
                }
            )
        }
    }

    private fun onSendClicked(c: Unit) {
        // In edit mode, empty text skips the edit but still leaves edit mode. Whitespace-only text
        // is sent as an edit, while new messages reject blank text.
        if (editMode == 1) {
            binding.edittextGroupChatMessage.text?.toString()?.also { text ->
                if (text.isNotEmpty()) {
                    editingMessage?.let {
                        editMessage(it, text)
                    }
                }
                // Clearing edit mode empties the field right away, before the asynchronous edit
                // result arrives.
                setEditMode(0, null, -1)
            }
        } else {
            binding.edittextGroupChatMessage.text?.toString()?.takeIf { it.isNotBlank() }?.also { text ->
                sendUserMessage(text, null)
                binding.edittextGroupChatMessage.setText("")
            }
        }
    }

    private fun sendUserMessage(text: String, translateTargetCodeAsLanguage: String?) {
        val requestId = System.currentTimeMillis()

        val tempMessage =
            ChatMessage.LoadingUserMessage(text, requestId)

        chatAdapter?.addMessage(tempMessage)

        chatManager.runWhenConnected(
            onSuccess = {

                val params = d1_2(text)
                    .l(translateTargetCodeAsLanguage)
                    .k("RIDER")

                channel?.let { ch ->
                    placesearch.M(
                        params,
                        { m, e ->
                            rideId?.let {
                                // As with files, the log entry is written whether or not the send
                                // succeeded.
                                chatViewModel.sendChatLog(
                                    it,
                                    ChatParam(text)
                                )
                            }
                            if (e != null) {
                                showToast(
                                    this,
                                    "Send failed with error ${e.a()}: ${e.message}",
                                    0
                                )
                                markMessageFailed(requestId, rideId, tempMessage)
                                return@M
                            }

                            m?.let { userMessage ->
                                chatAdapter?.markSent(userMessage, requestId)
                            }
                        }
                    )
                }
            },
            onFailure = {

                markMessageFailed(requestId, rideId, tempMessage)
            }
        )
    }

    /**
     * For example, this yields the preset key and the current language code serialized by Gson
     * into one JSON string.
     */
    private fun toTranslateJson(presetKey: String, languageCode: String): String {
        return Gson().toJson(ChatTranslateParam(presetKey, languageCode))
    }


    private fun getRideIdFromUuid(): String? {
        return intent
            .getStringExtra(EXTRA_RIDE_UUID)
    }

    private fun setPresetVisible(visible: Boolean) {
        if (visible) {
            binding.presetBox.show()
            hideKeyboard(this)
            binding.edittextGroupChatMessage.clearFocus()
            binding.buttonChatPreset.setImageResource(2131231166)
        } else {
            binding.presetBox.gone()
            binding.buttonChatPreset.setImageResource(2131231165)
        }
    }


    private fun showPresetButtons(
        presets: LinkedHashMap<String, String>,
        region: Region
    ) {
        presets.forEach { (presetKey, presetText) ->

            val presetView = LayoutInflater.from(this)
                .inflate(
                    2131493193,
                    binding.presetContainer, // parent group
                    false
                ) as TextView

            presetView.text =
                if (region != Region.CAMBODIA) presetText
                else {
                    val splittedText =
                        presetText.split("\n")
                    // Cambodian presets hold two lines, with index 1 shown for Khmer and the first
                    // line otherwise. A preset without a newline throws here for Khmer.
                    if (languageCode() == Language.KM.code) splittedText[1]
                    else splittedText.first()
                }
            presetView.onClick {
                // The full two-line presetText is sent whatever line is displayed. The JSON
                // carries the preset key and language code.
                sendUserMessage(
                    presetText,
                    toTranslateJson(presetKey, languageCode())
                )
                setPresetVisible(false)
            }
            binding.presetContainer.addView(presetView)
        }
    }


    private fun deleteMessage(message: n_2) {
        channel?.let { ch ->

            ch.k(
                message,
                { e ->
                    if (e != null) {
                        showToast(
                            this,
                            "Error ${e.a()}: ${e.message}",
                            0
                        )
                    } else {
                        // As with edits, a successful delete reloads the whole list.
                        chatViewModel.loadMessages(rideId)
                    }
                }
            )
        }
    }

    /**
     * Up to 30 messages are loaded, and the channel is marked read when loading completes.
     */
    private fun loadLatestMessages(messages: List<n_2>) {
        chatAdapter?.loadLatestMessages(
            30,
            messages,
            { _, _ -> chatAdapter?.markAsRead() }
        )
    }

    private fun updateTypingIndicator(members: List<k0_2>) {
        if (members.isNotEmpty()) {
            binding.textGroupChatCurrentEvent.show()

            // One typer shows "A is typing", two show "A B is typing", and three or more show the
            // generic text.
            val typingStatus = when (members.size) {
                1 -> "${members[0].b()} is typing"
                2 -> "${members[0].b()} ${members[1].b()} is typing"
                else -> "Multiple users are typing"
            }
            binding.textGroupChatCurrentEvent.text = typingStatus
        } else {
            binding.textGroupChatCurrentEvent.gone()
        }
    }

    //region variable setting
    private fun setTyping(isTyping: Boolean) {
        // Without a channel this returns before the typing flag changes.
        val ch = this@ChatActivity.channel ?: return

        if (isTyping) {
            typing = true
            placesearch.R0()
        } else {
            typing = false
            placesearch.X()
        }
    }
    //endregion

    override fun onBackPressed() {
        hideKeyboard(this@ChatActivity)
        val model = rideModel

        // As task root, back builds a destination from rideType. A null model falls to the else
        // branch, and matching DELIVERY or RESERVED_RIDE implies model is non-null.
        if (isTaskRoot) {
            when (model?.rideType) {

                RideType.DELIVERY -> {
                    finish()
                    startActivity(OrderDetailActivity.newIntent(this@ChatActivity, model!!.id, false))
                }

                RideType.RESERVED_RIDE -> {
                    // Reserved rides that are not matched, matched or confirmed get the main
                    // screen with trip detail stacked on top. Other statuses go to the map.
                    if (model!!.rideStatus in arrayOf(
                            RideStatus.NOT_MATCHED, RideStatus.MATCHED, RideStatus.CONFIRMED
                        )
                    ) {
                        startActivitiesWithTransition(
                            arrayOf(
                                mainNavigator.createMainIntent(),
                                TripDetailActivity.newIntent(this@ChatActivity, model)
                            ),
                            true,
                            direction = SlideDirection.Down,
                        )
                    } else {
                        finish()
                        startActivity(MapActivity.newIntent(activityContext()))
                    }
                }

                else -> {
                    finish()
                    startActivity(MapActivity.newIntent(activityContext()))
                }
            }
        } else {
            finish()
            applyCloseTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeViewModel()
        // initChat runs only after connect succeeds, so the adapter and listeners stay null until
        // then, and the null-safe calls cover that window. A failed connect closes the screen
        // through onBackPressed.
        chatManager.connect({ onBackPressed() }) { initChat(it) }

    }

    override fun onDestroy() {
        chatAdapter?.release()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // The typing state is ended whenever the screen leaves the foreground.
        setTyping(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Both handlers are keyed by constants, so a pause and resume without onStop re-adds them
        // under the same keys.
        chatManager.addConnectionHandler(CONNECTION_HANDLER_GROUP_CHAT, object : ConnectionHandler {
            override fun onConnected(reconnect: Boolean) {
                openChannel()
            }
        })

        chatAdapter?.setContext(this)
        chatManager.runWhenConnected(onSuccess = { registerChannelHandler() })
    }

    override fun onStop() {
        super.onStop()

        chatManager.removeConnectionHandler(CONNECTION_HANDLER_GROUP_CHAT)
        // This uses the same key that registerChannelHandler registered under.
        Q0_2.O(CHANNEL_HANDLER_GROUP_CHANNEL_CHAT)
        chatManager.disconnect()
    }

    private fun observeViewModel() {
        // The server chat room replaces the intent model, so the rideId getter follows it from
        // then on.
        chatViewModel.chatRoom.observeResult(this, false) { chatRoom ->
            rideChatModel = chatRoom
            setDriverInfo(chatRoom.driverInfo)
        }

        lifecycleScope.launch {
            // Collection stops in onStop and restarts in onStart along with the rest of the
            // screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.presets.collect { (region, presets) ->
                    showPresetButtons(presets, region)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.reconnectEvents.collect {
                    openChannel()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.inputHint.collect { hint ->
                    binding.edittextGroupChatMessage.hint = hint
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.refreshEvents.collect {
                    chatViewModel.loadMessages(rideId)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.chatClosed.collect { closed ->
                    binding.edittextGroupChatMessage.isEnabled = !closed
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.errorMessages.collect { message ->
                    showToast(this@ChatActivity, message, 0)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.scrollToBottomEvents.collect {
                    binding.recyclerGroupChat.scrollToPosition(0)
                }
            }
        }

        chatViewModel.ride.observeResult(this, false) { ride ->
            rideModel = ride
        }

        chatViewModel.messageList.observe(this) { messages -> loadLatestMessages(messages) }

        chatViewModel.messagesState.observe(this) { state -> onChatStateChanged(state) }
    }

    /**
     * Every state change resets the adapter's messages and then opens the channel again.
     */
    private fun onChatStateChanged(state: ChatMessagesState) {
        val messages = state.messages
        val channelUrl = state.channelUrl

        chatAdapter?.setMessages(
            channelUrl,
            messages
        )
        openChannel()
    }

    private fun initInputAndDriver() {
        setPresetVisible(false)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        rideChatModel?.let {
            setDriverInfo(it.driverInfo)
        }
    }

    private fun setDriverInfo(info: RideDriverInfo?) {
        // A null driver info leaves the current header values in place.
        if (info == null) return

        binding.textDriverName.text = info.name
        binding.textCarPlate.text = info.carPlate
        binding.textCarProfile.text = info.getCarProfile(activityContext())

        val profilePicture = info.profilePicture
        // Glide refuses loads for a destroyed activity, so the load is skipped when the context is
        // no longer valid.
        if (profilePicture != null && isValidContext(activityContext())) {
            Glide.with(activityContext())
                .load(profilePicture)
                .apply(RequestOptions().Z(2131232588).m0(m_2()))
                .into(binding.imageDriverProfile)
        }
    }
}
