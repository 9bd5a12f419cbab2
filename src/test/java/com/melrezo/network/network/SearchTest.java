/*
 * Robolectric tests for global, local and advanced search against the test backend set up by
 * AppTestBase. Each test types a query or picks values, starts the search with a click, the
 * keyboard action or a refresh, then polls the adapter item count, which count reads and which
 * shows paging (10 per page, then all 19) and refresh. The helpers pick and find locate the list
 * inside the latest popup window so that a popup menu item can be chosen by its title. Advanced
 * search runs in two activities: the form starts the results activity with City and Type extras,
 * and the test builds that activity from the same intent.
 */
package com.melrezo.network.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.presentation.advancedsearch.AdvancedSearchActivity;
import com.melrezo.network.presentation.advancedsearchresult.AdvancedSearchResultActivity;
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity;
import com.melrezo.network.presentation.localsearchactivity.LocalSearchActivity;
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import di.UserSession;

/** Global, local and advanced search. */
public class SearchTest extends AppTestBase {

    @Before
    public void setUp() {
        // Runs before each activity is built, because the search screens read the chosen language
        // and country when they start.
        chooseLanguageAndCountry();
        UserSession.INSTANCE.setFcmToken("");
    }

    /**
     * Returns -1 when the list has no adapter yet, so "no search ran" is told apart from a search
     * that found 0 rows.
     */
    static int count(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the item of the shown popup menu whose title is the given text. */
    static void pick(String title) {
        // Reads the latest popup window the app shows, so the menu must already be open when this
        // is called.
        ListView items = find(shadowOf((Application) context()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Clicks every item whose text equals the title, not only the first; performItemClick
            // gets a null view, so the listener must work from the position alone.
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) items.performItemClick(null, i, i);
        }
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none; the
     * loop test stops at once for a view that is not a ViewGroup.
     */
    static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void globalSearchPagesAndANewSearchReplacesTheResults() {
        GlobalSearchActivity a = buildActivity(GlobalSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.searchEditText)).setText("a");
        a.findViewById(R.id.searchImageView).performClick();
        // The query "a" fills a first page of 10 rows while the header reports 19 results in all.
        waitUntil(() -> count(a) == 10);
        assertEquals("Results: 19", text(a, R.id.tvResultCount));
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        // An upward drag that asks for the next page; 10 plus the remaining 9 gives 19.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil(() -> count(a) == 19);
        layout.autoRefresh();
        // A refresh must drop the second page and go back to the first 10 rows, not add them to
        // the 19.
        waitUntil(() -> layout.getState() == RefreshState.None && count(a) == 10);
        ((EditText) a.findViewById(R.id.searchEditText)).setText("hospital");
        ((EditText) a.findViewById(R.id.searchEditText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(a) == 3 && ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceProviderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("H201", details.getStringExtra("HCPId"));
    }

    @Test
    public void globalSearchRefreshEmptiesTheListAndAFailedRefreshEnds() {
        GlobalSearchActivity a = buildActivity(GlobalSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.searchEditText)).setText("a");
        a.findViewById(R.id.searchImageView).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Waits for laid-out children too, so the scroll below has rows to move.
        waitUntil(() -> count(a) == 10 && list.getChildCount() > 0);
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        layout.autoRefresh();
        // Scrolling during a pending refresh must not start a load-more that mixes into the
        // refreshed rows, so the count returns to 10.
        list.scrollBy(0, 3000); // while the refresh is pending
        waitUntil(() -> layout.getState() == RefreshState.None && count(a) == 10);
        serverFails(true);
        layout.autoRefresh();
        // The failed refresh must end both in the layout and in the activity's own isRefreshing
        // flag.
        waitUntil(() -> layout.getState() == RefreshState.None && !a.isRefreshing());
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyText() {
        GlobalSearchActivity a = buildActivity(GlobalSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.searchEditText)).setText("zzz");
        a.findViewById(R.id.searchImageView).performClick();
        // A query with no match shows the empty text and a count of 0.
        waitUntil(() -> a.findViewById(R.id.no_result_text_view).getVisibility() == View.VISIBLE);
        assertEquals("Results: 0", text(a, R.id.tvResultCount));
    }

    @Test
    public void localSearchStaysInTheCityTypeAndSpeciality() {
        // The city, type and speciality extras limit the search; both queries below search only
        // inside them.
        Intent open = new Intent(context(), LocalSearchActivity.class)
                .putExtra("city", "Amman").putExtra("type", "Doctor").putExtra("speciality", "Cardiology");
        LocalSearchActivity a = buildActivity(LocalSearchActivity.class, open).setup().get();
        ((EditText) a.findViewById(R.id.searchEditText)).setText("Dr");
        a.findViewById(R.id.searchImageView).performClick();
        waitUntil(() -> count(a) == 2);
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // isRefresh is the activity's flag for a pending refresh; the count must still be 2
        // afterwards, not 0 or 4.
        waitUntil(() -> !a.isRefresh());
        assertEquals(2, count(a));
        ((EditText) a.findViewById(R.id.searchEditText)).setText("Leen");
        a.findViewById(R.id.searchImageView).performClick();
        // A new query in the same screen replaces the 2 rows with its single match.
        waitUntil(() -> count(a) == 1);
    }

    @Test
    public void advancedSearchNeedsAGovernorateThenSearchesItsDoctors() {
        AdvancedSearchActivity a = buildActivity(AdvancedSearchActivity.class).setup().get();
        // Waits for both lists to load, because the form shows its fields and checks its input
        // from them.
        waitUntil(() -> a.getCategories().size() == 4 && a.getSpecialities().size() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.doctor_gender_card_view).getVisibility());
        // Searching with no governorate is refused with the dialog checked below and starts no
        // activity.
        a.findViewById(R.id.searchButton).performClick();
        Dialog missing = ShadowDialog.getLatestDialog();
        assertEquals("Missing data", ((TextView) missing.findViewById(R.id.message_title_text_view)).getText().toString());
        assertEquals("Please select a governorate", ((TextView) missing.findViewById(R.id.message_body_text_view)).getText().toString());
        missing.findViewById(R.id.ok_text_view).performClick();
        assertTrue(!missing.isShowing());
        // Opens the governorate popup menu, which pick then searches by the item's title.
        a.findViewById(R.id.governorate_card_view).performClick();
        pick("Irbid");
        // Choosing a governorate loads its areas, here 2 for Irbid.
        waitUntil(() -> a.getAreas().size() == 2);
        assertEquals("Irbid", text(a, R.id.governorate_text_view));
        a.findViewById(R.id.searchButton).performClick();
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals("Irbid", results.getStringExtra("City"));
        // The type reaches the results as "Doctor" though the test never picked one.
        assertEquals("Doctor", results.getStringExtra("Type"));
        // The results activity is built from the intent the form started, so it gets the same
        // extras.
        AdvancedSearchResultActivity r = buildActivity(AdvancedSearchResultActivity.class, results).setup().get();
        waitUntil(() -> count(r) == 3);
        assertEquals("Results: 3", text(r, R.id.tvResultCount));
    }

    @Test
    public void advancedSearchResultsRefreshEmptiesTheListAndAFailedRefreshEnds() {
        // With these extras the first load fills a full page of 10 rows.
        Intent open = new Intent(context(), AdvancedSearchResultActivity.class).putExtra("City", "").putExtra("Type", "");
        AdvancedSearchResultActivity r = buildActivity(AdvancedSearchResultActivity.class, open).setup().get();
        RecyclerView list = r.findViewById(R.id.recyclerView);
        waitUntil(() -> count(r) == 10 && list.getChildCount() > 0);
        SmartRefreshLayout layout = r.findViewById(R.id.smartRefreshLayout);
        layout.autoRefresh();
        // Scrolling during a pending refresh must not add a page; the list returns to 10 rows.
        list.scrollBy(0, 3000); // while the refresh is pending
        waitUntil(() -> layout.getState() == RefreshState.None && count(r) == 10);
        serverFails(true);
        layout.autoRefresh();
        // The failed refresh must end both in the layout and in the activity's isRefreshing flag.
        waitUntil(() -> layout.getState() == RefreshState.None && !r.isRefreshing());
    }

    @Test
    public void advancedSearchResultsWithNoMatchShowTheEmptyText() {
        Intent open = new Intent(context(), AdvancedSearchResultActivity.class)
                .putExtra("City", "Irbid").putExtra("Type", "Doctor").putExtra("Speciality", "Pediatrics");
        AdvancedSearchResultActivity r = buildActivity(AdvancedSearchResultActivity.class, open).setup().get();
        // With no match the empty text is shown, and count returns 0, not -1, because the adapter
        // exists but holds no rows.
        waitUntil(() -> r.findViewById(R.id.no_result_text_view).getVisibility() == View.VISIBLE);
        assertEquals(0, count(r));
    }
}
