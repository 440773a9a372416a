// Stand-ins for React Native's view managers and their prop setters: a manager's public
// set<Prop>(view, value) methods set the prop <prop>.
package com.facebook.react.uimanager

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReadableArray
import java.lang.reflect.Method

abstract class ViewManager<V, C> {
    abstract val name: String
}

interface x1_2 {
    fun g(view: View, propName: String, value: Any?)
    fun b(view: View, commandName: String, args: ReadableArray)
}

class z1_2(val a: Map<String, m2_2>)

object a2_2 {
    private val cache = HashMap<Class<*>, z1_2>()

    fun c(managerClass: Class<*>): z1_2 = cache.getOrPut(managerClass) {
        z1_2(managerClass.methods.filter {
            it.name.length > 3 && it.name.startsWith("set") && it.parameterTypes.size == 2 &&
                View::class.java.isAssignableFrom(it.parameterTypes[0])
        }.associate {
            val prop = it.name.substring(3).replaceFirstChar(Char::lowercaseChar)
            prop to m2_2(prop, it, null)
        })
    }
}

class m2_2(val a: String, val c: Method, val d: Int?) {
    // JS numbers arrive as Double; the setter's value parameter decides the type it gets.
    fun a(value: Any?, context: Context): Any? = when (c.parameterTypes.last()) {
        Int::class.javaPrimitiveType -> (value as Number).toInt()
        Float::class.javaPrimitiveType -> (value as Number).toFloat()
        else -> value
    }

    companion object {
        val e: ThreadLocal<Array<Any?>> = ThreadLocal.withInitial { arrayOfNulls(2) }
        val f: ThreadLocal<Array<Any?>> = ThreadLocal.withInitial { arrayOfNulls(3) }
    }
}
