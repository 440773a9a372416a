// Stand-in for the handler that a closeable reference reports leaks to.
package fd

open class c_2
