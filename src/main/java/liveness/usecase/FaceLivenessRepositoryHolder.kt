/*
 * Holds one FingerprintRepository, exposed as the read-only property repository.
 */
package liveness.usecase

import liveness.repository.FingerprintRepository

class FaceLivenessRepositoryHolder(val repository: FingerprintRepository)
