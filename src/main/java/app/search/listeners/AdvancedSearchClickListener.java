/*
 * Handles every click on the advanced search screen, with the integer kind fixed at construction
 * choosing the action: open notifications or phone login, close the screen, check the form and
 * start the result search, or show a popup of cities, specialities, areas or genders. Each popup
 * is filled from one of the activity's lists and passes the tap to a MenuItemSelectListener, whose
 * kind picks the text view to fill. The search action reads those same text views back, so popup
 * choices reach the search only after the listener has written them into the views.
 */
package app.search.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.json.PreferenceStore;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.melrezo.network.R;
import com.melrezo.network.models.Area;
import com.melrezo.network.models.CityX;
import com.melrezo.network.models.DoctorGender;
import com.melrezo.network.models.Speciality;
import com.melrezo.network.presentation.advancedsearch.AdvancedSearchActivity;
import com.melrezo.network.presentation.advancedsearchresult.AdvancedSearchResultActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.melrezo.network.utils.CustomTypefaceSpan;

import java.util.Objects;

/**
 * Each instance is tied to one activity and one kind for its whole life, because both fields are
 * final, so every action needs its own listener instance.
 */
public final class AdvancedSearchClickListener implements View.OnClickListener
{
    /**
     * Chooses the branch in onClick: 0 notifications or login, 1 finish, 2 search, 3 cities, 4
     * specialities, 5 areas, and any other value, negative ones included, shows the gender popup.
     */
    public final int kind;
    public final AdvancedSearchActivity activity;

