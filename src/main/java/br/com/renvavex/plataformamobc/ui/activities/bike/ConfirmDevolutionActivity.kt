/*
 * Shows the static confirm-devolution layout and adds no listeners or state of its own.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.os.Bundle
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R

class ConfirmDevolutionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_devolution)
    }

}
