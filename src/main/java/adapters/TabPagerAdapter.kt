/*
 * Backs a tab pager with two parallel lists that addFragment keeps in step, so the fragment and
 * title at one index belong together. getCount uses the fragment list size.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

internal class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(
    manager,
    // only the current fragment is resumed
    1
) {
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * Appends to both lists together. No change notification is sent, so add tabs before the pager
     * first reads the adapter.
     */
    fun addFragment(fragment: Fragment, Title: String) {
        fragments.add(fragment)
        titles.add(Title)
    }
}
