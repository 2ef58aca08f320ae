package app.ui.util

import com.google.gson.reflect.TypeToken as a_2

/**
 * Subclassing records the type argument Any in this class's generic superclass, where reflection
 * can read it.
 */
class ObjectTypeToken : a_2<Any>()
