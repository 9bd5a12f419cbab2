/*
 * Shows the home screen: a banner slider and a set of option cards, filled from the home-page
 * results that HomeViewModel emits. onViewCreated asks the view model for the page and then
 * collects its results while the view is started. A Failure shows an error and Loading touches
 * only the progress HUD. A Success rebuilds the slider from bannerAds, styles each card from
 * networkOptions, wires card taps to navigation and may open the terms or force-update dialog. The
 * banners list and sliderPosition link that rebuild to the slider callbacks, so a tap on a slide
 * opens the banner on the current page.
 */
package com.melrezo.network.presentation.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.indicators.PagerIndicator
import com.glide.slider.library.tricks.ViewPagerEx
import com.melrezo.network.R
import com.melrezo.network.activities.MainActivity
import com.melrezo.network.activities.WebActivity
import com.melrezo.network.domain.model.BannerAd
import com.melrezo.network.domain.model.Home
import com.melrezo.network.models.NetworkOptionTypes
import com.melrezo.network.presentation.force_update.ForceUpdateFragment
import com.melrezo.network.presentation.base.BaseFragment
import di.Result2 as Result
import di.UserSession
import di.getUser
import dagger.hilt.android.AndroidEntryPoint
import com.glide.slider.library.slidertypes.BaseSliderView
import com.glide.slider.library.slidertypes.DefaultSliderView
import event.NotificationCountMessage
import org.greenrobot.eventbus.EventBus
import app.json.PreferenceStore
import app.ui.UiHelpers
import app.splash.PrefValueMatcher
import view.PageTransformer

/**
 * Hilt injects this fragment, which lets viewModels() below get a Hilt-provided HomeViewModel.
 */
