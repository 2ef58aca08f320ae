/*
 * Gives Gson the full generic type ArrayList<String> for reading JSON arrays.
 */
package app.json.types

import com.google.gson.reflect.TypeToken

@Suppress("unused")
class StringListToken : TypeToken<ArrayList<String>>()
