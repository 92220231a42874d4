/*
 * Keeps two parallel lists, the pages and their keys, which every change updates at the same
 * index, and tells ViewPager2 about each insertion or removal at once. Item ids are the fragments'
 * hash codes, so getItemId and containsItem agree and the state adapter can tell which saved pages
 * still exist. The pager is captured when the adapter is attached to its RecyclerView and dropped
 * on detach, so setCurrentItem acts only while it is attached.
 */
package app.ui.ids

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * The main screen's pages: fragments under their tab keys ("Chat", the role's key,
 * "CloseCaptioning"), added and taken away while the screen runs.
 */
class TabsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val fragments = mutableListOf<Fragment>()
    val tabKeys = mutableListOf<String>()
    private var pager: ViewPager2? = null

    val count: Int
        get() = fragments.size

    /**
     * A key names one page: a page whose key is already there is not added again (the role
     * screens announce captions twice).
     */
    fun addFragment(fragment: Fragment, key: String, index: Int = fragments.size) {
        // A duplicate key returns before anything changes, so the two lists stay aligned.
        if (key in tabKeys) return
        fragments.add(index, fragment)
        tabKeys.add(index, key)
        notifyItemInserted(index)
    }

    /**
     * The page goes at once, told to the pager as one removed item: a full refresh
     * (notifyDataSetChanged) rebinds the pages in view, which the fragment adapter does not allow
     * ("Design assumption violated").
     */
    fun removeFragment(fragment: Fragment, key: String) {
        val index = fragments.indexOf(fragment)
        // The key has to match the one stored for that fragment; a fragment listed under a
        // different key stays in place, and an unknown fragment is ignored.
        if (index >= 0 && tabKeys[index] == key) {
            fragments.removeAt(index)
            tabKeys.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /** Each change is already told to the pager. */
    fun commit() = Unit

    /** A running fake drag already takes the pager there. */
    fun setCurrentItem(position: Int) {
        // Jumps without animation, and does nothing while the adapter is not attached to a pager.
        pager?.takeUnless { it.isFakeDragging }?.setCurrentItem(position, false)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The adapter's RecyclerView is the ViewPager2's inner child, so its parent is the pager;
        // any other parent leaves pager null.
        pager = recyclerView.parent as? ViewPager2
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        pager = null
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
