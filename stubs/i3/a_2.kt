// Stand-in for a logging helper: logs an error under the class's simple name.
package i3

object a_2 {
    fun d(source: Class<*>, message: String, error: Throwable) {
        android.util.Log.e(source.simpleName, message, error)
    }
}
