/*
 * Finds every concrete ViewBinding class in the source trees, inflates each one the way its own
 * API allows, and checks that every public view field came back non-null. Classes are found by
 * scanning source text and are then loaded by name. Failures are gathered per binding, so one run
 * lists every broken binding, and the list must be empty at the end.
 */
package app.ui.binding

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatViewInflater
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

// Inflating layouts needs no part of the program: the plain Application hosts this test, not MyApplication.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    /** Bindings without an inflate() of their own bind a layout named after them. */
    private val layoutOf = mapOf("FormScrollBinding" to "form_scroll1")

    /**
     * Without an entry in layoutOf, the name drops "Binding" but keeps any trailing digits, puts
     * an underscore before each capital that follows a lowercase letter or digit, and is
     * lowercased. For example, CheckboxFormBinding gives checkbox_form, and a name ending in
     * Binding2 keeps the 2 at its end.
     */
    private fun layoutName(simpleName: String): String = layoutOf[simpleName]
        ?: simpleName.replace(Regex("Binding(\\d*)$"), "$1")
            .replace(Regex("(?<=[a-z0-9])([A-Z])"), "_$1").lowercase()

    @Test
    fun everyBindingFindsItsViewsInTheLayoutItInflates() {
        val app = RuntimeEnvironment.getApplication()
        // A Material theme lets layouts that use Material attributes resolve them during
        // inflation.
        val context = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val inflater = LayoutInflater.from(context)
        // The screens inflate through AppCompat, which makes an AppCompatImageView of <ImageView> and the like.
        val appCompat = AppCompatViewInflater()
        inflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
                appCompat.createView(parent, name, context, attrs, false, false, true, false)
            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                onCreateView(null, name, context, attrs)
        }
        // Every top-level class of the build's sources that implements ViewBinding, wherever it stands.
        val topClass = Regex("(?m)^(?:public |internal )?(?:final )?class (\\w+)")
        // Paths are relative to the working directory. The package is taken from the folder a file
        // sits in, not from its package line, and only files whose text mentions ViewBinding are
        // scanned. Names that fail to load are dropped, and loading with false does not run static
        // initializers.
        val bindings = listOf(File("src/main/java"), File("stubs")).flatMap { root ->
            root.walk().filter { (it.extension == "java" || it.extension == "kt") && it.readText().contains("ViewBinding") }
                .flatMap { file ->
                    val pkg = file.parentFile.relativeTo(root).path.replace(File.separatorChar, '.')
                    topClass.findAll(file.readText()).map { "$pkg.${it.groupValues[1]}" }
                }.toList()
        }.mapNotNull { runCatching { Class.forName(it, false, javaClass.classLoader) }.getOrNull() }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
        // The floor keeps the test from passing when the scan finds few or no classes.
        assertTrue("${bindings.size} bindings", bindings.size > 270)
        val failures = mutableListOf<String>()
        for (cls in bindings) {
            try {
                val parent = FrameLayout(context)
                val inflate = cls.methods.firstOrNull {
                    it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 3
                }
                // A <merge> layout inflates into the parent it is given.
                val inflateInto = cls.methods.firstOrNull {
                    it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 2
                }
                // A Kotlin binding may inflate from its companion, with the inflater alone.
                val companion = cls.fields.firstOrNull { it.name == "Companion" }?.get(null)
                val inflateAlone = companion?.javaClass?.methods?.firstOrNull {
                    it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java))
                }
                // The three-argument inflate is tried first, then the two-argument form, then a
                // companion inflate. Only when none exists is a layout looked up by name and bound
                // with bind().
                val binding = when {
                    inflate != null -> inflate.invoke(null, inflater, parent, false)
                    inflateInto != null -> inflateInto.invoke(null, inflater, parent)
                    inflateAlone != null -> inflateAlone.invoke(companion, inflater)
                    else -> {
                        val id = app.resources.getIdentifier(layoutName(cls.simpleName), "layout", app.packageName)
                        // getIdentifier answers 0 when no layout has that name.
                        assertTrue("no layout for ${cls.simpleName}", id != 0)
                        val root = inflater.inflate(id, parent, false)
                        cls.getMethod("bind", View::class.java).invoke(null, root)
                    }
                } as ViewBinding
                // Every public view field is filled by bind().
                for (field in cls.fields) {
                    if (View::class.java.isAssignableFrom(field.type) || ViewBinding::class.java.isAssignableFrom(field.type)) {
                        // Binding-typed fields count too, so a nested binding left null is
                        // reported like a missing view.
                        if (field.get(binding) == null) failures += "${cls.simpleName}.${field.name} is null"
                    }
                }
                assertTrue(binding.root.parent == null || binding.root.parent is ViewGroup)
            } catch (e: InvocationTargetException) {
                // The reflective call wraps the real exception, so its target is recorded instead.
                failures += "${cls.simpleName}: ${e.targetException}"
            } catch (e: Throwable) {
                // Assertion errors raised inside the loop, such as a missing layout, are caught
                // here too and recorded instead of ending the run.
                failures += "${cls.simpleName}: $e"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
