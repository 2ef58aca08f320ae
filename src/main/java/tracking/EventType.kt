package tracking

/**
 * Kind of an analytics call; its lowercased name is the eventType sent.
 */
enum class EventType {
    TRACK,
    IDENTIFY,
    CRASH
}