@AndroidEntryPoint
class HomeFragment : BaseFragment(R.layout.fragment_home), BaseSliderView.OnSliderClickListener,
    ViewPagerEx.OnPageChangeListener {

    /**
     * Set in onCreateView, and every view lookup in onViewCreated and the click listeners goes
     * through it.
     */
    private lateinit var rootView: View
    /**
     * viewModels() scopes the model to this fragment, so it outlives a recreated view as long as
     * the fragment itself stays.
     */
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Index into banners. onPageSelected() writes it and onSliderClick() reads it. It starts at the first slide.
     */
    private var sliderPosition: Int = INITIAL_INDEX
    /**
     * Kept in the same order as the slides added in onViewCreated, so a pager position maps
     * straight to the banner it shows. It is cleared and refilled on each Success.
     */
    private val banners = ArrayList<BannerAd>()
    /**
     * Assigned on each Success before anything reads it. The click listeners and the dialog checks
     * that read it are only reached after that assignment, so the lateinit is always set by then.
     */
    private lateinit var home: Home

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view. Keeping it in rootView lets later lookups skip getView().
        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        return rootView
    }

    /**
     * Only logs the position. The slide index that clicks use comes from onPageSelected.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        println(position)
    }

    /**
     * Stores the index it receives as the banner index that onSliderClick() uses.
     */
    override fun onPageSelected(position: Int) {
        sliderPosition = position
        println("sliderPosition: $position")
    }

    /**
     * Required by ViewPagerEx.OnPageChangeListener. Scroll state is not used.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Opens the shown banner in WebActivity and passes its actionURL. The pager's positions run on
     * past the last banner, hence the remainder. An empty actionURL does nothing.
     */
    override fun onSliderClick(slider: BaseSliderView) {
        // Worked example: with 3 banners and the pager at position 7, 7 % 3 = 1, so the second
        // banner's actionURL is used.
        val actionURL = banners[sliderPosition % banners.size].actionURL
        if (actionURL != "") {
            val intent = Intent(requireContext(), WebActivity::class.java)
            // WebActivity reads the URL from the "actionURL" extra.
            intent.putExtra("actionURL", actionURL)
            startActivity(intent)
        }
    }

    /**
     * Returns the view with this id from the current view hierarchy and remembers it in viewCache,
     * so later calls skip findViewById. It returns null when no view exists yet or the id is
     * absent, and a null result is not cached, so the next call searches again.
     */
    private fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache holds views of the hierarchy being destroyed. Emptying it keeps findCachedView
        // from handing those stale views to the next view that onCreateView builds.
        viewCache.clear() // Clear cached views
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The content holder stays hidden until a Success fills the cards and shows it again.
        // After a Failure it stays hidden.
        rootView.findViewById<LinearLayout>(R.id.holderViewLL).visibility =
            View.GONE
        // Runs on each view creation, so a recreated view asks for the home page again before it
        // starts collecting.
        viewModel.getHomePage()
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED. It is
        // cancelled when the view is destroyed, so no result touches a dead view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.homePage.collect() {
                when (it) {
                    is Result.Failure -> {
                        dismissProgressHUD()
                        // The error from the Failure result is handed to the shared error dialog
                        // from BaseFragment.
                        showErrorDialog(this@HomeFragment, it.error)
                    }

                    Result.Loading -> {
                        // Loading changes only the progress HUD. The cards and slider keep
                        // whatever the last Success set.
                        releaseProgressHUD()
                    }

                    is Result.Success -> {
                        dismissProgressHUD()
                        val mainPageResponsePayload = it.data
                        // home is stored before the isAdded check, so the dialog checks further
                        // down see it even when this block is skipped.
                        home = mainPageResponsePayload
                        if (isAdded) {
                            dismissProgressHUD()
                            // UserSession holds the latest Success payload, so code reading it
                            // there sees this page.
                            UserSession.mainPageResponse = mainPageResponsePayload
                            // Old slides are removed before new ones are added, so a repeated
                            // Success does not duplicate slides. Clearing banners right after
                            // keeps list indexes and slide positions lined up.
                            rootView.findViewById<SliderLayout>(R.id.sliderLayout)
                                .removeAllSliders()
                            banners.clear()
                            // A null bannerAds leaves the list empty, so no slides are added and
                            // auto cycling is left untouched.
                            mainPageResponsePayload.bannerAds?.let { banners.addAll(it) }
                            // A single centerCrop option set is shared by every slide.
                            val requestOptions = RequestOptions().centerCrop()
                            if (isAdded) {
                                banners.forEach {
                                    // Each banner gets its own DefaultSliderView with its image and
                                    // the shared options, added to the slider.
                                    val sliderView = DefaultSliderView(requireContext())
                                    sliderView.image(it.image)
                                    sliderView.setRequestOption(requestOptions)
                                    sliderView.setOnSliderClickListener(this@HomeFragment)
                                    sliderView.setProgressBarVisible(true)
                                    rootView.findViewById<SliderLayout>(R.id.sliderLayout).addSlider(sliderView)
                                }
                            }
                            // Each Success reruns this block; the slider adds the fragment as a
                            // page listener only once.
                            rootView.findViewById<SliderLayout>(R.id.sliderLayout).addOnPageChangeListener(this@HomeFragment)
                            // The slider uses the layout's custom_indicator view as its page
                            // indicator.
                            rootView.findViewById<SliderLayout>(R.id.sliderLayout)
                                .setCustomIndicator(rootView.findViewById<View>(R.id.custom_indicator) as PagerIndicator?)
                            // Zero banners takes neither branch. One banner stops auto cycling
                            // and two or more start it.
                            if (banners.size != 0) {
                                if (banners.size != 1) {
                                    rootView.findViewById<SliderLayout>(R.id.sliderLayout)
                                        .startAutoCycle()
                                } else {
                                    // A single banner does not cycle
                                    rootView.findViewById<SliderLayout>(R.id.sliderLayout).stopAutoCycle()
                                    // Only the one-banner case installs PageTransformer on the
                                    // slider.
                                    rootView.findViewById<SliderLayout>(R.id.sliderLayout)
                                        .setPagerTransformer(false, PageTransformer())
                                }
                            }
                            // Each option updates the card of its own type. Null entries and types
                            // not listed below are skipped. A card with no matching option keeps
                            // its layout state, and when two options share a type the later one
                            // wins.
                            val networkOptions = mainPageResponsePayload.networkOptions
                            if (networkOptions != null) {
                                for (networkOption in networkOptions) {
                                    if (networkOption != null) {
                                        when (networkOption.networkOptionType) {
                                            // The card's background, image and title are still set
                                            // when isActive is false, so they are already in place
                                            // if a later Success makes the card visible.
                                            NetworkOptionTypes.Medical_Profile -> {
                                                rootView.findViewById<CardView>(R.id.medical_profile_card_view).visibility =
                                                    if (networkOption.isActive) View.VISIBLE else View.GONE
                                                if (!networkOption.isActive) {
                                                    // firstDot is shared by the medical profile and
                                                    // medical network cards. Either one being inactive
                                                    // hides it.
                                                    val firstDot: ImageView = findCachedView(R.id.firstDot) as ImageView
                                                    UiHelpers.makeInvisible(firstDot)
                                                }
                                                rootView.findViewById<CardView>(R.id.medical_profile_card_view)
                                                    .setCardBackgroundColor(Color.parseColor(networkOption.background))
                                                // Glide.with(this) ties the image load to this
                                                // fragment's lifecycle.
                                                Glide.with(this@HomeFragment).load(networkOption.image)
                                                    .into(rootView.findViewById<ImageView>(R.id.medical_profile_image_view))
                                                rootView.findViewById<TextView>(R.id.medical_profile_text_view).text =
                                                    networkOption.title
                                            }

                                            NetworkOptionTypes.Medical_Network -> {
                                                // UserSession.fcmToken receives this option's id, or
                                                // an empty string when id is null.
                                                val fcmToken = networkOption.id ?: ""
                                                UserSession.fcmToken = fcmToken
                                                rootView.findViewById<CardView>(R.id.medical_network_card_view).visibility =
                                                    if (networkOption.isActive) View.VISIBLE else View.GONE
                                                rootView.findViewById<CardView>(R.id.medical_network_card_view)
                                                    .setCardBackgroundColor(Color.parseColor(networkOption.background))
                                                if (!networkOption.isActive) {
                                                    val firstDot: ImageView = findCachedView(R.id.firstDot) as ImageView
                                                    UiHelpers.makeInvisible(firstDot)
                                                }
                                                Glide.with(this@HomeFragment).load(networkOption.image)
                                                    .into(rootView.findViewById<ImageView>(R.id.medical_network_image_view))
                                                rootView.findViewById<TextView>(R.id.medical_network_text_view).text =
                                                    networkOption.title
                                            }

                                            NetworkOptionTypes.Insurance_Companies -> {
                                                rootView.findViewById<CardView>(R.id.insurance_card_view).visibility =
                                                    if (networkOption.isActive) View.VISIBLE else View.GONE
                                                rootView.findViewById<CardView>(R.id.insurance_card_view)
                                                    .setCardBackgroundColor(Color.parseColor(networkOption.background))
                                                if (!networkOption.isActive) {
                                                    // secondDot is shared by the insurance and
                                                    // self-funded cards. Either one being inactive hides
                                                    // it.
                                                    val secondDot: ImageView = findCachedView(R.id.secondDot) as ImageView
                                                    UiHelpers.makeInvisible(secondDot)
                                                }
                                                Glide.with(this@HomeFragment).load(networkOption.image)
                                                    .into(rootView.findViewById<ImageView>(R.id.insurance_image_view))
                                                rootView.findViewById<TextView>(R.id.insurance_text_view).text =
                                                    networkOption.title
                                            }

                                            NetworkOptionTypes.Self_Funded -> {
                                                rootView.findViewById<CardView>(R.id.self_funded_card_view).visibility =
                                                    if (networkOption.isActive) View.VISIBLE else View.GONE
                                                rootView.findViewById<CardView>(R.id.self_funded_card_view)
                                                    .setCardBackgroundColor(Color.parseColor(networkOption.background))
                                                if (!networkOption.isActive) {
                                                    val secondDot: ImageView = findCachedView(R.id.secondDot) as ImageView
                                                    UiHelpers.makeInvisible(secondDot)
                                                }
                                                Glide.with(this@HomeFragment).load(networkOption.image)
                                                    .into(rootView.findViewById<ImageView>(R.id.self_funded_image_view))
                                                rootView.findViewById<TextView>(R.id.self_funded_text_view).text =
                                                    networkOption.title
                                            }

                                            NetworkOptionTypes.Advanced_Search -> {
                                                rootView.findViewById<CardView>(R.id.advanced_card_view).visibility =
                                                    if (networkOption.isActive) View.VISIBLE else View.GONE
                                                rootView.findViewById<CardView>(R.id.advanced_card_view)
                                                    .setCardBackgroundColor(Color.parseColor(networkOption.background))
                                                Glide.with(this@HomeFragment).load(networkOption.image)
                                                    .into(rootView.findViewById<ImageView>(R.id.advanced_image_view))
                                                rootView.findViewById<TextView>(R.id.advanced_text_view).text =
                                                    networkOption.title
                                            }

                                            NetworkOptionTypes.Tutorial_Videos -> {
                                                rootView.findViewById<CardView>(R.id.tutorial_card_view).visibility =
                                                    if (networkOption.isActive) View.VISIBLE else View.GONE
                                                rootView.findViewById<CardView>(R.id.tutorial_card_view)
                                                    .setCardBackgroundColor(Color.parseColor(networkOption.background))
                                                Glide.with(this@HomeFragment).load(networkOption.image)
                                                    .into(rootView.findViewById<ImageView>(R.id.tutorial_image_view))
                                                rootView.findViewById<TextView>(R.id.tutorial_text_view).text =
                                                    networkOption.title
                                            }

                                            else -> {}
                                        }
                                    }
                                }
                            }
                            // setOnClickListener replaces the previous listener, so repeated
                            // Success results never stack handlers. The stored user is checked when
                            // tapped, not when the listener is set.
                            rootView.findViewById<CardView>(R.id.medical_profile_card_view)
                                .setOnClickListener {
                                    if (isAdded) {
                                        if (getUser(requireContext()) != "") {
                                            // The destination id comes from
                                            // MainActivity.loginResponsePayload, not from the user
                                            // value checked above.
                                            findNavController().navigate(
                                                HomeFragmentDirections.actionNavigationHomeFragmentTestToNavMilaRo(
                                                    id = MainActivity.loginResponsePayload.userInfo.id
                                                )
                                            )
                                        } else {
                                            // Without a stored user, the tap only shows a message
                                            // and stays on this screen.
                                            showMessageDialog(
                                                "Please Login First!"
                                            )
                                        }
                                    }
                                }
                            rootView.findViewById<CardView>(R.id.medical_network_card_view)
                                .setOnClickListener {
                                    if (isAdded) {
                                        // The network list gets the option type plus the count of
                                        // all entries in home.networkOptions, nulls included, or 0
                                        // when the list is null. For example, six options pass 6.
                                        findNavController().navigate(
                                            HomeFragmentDirections.actionNetworkList(
                                                NetworkOptionTypes.Medical_Network,
                                                home.networkOptions?.size ?: 0
                                            )
                                        )
                                    }
                                }
                            rootView.findViewById<CardView>(R.id.insurance_card_view)
                                .setOnClickListener {
                                    if (isAdded) {
                                        findNavController().navigate(
                                            HomeFragmentDirections.actionNetworkList(
                                                NetworkOptionTypes.Insurance_Companies,
                                                home.networkOptions?.size ?: 0
                                            )
                                        )
                                    }
                                }
                            rootView.findViewById<CardView>(R.id.self_funded_card_view)
                                .setOnClickListener {
                                    if (isAdded) {
                                        findNavController().navigate(
                                            HomeFragmentDirections.actionNetworkList(
                                                NetworkOptionTypes.Self_Funded,
                                                home.networkOptions?.size ?: 0
                                            )
                                        )
                                    }
                                }
                            rootView.findViewById<CardView>(R.id.advanced_card_view)
                                .setOnClickListener {
                                    if (isAdded) {
                                        // Advanced search always opens with the argument 0.
                                        findNavController().navigate(
                                            HomeFragmentDirections.actionAdvancedSearch(
                                                0
                                            )
                                        )
                                    }
                                }
                            rootView.findViewById<CardView>(R.id.tutorial_card_view)
                                .setOnClickListener {
                                    // Unlike the other cards, this one navigates by destination id
                                    // and does not check isAdded first.
                                    findNavController().navigate(R.id.nav_tutorial)
                                }
                            // The holder becomes visible only after the slider and every card have
                            // been filled.
                            rootView.findViewById<LinearLayout>(R.id.holderViewLL).visibility =
                                View.VISIBLE
                            // Subscribers on the default EventBus get the notification count. When
                            // the payload has none, an empty string is sent.
                            EventBus.getDefault().post(
                                NotificationCountMessage(
                                    mainPageResponsePayload.notificationsCount ?: ""
                                )
                            )
                        }
                        // This check runs apart from the block above, so the dialogs depend only
                        // on home and on the fragment still being attached.
                        if (isAdded) {
                            // The terms dialog gets termsDialogContent, or an empty string when it
                            // is null.
                            if (home.isTermsDialogActive) {
                                TermsDialogFragment.showDialog(
                                    parentFragmentManager,
                                    home.termsDialogContent ?: ""
                                )
                            }
                            // inforceUpdate is nullable, and null counts the same as false, so no
                            // dialog is shown.
                            if (home.inforceUpdate == true) {
                                ForceUpdateFragment.showDialog(
                                    parentFragmentManager,
                                    home.forceUpdateLink ?: ""
                                )
                            }
                            // The cash-claims menu item is updated only when this preference check
                            // returns false. Otherwise the item keeps its current visibility.
                            if (!PrefValueMatcher.matchesPrefValue(
                                    PreferenceStore.getInstance(requireContext()),
                                    "user",
                                    "",
                                    ""
                                )
                            ) {
                                val isVisible = home.showCachClaims
                                // The item is reached through MainActivity's navigationView, so it
                                // changes the menu of that activity's drawer.
                                MainActivity.navigationView.menu.findItem(R.id.nav_calvitix).isVisible = isVisible
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starting index for sliderPosition, which is the first slide.
         */
        const val INITIAL_INDEX = 0
    }
}
