package app.creditcard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.CardTabsBinding
import br.com.renvavex.plataformamobc.R
import ui.NavigationFragment

/**
 * The wallet's tab host (the menu's wallet item adds it as "TabWalletFragment"): the wallet page
 * and the credit cards page in a tab pager. The argument "position" picks the first page's variant.
 */
class WalletFragment2 : NavigationFragment() {

    var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt("position") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CardTabsBinding.inflate(inflater, container)
        val titles = arrayListOf(getString(R.string.payment_wallet), getString(R.string.card_service_title))
        binding.viewPager.adapter = TabsPagerAdapter(this, childFragmentManager, titles)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        return binding.rootLayout
    }

    companion object {
        /** Builds that hide the wallet page and open on the cards: none in this flavour. */
        @JvmStatic
        fun getIsCardsHiddenBuild(): Boolean = false
    }
}
