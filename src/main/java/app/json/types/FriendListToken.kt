/*
 * Gives Gson the full generic type ArrayList<Friend> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.Friend
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class FriendListToken : TypeToken<ArrayList<Friend>>()
