// Stand-in name for the coroutine context that the blocking dispatcher is.
package yi

typealias h = kotlin.coroutines.CoroutineContext
