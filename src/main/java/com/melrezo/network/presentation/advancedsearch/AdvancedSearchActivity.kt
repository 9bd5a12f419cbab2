/*
 * An Android screen for an advanced search, built from data that AdvancedSearchViewModel exposes
 * as three flows. The screen collects these flows whenever it is started. The searchData result
 * fills the areas, cities and categories lists and sets up a horizontal category list. It marks
 * the first category and posts a CategorySelectedEvent, which this same activity receives through
 * EventBus while it is registered between onStart and onStop. That handler asks the view model for
 * specialities by category type and shows or hides the speciality and gender cards. The
 * specialities collector then refills the genders and specialities lists.
 */
package com.melrezo.network.presentation.advancedsearch

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.json.PreferenceStore
import app.search.listeners.AdvancedSearchClickListener
import app.splash.PreferenceHelper
import adapters.HcpCategoryAdapter
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.Area
import com.melrezo.network.models.CityX
import com.melrezo.network.models.DoctorGender
import com.melrezo.network.models.HCPsCategory
import com.melrezo.network.models.SpecialitiesViaTypeResponsePayload
import com.melrezo.network.models.Speciality
import di.Result2.Failure
import di.Result2.Loading
import di.Result2.Success
import di.UserSession
import events.CategorySelectedEvent
import java.util.Locale
import kotlinx.android.synthetic.main.activity_advanced_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The mutable lists below are public shared state, refilled by the flow collectors as results
 * arrive.
 */
class AdvancedSearchActivity : BaseActivity() {
    /**
     * This is assigned only when searchData succeeds, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryAdapter: HcpCategoryAdapter
    var selectedValue: String? = null;

    val viewModel: AdvancedSearchViewModel by viewModels()

    var areas: MutableList<Area> = mutableListOf()
    var cities: MutableList<CityX> = mutableListOf()
    var categories: MutableList<HCPsCategory> = mutableListOf()
    var genders: MutableList<DoctorGender> = mutableListOf()
    var specialities: MutableList<Speciality> = mutableListOf()
    /**
     * This holds the Type of the last selected category as text, and stays empty until the first
     * CategorySelectedEvent arrives.
     */
    var selectedType = ""

