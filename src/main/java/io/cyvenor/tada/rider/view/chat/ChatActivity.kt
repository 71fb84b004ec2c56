/*
 * Runs a rider's chat screen for one ride over a Sendbird group channel. onCreate starts the
 * view-model observers and asks ChatManager for the current user id, and initChat then builds the
 * message adapter and asks the view model for cached messages. When that list arrives,
 * onChatStateChanged fills the adapter and calls openChannel, which fetches or refreshes the
 * GroupChannel. onResume connects and registers the channel event handler, and onStop removes
 * both. Each outgoing text or photo is first shown as a placeholder keyed by a millisecond request
 * id, then replaced by the server message or marked failed.
 */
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.focusChanges
import com.jakewharton.rxbinding2.widget.textChanges
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.FileMessage
import com.sendbird.android.FileMessageParams
import com.sendbird.android.GroupChannel
import com.sendbird.android.Member
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.UserMessage
import com.sendbird.android.UserMessageParams
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ComposerScreenBinding
import extensions.clicks
import extensions.gone
import extensions.isValidContext
import extensions.onClick
import extensions.show
import image.BitmapDecoder
import app.dialog2.PhotoRotateDialog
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
import app.chat.DateFormatHelper
import app.chat.FileInfoResolver
import app.navigation.RideOptionsIntentProvider
import org.joda.time.DateTime
import app.phone.parse.PhoneNumberHelper
import util.showToastText
import app.chat.ConnectionListener
import app.chat.model.MessageListChatUrlPair
import app.chat.model.RideChatViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject

@AndroidEntryPoint
class ChatActivity : ChatActivityBase() {

