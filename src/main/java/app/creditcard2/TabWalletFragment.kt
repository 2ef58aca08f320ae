package app.creditcard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.animation.ClickDispatcher
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import ui.NavigationFragment

/**
 * The wallet page of the menu ("TabWalletFragment"): the wallet and the credit cards as tabs
 * (TabsPagerAdapter) under a back button.
 */
class TabWalletFragment : NavigationFragment() {

    // The menu position the page was opened with; the pager hands it to the wallet tab
    var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt(IntentKeys.ARG_POSITION) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wallet_tabs, container, false)
        val pager = view.findViewById<ViewPager>(R.id.vp_wallet_tabs)
        val titles = arrayListOf(getString(R.string.wallet_tab_title), getString(R.string.cards_tab_title))
        // Child fragments: the tabs live and die with this page
        pager.adapter = TabsPagerAdapter(this, childFragmentManager, titles)
        view.findViewById<TabLayout>(R.id.tl_wallet_tabs).setupWithViewPager(pager)
        // Back leaves the page (ClickDispatcher's wallet page kind)
        view.findViewById<View>(R.id.ib_wallet_tabs_back).setOnClickListener(ClickDispatcher(this, 29))
        return view
    }

    companion object {
        // Whether this build shows the credit cards in place of the wallet on the first tab. The two
        // flavours that decide it otherwise are handled by the pager before it asks; this one shows
        // the wallet.
        @JvmStatic
        fun getIsCardsHiddenBuild(): Boolean = false
    }
}
