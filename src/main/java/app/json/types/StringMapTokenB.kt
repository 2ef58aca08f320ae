/*
 * Gives Gson the type HashMap<String, String>, which MenuOptionsFragment uses to read stored
 * images.
 */
package app.json.types

import com.google.gson.reflect.TypeToken

@Suppress("unused")
class StringMapTokenB : TypeToken<HashMap<String, String>>()