    /**
     * Members here are static, so recentRideIds is one queue shared by every ChatActivity in the
     * process.
     */
    companion object {

        /** The screen's views, for the theme tint collector. */
        internal fun getBindingStatic(activity: ChatActivity) = activity.binding

        //region vals
        private const val EXTRA_RIDE = "_Chat/EXTRA_RIDE"
        private const val EXTRA_RIDE_UUID = "_Chat/EXTRA_RIDE_UUID"
        private const val CONNECTION_HANDLER_GROUP_CHAT = "CONNECTION_HANDLER_GROUP_CHAT"
        private const val CHANNEL_HANDLER_GROUP_CHANNEL_CHAT = "CHANNEL_HANDLER_GROUP_CHANNEL_CHAT"

        /**
         * Holds at most two ride ids after each isRideRecentlyOpened call, oldest at the head.
         */
        private val recentRideIds: Queue<String> = LinkedList()
        //endregion


        fun createIntent(context: Context, ride: RideChatModel): Intent {
            // The whole RideChatModel travels as a parcelable extra, and initChat reads it back
            // into rideChatModel.
            return Intent(context, ChatActivity::class.java).apply {
                putExtra(EXTRA_RIDE, ride)
            }
        }

        /**
         * Only the id travels here, so rideChatModel stays null and rideId falls back to
         * rideIdFromIntent, while channelUrl and the driver header start empty.
         */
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
            // The check also records: an unseen id is stored and false is returned. A found id is
            // not moved to the back. Trace A, B, A gives false, false, true; A, B, C, A gives four
            // falses, because C evicts A.
            if (found != null) return true

            // 없으면 추가
            recentRideIds.offer(rideId)
            // Trimming keeps the two newest entries, so only the previous two distinct ids count
            // as recent.
            if (recentRideIds.size > 2) {
                recentRideIds.poll()  // 3개 이상이면 앞에 있는 거 제거
            }

            return false
        }
    }

    /**
     * chatManager drives the connection used by this screen: user id lookup, foreground flag,
     * connect, reconnect, handler removal and disconnect.
     */
    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var mainNavigator: RideOptionsIntentProvider

    @Inject
    lateinit var phoneNumberUtilProvider: PhoneNumberHelper

    /**
     * Created in initChat only after the user id is known, so every use goes through a safe call
     * and does nothing before then.
     */
    internal var chatAdapter: ChatMessageAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Assigned only when GroupChannel.getChannel succeeds in openChannel; sending, typing, editing
     * and deleting all run inside channel?.let and are skipped while it is null.
     */
    private var channel: GroupChannel? = null

    // 0: 기본
    // 1: 수정
    private var editMode = 0

    /**
     * The message being edited while editMode is 1; setEditMode(0) clears it.
     */
    private var editingMessage: BaseMessage? = null

    /**
     * Read by onCallClicked and onBackPressed, where its rideType and rideStatus choose the screen
     * opened on leaving a root task.
     */
    internal var rideModel: RideModel? = null

    internal var rideChatModel: RideChatModel? = null

    /**
     * Every Sendbird channel event is compared against this url, so events from other channels are
     * ignored.
     */
    internal var channelUrl: String? = null

    /**
     * Mirrors the last startTyping or endTyping sent, so onTextChanged sends startTyping only when
     * typing begins, not on every keystroke.
     */
    private var typing: Boolean = false

    /**
     * Written by createImageFile before the camera starts and read by cameraLauncher afterwards;
     * compressImage later overwrites the file at this path.
     */
    private var cameraImagePath: String? = null

    // ViewModels
    internal val chatViewModel: RideChatViewModel by viewModels()

    /**
     * Not thread-safe lazy is enough because the binding is first touched on the main thread by
     * setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ComposerScreenBinding.inflate(layoutInflater) }

    /**
     * Prefers the parcelable model's id, then the id extra.
     */
    internal val rideId: String?
        get() = rideChatModel?.id ?: rideIdFromIntent

    private val disposables = CompositeDisposable()

    /**
     * Reads EXTRA_RIDE_UUID once, on first access of rideId without a model.
     */
    private val rideIdFromIntent by lazy { getRideIdFromUuid() }

    /**
     * Set in initInputAndDriver; until then showKeyboardAndScroll's keyboard request is a no-op.
     */
    private var inputMethodManager: InputMethodManager? = null


    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. On RESULT_OK the photo at cameraImagePath is recompressed
     * and sent; a null path means no file was prepared, so nothing is sent.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            cameraImagePath?.let {
                val compressedUri = Uri.fromFile(compressImage(it))
                sendFileMessage(compressedUri)
            }

        }

    /**
     * Creates a uniquely named empty JPEG file for the camera to fill and remembers its path in
     * cameraImagePath as a side effect.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp =
            DateFormatHelper.fullTimeStampStringLocalTime(DateTime.now().millis)

        // App-specific pictures directory; when it is null, File.createTempFile falls back to the
        // default temporary directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "CHAT_" + timeStamp + "_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            cameraImagePath = absolutePath
        }
    }


    /**
     * Only the three pure rotations are undone; undefined, normal, flipped and transposed
     * orientations return the bitmap unchanged.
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
        // Rotation by 90 or 270 degrees swaps width and height in the new bitmap; the last
        // argument turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Decodes the photo, turns it upright from its EXIF tag, re-encodes it as JPEG at quality 25
     * and writes it over the same path, returning that file. Bitmap.compress writes no EXIF, so
     * the rotated pixels are not turned a second time by a viewer.
     */
    private fun compressImage(path: String): File {
        val quality = 25
        // BitmapDecoder is tried first and BitmapFactory is the fallback; if both return null, the
        // non-null assertion below throws.
        var bitmap: Bitmap? = BitmapDecoder.decode(path)
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path)
        }
        val newBitmap = rotateImageByExif(bitmap!!, path)
        val out = ByteArrayOutputStream()
        newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // Writing to the original path keeps cameraImagePath valid and avoids a second file.
        val file = File(path)
        val fos = FileOutputStream(file)
        fos.write(out.toByteArray())
        fos.flush()
        fos.close()
        return file
    }

    /**
     * Two steps: the adapter flips the placeholder with this request id to a failed bubble, and
     * the view model is handed the message under the ride id.
     */
    private fun markMessageFailed(requestId: Long, rideId: String?, message: ChatMessage) {
        chatAdapter?.markMessageFailed(requestId)
        chatViewModel.addFailedMessage(rideId, message)
    }


    /**
     * Used for messages that are not the user's own; only successful ones get a menu. It copies
     * the translated text when the bubble shows the translation, otherwise the original.
     */
    private fun showCopyMenu(message: ChatMessage) {
        if (message !is ChatMessage.SuccessBaseMessage) return
        // A single-item menu, so any selection copies.
        val items = arrayOf(getString(2131820921))

        with(AlertDialog.Builder(this)) {
            val original = (message.baseMessage as UserMessage).message
            val translated = message.translatedMessage ?: original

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

    /**
     * Wires adapter callbacks to dialogs: a tapped failed text offers resend, a retry offers file
     * resend, a long press on one's own message opens edit and delete, on another's message opens
     * copy, a detected phone number opens the phone menu, and a tap opens the photo viewer.
     */
    private fun setupChatListeners() {
        chatAdapter?.setActionListener(object : ChatMessageAdapter.OnMessageActionListener {
            override fun onMessageAction(message: ChatMessage) {
                when (message) {
                    is ChatMessage.FailedUserMessage -> showUserResendDialog(message)
                    is ChatMessage.FailedFileMessage -> {
                    }

                    else -> {
                    }
                }
            }

            override fun onMessageRetry(message: ChatMessage) {
                showFileResendDialog(message)
            }
        })

        chatAdapter?.let { adapter ->
            adapter.setLongPressListener(object : ChatMessageAdapter.OnMessageLongPressListener {
                override fun onMessageLongPressed(message: ChatMessage, position: Int) {
                    // The adapter decides ownership; the two menus are exclusive.
                    if (adapter.isMyMessage(message)) showMessageMenu(message, position)
                    else showCopyMenu(message)
                }
            })

            adapter.setResultListener(object : ChatMessageAdapter.OnResultListener {
                override fun onResultReceived(phoneNumber: String) {
                    showPhoneMenu(phoneNumber)
                }
            })
        }

        // 썸네일 클릭
        chatAdapter?.setTapListener(object : ChatMessageAdapter.OnMessageTapListener {
            override fun onMessageTapped(message: ChatMessage) {
                // A sent file uses its server url and a failed file its stored uri string; any
                // other message yields null, which is passed on as is.
                val url = when {
                    message is ChatMessage.SuccessBaseMessage && message.baseMessage is FileMessage -> {
                        val fileMessage = message.baseMessage
                        fileMessage.url
                    }

                    message is ChatMessage.FailedFileMessage -> {
                        message.url
                    }

                    else -> null
                }

                PhotoRotateDialog(
                    mContext = getActivityContext(),
                    imageUrl = url,
                ).show()
            }
        })
    }

    /**
     * Runs in the getCurrentUserId callback with the user id. The adapter must exist before
     * setupChatListeners and setupRecyclerView, which reach it through safe calls and would
     * silently wire nothing.
     */
    private fun initChat(rideOrDriverId: String) {
        rideChatModel = intent.getParcelableExtra(EXTRA_RIDE)
        chatAdapter =
            ChatMessageAdapter(
                this,
                rideOrDriverId,
                rideChatModel?.supportTranslation ?: false,
                phoneNumberUtilProvider
            )

        channelUrl = rideChatModel?.chatUrl
        typing = false

        setupChatListeners()

        // Tells ChatManager the chat is in the foreground before any loading starts.
        chatManager.setForeground()
        // The result returns through messageListLiveData to onChatStateChanged, which in turn
        // opens the channel.
        chatViewModel.loadMessageList(
            rideId,
            channelUrl,
        )

        // Without a ride id the ride and the ongoing-ride check are not loaded, so ride-based
        // observers receive nothing.
        rideId?.let {
            chatViewModel.loadRide(it)
            chatViewModel.checkOngoingRide(it)
        }

        initInputAndDriver()
        bindClickListeners()

        setupRecyclerView()

    }

    /**
     * With reverseLayout, position 0 sits at the bottom, so newest messages, prepended at index 0,
     * appear at the bottom and scrolling up moves toward older ones.
     */
    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this).apply {
            reverseLayout = true
        }
        binding.messageList.layoutManager = layoutManager
        // A null animator makes placeholder replacements and full refreshes redraw without
        // animation.
        binding.messageList.itemAnimator = null
        binding.messageList.adapter = chatAdapter

        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val last = layoutManager?.findLastVisibleItemPosition()

                // Fires on every scroll state change, idle included; when the last visible
                // position equals the adapter's last index, the oldest loaded message, 30 older
                // messages are requested with no callback.
                if (last == chatAdapter?.getLastIndex()) {
                    chatAdapter?.loadNextMessages(30, null)
                }
            }
        })
    }

    // 아래는 바인딩
    private fun bindClickListeners() {
        // Roles are set by handlers, not view ids: emojiButton sends, micButton forwards the ride,
        // attachButton toggles presets and moreButton opens the camera.
        binding.emojiButton.clicks()
            .subscribe(::onSendClicked)

        // RxBinding's textChanges emits the current text on subscribe, so onTextChanged runs once
        // with empty text at bind time; setTyping then returns early because channel is still
        // null.
        binding.messageInput
            .textChanges()
            .subscribe(::onTextChanged)

        binding.messageInput
            .focusChanges()
            .subscribe(::onFocusChanged)

        binding.backButton.onClick(::onBackClicked)

        binding.micButton.onClick(::onCallClicked)

        binding.attachButton.onClick(::onPresetToggled)

        binding.moreButton.onClick(::onCameraClicked)
    }

    /**
     * Empty text shows the preset toggle and ends typing; any text shows the send button, hides
     * the preset panel and starts typing only on the false-to-true transition.
     */
    private fun onTextChanged(text: CharSequence) {
        if (text.isEmpty()) {
            binding.emojiButton.gone()
            binding.attachButton.show()

            // Called on each empty emission, so endTyping is sent again each time the field is
            // cleared while a channel exists.
            setTyping(false)
        } else {
            binding.emojiButton.show()
            binding.attachButton.gone()
            binding.extrasGroup.gone()

            if (!typing) {
                setTyping(true)
            }
        }
    }

    /**
     * Focusing the input closes the preset panel; losing focus changes nothing.
     */
    private fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            setPresetVisible(false)
        }
    }

    private fun onBackClicked(v: View) = onBackPressed()

    /**
     * Does nothing when rideModel is null; otherwise hands the current model to the view model.
     */
    private fun onCallClicked(v: View) {
        rideModel?.let { chatViewModel.onRideUpdated(it) }
    }

    private fun onPresetToggled(v: View) {
        // scrollView's visibility is read as the current state: GONE opens the panel, anything
        // else closes it.
        setPresetVisible(binding.scrollView.visibility == View.GONE)
    }

    private fun onCameraClicked(v: View) = launchCamera()


    /**
     * With CAMERA already granted the camera launches at once; otherwise the request's callback
     * checks the granted set before launching.
     */
    private fun launchCamera() {
        if (permissionHelper().hasPermissions(Manifest.permission.CAMERA)) {
            val intent = createCameraIntent()
            cameraLauncher.launch(intent)
        } else {
            permissionHelper().requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
            ) { resultPermissions ->

                if (!resultPermissions.contains(Manifest.permission.CAMERA)) {
                    val intent = createCameraIntent()
                    cameraLauncher.launch(intent)
                } else {
                    showToastText(this, "PERMISSION DENIED")
                }
            }
        }
    }

    /**
     * The intent carries a content uri from FileProvider in EXTRA_OUTPUT, so the camera writes a
     * full image into the app file instead of returning a thumbnail.
     */
    private fun createCameraIntent(): Intent {
        return Intent(
            MediaStore.ACTION_IMAGE_CAPTURE
        ).apply {
            // Get the temporary file where the photo should go
            val photoFile: File? = try {
                // If the file can't be created, the intent goes out without EXTRA_OUTPUT and
                // cameraImagePath is cleared.
                createImageFile()
            } catch (e: IOException) {
                cameraImagePath = null
                null
            }

            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority string has to match the provider declared in the app manifest, or
                // getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this@ChatActivity, "io.cyvenor.tada.provider", it
                )
                putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
        }

    }

    /**
     * Callback of GroupChannel.refresh. Error code 800120 triggers a reconnect that re-registers
     * the channel handler; any other error is only printed. Both error paths skip the reload.
     * Success reloads the latest messages.
     */
    private fun onChannelOpened(e: SendBirdException?) {
        if (e != null) {
            e.printStackTrace()
            if (e.code == 800120) {
                chatManager.reconnect(success = { registerChannelHandler() }, error = null)
            }
            return
        }

        chatViewModel.loadLatestMessageList(rideId)

    }


    /**
     * Reuses a fetched channel by refreshing it; otherwise fetches it by channelUrl, stores it,
     * gives it to the adapter and loads the latest messages. It runs after each connect and each
     * cached-list emission; a null channelUrl does nothing.
     */
    private fun openChannel() {
        val current = channel
        if (current != null) {
            current.refresh { e -> onChannelOpened(e) }
        } else {
            channelUrl?.let { channelUrl ->
                GroupChannel.getChannel(channelUrl) { ch, e ->
                    if (e != null) {
                        // On fetch failure the connection is dropped and channel stays null, so
                        // the next openChannel call fetches again.
                        chatManager.disconnect()
                        e.printStackTrace()
                        return@getChannel
                    }
                    this.channel = ch
                    this.channel?.let {
                        chatAdapter?.setChannel(it, chatManager)
                    }

                    chatViewModel.loadLatestMessageList(rideId)
                }
            }
        }
    }

    /**
     * One handler under a fixed key, removed in onStop. Every callback compares the event
     * channel's url with channelUrl before touching the adapter.
     */
    private fun registerChannelHandler() {
        SendBird.addChannelHandler(
            CHANNEL_HANDLER_GROUP_CHANNEL_CHAT,
            object : SendBird.ChannelHandler() {
                override fun onMessageDeleted(
                    channel: BaseChannel?,
                    messageId: Long
                ) {
                    super.onMessageDeleted(
                        channel,
                        messageId
                    )

                    if (channel?.url ==
                        channelUrl
                    ) {
                        chatAdapter?.removeMessageById(messageId)
                    }
                }

                override fun onMessageReceived(
                    baseChannel: BaseChannel,
                    baseMessage: BaseMessage
                ) {
                    if (baseChannel.url ==
                        channelUrl
                    ) {
                        // The channel is marked read and the message prepended at index 0, the
                        // bottom of the reversed list.
                        channel?.markAsRead()
                        chatAdapter?.prependMessage(
                            ChatMessage.SuccessBaseMessage(baseMessage)
                        )
                    }
                }

                override fun onMessageUpdated(
                    channel: BaseChannel?,
                    message: BaseMessage?
                ) {
                    super.onMessageUpdated(channel, message)
                    if (channel?.url ==
                        channelUrl && message != null
                    ) {
                        chatAdapter?.updateMessage(
                            message
                        )
                    }
                }

                // The adapter gets the updated channel before refreshing, so read state is
                // computed from fresh data; then the whole list is redrawn.
                override fun onReadReceiptUpdated(
                    channel: GroupChannel?,
                ) {
                    if (channel?.url == channelUrl) {
                        chatAdapter?.setChannel(channel, chatManager)
                        chatAdapter?.refreshChannel()

                        chatAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onTypingStatusUpdated(
                    channel: GroupChannel?
                ) {
                    if (channel?.url ==
                        channelUrl &&
                        channel != null
                    ) {
                        // A null typing member list leaves the indicator as it is.
                        val members = channel.typingMembers ?: return

                        updateTypingIndicator(
                            members
                        )
                    }
                }
            })
    }

    /**
     * Shows a loading placeholder, reconnects, resolves path, mime and size from the uri, and
     * sends a file message with fixed data text and custom type RIDER. The outcome either replaces
     * the placeholder or marks it failed by request id.
     */
    private fun sendFileMessage(uri: Uri) {
        // The request id ties the placeholder to its later result in replaceSentMessage or
        // markMessageFailed.
        val requestId = System.currentTimeMillis()
        // The placeholder shows the image from this uri string, and a failed file keeps it for
        // resend.
        val token = uri.toString()

        val tempMessage =
            ChatMessage.LoadingFileMessage(token, requestId)

        chatAdapter?.prependMessage(tempMessage)

        // Inside success, a file that can't be read marks the placeholder failed, and the casts
        // throw when the file info map lacks "path" or "size". error marks the placeholder failed
        // without trying to send.
        chatManager.reconnect(
            success = {

                val unsafeFile = FileInfoResolver.getFileInfo(this, uri) ?: run {
                    markMessageFailed(requestId, rideId, tempMessage)
                    return@reconnect
                }
                val file = File(
                    unsafeFile?.get("path") as String
                )
                val message =
                    getString(2131821425)

                val mimeType = unsafeFile?.get("mime") as String?
                val fileSize = unsafeFile?.get("size") as Int

                val params = FileMessageParams(file)
                    .setMimeType(mimeType)
                    .setData(message)
                    .setFileSize(fileSize)
                    .setCustomType("RIDER")

                channel?.let { ch ->
                    ch.sendFileMessage(params, { m, e ->
                        rideId?.let {
                            // Saved through the view model with empty text and the file before the
                            // error check, so failed sends are recorded too.
                            chatViewModel.saveChatMessage(
                                it,
                                ChatParam(""),
                                file
                            )
                        }
                        if (e != null) {
                            showToastText(
                                this,
                                "Send failed with error ${e.code}: ${e.message}",
                                0
                            )
                            markMessageFailed(requestId, rideId, tempMessage)
                            return@sendFileMessage
                        }

                        // The server message takes the placeholder's place by request id.
                        m?.let { fileMessage ->
                            chatAdapter?.replaceSentMessage(fileMessage, requestId)
                        }
                    })
                }

            },

            error = {
                markMessageFailed(requestId, rideId, tempMessage)

            }
        )
    }

    /**
     * Positive resends from the failed entry's uri with a new placeholder and request id; negative
     * only drops it. Both hand the failed entry to chatViewModel.sendMessage and remove its
     * bubble.
     */
    private fun showFileResendDialog(message: ChatMessage) {
        val dialog = AlertDialog.Builder(this)

        fun onResendFile(dialog: DialogInterface, which: Int) {
            if (message !is ChatMessage.FailedFileMessage) return

            sendFileMessage(Uri.parse(message.url))
            chatViewModel.sendMessage(rideId, message)

            chatAdapter?.removeMessage(message)

        }

        fun onDeleteFile(dialog: DialogInterface, which: Int) {
            if (message !is ChatMessage.FailedFileMessage) return

            chatViewModel.sendMessage(rideId, message)

            chatAdapter?.removeMessage(message)
        }

        dialog.setMessage(2131821986)
            .setPositiveButton(2131820858, ::onResendFile)
            .setNegativeButton(2131820919, ::onDeleteFile)
            .show()
    }

    /**
     * Same choice for text. Resend goes through sendUserMessage with null data, so a preset's
     * translation JSON is not sent again.
     */
    private fun showUserResendDialog(message: ChatMessage) {
        val dialog = AlertDialog.Builder(this)

        fun onResendUser(dialog: DialogInterface, which: Int) {
            if (message !is ChatMessage.FailedUserMessage) return

            sendUserMessage(message.message, null)
            chatViewModel.sendMessage(rideId, message)
            chatAdapter?.removeMessage(message)

        }

        fun onDeleteUser(dialog: DialogInterface, which: Int) {
            if (message !is ChatMessage.FailedUserMessage) return

            chatViewModel.sendMessage(rideId, message)
            chatAdapter?.removeMessage(message)

        }

        dialog.setMessage(2131821986)
            .setPositiveButton(2131820858, ::onResendUser)
            .setNegativeButton(2131820919, ::onDeleteUser)
            .show()
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
     */
    internal fun dialPhone(number: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    /**
     * The title is the number; item 0 dials it and item 1 copies it.
     */
    private fun showPhoneMenu(phoneNumber: String) {
        val items = arrayOf(getString(2131822166) + " " + phoneNumber, getString(2131820832))

        with(AlertDialog.Builder(this)) {
            setTitle(phoneNumber)
            fun callPhoneNumber(number: String) {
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


    /**
     * Only successful own messages get this menu: item 0 enters edit mode for the message at the
     * adapter position, item 1 deletes it.
     */
    private fun showMessageMenu(message: ChatMessage, position: Int) {
        if (message !is ChatMessage.SuccessBaseMessage) return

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

    /**
     * Mode 0 resets the input and clears edit state; mode 1 loads the user message text, selects
     * it all, focuses the field and, 100 ms later, shows the keyboard and scrolls to position.
     * Other mode values change nothing.
     */
    private fun setEditMode(mode: Int, everything: BaseMessage?, position: Int) {
        when (mode) {
            0 -> {
                editMode = 0
                editingMessage = null
                binding.messageInput.setText("")
            }

            1 -> {
                editMode = 1
                editingMessage = everything
                val message = (everything as UserMessage).message ?: ""
                binding.messageInput.setText(message)
                if (message.isNotEmpty()) {
                    // Selecting all lets typed text replace the old message at once.
                    binding.messageInput.setSelection(0, message.length)
                }

                binding.messageInput.requestFocus()
                // Move RecyclerView to the current item and show keyboard
                binding.messageInput.postDelayed({
                    showKeyboardAndScroll(
                        position
                    )
                }, 100)
            }
        }
    }

    /**
     * The scroll runs 500 ms after the keyboard request, so it happens after the list has been
     * resized by the keyboard.
     */
    private fun showKeyboardAndScroll(position: Int) {
        inputMethodManager?.showSoftInput(binding.messageInput, 0)
        binding.messageList.postDelayed({
            binding.messageList.scrollToPosition(position)
        }, 500)
    }

    /**
     * Updates the text through Sendbird with null data and custom type. On success the latest list
     * is reloaded instead of patching the adapter; an error only shows a toast.
     */
    private fun editMessage(message: BaseMessage, text: String) {
        channel?.let { ch ->

            ch.updateUserMessage(
                message.messageId,
                text,
                null,
                null,
                { m, e ->

                    if (e != null) {
                        showToastText(
                            this,
                            "Error ${e.code}: ${e.message}",
                            0
                        )
                        return@updateUserMessage
                    }

                    chatViewModel.loadLatestMessageList(rideId)
                }
            )
        }
    }

    /**
     * In edit mode any non-empty text, whitespace included, is sent as the edit, and edit mode is
     * left even when the field is empty. Otherwise blank text is ignored; for example, "  " is
     * sent as an edit but not as a new message.
     */
    private fun onSendClicked(c: Unit) {
        if (editMode == 1) {
            binding.messageInput.text?.toString()?.also { text ->
                if (text.isNotEmpty()) {
                    editingMessage?.let {
                        editMessage(it, text)
                    }
                }
                setEditMode(0, null, -1)
            }
        } else {
            binding.messageInput.text?.toString()?.takeIf { it.isNotBlank() }?.also { text ->
                sendUserMessage(text, null)
                binding.messageInput.setText("")
            }
        }
    }

    /**
     * Same placeholder flow as sendFileMessage. translateTargetCodeAsLanguage goes into the
     * message data: null for typed text and the preset translation JSON for preset buttons.
     */
    private fun sendUserMessage(text: String, translateTargetCodeAsLanguage: String?) {
        val requestId = System.currentTimeMillis()

        val tempMessage =
            ChatMessage.LoadingUserMessage(text, requestId)

        chatAdapter?.prependMessage(tempMessage)

        chatManager.reconnect(
            success = {

                val params = UserMessageParams(text)
                    .setData(translateTargetCodeAsLanguage)
                    .setCustomType("RIDER")

                channel?.let { ch ->
                    ch.sendUserMessage(
                        params,
                        { m, e ->
                            rideId?.let {
                                // Recorded with the text before the error check, so failures are
                                // saved as well.
                                chatViewModel.saveChatMessage(
                                    it,
                                    ChatParam(text)
                                )
                            }
                            if (e != null) {
                                showToastText(
                                    this,
                                    "Send failed with error ${e.code}: ${e.message}",
                                    0
                                )
                                markMessageFailed(requestId, rideId, tempMessage)
                                return@sendUserMessage
                            }

                            m?.let { userMessage ->
                                chatAdapter?.replaceSentMessage(userMessage, requestId)
                            }
                        }
                    )
                }
            },
            error = {

                markMessageFailed(requestId, rideId, tempMessage)
            }
        )
    }

    /**
     * Gson serializes ChatTranslateParam into the JSON sent as preset message data; the JSON keys
     * come from that class's fields.
     */
    private fun toTranslateJson(presetKey: String, languageCode: String): String {
        return Gson().toJson(ChatTranslateParam(presetKey, languageCode))
    }


    private fun getRideIdFromUuid(): String? {
        return intent
            .getStringExtra(EXTRA_RIDE_UUID)
    }

    /**
     * Opening hides the keyboard and clears input focus, because focus on the input would close
     * the panel again through onFocusChanged; the toggle icon is swapped each way.
     */
    private fun setPresetVisible(visible: Boolean) {
        if (visible) {
            binding.extrasGroup.show()
            hideSoftKeyboard(this)
            binding.messageInput.clearFocus()
            binding.attachButton.setImageResource(2131231166)
        } else {
            binding.extrasGroup.gone()
            binding.attachButton.setImageResource(2131231165)
        }
    }


    /**
     * Adds one inflated TextView per preset to actionRow, in the map's insertion order; tapping
     * one sends that preset.
     */
    internal fun showPresetButtons(
        presets: LinkedHashMap<String, String>,
        region: Region
    ) {
        presets.forEach { (presetKey, presetText) ->

            val presetView = LayoutInflater.from(this)
                .inflate(
                    2131493193,
                    binding.actionRow, // parent group
                    false
                ) as TextView

            // For Cambodia each preset holds two lines; the second is shown when languageTag
            // equals Language.KM's code, otherwise the first. That case needs a newline in
            // presetText, or indexing throws.
            presetView.text =
                if (region != Region.CAMBODIA) presetText
                else {
                    val splittedText =
                        presetText.split("\n")
                    if (languageTag == Language.KM.code) splittedText[1]
                    else splittedText.first()
                }
            // The full presetText is sent, both lines in Cambodia, with the JSON of its key and
            // language tag, and then the panel closes.
            presetView.onClick {
                sendUserMessage(
                    presetText,
                    toTranslateJson(presetKey, languageTag)
                )
                setPresetVisible(false)
            }
            binding.actionRow.addView(presetView)
        }
    }


    /**
     * A successful delete reloads the latest list; an error shows its code and message.
     */
    private fun deleteMessage(message: BaseMessage) {
        channel?.let { ch ->

            ch.deleteMessage(
                message,
                { e ->
                    if (e != null) {
                        showToastText(
                            this,
                            "Error ${e.code}: ${e.message}",
                            0
                        )
                    } else {
                        chatViewModel.loadLatestMessageList(rideId)
                    }
                }
            )
        }
    }

    /**
     * Up to 30 latest messages go into the adapter, and its completion callback marks the channel
     * read.
     */
    private fun loadLatestMessages(messages: List<ChatMessage>) {
        chatAdapter?.loadPreviousMessages(
            30,
            messages,
            { _, _ -> channel?.markAsRead() }
        )
    }

    /**
     * timeText doubles as the typing line. One member gives "A is typing", two give "A B is
     * typing", and three or more give the generic text; an empty list hides it.
     */
    private fun updateTypingIndicator(members: List<Member>) {
        if (members.isNotEmpty()) {
            binding.timeText.show()

            val typingStatus = when (members.size) {
                1 -> "${members[0].nickname} is typing"
                2 -> "${members[0].nickname} ${members[1].nickname} is typing"
                else -> "Multiple users are typing"
            }
            binding.timeText.text = typingStatus
        } else {
            binding.timeText.gone()
        }
    }

    //region variable setting
    private fun setTyping(isTyping: Boolean) {
        // Without a channel nothing is sent and the typing flag keeps its old value.
        val ch = this@ChatActivity.channel ?: return

        if (isTyping) {
            typing = true
            ch.startTyping()
        } else {
            typing = false
            ch.endTyping()
        }
    }
    //endregion

    override fun onBackPressed() {
        // When this is the task's root, a screen is chosen to open: delivery rides go to order
        // details, reserved rides still NOT_MATCHED, MATCHED or CONFIRMED go to trip details, and
        // all others, including a null model, go to the map. Otherwise it just finishes with a
        // slide-down.
        hideSoftKeyboard(this@ChatActivity)
        val model = rideModel

        if (isTaskRoot) {
            when (model?.rideType) {

                RideType.DELIVERY -> {
                    finish()
                    startActivity(OrderDetailActivity.newIntent(this@ChatActivity, model!!.id, false))
                }

                RideType.RESERVED_RIDE -> {
                    if (model!!.rideStatus in arrayOf(
                            RideStatus.NOT_MATCHED, RideStatus.MATCHED, RideStatus.CONFIRMED
                        )
                    ) {
                        finish()
                        // startActivities builds a back stack with the filtered main screen below
                        // trip details, so Back from trip details lands there.
                        startActivities(
                            arrayOf(
                                mainNavigator.createFilteredIntent(false, false),
                                TripDetailActivity.newIntent(this@ChatActivity, model)
                            )
                        )
                        slideDownTransition()
                    } else {
                        finish()
                        startActivity(MapActivity.newIntent(getActivityContext()))
                    }
                }

                else -> {
                    finish()
                    startActivity(MapActivity.newIntent(getActivityContext()))
                }
            }
        } else {
            finish()
            slideDownTransition()
        }
    }

    /**
     * Observers start before the user id lookup, so no view-model emission is missed. A failed
     * lookup leaves through onBackPressed; success calls initChat with the id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeViewModel()
        chatManager.getCurrentUserId({ onBackPressed() }) { initChat(it) }

    }

    /**
     * The adapter persists its messages before Rx subscriptions are disposed and the activity is
     * torn down.
     */
    override fun onDestroy() {
        chatAdapter?.persistMessages()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // Ends typing so the other side's indicator clears when the screen leaves the foreground.
        setTyping(false)
        super.onPause()
    }

    /**
     * Paired with onStop: connect under CONNECTION_HANDLER_GROUP_CHAT, which opens the channel on
     * each result, refresh the adapter's context, and register the channel handler after
     * reconnecting.
     */
    override fun onResume() {
        super.onResume()

        chatManager.connect(CONNECTION_HANDLER_GROUP_CHAT, object : ConnectionListener {
            override fun onConnectionResult(reconnect: Boolean) {
                openChannel()
            }
        })

        chatAdapter?.setContext(this)
        chatManager.reconnect(success = { registerChannelHandler() }, error = null)
    }

    /**
     * Removes both handlers by the keys used in onResume and disconnects; the next onResume sets
     * them up again.
     */
    override fun onStop() {
        super.onStop()

        chatManager.removeHandler(CONNECTION_HANDLER_GROUP_CHAT)
        SendBird.removeChannelHandler(CHANNEL_HANDLER_GROUP_CHANNEL_CHAT)
        chatManager.disconnect()
    }

    private fun observeViewModel() {
        // The loaded ride gives the chat room, the driver and the chat url; its region gives the
        // presets. Collection stops in onStop and restarts in onStart along with the rest of the
        // screen.
        lifecycleScope.launch { observeRide(this@ChatActivity, Lifecycle.State.STARTED, this@ChatActivity) }

        lifecycleScope.launch { observeRegion(this@ChatActivity, Lifecycle.State.STARTED, this@ChatActivity) }

        // Proxy-phone results, the lookup in progress, and the rides whose lookup failed.
        lifecycleScope.launch { ChatErrorLifecycleLauncher(this@ChatActivity, Lifecycle.State.STARTED, this@ChatActivity).launch() }

        lifecycleScope.launch { ChatFlagLifecycleLauncher(this@ChatActivity, Lifecycle.State.STARTED, this@ChatActivity).launch() }

        lifecycleScope.launch { ChatRideDialogLifecycleLauncher(this@ChatActivity, Lifecycle.State.STARTED, this@ChatActivity).launch() }

        // Each refresh event reloads the latest messages, and only while the screen is at least
        // STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatViewModel.getRefreshEventFlow().collect {
                    chatViewModel.loadLatestMessageList(rideId)
                }
            }
        }

        // View-model errors are shown as short toasts of their content.
        chatViewModel.getErrorMessage().observe(this) { message ->
            showToastText(this@ChatActivity, message.content, 0)
        }

        // Ride status and loading count updates are passed to RideStatusHandler and
        // BadgeCountHandler through LiveDataObserverAdapter.
        chatViewModel.getRideStatus().observe(this, LiveDataObserverAdapter(RideStatusHandler(false, this, emptyArray(), this)))

        chatViewModel.getLoadingCountLiveData().observe(this, LiveDataObserverAdapter(BadgeCountHandler(false, this, emptyArray(), this)))

        chatViewModel.getLatestMessageListLiveData().observe(this) { messages -> loadLatestMessages(messages) }

        chatViewModel.messageListLiveData.observe(this) { state -> onChatStateChanged(state) }
    }

    /**
     * The local channelUrl shadows the field; the state's url goes only to the adapter cache, and
     * openChannel still uses the field.
     */
    private fun onChatStateChanged(state: MessageListChatUrlPair) {
        val messages = state.messageList
        val channelUrl = state.chatUrl

        chatAdapter?.loadCachedMessages(
            channelUrl,
            messages
        )
        openChannel()
    }

    /**
     * Starts with the preset panel closed, caches the input method manager for
     * showKeyboardAndScroll, and fills the header from the parcelable model when present.
     */
    private fun initInputAndDriver() {
        setPresetVisible(false)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        rideChatModel?.let {
            setDriverInfo(it.driverInfo)
        }
    }

    /**
     * A null info leaves the header untouched. Name, plate and car profile fill text views; the
     * photo is loaded only when present and the context is still valid, circle-cropped over a
     * placeholder.
     */
    internal fun setDriverInfo(info: RideDriverInfo?) {
        if (info == null) return

        binding.nameText.text = info.name
        binding.titleText.text = info.carPlate
        binding.replyText.text = info.getCarProfile(getActivityContext())

        val profilePicture = info.profilePicture
        if (profilePicture != null && isValidContext(getActivityContext())) {
            Glide.with(getActivityContext())
                .load(profilePicture)
                .apply(RequestOptions().placeholder(2131232588).transform(CircleCrop()))
                .into(binding.avatarImage)
        }
    }
}
