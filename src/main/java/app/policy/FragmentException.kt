/*
 * Base exception type that carries the fragment it concerns alongside its message.
 */
package app.policy

import androidx.fragment.app.Fragment

abstract class FragmentException(
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
