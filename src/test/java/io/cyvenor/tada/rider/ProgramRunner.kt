package io.cyvenor.tada.rider

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program as Android does: the application from the manifest (Robolectric has already
 * created it, as [StartApplication], and run its onCreate), then the launcher activity, then each
 * activity the one on top starts, until none is started for [settleMillis].
 */
class ProgramRunner(private val settleMillis: Long = 3000, private val timeoutMillis: Long = 60000) {

    val application: Application get() = RuntimeEnvironment.getApplication()

    /** Every activity on top in turn, the launcher first. */
    val history = mutableListOf<Activity>()

    val top: Activity get() = history.last()

    /** The controller of each activity opened, to pause and resume it as the rider leaves and comes back. */
    val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    /** Starts from the launcher, or from [launch] as Android opens it (a link, for one). */
    fun start(launch: Intent? = null): Activity {
        open(launch ?: application.packageManager.getLaunchIntentForPackage(application.packageName)
            ?: error("the manifest names no launcher activity"))
        var lastChange = System.currentTimeMillis()
        val deadline = lastChange + timeoutMillis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Robolectric hands the intents started back newest first; Android opens them in the
            // order started, the last on top (the tab screen beneath a link's screen).
            val next = generateSequence { shadowOf(application).nextStartedActivity }.toList().asReversed()
            if (next.isNotEmpty()) {
                next.forEach(::open)
                lastChange = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - lastChange > settleMillis) {
                break
            } else {
                Thread.sleep(20)
            }
        }
        return top
    }

    private fun open(intent: Intent) {
        val name = intent.component?.className
            ?: application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: error("no activity handles $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        history.add(Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get())
    }

    /** The texts the activity on top shows: its TextViews and its composed text. */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        collect(top.window.decorView, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out.add(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }

    /** Draws the activity on top into a PNG file. */
    fun screenshot(file: File): File {
        val view = top.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        /**
         * The contrast ratio between the lightest and the darkest pixel drawn inside [bounds] of [activity]'s window
         * (a text's bounds hold its glyphs and what lies behind them): about 1 where the text is drawn in the colour
         * behind it. Needs native graphics.
         */
        fun drawnContrast(activity: Activity, bounds: Rect): Float {
            val window = activity.window.decorView
            val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
            val luminance = (bounds.left.toInt() until bounds.right.toInt())
                .flatMap { x -> (bounds.top.toInt() until bounds.bottom.toInt()).map { y -> Color(shot.getPixel(x, y)).luminance() } }
            return (luminance.max() + 0.05f) / (luminance.min() + 0.05f)
        }

        /**
         * Compose's main-thread dispatcher marks a dispatch as scheduled until the message it posted
         * runs. Robolectric empties the main looper between the tests of one JVM, so a message still
         * pending when a test ended is dropped and the mark stays: nothing Compose dispatches would
         * run again. This clears the mark and posts the dispatch again, so the work waiting in it runs.
         * The main Choreographer keeps such a mark too: a dispatch from a worker of an earlier start
         * (a state written there) asks it for a frame from that thread, and when that falls while
         * Robolectric resets the Choreographer, just before the looper, the frame stays marked as
         * asked for and its message is dropped: no frame comes again and no window is laid out (a
         * screen with no text). This clears that mark too.
         */
        fun resetComposeDispatcher() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
            synchronized(field("lock").get(dispatcher)) {
                field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
                field("scheduledFrameDispatch").setBoolean(dispatcher, false)
            }
            val choreographer = Choreographer.getInstance()
            fun mark(name: String) = Choreographer::class.java.getDeclaredField(name).apply { isAccessible = true }
            synchronized(mark("mLock").get(choreographer)) { mark("mFrameScheduled").setBoolean(choreographer, false) }
            dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        }

        /**
         * Takes every window off the screen, as the end of the process does. A test that pauses the
         * Choreographer may leave a screen animating without end (a shimmer, a popup following its
         * anchor); left attached, its composition would go on asking for frames in the next test of
         * the JVM, whose looper then never comes to rest. Detaching the windows stops their recomposers.
         */
        fun closeWindows() = WindowManagerGlobal.getInstance().let { windows ->
            // The bottom window first, the list read again each time: a screen taken off dismisses its dialogs.
            generateSequence { windows.viewRootNames.firstOrNull() }.take(100).forEach { windows.removeView(windows.getRootView(it), true) }
        }

        /**
         * Creates the content providers the manifest declares (Firebase's and WorkManager's starts
         * among them), each with the manifest's own provider info, as Android does when the process
         * starts, before the application's onCreate; Robolectric leaves them out.
         */
        fun installProviders(application: Application) {
            val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
            info.providers?.forEach { provider ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(provider.name) as Class<out ContentProvider>
                Robolectric.buildContentProvider(type).create(provider)
            }
        }
    }
}
