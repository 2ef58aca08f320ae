package parking.request

/** A ws10 activation form, whichever purchase screen built it: its fields by key. */
interface ParkingForm {
    val map: HashMap<String, String>
}
