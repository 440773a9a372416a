// Stand-in for a themed context.
package k

class d_2(base: android.content.Context, themeResId: Int) : android.view.ContextThemeWrapper(base, themeResId)
