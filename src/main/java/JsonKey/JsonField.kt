package JsonKey

/** The models' field-name annotation: Gson's SerializedName. */
typealias JsonField = com.google.gson.annotations.SerializedName
