// Stand-ins for a task library: a finished task and what continues from one.
package da

import java.util.concurrent.Executor

interface a_2 {
    fun e(task: i): Any
}

class i(private val result: Any?, private val succeeded: Boolean = true) {
    fun h() = succeeded

    fun f() = result

    // Runs the continuation on the executor and gives the task that it gives.
    fun i(executor: Executor, continuation: (i) -> i): i {
        var next: i? = null
        executor.execute { next = continuation(this) }
        return next!!
    }
}
