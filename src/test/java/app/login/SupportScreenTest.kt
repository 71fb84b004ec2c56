/*
 * Renders SupportScreen in a plain ComponentActivity and reads it through Compose semantics rather
 * than through Views. composeRoot walks the view tree to Compose's root, nodes flattens the
 * semantics tree from there, and textOf reads each node's text. The click is made by invoking the
 * single clickable node's OnClick action directly, and a counter shows that onClickSupportUrl ran
 * exactly once.
 */
package app.login

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportScreenTest {

    /**
     * A depth-first search that returns the first view implementing ViewRootForTest, or null when
     * the tree has none.
     */
    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Lists a node before its children, recursively, so the list holds every node in the tree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Joins all of a node's Text entries with ", ", the default separator, and gives an empty
     * string when the node has no text.
     */
    private fun textOf(node: SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()

    @Test
    fun theSuspendedAccountScreenTellsWhyAndItsButtonOpensSupport() {
        var opened = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SupportScreen(onClickSupportUrl = { opened++ }) }
        // Runs the posted composition work so that the semantics tree is filled in before it is
        // read.
        Robolectric.flushForegroundThreadScheduler()

        val all = nodes(composeRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
        val texts = all.map { textOf(it) }.filter { it.isNotBlank() }
        assertTrue(texts.toString(), texts.contains(activity.getString(io.cyvenor.tada.rider.R.string.suspend_account)))
        assertEquals(0, opened)

        // single() throws if there is no clickable node or more than one, so this also checks the
        // screen has exactly one button.
        val button = all.single { it.config.contains(SemanticsActions.OnClick) }
        assertEquals(activity.getString(io.cyvenor.tada.rider.R.string.txt_contact_support), textOf(button))
        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, opened)
    }
}
