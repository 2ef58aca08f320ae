/*
 * Shows the country selection screen: a search field over a list of countries. The countries come
 * from the component built in onCreate. The adapter starts empty and is filled only when that list
 * is not null. Item clicks go through a UiCallbackRouter that names this activity class and an
 * onClickAdapter method.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import ui.adapter.CountryAdapter
import android.os.Bundle
import app.base.BaseActivity
import app.presenter.FieldTextWatcher
import app.ui.binding.FlagBinding
import f2.di.AppComponentBuilder
import app.events.UiCallbackRouter
import app.error2.ImageHelpers
import modules.ActivityModule

/**
 * Tela para seleção do país.
 */
class FlagActivity : BaseActivity() {
    lateinit var flagAdapter: CountryAdapter
    lateinit var binding: FlagBinding
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FlagBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        // This can be null, and the check below handles that case.
        val storage = componentBuilder.build().provideContext().getCountries()
        flagAdapter =
            CountryAdapter(this, ArrayList(), UiCallbackRouter(2, this, FlagActivity::class.java, "onClickAdapter", "onClickAdapter(ILbr/com/renvavex/plataformamobc/data/models/Country;)V", 0, 19))
        ImageHelpers.setNoItemAnimator(binding.content)
        // setHasFixedSize tells the RecyclerView that its size does not depend on the adapter's
        // contents.
        binding.content.setHasFixedSize(true)
        binding.content.adapter = flagAdapter
        // A FieldTextWatcher that gets this activity reacts to edits in the search field.
        binding.edtSearch.addTextChangedListener(
            FieldTextWatcher(this, 8)
        )
        if (storage != null) {
            // The list is cleared before adding, so it holds only the stored countries.
            // notifyDataSetChanged then redraws every row.
            flagAdapter.countries.clear()
            flagAdapter.countries.addAll(storage)
            flagAdapter.notifyDataSetChanged()
        }
    }

}
