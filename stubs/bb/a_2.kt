// Stand-in for the holder of the app context.
package bb

class a_2(val t: android.content.Context)
