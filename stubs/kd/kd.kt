// Stand-ins for a data store's serializer and for two provided values and their pair.
package kd

class j_2 {
    companion object {
        val a = j_2()
    }
}

class q_2

class l_2(val first: q_2, val second: q_2)
