/*
 * Shows two fragment tabs in a pager under a toolbar that has an up arrow. onCreate binds the
 * required views and installs the toolbar as the action bar. It then fills a pager adapter with
 * fragment and title pairs, which the tab layout mirrors as tabs. The ticket contract callbacks do
 * nothing, so presenter results leave this screen unchanged.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.cytador.ui.CytaDorFragment
import app.cytador.ui.CytaDorFavoritesFragment
import app.cytador.ui.CytaDorHost
import app.ui.binding.CardBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.android.material.tabs.TabLayout
import app.handler.TabPagerAdapter
import ticketrequest.TicketsContract
import androidx.viewbinding.ViewBindings

class CytaDorActivity : BaseActivity(), CytaDorHost, TicketsContract {


    /**
     * Every TicketsContract callback in this class is empty, so loaded tickets, errors and loading
     * changes have no effect here.
     */
    override fun onTicketsLoaded(response: TicketsResponse) {
    }

    override fun onError(error: ErrorMessage) {
    }

    override fun showLoading(loading: Boolean) {
    }

    override fun onFailure(error: ErrorMessage) {
    }

    lateinit var binding: CardBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Infla o layout e valida as views obrigatórias
        val view = layoutInflater.inflate(R.layout.activity_bike_station, null, false)
        // A missing required child throws a NullPointerException that names its resource ID.
        val tabLayout = ViewBindings.findChildViewById(view, R.id.tabs) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tabs))
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val viewPager = ViewBindings.findChildViewById(view, R.id.viewPager) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewPager))
        val root = view as CoordinatorLayout
        binding = CardBinding(root, tabLayout, toolbar, viewPager)
        setContentView(root)

        // The toolbar must become the action bar before the up arrow is configured, because
        // supportActionBar stays null until setSupportActionBar runs.
        setSupportActionBar(binding.header as Toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        setTitle(R.string.title_bike_station_purchase)

        // Configura ViewPager com abas
        val adapter = TabPagerAdapter(supportFragmentManager, 3)
        adapter.fragments.add(CytaDorFragment())
        adapter.titles.add(getString(R.string.bike_station_choose_another))
        adapter.fragments.add(CytaDorFavoritesFragment())
        adapter.titles.add(getString(R.string.select))

        (binding.body as ViewPager).adapter = adapter
        (binding.body as ViewPager).offscreenPageLimit = 2
        (binding.rootView as TabLayout).setupWithViewPager(binding.body as ViewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // ao clicar no botão "voltar" da toolbar
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }


        return super.onOptionsItemSelected(item)
    }
}
