package app.json.types

import com.google.gson.reflect.TypeToken as a_2

/** Type token for `HashMap<String, String>`. */
@Suppress("unused")
class StringMapToken : a_2<HashMap<String, String?>?>()
