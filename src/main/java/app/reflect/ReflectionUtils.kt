/*
 * Wraps class loading, method lookup and method invocation so that a failed reflection call gives
 * null. Each method first checks FensaTix.isReported for this object. An inner catch turns the
 * expected miss, such as an absent class or method, into null without involving FensaTix. An outer
 * catch hands any other throwable to FensaTix.handleError.
 */
package app.reflect

import android.content.Context
import app.fensatix.FensaTix
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Every method here returns null instead of throwing. Once FensaTix has reported an error for
 * this class, every call returns null without attempting the lookup.
 */
object ReflectionUtils {

    @JvmStatic
    fun loadClass(className: String): Class<*>? {
        return if (FensaTix.isReported(ReflectionUtils::class.java)) {
            null
        } else try {
            try {
                // Class.forName resolves through the calling class's loader and initializes the
                // class, unlike the Context overload below.
                Class.forName(className)
            } catch (_: ClassNotFoundException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.handleError(throwable, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun loadClass(context: Context, className: String): Class<*>? {
        return if (FensaTix.isReported(ReflectionUtils::class.java)) {
            null
        } else try {
            try {
                // Resolves through the Context's class loader; ClassLoader.loadClass does not run
                // the class's static initializers.
                context.classLoader.loadClass(className)
            } catch (_: ClassNotFoundException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.handleError(throwable, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getDeclaredMethodOrNull(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        return if (FensaTix.isReported(ReflectionUtils::class.java)) {
            null
        } else try {
            try {
                // getDeclaredMethod sees methods of any visibility, but only those declared on
                // clazz itself, not inherited ones.
                clazz.getDeclaredMethod(methodName, *parameterTypes)
            } catch (_: NoSuchMethodException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.handleError(throwable, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getPublicMethodOrNull(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        return if (FensaTix.isReported(ReflectionUtils::class.java)) {
            null
        } else try {
            try {
                // getMethod sees only public methods, including those inherited from superclasses
                // and interfaces.
                clazz.getMethod(methodName, *parameterTypes)
            } catch (_: NoSuchMethodException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.handleError(throwable, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(
        clazz: Class<*>,
        method: Method,
        obj: Any?,
        vararg args: Any?
    ): Any? {
        return if (FensaTix.isReported(ReflectionUtils::class.java)) {
            null
        } else try {
            var theObj = obj
            // If obj is not an instance of clazz, the cast throws ClassCastException, which the
            // outer catch reports. A null obj stays null, so for an instance method invoke throws
            // NullPointerException, which is also reported.
            theObj = theObj?.let { clazz.cast(it) }
            try {
                // An exception thrown inside the invoked method arrives wrapped in
                // InvocationTargetException and yields null here without reaching FensaTix, as
                // does an access failure.
                method.invoke(theObj, *args)
            } catch (_: IllegalAccessException) {
                null
            } catch (_: InvocationTargetException) {
                null
            }
        } catch (throwable: Throwable) {
            FensaTix.handleError(throwable, ReflectionUtils::class.java)
            null
        }
    }
}
