package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.InboxMessage

/** Type token for `ArrayList<InboxMessage>`. */
@Suppress("unused")
class InboxMessageListToken : a_2<ArrayList<InboxMessage?>?>()
