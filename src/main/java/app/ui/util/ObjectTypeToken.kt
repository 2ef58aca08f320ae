/*
 * Gson type token capturing Any, which resolves to java.lang.Object.
 */
package app.ui.util

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
