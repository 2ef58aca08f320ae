package A7

/** The models' field-name annotation: Gson's SerializedName. */
typealias b_2 = com.google.gson.annotations.SerializedName

/** The same annotation under its other imported name. */
typealias JsonKey = com.google.gson.annotations.SerializedName
