// Stand-in for a closeable reference factory: holds its leak handler.
package k4

class m_2(val t: fd.c_2)
