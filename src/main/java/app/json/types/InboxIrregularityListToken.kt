package app.json.types

import br.com.renvavex.plataformamobc.data.models.InboxIrregularity
import com.google.gson.reflect.TypeToken

/** Type token for `ArrayList<InboxIrregularity>`. */
@Suppress("unused")
class InboxIrregularityListToken : TypeToken<ArrayList<InboxIrregularity?>?>()
