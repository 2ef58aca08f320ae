/*
 * Reuses the fragment H(tag) returns, if any; only when it returns null is newFrag passed on with
 * tag and a container id. Both paths then end with the same calls on the chosen fragment.
 */
package app.ui.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a_2
import ui.NavigationFragment

fun FragmentManager.replaceFragment(newFrag: NavigationFragment, tag: String) {
    val existing = H(tag)
    val transaction = a_2(this)
    val current = z
    if (current != null) transaction.m(current)
    val target: Fragment = if (existing == null) {
        transaction.e(2131362235, newFrag, tag, 1)
        newFrag
    } else {
        transaction.o(existing)
        existing
    }
    // fragment open transition
    transaction.h = 4097
    transaction.n(target)
    transaction.r = true
    transaction.k()
}
