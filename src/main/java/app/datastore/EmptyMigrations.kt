/*
 * Migration producer that ignores its Context and supplies no migrations.
 */
package app.datastore

import android.content.Context

val EmptyMigrations: (Context) -> List<Any> = { emptyList() }
