// Stand-ins for React Native's bridge types that a view prop update uses.
package com.facebook.react.bridge

interface ReadableArray

class JSApplicationIllegalArgumentException(message: String, cause: Throwable) : RuntimeException(message, cause)
