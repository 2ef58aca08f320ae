package app.json.types

import app.ui.helpers.VehicleRecord
import com.google.gson.reflect.TypeToken

/** Type token for `HashMap<String, VehicleRecord>`. */
@Suppress("unused")
class ObjectMapToken : TypeToken<HashMap<String, VehicleRecord?>?>()
