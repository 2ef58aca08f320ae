/*
 * Pager adapter that supplies one fragment per title in the list it is given. The count and page
 * titles come straight from that list. instantiateItem and destroyItem keep a weak reference to
 * each live page keyed by its position. getItem chooses page 0 from the build flavor and the host
 * fragment's position, and returns CreditCardsFragment for every other page.
 */
package app.creditcard2

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import br.com.renvavex.plataformamobc.BuildConfig
import java.lang.ref.WeakReference

/**
 * Behavior value 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode, so only the
 * visible page reaches the resumed state.
 */
@Suppress("DEPRECATION")
class TabsPagerAdapter(
    private val context_: TabWalletFragment,
    manager: FragmentManager,
    private val mFragmentTitleList: ArrayList<String>
) : FragmentStatePagerAdapter(manager, 1) {

    /**
     * Weak references let the fragment manager release pages without this map keeping them alive;
     * entries are removed again in destroyItem.
     */
    private val fragmentRefs = SparseArray<WeakReference<Fragment>>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragmentRefs.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return mFragmentTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentRefs.put(position, WeakReference(fragment))
        return fragment
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            val isSantosBuild = BuildConfig.FLAVOR == "santos"

            // For example, a flavor other than "santos" and "saojosedoscampos" depends on the
            // hidden-cards build check. Those two flavors instead depend on the host position
            // tested below.
            if (!isSantosBuild && BuildConfig.FLAVOR != "saojosedoscampos") {
                if (TabWalletFragment.getIsCardsHiddenBuild()) {
                    CreditCardsFragment()
                } else {
                    val position = context_.position

                    val position_ = WalletFragment()
                    val arguments = Bundle()
                    arguments.putInt("position", position)
                    position_.arguments = arguments
                    position_
                }
            } else {
                val position = context_.position

                // For example, on "santos" a host position of 14 yields a WalletFragment carrying
                // "position" = 14, while position 3 yields CreditCardsFragment.
                if (position == 14) {
                    val walletFragment = WalletFragment()
                    val arguments = Bundle()
                    arguments.putInt("position", position)
                    walletFragment.arguments = arguments
                    walletFragment
                } else {
                    CreditCardsFragment()
                }
            }
        } else {
            CreditCardsFragment()
        }
    }
}
