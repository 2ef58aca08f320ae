package app.cities

/** Gives the entries kept for one city (the ordinals of the options it offers). */
interface ListProvider<E> {
    fun <T> list(): List<T>?
}
