package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import app.ui.helpers.VehicleRecord

/** Type token for `HashMap<String, VehicleRecord>`. */
@Suppress("unused")
class ObjectMapToken : a_2<HashMap<String, VehicleRecord?>?>()