    /**
     * Runs on the main thread for every CategorySelectedEvent posted while this activity is
     * registered, including the one posted for the first category after searchData loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun HCPsCategorySelectedEvent(event: CategorySelectedEvent) {

        // Resets the governorate and area labels to their default strings, so text from the
        // previous category's choice does not remain.
        governorate_text_view.text = getString(R.string.governorate)
        area_name_text_view.text = getString(R.string.area_name)

        selectedType = event.category.Type.toString()

        // Specialities are fetched only for categories that have them, and the result arrives
        // later through the specialities collector in onCreate.
        if (event.category.hasSpeciality) {
            viewModel.getSpecialitiesViaType(event.category.Type)

            doctor_specialities_card_view.visibility = View.VISIBLE

        } else {
            // Without specialities, both doctor cards are hidden and their labels reset.
            doctor_specialities_card_view.visibility = View.GONE
            doctor_gender_card_view.visibility = View.GONE
            doctor_specialities_text_view.text = getString(R.string.doctor_specialities)
            doctor_gender_text_view.text = getString(R.string.doctor_gender)

        }


        // This check decides the gender card on its own. Type "Doctor" lowercases to "doctor", so
        // both cards show. A category with hasSpeciality but a different Type keeps the speciality
        // card and hides the gender card. Lowercasing uses the default locale.
        if (event.category.hasSpeciality &&
            (event.category.Type.lowercase(Locale.getDefault()) == "doctor" ||
                    event.category.Type.lowercase(Locale.getDefault()) == "\u0637\u0628\u064a\u0628")
        ) {
            doctor_specialities_card_view.visibility = View.VISIBLE
            doctor_gender_card_view.visibility = View.VISIBLE
        } else {
            doctor_gender_card_view.visibility = View.GONE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_search)

        // launchWhenStarted pauses collection while the activity is below STARTED, so the views
        // are touched only while they are on screen.
        lifecycleScope.launchWhenStarted {
            viewModel.areas.collect {


                when (it) {
                    is Loading -> finishProgress()
                    is Success -> {
                        dismissProgress()

                        // Clearing first means each Success replaces the areas list rather than
                        // adding to it.
                        areas.clear()
                        it.data.let { it1 -> areas.addAll(it1) }

                    }
                    is Failure -> {
                        dismissProgress()
                        showError(this@AdvancedSearchActivity, it.error)
                    }
                    else -> {
                        Unit
                    }
                }


            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.specialities.collect {


                when (it) {
                    is Loading -> finishProgress()
                    is Success -> {
                        dismissProgress()

                        // The as-cast throws ClassCastException if the payload is any other type.
                        var data = it.data as SpecialitiesViaTypeResponsePayload
                        // The stored language code is compared in capitalized form
                        if (PreferenceHelper.getPreference(
                                PreferenceStore.getInstance(this@AdvancedSearchActivity),
                                "Language",
                                ""
                            ).lowercase(Locale.getDefault()).capitalize() == "En"
                        ) {
                            // The server-sent genders are replaced by two fixed entries for the
                            // two matching language values. For example, a stored "en" becomes
                            // "En" and takes the first branch. An empty or other stored value
                            // matches neither branch, so the server list is kept.
                            data.doctorGender.clear()
                            data.doctorGender.add(DoctorGender("Male"))
                            data.doctorGender.add(DoctorGender("Female"))
                        } else if (PreferenceHelper.getPreference(
                                PreferenceStore.getInstance(this@AdvancedSearchActivity),
                                "Language",
                                ""
                            ).lowercase(Locale.getDefault()).capitalize() == "Ar"
                        ) {
                            data.doctorGender.clear()
                            data.doctorGender.add(DoctorGender("\u0630\u0643\u0631"))
                            data.doctorGender.add(DoctorGender("\u0623\u0646\u062b\u0649"))

                        }

                        // Genders and specialities are cleared before refilling, so each response
                        // fully replaces the previous one.
                        genders.clear()
                        genders.addAll(data.doctorGender)

                        specialities.clear()
                        specialities.addAll(data.specialities)

                        // Labels go back to their defaults, since any previous choice may not
                        // exist in the new lists.
                        doctor_specialities_text_view.text =
                            getString(R.string.doctor_specialities)
                        doctor_gender_text_view.text = getString(R.string.doctor_gender)
                        governorate_text_view.text = getString(R.string.governorate)


                    }
                    is Failure -> {
                        dismissProgress()
                        showError(this@AdvancedSearchActivity, it.error)
                    }
                    else -> {}
                }


            }
        }


        lifecycleScope.launchWhenStarted {
            viewModel.searchData.collect {


                when (it) {
                    is Loading -> finishProgress()
                    is Success -> {
                        dismissProgress()
                        // These calls append without clearing, so a second Success would add the
                        // same entries again.
                        areas.addAll(it.data.areas)
                        cities.addAll(it.data.cities)
                        categories.addAll(it.data.hCPsCategories)

                        // With an empty list no event is posted, and both doctor cards stay
                        // hidden.
                        if (categories.size != 0) {
                            categories.forEach { it.isSelected = false }
                            // Exactly one category is marked selected, the first, matching the
                            // event posted right after.
                            categories[0].isSelected = true
                            val hcpItemEvent = CategorySelectedEvent(categories[0])
                            EventBus.getDefault().post(hcpItemEvent)
                        }


                        // The adapter wraps the same categories list object, so changes to that
                        // list show in the adapter once it is notified.
                        categoryAdapter = HcpCategoryAdapter(this@AdvancedSearchActivity, categories)
                        val layoutManager =
                            LinearLayoutManager(
                                this@AdvancedSearchActivity,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        // A horizontal, non-reversed layout lays the categories out in a single
                        // row.
                        categoriesRecyclerView.layoutManager = layoutManager
                        categoriesRecyclerView.itemAnimator = DefaultItemAnimator()

                        categoriesRecyclerView.adapter = categoryAdapter

                    }
                    is Failure -> {
                        dismissProgress()
                        showError(this@AdvancedSearchActivity, it.error)
                    }
                    else -> {
                        Unit
                    }
                }


            }
        }


        // Both doctor cards start hidden until a category event decides whether to show them.
        doctor_specialities_card_view.visibility = View.GONE
        doctor_gender_card_view.visibility = View.GONE




        // The text view is shown only when deviceId is neither empty nor "0".
        notification_count_text_view.text = UserSession.deviceId
        if (UserSession.deviceId != "" && UserSession.deviceId != "0")
            notification_count_text_view.visibility = View.VISIBLE
        else
            notification_count_text_view.visibility = View.GONE


        // Click handlers are selected by index
        notifications_frame_layout.setOnClickListener(
            AdvancedSearchClickListener(
                this,
                0
            )
        )


        backImageView.setOnClickListener(
            AdvancedSearchClickListener(
                this,
                1
            )
        )

        // Requests the data that the searchData collector above handles.
        viewModel.getAdvancedSearchData()
        searchButton.setOnClickListener(
            AdvancedSearchClickListener(
                this,
                2
            )
        )


        governorate_card_view.setOnClickListener(
            AdvancedSearchClickListener(
                this,
                3
            )
        )

        doctor_specialities_card_view.setOnClickListener(
            AdvancedSearchClickListener(
                this,
                4
            )
        )


        area_name_card_view.setOnClickListener(
            AdvancedSearchClickListener(
                this,
                5
            )
        )


        doctor_gender_card_view.setOnClickListener(
            AdvancedSearchClickListener(
                this,
                6
            )
        )


    }

    /**
     * Repeats the onCreate visibility check, so the view is refreshed each time the activity
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        notification_count_text_view.text = UserSession.deviceId
        if (UserSession.deviceId != "" && UserSession.deviceId != "0")
            notification_count_text_view.visibility = View.VISIBLE
        else
            notification_count_text_view.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in onStop pairs with onStart, so events posted while the activity is
        // stopped do not reach it.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
