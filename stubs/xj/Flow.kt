// Stand-ins for a flow, its collector, and the collecting that catches the upstream's error.
package xj

interface d_2 {
    suspend fun emit(value: Any?)
}

interface c_2 {
    suspend fun c(collector: d_2)
}

object x_2 {
    // Gives the upstream's error, or null; an error that the collector throws goes on.
    suspend fun b(flow: c_2, collector: d_2): Throwable? {
        var downstream: Throwable? = null
        try {
            flow.c(object : d_2 {
                override suspend fun emit(value: Any?) {
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        downstream = e
                        throw e
                    }
                }
            })
        } catch (e: Throwable) {
            if (e === downstream) throw e
            return e
        }
        return null
    }
}
