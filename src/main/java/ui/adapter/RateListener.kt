package ui.adapter

import br.com.renvavex.plataformamobc.data.models.Rate

/** Told which rate row of a MultiViewAdapter the user tapped. */
interface RateListener {
    fun onRateClick(position: Int, rate: Rate)
}
