/*
 * Shows the descriptions of the Item list passed in the "problemList" extra, added to the header
 * title, and closes with a success result when the close button is tapped.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import android.app.Activity
import android.os.Bundle
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Item
import app.ui.binding.CompactHeaderBinding

class SendReportProblemsActivity : BaseActivity()  {

    private val VALUE = ArrayList<String>()

    private lateinit var binding: CompactHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CompactHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Recuperar os dados passados
        val intent = intent
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            val problemList = bundle.getParcelableArrayList<Item>("problemList") as ArrayList<Item>
            problemList.forEach {
                // Each description is appended straight after the previous one with no separator,
                // so items "A" and "B" show as "AB".
                binding.titleText.append(it.description)
            }
        }

        binding.closeButton.setOnClickListener {
            // Ao fechar, indicar que os problemas foram reportados
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
