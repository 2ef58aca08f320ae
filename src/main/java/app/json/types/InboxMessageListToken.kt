package app.json.types

import br.com.renvavex.plataformamobc.data.models.InboxMessage
import com.google.gson.reflect.TypeToken

/** Type token for `ArrayList<InboxMessage>`. */
@Suppress("unused")
class InboxMessageListToken : TypeToken<ArrayList<InboxMessage?>?>()
