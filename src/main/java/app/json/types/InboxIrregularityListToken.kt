package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.InboxIrregularity

/** Type token for `ArrayList<InboxIrregularity>`. */
@Suppress("unused")
class InboxIrregularityListToken : a_2<ArrayList<InboxIrregularity?>?>()
