// Stand-in for a hex codec: IllegalArgumentException when the string isn't hex.
package g2

object o_2 {
    @OptIn(ExperimentalStdlibApi::class)
    fun f(hex: String): ByteArray = hex.hexToByteArray()
}