    public AdvancedSearchClickListener(AdvancedSearchActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0:
            {
                // open notifications for a signed-in user, otherwise the login flow
                Activity activity = this.activity;
                // The store singleton is built lazily here, so this branch works even if it was
                // not created before.
                if (PreferenceStore.instance == null)
                {
                    PreferenceStore.instance = new PreferenceStore(activity, null);
                }
                PreferenceStore store = PreferenceStore.instance;
                String user = store.getString("user", "");
                // Only a non-empty stored user string opens notifications; an empty one sends the
                // user to phone-number entry instead.
                if (!Objects.equals(user, ""))
                {
                    activity.startActivity(new Intent(activity, NotificationsActivity.class));
                } else
                {
                    activity.startActivity(new Intent(activity, EnterPhoneNumberActivity.class));
                }
                return;
            }
            case 1:
            {
                Activity activity = this.activity;
                // Finishing the activity is the whole action; no result is set first.
                activity.finish();
                return;
            }
            case 2:
            {
                AdvancedSearchActivity activity = this.activity;
                // The governorate view still shows its placeholder resource string until
                // MenuItemSelectListener kind 1 overwrites it with a chosen city, so this match
                // means no city was picked and the search is blocked by a dialog.
                if (Objects.equals(((TextView) activity.findCachedView(R.id.governorate_text_view)).getText().toString(),
                        activity.getString(R.string.governorate)))
                {
                    // no governorate chosen yet
                    String title = activity.getString(R.string.missing_data);
                    String message = activity.getString(R.string.select_governorate);
                    Dialog dialog = new Dialog(activity);
                    // With no title bar and cancelable off, back presses and outside taps don't
                    // close the dialog, so the OK view is the only way out.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.info_dialog_layout);
                    Window window = dialog.getWindow();
                    if (window != null)
                    {
                        // A transparent window background replaces the default dialog frame behind
                        // the custom layout.
                        int color = ContextCompat.getColor(activity, R.color.md_transparent);
                        window.setBackgroundDrawable(new ColorDrawable(color));
                    }
                    ((TextView) dialog.findViewById(R.id.message_title_text_view)).setText(title);
                    ((TextView) dialog.findViewById(R.id.message_body_text_view)).setText(message);
                    ((TextView) dialog.findViewById(R.id.ok_text_view)).setOnClickListener(new DialogDismissListener(dialog, 0));
                    // OK uses DialogDismissListener kind 0, which only dismisses and posts no
                    // event, so the user returns to the unchanged form.
                    dialog.show();
                } else
                {
                    // The checkbox travels as an int under ShowActiveOn: 1 when checked, 0
                    // otherwise.
                    int showActive = ((MaterialCheckBox) activity.findCachedView(R.id.show_active_check_box)).isChecked() ? 1 : 0;
                    Intent intent = new Intent(activity, AdvancedSearchResultActivity.class);
                    // Extras are read from the views' displayed text, so a field never picked
                    // sends whatever text the view shows, such as the area_name placeholder
                    // written when the governorate changes.
                    intent.putExtra("City", ((TextView) activity.findCachedView(R.id.governorate_text_view)).getText().toString());
                    // The type comes from the activity's own selection state, not from a view.
                    intent.putExtra("Type", activity.getSelectedType());
                    intent.putExtra("Speciality",
                            ((TextView) activity.findCachedView(R.id.doctor_specialities_text_view)).getText().toString());
                    intent.putExtra("ShowActiveOn", showActive);
                    intent.putExtra("SearchTerm",
                            ((EditText) activity.findCachedView(R.id.search_string_edit_text)).getText().toString());
                    intent.putExtra("Area", ((TextView) activity.findCachedView(R.id.area_name_text_view)).getText().toString());
                    // The gender text is compared with two fixed strings and mapped to Male or
                    // Female; any other text, such as an unpicked placeholder, is sent unchanged.
                    if (Objects.equals(((TextView) activity.findCachedView(R.id.doctor_gender_text_view)).getText().toString(),
                            "\u0630\u0643\u0631"))
                    {
                        intent.putExtra("HCPGender", "Male");
                    } else if (Objects.equals(((TextView) activity.findCachedView(R.id.doctor_gender_text_view)).getText().toString(),
                            "\u0623\u0646\u062b\u0649"))
                    {
                        intent.putExtra("HCPGender", "Female");
                    } else
                    {
                        intent.putExtra("HCPGender",
                                ((TextView) activity.findCachedView(R.id.doctor_gender_text_view)).getText().toString());
                    }
                    activity.startActivity(intent);
                }
                return;
            }
            case 3:
            {
                AdvancedSearchActivity activity = this.activity;
                // The popup is anchored to the clicked view. Each city's position serves as group,
                // id and order, so items keep list order and an item's id equals its index in
                // getCities().
                PopupMenu popupMenu = new PopupMenu(activity, view);
                int index = 0;
                for (CityX city : activity.getCities())
                {
                    popupMenu.getMenu().add(index, index, index, city.getName());
                    index++;
                }
                // Kind 1 makes a pick set the governorate, reset the area view and request that
                // city's areas.
                popupMenu.setOnMenuItemClickListener(new MenuItemSelectListener(activity, 1));
                Menu menu = popupMenu.getMenu();
                int size = menu.size();
                // A second pass wraps each title already added in a span with the the_sans_plain
                // font covering the whole text, from 0 to its length.
                for (int i = 0; i < size; i++)
                {
                    MenuItem item = menu.getItem(i);
                    SpannableString title = new SpannableString(item.getTitle());
                    Typeface typeface = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
                    title.setSpan(typeface == null ? null : new CustomTypefaceSpan("", typeface, 16), 0,
                            title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    item.setTitle(title);
                }
                popupMenu.show();
                return;
            }
            case 4:
            {
                AdvancedSearchActivity activity = this.activity;
                PopupMenu popupMenu = new PopupMenu(activity, view);
                int index = 0;
                for (Speciality speciality : activity.getSpecialities())
                {
                    // Same layout as the city popup: the index is also the group, id and order.
                    popupMenu.getMenu().add(index, index, index, speciality.getName());
                    index++;
                }
                // Kind 0 writes the picked name into the specialities view.
                popupMenu.setOnMenuItemClickListener(new MenuItemSelectListener(activity, 0));
                Menu menu = popupMenu.getMenu();
                int size = menu.size();
                for (int i = 0; i < size; i++)
                {
                    MenuItem item = menu.getItem(i);
                    SpannableString title = new SpannableString(item.getTitle());
                    Typeface typeface = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
                    title.setSpan(typeface == null ? null : new CustomTypefaceSpan("", typeface, 16), 0,
                            title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    item.setTitle(title);
                }
                popupMenu.show();
                return;
            }
            case 5:
            {
                AdvancedSearchActivity activity = this.activity;
                PopupMenu popupMenu = new PopupMenu(activity, view);
                int index = 0;
                for (Area area : activity.getAreas())
                {
                    popupMenu.getMenu().add(index, index, index, area.getName());
                    index++;
                }
                // Kind 3 reaches MenuItemSelectListener's default branch, which writes the pick
                // into the area view.
                popupMenu.setOnMenuItemClickListener(new MenuItemSelectListener(activity, 3));
                Menu menu = popupMenu.getMenu();
                int size = menu.size();
                for (int i = 0; i < size; i++)
                {
                    MenuItem item = menu.getItem(i);
                    SpannableString title = new SpannableString(item.getTitle());
                    Typeface typeface = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
                    title.setSpan(typeface == null ? null : new CustomTypefaceSpan("", typeface, 16), 0,
                            title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    item.setTitle(title);
                }
                popupMenu.show();
                return;
            }
            default:
            {
                // Every kind not matched above ends here and lists the genders.
                AdvancedSearchActivity activity = this.activity;
                PopupMenu popupMenu = new PopupMenu(activity, view);
                int index = 0;
                for (DoctorGender gender : activity.getGenders())
                {
                    popupMenu.getMenu().add(index, index, index, gender.getName());
                    index++;
                }
                // Kind 2 writes the picked gender into the gender view, whose text the search
                // branch later maps to Male or Female.
                popupMenu.setOnMenuItemClickListener(new MenuItemSelectListener(activity, 2));
                Menu menu = popupMenu.getMenu();
                int size = menu.size();
                for (int i = 0; i < size; i++)
                {
                    MenuItem item = menu.getItem(i);
                    SpannableString title = new SpannableString(item.getTitle());
                    Typeface typeface = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
                    title.setSpan(typeface == null ? null : new CustomTypefaceSpan("", typeface, 16), 0,
                            title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    item.setTitle(title);
                }
                popupMenu.show();
                return;
            }
        }
    }
}
