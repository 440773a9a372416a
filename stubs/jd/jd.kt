// Stand-ins for a dependency injector's factory and instance provider.
package jd

interface b_2 : javax.inject.Provider<Any>

class c_2(private val instance: Any) : b_2 {
    override fun get() = instance
}
