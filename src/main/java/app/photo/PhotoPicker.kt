/*
 * Shows a dialog that lets the user take a photo or pick an image from the gallery, runs either
 * image through a preview dialog, and reports the saved JPEG path. Tapping either row calls the
 * caller's click callback, then launches the camera (after a permission check) or a gallery
 * chooser through launchers registered in composition. Both paths write into a temp file from
 * saveImageFile, which also stores that file's path in PlaceModule.pendingMessage. The camera
 * result handler reads the path back from there, because the capture intent writes to EXTRA_OUTPUT
 * instead of returning data. showCropDialog decodes the file, and the bitmap the dialog returns is
 * re-encoded into a fresh timestamped JPEG whose path goes to onPhotoResult.
 */
package app.photo

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import app.R
import app.base.BaseRiderActivity
import app.chat.FileInfoResolver
import app.imagerotate.BitmapPreviewDialog
import extensions.logError
import app.place.PlaceModule
import app.theme.DividerColor
import extensions.dpToSp
import app.ui2.ModalSheet
import app.util.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only onPhotoResult receives output. onTakePhotoClick and onChooseFromLibraryClick are called
 * before launching, not after a result arrives.
 */
@Composable
fun PhotoPickerDialog(
    visible: Boolean,
    activity: BaseRiderActivity,
    onClose: () -> Unit,
    onTakePhotoClick: () -> Unit,
    onChooseFromLibraryClick: () -> Unit,
    onPhotoResult: (String) -> Unit
) {
    // Launchers are registered on every composition rather than inside click handlers. Each result
    // callback hands off to a top-level handler with the same activity and onPhotoResult.
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCameraResult(
            activity,
            onPhotoResult,
            result
        )
    }

    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleGalleryResult(
            activity,
            onPhotoResult,
            result
        )
    }

    // Declared after cameraLauncher because a granted permission goes straight on to launch the
    // camera through it.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onCameraPermissionResult(activity, cameraLauncher, isGranted)
    }

    // Close requests get a remembered no-op, so the same instance is passed on each recomposition
    // and visibility stays with the caller's visible flag.
    DialogActivity(
        visible = visible,
        onCloseRequest = remember { {} },
        content = {
            Column {
                // defaultMinSize of 1.dp overrides the Material button's default minimum size, so
                // the button shrinks to the icon plus 8.dp of padding.
                Button(
                    onClick = onClose,
                    modifier = Modifier
                        .padding(start = 12.dp, top = 10.dp)
                        .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(8.dp),
                    content = CloseButtonContents.closeButtonContent
                )
                Text(
                    text = stringResource(R.string.place_label_camera),
                    modifier = Modifier.padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 24.dp),
                    style = TextStyle(
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dpToSp(24.dp)
                    )
                )
                Column {
                    // clickable comes before padding, so the ripple and touch area also cover the
                    // 24.dp horizontal and 22.dp vertical padding.
                    Text(
                        text = stringResource(R.string.label_upload_camera),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = true),
                                onClick = {
                                    onTakePhotoClicked(
                                        onTakePhotoClick,
                                        activity,
                                        cameraLauncher,
                                        requestPermissionLauncher
                                    )
                                }
                            )
                            .padding(24.dp, 22.dp),
                        style = TextStyle(
                            fontSize = dpToSp(16.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(20.dp)
                        )
                    )
                    // Inset by 24.dp on each side to line up with the row text.
                    HorizontalDivider(Modifier.padding(horizontal = 24.dp), color = DividerColor)
                    Text(
                        text = stringResource(R.string.label_upload_library),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = true),
                                onClick = {
                                    chooseFromLibrary(
                                        onChooseFromLibraryClick,
                                        galleryLauncher
                                    )
                                }
                            )
                            .padding(24.dp, 22.dp),
                        style = TextStyle(
                            fontSize = dpToSp(16.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(20.dp)
                        )
                    )
                }
            }
        }
    )
}

/**
 * The caller's hook runs before the permission check, so it fires even if permission is later
 * denied.
 */
