package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.Friend

/**
 * Type token for `ArrayList<Friend>`, with non-null list and elements.
 */
@Suppress("unused")
class FriendListToken : a_2<ArrayList<Friend>>()
