package app.json.types

import D7.a_2

/** Type token for `HashMap<String, String>`. */
@Suppress("unused")
class StringMapToken : a_2<HashMap<String, String?>?>()
