// Stand-in for a scope factory; hands on to kotlinx.coroutines.
package uj

object b0_2 {
    fun b(context: kotlin.coroutines.CoroutineContext) = kotlinx.coroutines.CoroutineScope(context)
}
