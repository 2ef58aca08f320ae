package app.json.types

import com.google.gson.reflect.TypeToken

/** Type token for `HashMap<String, String>`. */
@Suppress("unused")
class StringMapToken : TypeToken<HashMap<String, String?>?>()
