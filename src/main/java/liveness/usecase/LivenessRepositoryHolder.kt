/*
 * Holds one AuthorizationRepository, exposed as the read-only property repository.
 */
package liveness.usecase

import liveness.repository.AuthorizationRepository

class LivenessRepositoryHolder(val repository: AuthorizationRepository)
