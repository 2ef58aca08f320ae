// Stand-in for androidx.work's WorkInfo (the library is not in the build): a unit of work's state.
package androidx.work

class WorkInfo(val state: State) {
    enum class State { ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED }
}
