/*
 * Backs a ViewPager with two parallel lists, fragments and titles, which addFragment always
 * appends to together, so index i in one names index i in the other. getItem, getCount and
 * getPageTitle read those lists the same way in every mode, so mode only sets the behavior flag
 * passed to FragmentStatePagerAdapter. startUpdate remembers the container as the pager, and
 * selectTab has no effect until that has happened.
 */
package app.handler

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

// Mode 2 uses behavior 0, every other mode uses behavior 1.
class TabPagerAdapter(
	manager: FragmentManager,
	private val mode: Int
) : FragmentStatePagerAdapter(manager, if (mode == 2) 0 else 1) {

	/**
	 * Both lists are public and mutable; changing one without the other makes getPageTitle throw
	 * for the unmatched positions.
	 */
	val fragments = ArrayList<Fragment>()
	val titles = ArrayList<String>()

	override fun getItem(position: Int): Fragment = when (mode) {
		0 -> fragments[position]
		1 -> fragments[position]
		2 -> fragments[position]
		3 -> fragments[position]
		4 -> fragments[position]
		5 -> fragments[position]
		else -> fragments[position]
	}

	override fun getCount(): Int = when (mode) {
		0 -> fragments.size
		1 -> fragments.size
		2 -> fragments.size
		3 -> fragments.size
		4 -> fragments.size
		5 -> fragments.size
		else -> fragments.size
	}

	override fun getPageTitle(position: Int): CharSequence = when (mode) {
		0 -> titles[position]
		1 -> titles[position]
		2 -> titles[position]
		3 -> titles[position]
		4 -> titles[position]
		5 -> titles[position]
		else -> titles[position]
	}

	/**
	 * The adapter does not notify the pager itself, so pages added after it is attached need
	 * notifyDataSetChanged to appear.
	 */
	fun addFragment(fragment: Fragment, title: String) {
		when (mode) {
			0 -> {
				fragments.add(fragment)
				titles.add(title)
			}

			1 -> {
				fragments.add(fragment)
				titles.add(title)
			}

			2 -> {
				fragments.add(fragment)
				titles.add(title)
			}

			3 -> {
				fragments.add(fragment)
				titles.add(title)
			}

			4 -> {
				fragments.add(fragment)
				titles.add(title)
			}

			5 -> {
				fragments.add(fragment)
				titles.add(title)
			}

			6 -> {
				fragments.add(fragment)
				titles.add(title)
			}

			else -> {
				fragments.add(fragment)
				titles.add(title)
			}
		}
	}

	/** The pager this adapter fills, remembered when the pager starts an update. */
	private var pager: ViewPager? = null

	override fun startUpdate(container: ViewGroup) {
		super.startUpdate(container)
		pager = container as? ViewPager
	}

	/** Selects the page at index, and so the tab a TabLayout set up with the pager shows for it. */
	fun selectTab(index: Int) {
		pager?.currentItem = index
	}
}
