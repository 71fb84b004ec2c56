package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

// MyApplication waits in src/pending until the start issue; the plain Application hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    /** Bindings without an inflate() of their own bind a layout named after them. */
    private val layoutOf = mapOf("FormScrollBinding" to "form_scroll1")

    private fun layoutName(simpleName: String): String = layoutOf[simpleName]
        ?: simpleName.replace(Regex("Binding(\\d*)$"), "$1")
            .replace(Regex("(?<=[a-z0-9])([A-Z])"), "_$1").lowercase()

    @Test
    fun everyBindingFindsItsViewsInTheLayoutItInflates() {
        val app = RuntimeEnvironment.getApplication()
        val context = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val inflater = LayoutInflater.from(context)
        val dir = File(ViewBinding::class.java.classLoader!!.let { javaClass.classLoader!!.getResource("app/ui/binding/TitleBinding.class")!!.toURI() }).parentFile
        val bindings = dir.listFiles()!!.map { it.name }.filter { it.endsWith(".class") && !it.contains('$') }
            .map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
        assertTrue(bindings.size > 50)
        val failures = mutableListOf<String>()
        for (cls in bindings) {
            try {
                val parent = FrameLayout(context)
                val inflate = cls.methods.firstOrNull {
                    it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 3
                }
                val binding = if (inflate != null) {
                    inflate.invoke(null, inflater, parent, false)
                } else {
                    val id = app.resources.getIdentifier(layoutName(cls.simpleName), "layout", app.packageName)
                    assertTrue("no layout for ${cls.simpleName}", id != 0)
                    val root = inflater.inflate(id, parent, false)
                    cls.getMethod("bind", View::class.java).invoke(null, root)
                } as ViewBinding
                // Every public view field is filled by bind().
                for (field in cls.fields) {
                    if (View::class.java.isAssignableFrom(field.type) || ViewBinding::class.java.isAssignableFrom(field.type)) {
                        if (field.get(binding) == null) failures += "${cls.simpleName}.${field.name} is null"
                    }
                }
                assertTrue(binding.root.parent == null || binding.root.parent is ViewGroup)
            } catch (e: InvocationTargetException) {
                failures += "${cls.simpleName}: ${e.targetException}"
            } catch (e: Throwable) {
                failures += "${cls.simpleName}: $e"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
