/*
 * Holds one TransactionRepository, exposed as the read-only property repository.
 */
package liveness.usecase

import liveness.repository.TransactionRepository

class MeasurementRepositoryHolder(val repository: TransactionRepository)
