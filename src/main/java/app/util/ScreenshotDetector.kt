/*
 * Calls screenCaptureCallback when the user takes a screenshot while the activity is started. On
 * API 34 and above, it registers the platform screen capture callback in each onStart and removes
 * it in onStop, delivering on the main thread. Below that, a ContentObserver on a dedicated
 * HandlerThread watches external images and requests media read permission when needed. It fires
 * when the changed item's path or name contains "screenshot" in any case. All wiring happens in
 * init, so constructing the detector is enough; on the older path the callback can run off the
 * main thread.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger

class ScreenshotDetector(
    private val activity: AppCompatActivity,
    private val screenCaptureCallback: () -> Unit
): DefaultLifecycleObserver{

    init {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerCaptureCallback()
        }else{
            registerLegacyObserver()
        }
    }

    @Suppress("DEPRECATION")
    private fun checkMediaUri(uri: Uri){
        // From Q on, RELATIVE_PATH holds a directory relative to the storage volume; older
        // versions expose the absolute file path in DATA.
        val column: String = when{ // Key column (changes w/ Android version)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> MediaStore.MediaColumns.RELATIVE_PATH
            else -> MediaStore.MediaColumns.DATA
        }

        val filesProjection = arrayOf( // Fields we want
            column, // Path
            MediaStore.MediaColumns.DISPLAY_NAME // File name
        )

        try {
            // Only the first row is inspected. getColumnIndexOrThrow raises
            // IllegalArgumentException for a missing column and the null checks raise
            // NullPointerException; all of these are caught below and routed to logError.
            activity.contentResolver.query( // Can return null apparently
                uri, // Uri external file
                filesProjection, // Fields
                null, // No where clause or placeholders
                null, // No where clause or placeholders
                null // Ordering
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val filePathData: String? = cursor.getString(cursor.getColumnIndexOrThrow(column))
                    Logger.info("ScreenshotDetector filepath: $filePathData")
                    if (filePathData == null) throw NullPointerException("file path is null")

                    val fileNameData: String? = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    Logger.info("ScreenshotDetector fileName: $fileNameData")
                    if (fileNameData == null) throw NullPointerException("file name is null")

                    // If screenshot found, log and callback
                    if (filePathData.contains("screenshot", true) || fileNameData.contains("screenshot", true)) {
                        Logger.info("ScreenshotDetector(under 14): screen capture detected")
                        screenCaptureCallback.invoke()
                    }
                }
            }
        } catch (e: Exception) {
            logError(e)
        }
    }

    @Suppress("DEPRECATION")
    private fun registerLegacyObserver(){
        val screenshotObserverThread = HandlerThread("screenshotObserverThread").apply {
            // The thread must be started before its looper is read, because HandlerThread hands
            // out a looper only once running.
            start()
        }
        val handler = Handler(screenshotObserverThread.looper)
        val permissionChecker = activity.createPermissionRequester()
        val mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val observer = ScreenshotObserver(handler, permissionChecker, this)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onStart(owner: LifecycleOwner) {
                Logger.info("ScreenshotDetector(under 14): onStart: ${activity.javaClass.simpleName}")
                super.onStart(owner)
                // notifyForDescendants is true so that changes reported on individual item URIs
                // below the images collection also reach the observer.
                activity.contentResolver.registerContentObserver(
                    mediaUri,
                    true,
                    observer
                )
            }

            override fun onStop(owner: LifecycleOwner) {
                Logger.info("ScreenshotDetector(under 14): onStop: ${activity.javaClass.simpleName}")
                super.onStop(owner)
                activity.contentResolver.unregisterContentObserver(observer)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // quitSafely lets already queued change events finish. The thread is never
                // restarted, so the older path stops reporting after destroy.
                screenshotObserverThread.quitSafely()
            }
        })
    }

    @RequiresApi(34)
    private fun registerCaptureCallback(){
        // One callback instance is kept so that onStop unregisters exactly what onStart
        // registered.
        val callback = Activity.ScreenCaptureCallback { notifyCaptured() }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onStart(owner: LifecycleOwner) {
                Logger.info("ScreenshotDetector(upper 14): onStart: ${activity.javaClass.simpleName}")
                super.onStart(owner)
                activity.registerScreenCaptureCallback(
                    activity.mainExecutor,callback
                )
            }

            override fun onStop(owner: LifecycleOwner) {
                Logger.info("ScreenshotDetector(upper 14): onStop: ${activity.javaClass.simpleName}")
                super.onStop(owner)
                activity.unregisterScreenCaptureCallback(callback)
            }
        })
    }

    private fun notifyCaptured(){
        Logger.info("ScreenshotDetector(upper 14): screen capture detected")
        screenCaptureCallback.invoke()
    }

    private fun logError(type: Exception){
        // IllegalArgumentException comes from getColumnIndexOrThrow and NullPointerException from
        // the explicit null checks in checkMediaUri; other failures share the generic message.
        when(type){
            is IllegalArgumentException -> {
                Logger.error("ScreenshotDetector(under 14): Failed to retrieve column data, $type")
            }
            is NullPointerException -> {
                Logger.error("ScreenshotDetector(under 14): file path or file name is null, $type")
            }
            is IllegalStateException -> {
                Logger.error("ScreenshotDetector(under 14): $type")
            }
            else -> Logger.error("ScreenshotDetector(under 14): $type")
        }
    }

    private class ScreenshotObserver(
        handler: Handler,
        private val permissionChecker: PermissionChecker,
        private val detector: ScreenshotDetector
    ): ContentObserver(handler){

        /**
         * Runs on the handler's thread. A null uri names no item to query and is ignored.
         */
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            if(uri == null) return
            // From API 33, image reads need READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE, so
            // the checked and requested permission depends on the version.
            val mediaFileAccessPermission = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                Manifest.permission.READ_MEDIA_IMAGES
            }else{
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            if(permissionChecker.hasPermissionList(listOf(mediaFileAccessPermission))){
                Logger.info("ScreenshotDetector(under 14): permission granted")
                detector.checkMediaUri(uri)
            }else{
                // The uri is captured so that the same item is checked once the permission result
                // arrives.
                permissionChecker.requestPermissions(
                    arrayOf(mediaFileAccessPermission)
                ){
                    onPermissionResult(uri, mediaFileAccessPermission, it)
                }
            }
        }

        private fun onPermissionResult(
            uri: Uri,
            mediaFileAccessPermission: String,
            deniedPermissionSet: Set<String>
        ){
            // The result set lists denied permissions; the item is inspected only when the media
            // permission is absent from it.
            if(deniedPermissionSet.any { it == mediaFileAccessPermission }){
                Logger.info("ScreenshotDetector(under 14): permission denied")
            }else{
                detector.checkMediaUri(uri)
            }
        }
    }
}
