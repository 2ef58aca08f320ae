/*
 * Hosts the messages screen as a tab strip over a pager that holds a single inbox page.
 * onCreateView builds the component for the preference store, inflates and checks the layout, and
 * fills a TabPagerAdapter with an InboxMessagesFragment. The page's title comes from the stored
 * screen texts. It then links pager and tabs, posts an ActionRunnable, attaches a page listener
 * and puts a custom text view on the first tab. The binding is released in onDestroyView.
 */
package app.messages

import android.os.Bundle
import android.support.v4.media.session.SharedOutlines
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.handler.TabPagerAdapter
import app.json.types.PreferenceStore
import app.ui.binding.MessagesTabsBinding
import app.ui.callbacks.ActionRunnable
import f2.di.AppComponentBuilder
import enums.LanguageKey
import modules.ActivityModule
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import ui.NavigationFragment

class MessagesTabsFragment : NavigationFragment() {

    /**
     * Its fragments and titles lists are filled in parallel, so the title at each index belongs to
     * the page at the same index.
     */
    var pagerAdapter: TabPagerAdapter? = null
    private var binding: MessagesTabsBinding? = null
    var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    /**
     * Holds the parent passed to onCreateView, used as the layout parent when inflating the custom
     * tab view.
     */
    private var container: ViewGroup? = null

    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this.context)
        componentBuilder.build().also {
            appPreferenceHelper = it.provideContext()
        }

        // required child views; a missing one is reported by its resource name
        val view = inflater.inflate(R.layout.fragment_messages, parent, false)
        ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar))
        val pager = ViewBindings.findChildViewById<ViewPager>(view, R.id.view_pager)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager))
        val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tab_layout))
        binding = MessagesTabsBinding(view as ConstraintLayout, pager, tabs)

        viewPager = binding!!.viewPager
        tabLayout = binding!!.tabLayout

        // The whole pager setup runs only when the pager reference is non-null, which it is right
        // after binding.
        viewPager?.let { viewPager ->
            // looks up the stored texts for the messages button
            val languages : ScreenLanguages? = app.ui.helpers.AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_MESSAGES)
                ?.find { it?.name == "BUTTON_MESSAGES" }
            // Pages are added to this fragment's child fragment manager. Only the
            // visible page is resumed; the others stay started.
            pagerAdapter = TabPagerAdapter(
                childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            )
            pagerAdapter!!.fragments.add(InboxMessagesFragment())
            // Falls back to an empty title when no stored texts or no title are found.
            pagerAdapter!!.titles.add(languages?.title.orEmpty())

            viewPager.adapter = pagerAdapter
            // Keeps up to two pages on each side of the current one alive off screen; with the
            // single page added above nothing is yet dropped.
            viewPager.offscreenPageLimit = 2
            // post defers the runnable to the view's message queue, so it runs after the current
            // setup finishes rather than inside onCreateView.
            this.viewPager?.post(ActionRunnable(this, 0, 3))
            viewPager.addOnPageChangeListener(MessagesPageListener(this))
            // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
            // setting the adapter and adding the titles.
            binding!!.tabLayout.setupWithViewPager(viewPager)
        }
        this.container = parent
        // creating a custom view for tab title

        val customView: TextView = LayoutInflater.from(activity).inflate(
            R.layout.tab_with_counter, container, false
        ) as TextView
        // The first tab shows this custom view with the title_home string instead of its default
        // view built from the pager title.
        customView.setText(this.getString(R.string.title_home))
        // If no tab exists at index 0, getTabAt yields null and no custom view is set.
        tabLayout?.getTabAt(0)?.setCustomView(customView)

        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
