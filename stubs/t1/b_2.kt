// Stand-in for an open helper that opens a database from a file over another helper.
package t1

import android.content.Context
import java.io.File

class b_2(val context: Context, val file: File, val name: String?, val delegate: y1.c_2) : y1.c_2
