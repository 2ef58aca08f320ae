/*
 * Tells hop-by-hop header names apart from end-to-end ones.
 */
package net.jalvovia.util

object HopByHopHeaders {
    /** Returns true if [name] isn't a hop-by-hop header.  */
    fun isEndToEndHeader(name: String): Boolean {
        // The comparisons ignore case, so "connection" also returns false. Any name outside these
        // eight, including an empty one, returns true.
        return !"Connection" .equals(name, ignoreCase = true) &&
                !"Keep-Alive"        .equals(name, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                !"TE"                .equals(name, ignoreCase = true) &&
                !"Trailers"          .equals(name, ignoreCase = true) &&
                !"Transfer-Encoding" .equals(name, ignoreCase = true) &&
                !"Upgrade"           .equals(name, ignoreCase = true)
    }
}