private fun onTakePhotoClicked(
    onTakePhotoClick: () -> Unit,
    activity: BaseRiderActivity,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    onTakePhotoClick()
    // With CAMERA granted, the capture starts at once. Otherwise the request result goes to
    // onCameraPermissionResult, which starts the same capture on grant.
    if (activity.checkSelfPermission(
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        cameraLauncher.launch(createCameraIntent(activity))
    } else {
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}

private fun chooseFromLibrary(
    onChooseFromLibraryClick: () -> Unit,
    galleryLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    onChooseFromLibraryClick()
    // The chooser's result arrives in handleGalleryResult through galleryLauncher.
    galleryLauncher.launch(createGalleryIntent())
}

/**
 * Reads the photo location from PlaceModule.pendingMessage rather than result.data.
 * buildCameraIntent set EXTRA_OUTPUT, and saveImageFile recorded that file's path there.
 */
private fun handleCameraResult(
    activity: BaseRiderActivity,
    onPhotoResult: (String) -> Unit,
    result: ActivityResult
) {
    // A cancelled or failed capture ends the flow without calling onPhotoResult.
    if (result.resultCode != Activity.RESULT_OK) {
        return
    }

    // Resolve file from pending path
    val pendingPath = PlaceModule.pendingMessage ?: return

    val croppedFile = FileInfoResolver.resolveImageFile(pendingPath)
    croppedFile.absolutePath

    // Uri.fromFile yields a file URI, which showCropDialog opens through the content resolver.
    val uri: Uri = Uri.fromFile(croppedFile)

    // The preview callback receives a newly written file, not the capture file, so onPhotoResult
    // gets the re-encoded JPEG's path.
    showCropDialog(
        context = activity,
        manager = activity.supportFragmentManager,
        uri = uri,
    ) { file ->
        onPhotoResult(file.absolutePath)
    }
}

/**
 * Copies the chosen content into app storage first, so the preview step works from a local file
 * just as the camera path does.
 */
private fun handleGalleryResult(
    activity: BaseRiderActivity,
    onPhotoResult: (String) -> Unit,
    result: ActivityResult
) {
    if (result.resultCode != Activity.RESULT_OK) {
        return
    }

    // A result without a data URI ends the flow.
    val uri: Uri = result.data?.data ?: return
    val resolver: ContentResolver = activity.contentResolver
    val input: InputStream? = resolver.openInputStream(uri)
    // If the temp file cannot be created, the opened stream is closed here, because the use block
    // below is never reached. On success, saveImageFile has also replaced pendingMessage with this
    // file's path.
    val destFile: File = saveImageFile(activity) ?: run {
        input?.close()
        return
    }

    // use closes both streams even if copying throws.
    input.use {
        FileOutputStream(destFile).use { output ->
            input?.copyTo(output)
        }
    }

    // Resolved from the copied file's path, the same way the camera path resolves pendingMessage.
    val croppedFile = FileInfoResolver.resolveImageFile(destFile.absolutePath)
    croppedFile.absolutePath

    val outputUri: Uri = Uri.fromFile(croppedFile)
    showCropDialog(
        context = activity,
        manager = activity.supportFragmentManager,
        uri = outputUri,
    ) { file ->
        onPhotoResult(file.absolutePath)
    }
}

/**
 * On grant, this builds a new camera intent, which creates another temp file and updates
 * pendingMessage.
 */
private fun onCameraPermissionResult(
    activity: BaseRiderActivity,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    isGranted: Boolean
) {
    if (!isGranted) {
        // Denial shows a toast and launches nothing.
        activity.showToast("Permission Denied")
        return
    }
    cameraLauncher.launch(buildCameraIntent(activity))
}

fun createGalleryIntent(): Intent {
    return createGalleryChooserIntent()
}

/**
 * Each call creates a new temp file and overwrites pendingMessage, so the intent should be
 * launched right after it is built.
 */
fun createCameraIntent(context: Context): Intent {
    return buildCameraIntent(context)
}

/**
 * Creates an empty, uniquely named place_image….jpg in the app's external Pictures directory and
 * records its path in PlaceModule.pendingMessage. On IOException it returns null and leaves
 * pendingMessage unchanged. If getExternalFilesDir returns null, createTempFile uses the default
 * temp directory.
 */
private fun saveImageFile(context: Context): File? {
    try {
        return File.createTempFile(
            "place_image",
            ".jpg",
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        ).also {
            PlaceModule.pendingMessage = it.absolutePath
        }
    } catch (ex: IOException) {
        return null
    }
}

/**
 * No directory is passed, so the file lands in the default temp directory. Its name is "JPEG_"
 * plus the date and time in yyyyMMdd_HHmmss form (default locale), an underscore, random digits
 * added by createTempFile, and ".jpg".
 */
@Throws(IOException::class)
fun createTimestampedJpegFile(): File {
    val timestamp = SimpleDateFormat(
        "yyyyMMdd_HHmmss",
        Locale.getDefault()
    ).format(Date())
    val fileName = "JPEG_${timestamp}_"
    return File.createTempFile(fileName, ".jpg")
}

private fun createGalleryChooserIntent(): Intent {
    val galleryIntent = Intent()
    galleryIntent.type = "image/*"
    galleryIntent.action = Intent.ACTION_GET_CONTENT
    return Intent.createChooser(galleryIntent, "Select Place Image")
}

/**
 * The FileProvider authority must match a provider declared for this app, and the file must sit
 * under a path that provider exposes, or getUriForFile throws. If saveImageFile returns null, the
 * intent is returned without EXTRA_OUTPUT.
 */
private fun buildCameraIntent(context: Context): Intent {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val imageFile = saveImageFile(context)
    imageFile?.also {
        val imageUri = FileProvider.getUriForFile(
            context,
            "io.cyvenor.tada.provider",
            it
        )
        // EXTRA_OUTPUT makes the camera app write the full image to this URI instead of returning
        // it in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
    }
    return intent
}

/**
 * Any failure while opening, decoding or showing the dialog is logged and swallowed, so
 * onPhotoResult is not called.
 */
private fun showCropDialog(
    context: Context,
    manager: FragmentManager,
    uri: Uri,
    result: (File) -> Unit
) {
    try {
        val inputStream = context.contentResolver.openInputStream(uri)
        // use closes the stream once decoding finishes.
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

        BitmapPreviewDialog(bitmap) {
            // A null from the dialog means nothing is saved and result is not called.
            if (it != null) {
                // Quality 100 is the highest JPEG quality. A null from saveBitmapToFile also skips
                // result.
                it.saveBitmapToFile(100)?.also(result)
            }
        }.show(manager, null)
    } catch (ex: Exception) {
        ex.logError()
    }
}

/**
 * Writes this bitmap as a JPEG into a new timestamped temp file; quality follows Bitmap.compress,
 * from 0 to 100. Any exception, including an IOException from creating the file, is logged and
 * returns null.
 */
fun Bitmap.saveBitmapToFile(quality: Int): File? {
    return try {
        val newFile = createTimestampedJpegFile()
        val outStream = newFile.outputStream()
        compress(Bitmap.CompressFormat.JPEG, quality, outStream)
        outStream.close()
        newFile
    } catch (e: Exception) {
        e.logError()
        null
    }
}
