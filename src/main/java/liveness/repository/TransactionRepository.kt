package liveness.repository

import app.liveness.LivenessDataSource
import diagnostics.Logger2

class TransactionRepository(val dataSource: LivenessDataSource) {

    /**
     * Drops the message when no logger reference or value is present; otherwise prefixes a fixed
     * tag.
     */
    fun log(str: String) {
        Logger2.instance?.get()?.log("[CafTransactionRepositoryImpl] - $str")
    }
}
