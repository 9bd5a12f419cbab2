/*
 * Handles a tap in one of the advanced search popups by copying the chosen item's title into a
 * text view on the activity, with kind picking the view: 0 speciality, 1 governorate, 2 gender,
 * any other value area. Only kind 1 changes more than one view and also calls into the view model.
 */
package app.search.listeners;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.melrezo.network.R;
import com.melrezo.network.presentation.advancedsearch.AdvancedSearchActivity;
import com.melrezo.network.presentation.advancedsearch.AdvancedSearchViewModel;

public final class MenuItemSelectListener implements PopupMenu.OnMenuItemClickListener
{
    public final int kind;
    public final AdvancedSearchActivity activity;

    public MenuItemSelectListener(AdvancedSearchActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        // Every branch returns true, telling the popup the click was consumed; String.valueOf
        // turns a null title into the text "null" instead of throwing.
        switch (kind)
        {
            case 0:
            {
                AdvancedSearchActivity activity = this.activity;
                ((TextView) activity.findCachedView(R.id.doctor_specialities_text_view)).setText(String.valueOf(item.getTitle()));
                return true;
            }
            case 1:
            {
                // a new governorate resets the area and reloads the areas of that city
                AdvancedSearchActivity activity = this.activity;
                // The title is stored on the activity first and then read back, so the displayed
                // governorate and the city passed to getAreaViaCity both come from
                // getSelectedValue().
                activity.setSelectedValue(String.valueOf(item.getTitle()));
                TextView governorateView = (TextView) activity.findCachedView(R.id.governorate_text_view);
                governorateView.setText(activity.getSelectedValue());
                ((TextView) activity.findCachedView(R.id.area_name_text_view)).setText(activity.getString(R.string.area_name));
                AdvancedSearchViewModel viewModel = activity.getViewModel();
                String city = activity.getSelectedValue();
                viewModel.getAreaViaCity(city);
                return true;
            }
            case 2:
            {
                AdvancedSearchActivity activity = this.activity;
                ((TextView) activity.findCachedView(R.id.doctor_gender_text_view)).setText(String.valueOf(item.getTitle()));
                return true;
            }
            default:
            {
                AdvancedSearchActivity activity = this.activity;
                ((TextView) activity.findCachedView(R.id.area_name_text_view)).setText(String.valueOf(item.getTitle()));
                return true;
            }
        }
    }
}
