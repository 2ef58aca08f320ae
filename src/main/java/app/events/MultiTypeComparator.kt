package app.events

import android.view.View
import androidx.core.view.ViewCompat
/* library half
import androidx.recyclerview.widget.D_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r_2
import ea.comparators.CompareUtils
*/
import app.priveto.RgCategory
import app.priveto.RgFullCategory
import app.priveto.DocumentCategory
import app.priveto.CnhFullCategory
import app.priveto.RgDigitalCategory
import app.priveto.CnhDigitalCategory
import app.priveto.CnhCategory
/* library half
import app.entries.MapEntry
import pool.SortableItem
*/

/**
 * Comparator whose ordering depends on [type]; each type compares a different kind of element.
 */
class MultiTypeComparator(val type: Int) : Comparator<Any?> {
   /**
    * Each type casts both arguments to its own element kind, so a comparator must only sort values
    * of the kind its type expects.
    */
   override fun compare(a: Any?, b: Any?): Int {
      return when (this.type) {
         0 -> {
            val firstCategory = (a as Pair<*, *>).component1() as DocumentCategory
            // Category order is RgDigitalCategory, CnhDigitalCategory, RgCategory,
            // RgFullCategory, CnhCategory, CnhFullCategory, then any other category at
            // rank 6, so unlisted categories tie with one another at the end.
            val firstRank = if (firstCategory == RgDigitalCategory)
               0
            else if (firstCategory == CnhDigitalCategory)
               1
            else if (firstCategory == RgCategory)
               2
            else if (firstCategory == RgFullCategory)
               3
            else if (firstCategory == CnhCategory)
               4
            else if (firstCategory == CnhFullCategory)
               5
            else
               6
            val secondCategory = (b as Pair<*, *>).component1() as DocumentCategory
            // This must give the same ranks as firstRank, or the order stops being consistent.
            var secondRank = 6
            if (secondCategory == RgDigitalCategory)
               secondRank = 0
            else if (secondCategory == CnhDigitalCategory)
               secondRank = 1
            else if (secondCategory == RgCategory)
               secondRank = 2
            else if (secondCategory == RgFullCategory)
               secondRank = 3
            else if (secondCategory == CnhCategory)
               secondRank = 4
            else if (secondCategory == CnhFullCategory)
               secondRank = 5
            firstRank.compareTo(secondRank)
         }

         // Plain ascending order of boxed Long values.
         1 -> (a as Long).compareTo(b as Long)
         /* library half (copied RecyclerView and pool internals: item positions, prefetch tasks, gap workers; the served library does this work): kept out of compilation
         2 -> (a as SortableItem).position - (b as SortableItem).position
         3 -> (a as r_2).a - (b as r_2).a
         4 -> {
            val first = a as D_2
            val second = b as D_2
            val view: RecyclerView? = first.d
            // Elements whose d is null sort after those that have a RecyclerView.
            if ((view == null) != (second.d == null))
               if (view == null) 1 else -1
            else if (first.a == second.a) {
               // With equal a, larger b comes first, then smaller c breaks the tie.
               val delta = second.b - first.b
               if (delta != 0) delta else first.c - second.c
            } else if (!first.a) 1 else -1
         }
         */

         5 -> (a as ByteArray).size - (b as ByteArray).size
         6 -> (a as Comparable<Any>).compareTo(b as Comparable<*>)
         /* library half (copied ViewCompat z-order; the served library does this work): kept out of compilation
         7 -> {
            val firstZ = ViewCompat.G(a as View)
            val secondZ = ViewCompat.G(b as View)
            // Descending, so the larger value from ViewCompat.G comes first.
            if (firstZ > secondZ) -1 else if (firstZ < secondZ) 1 else 0
         }
         */

         // Only the first element of each array is compared; an empty array throws.
         8 -> (a as IntArray)[0] - (b as IntArray)[0]
         9 -> (a as View).top - (b as View).top
         /* library half (copied map entry ranks; the served library does this work): kept out of compilation
         else -> CompareUtils.compareRanks((a as MapEntry).rank, (b as MapEntry).rank)
         */
         else -> throw IllegalArgumentException("No comparator of type $type")
      }
   }
}
