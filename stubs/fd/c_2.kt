// Stand-in for the handler that a closeable reference reports leaks to.
package fd

class c_2
