/*
 * Wraps one ActionClickListener, made from either search screen, behind a private constructor.
 * Both screens reach the same click handling from the keyboard.
 */
package app.search

import adapters.ActionClickListener
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity
import com.melrezo.network.presentation.localsearchactivity.LocalSearchActivity

/**
 * The keyboard's search action on a search screen does what its search button does (ActionClickListener).
 */
class SearchEditorActionListener private constructor(private val search: ActionClickListener) : TextView.OnEditorActionListener {

    constructor(activity: GlobalSearchActivity, countryCode: String) : this(ActionClickListener(activity, countryCode))

    constructor(activity: LocalSearchActivity, countryCode: String) : this(ActionClickListener(activity, countryCode))

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions, e.g. IME_ACTION_DONE, return false so the editor's default handling still
        // runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        search.onClick(v)
        // true marks the action as consumed.
        return true
    }
}
