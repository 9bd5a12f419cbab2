/*
 * Builds the main screen: a navigation drawer, a frame that holds the drawer's fragments, and a
 * toolbar with a notification badge. The layout, drawer menu and header all depend on whether a
 * "user" JSON string is stored in PreferenceStore. Tapping a drawer item only records
 * selectedNavItem; the fragment is swapped once the drawer has finished closing, through
 * showFragment. The companion object keeps the latest activity as context, along with the
 * navigation view, so updateUserHeader and LoginStateObserver can reach them. EventBus delivers
 * notification counts between onStart and onStop, and onResume restores the badge from
 * UserSession.deviceId.
 */
package com.melrezo.network.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.github.jivimberg.library.AutoResizeTextView
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.mikhaellopez.circularimageview.CircularImageView
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryFragment
import com.melrezo.network.presentation.contactus.ContactUsActivity
import com.melrezo.network.presentation.favorites.FavoritesFragment
import com.melrezo.network.presentation.home.HomeFragment
import com.melrezo.network.presentation.mainactivity.MainActivityViewModel
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsActivity
import com.melrezo.network.presentation.settings.SettingsFragment
import com.melrezo.network.utils.CustomTypefaceSpan
import android.util.Base64
import androidx.navigation.NavController
import androidx.navigation.NoOpNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.Navigation
import di.UserSession
import events.NotificationCountEvent
import app.splash.ClickListener
import app.splash.EnterPhoneClickListener
import app.splash.JsonHelper
import app.splash.MainActivityClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.json.PreferenceStore
import app.ui.UiHelpers

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Starts at 0, so the first back press always shows the toast and never exits.
     */
    private var lastBackPressTime = 0L
    /**
     * Window in milliseconds in which a second back press exits the app.
     */
    private val backPressInterval = 2000
    private var handler: Handler? = null
    /**
     * Both hold drawer positions 0 to 3. A fragment is swapped in onDrawerClosed only when they
     * differ.
     */
    private var selectedNavItem = 0
    private var previousNavItem = 0
    val viewModel: MainActivityViewModel by viewModels()

    /**
     * These fields are static and are overwritten by each new MainActivity. They must be assigned
     * in onCreate before updateUserHeader or LoginStateObserver reads them.
     */
    companion object {
        lateinit var loginResponsePayload: LoginResponsePayload
        lateinit var navigationView: NavigationView
        lateinit var context: Context

        // Fills the drawer header from the stored "user" JSON. Subscribers get a greeting with
        // their name and a profile picture. Service providers get only the greeting. When no user
        // is stored, the header shows a plain greeting and the sign-out button is restyled as a
        // login/register button.
        fun updateUserHeader() {
            // Returns early if called before onCreate has assigned navigationView, because
            // touching it then would throw.
            if (!::navigationView.isInitialized) {
                return
            }
            val user = PreferenceStore.getInstance(context).getPreference("user", "")
            if (user != "") {
                // Parses the stored JSON and caches it in the companion. The user id is saved as
                // SubscriberId, whatever the user type.
                loginResponsePayload = JsonHelper.fromJson(user, LoginResponsePayload::class.java, "") as LoginResponsePayload
                PreferenceStore.getInstance(context).put(
                    "SubscriberId",
                    loginResponsePayload.userInfo.id
                )
                // Any user type other than Subscriber or ServiceProvider leaves the header text
                // unchanged.
                if (loginResponsePayload.userInfo.userType == "Subscriber") {
                    navigationView.getHeaderView(0).findViewById<AutoResizeTextView>(R.id.userNameTextView)
                        .text = context.getString(R.string.welcome) + ", " + loginResponsePayload.userInfo.name
                    // imageBase64 holds the image data itself, not a URL, and is decoded into a bitmap
                    // here.
                    if (loginResponsePayload.userInfo.imageBase64 != "") {
                        val imageBytes: ByteArray = Base64.decode(
                            loginResponsePayload.userInfo.imageBase64, Base64.DEFAULT
                        )
                        val decodedImage: Bitmap =
                            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        val imageView =
                            navigationView.getHeaderView(0)
                                .findViewById<CircularImageView>(R.id.circleProfileImage)
                        imageView.setImageBitmap(decodedImage)
                    }
                    // The URL is requested through Glide after the base64 bitmap has been set.
                    // When both fields are present, the loaded URL image replaces the decoded one.
                    if (loginResponsePayload.userInfo.imageURL != "") {
                        if (loginResponsePayload.userInfo.userType == "Subscriber") {
                            val imageView =
                                navigationView.getHeaderView(0)
                                    .findViewById<CircularImageView>(R.id.circleProfileImage)
                            Glide.with(context)
                                .load(loginResponsePayload.userInfo.imageURL)
                                .into(imageView)
                        }
                    }
                } else if (loginResponsePayload.userInfo.userType == "ServiceProvider") {
                    navigationView.getHeaderView(0)
                        .findViewById<AutoResizeTextView>(R.id.userNameTextView).text =
                        context.getString(R.string.welcome) + ", " + loginResponsePayload.userInfo.name
                }
            } else {
                // Logged-out branch: the sign-out button gets the sign-in border, centred text and
                // the login/register label.
                navigationView.getHeaderView(0)
                    .findViewById<AutoResizeTextView>(R.id.userNameTextView).text =
                    context.getString(R.string.welcome)
                navigationView.getHeaderView(0).findViewById<AutoResizeTextView>(R.id.signOutButton)
                    .setBackground(
                        context.getDrawable(R.drawable.sign_in_border_shape)
                    )
                navigationView.getHeaderView(0)
                    .findViewById<AutoResizeTextView>(R.id.signOutButton).gravity = Gravity.CENTER
                navigationView.getHeaderView(0).findViewById<AutoResizeTextView>(R.id.signOutButton)
                    .text = context.getString(R.string.login_register)
            }
        }
    }

    /**
     * EventBus calls this on the main thread while the activity is registered (onStart to onStop).
     * The count is also kept in UserSession.deviceId so onResume can restore the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun NotificationCountEvent(obj: NotificationCountEvent) {
        UserSession.deviceId = obj.count;
        // The badge is hidden for an empty string and for "0". Any other value, for example "3",
        // shows it.
        if (obj.count != "" && obj.count != "0") {
            (findViewById<View>(R.id.notification_count_text_view) as TextView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.notification_count_text_view) as TextView).visibility = View.GONE
        }
        (findViewById<View>(R.id.notification_count_text_view) as TextView).text = obj.count
    }

    /**
     * Replaces the content of the frame with the given fragment, tagged by its title. It also sets
     * the toolbar title and checks the menu item at index selectedNavItem, so that index must
     * match the item's position in the drawer menu.
     */
    fun showFragment(fragment: Fragment, title: String) {
        try {
            val mPendingRunnable = Runnable {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.frame, fragment, title)
                    .commitAllowingStateLoss()
            }
            // The transaction runs on a later pass of the main looper, not inside this call.
            // commitAllowingStateLoss lets it go through even after the state has been saved. If
            // handler is still null, no fragment is shown, which is why onCreate creates the
            // handler first.
            handler?.post(mPendingRunnable)
            (findViewById<View>(R.id.titleTextView) as TextView).text = title
            (findViewById<View>(R.id.nav_view) as NavigationView).menu.getItem(selectedNavItem).isChecked =
                true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the picked position for home, CalviTix, favorites and settings; the fragment itself
     * is swapped later in onDrawerClosed. Share, contact-us and about act at once and leave
     * selectedNavItem unchanged. Because previousNavItem was set to the same value, closing the
     * drawer then swaps nothing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Example: on home (0), tapping favorites gives previous 0 and selected 2, so
        // onDrawerClosed loads FavoritesFragment. Tapping favorites again gives 2 and 2, so
        // nothing reloads.
        previousNavItem = selectedNavItem
        // Handle navigation view item clicks here.
        val id = item.itemId
        when (id) {
            R.id.nav_home -> selectedNavItem = 0
        }
        when (id) {
            R.id.nav_calvitix -> selectedNavItem = 1
        }
        when (id) {
            R.id.nav_favorites -> selectedNavItem = 2
        }
        when (id) {
            R.id.nav_settings -> selectedNavItem = 3
        }
        when (id) {
            // Sharing only opens the chooser when the main page response holds a non-empty share
            // link; otherwise the tap just closes the drawer.
            R.id.nav_share_app -> {
                if (UserSession.mainPageResponse.contactUs?.appShareLink?.isNotEmpty() == true) {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, UserSession.mainPageResponse.contactUs?.appShareLink)
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.select)))
                }
            }
        }
        when (id) {
            R.id.nav_contact_us -> startActivity(Intent(this, ContactUsActivity::class.java))
        }
        when (id) {
            R.id.nav_about -> startActivity(Intent(this, AboutActivity::class.java))
        }
        // Closing the drawer triggers onDrawerClosed, which performs any pending fragment swap.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * An open drawer is closed first. Otherwise two presses within backPressInterval finish every
     * activity in the task. Example: a press at t=10000 shows the toast; a second press at 11500
     * exits, because 12000 is greater than 11500; a second press at 12500 instead shows the toast
     * again and restarts the window.
     */
    override fun onBackPressed() {
        if ((findViewById<View>(R.id.drawer_layout) as DrawerLayout).isDrawerOpen(GravityCompat.START))
            (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawer(GravityCompat.START)
        else {
            // Check if the double back press is within the backPressInterval period
            if (lastBackPressTime + backPressInterval > System.currentTimeMillis()) {
                finishAffinity()
            } else {
                // Show a toast message indicating that the user needs to press back again to exit
                Toast.makeText(
                    baseContext,
                    R.string.press_again_to_exit,
                    Toast.LENGTH_SHORT
                ).show()
                // Update the last back press time
                lastBackPressTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Creation order matters: the layout and menu are chosen from the stored user. context and
     * handler must be set before showFragment and updateUserHeader run, and the header listeners
     * are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty string means no user is stored, which selects the logged-out layout, drawer
        // menu and sign-in button behaviour.
        val user = PreferenceStore.getInstance(this).getPreference("user", "")
        if (user != "") {
            setContentView(R.layout.activity_main)
        } else {
            setContentView(R.layout.activity_main2)
        }
        // The drawer swaps fragments into frame itself; the fragments there (HomeFragment,
        // SettingsFragment) find this controller from their views and open the graph's screens,
        // a fragment destination in frame too.
        Navigation.setViewNavController(findViewById(R.id.frame), NavController(this).apply {
            // Fragment destinations of the graph are shown in the same frame that the drawer
            // fragments use, through the activity's fragment manager.
            navigatorProvider.addNavigator(FragmentNavigator(this@MainActivity, supportFragmentManager, R.id.frame))
            // Registers a navigator that does nothing, for graph destinations handled by that
            // navigator type.
            navigatorProvider.addNavigator(NoOpNavigator())
            setGraph(R.xml.main_nav_graph)
        })
        val deepLink = intent?.data


        // Dynamic links are only resolved when the launching intent carries data. Failures are
        // only logged.
        if (deepLink != null){
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this,
                object : OnSuccessListener<PendingDynamicLinkData> {
                    override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData) {
                        val deepLink: Uri? = pendingDynamicLinkData.link
                        deepLink?.let {
                            println("deepLink")
                            println(deepLink)
                            val mainUri = Uri.parse(deepLink.toString())
                            val host = mainUri.authority
                            val path = mainUri.path
                            val scheme = mainUri.scheme
                            val params = mainUri.queryParameterNames
                            println(host)
                            println(path)
                            println(scheme)
                            println(params)
                            val HCPId = mainUri.getQueryParameter("HCPId")
                            println(HCPId)
                            val BRN_Id = mainUri.getQueryParameter("BRN_Id")
                            println(BRN_Id)
                            val CountryCode = mainUri.getQueryParameter("CountryCode")
                            println(CountryCode)
                            val SubsNId = mainUri.getQueryParameter("SubsNId")
                            println(SubsNId)

                            // Only a non-blank HCPId opens the service provider screen. The other
                            // three parameters are passed as they are and may be null. context
                            // here is the companion field assigned in onCreate.
                            if (!HCPId.isNullOrBlank()) {
                                val intent = Intent(context, ServiceProviderDetailsActivity::class.java)
                                intent.putExtra("isFromDeepLink", true)
                                intent.putExtra("HCPId", HCPId)
                                intent.putExtra("BRN_Id", BRN_Id)
                                intent.putExtra("CountryCode", CountryCode)
                                intent.putExtra("SubsNId", SubsNId)
                                startActivity(intent)
                            }
                        }
                    }
                }).addOnFailureListener(this) { e -> Log.w("DynamicLinks", "getDynamicLink:onFailure", e) }
        }

        // Collection is active only while the activity is started, so LoginStateObserver never
        // runs before onCreate has assigned context.
        lifecycleScope.launchWhenStarted { viewModel.state.collect(LoginStateObserver(this@MainActivity)) }

        navigationView = findViewById(R.id.nav_view)
        // Clears the drawer menu first so that only the menu matching the login state is shown.
        navigationView.menu.clear()
        if (user != "") {
            navigationView.inflateMenu(R.menu.activity_main_drawer_logged_in)
        } else {
            navigationView.inflateMenu(R.menu.activity_main_drawer_not_logged_in)
        }
        // Set after the layout is inflated and before anything reads the companion context.
        context = this
        // The no-argument Handler binds to the current thread's looper, here the main thread, on
        // which showFragment posts its transactions.
        handler = Handler()
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                println("onDrawerStateChanged")
                println("newState")
                println(newState)
                // Rebuilds the options menu whenever the drawer starts or stops moving.
                invalidateOptionsMenu()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                println("onDrawerSlide")
                //Called when a drawer's position changes.
            }

            override fun onDrawerOpened(drawerView: View) {
                println("onDrawerOpened")
                navigationView.invalidate();
                //Called when a drawer has settled in a completely open state.
                //The drawer is interactive at this point.
            }

            override fun onDrawerClosed(drawerView: View) {
                println("onDrawerClosed")
                // The four checks are exclusive. The previousNavItem test stops the fragment
                // already shown from being rebuilt when the drawer closes without a new pick.
                if (selectedNavItem == 0) {
                    if (previousNavItem != selectedNavItem) {
                        previousNavItem = 0
                        val fragment: Fragment = HomeFragment()
                        val title: String = getString(R.string.menu_home)
                        showFragment(fragment, title)
                    }
                }
                if (selectedNavItem == 1) {
                    if (previousNavItem != selectedNavItem) {
                        previousNavItem = 1
                        val fragment: Fragment = CalviTixHistoryFragment()
                        val title: String = getString(R.string.title_cash_claim_history)
                        showFragment(fragment, title)
                    }
                }
                if (selectedNavItem == 2) {
                    if (previousNavItem != selectedNavItem) {
                        previousNavItem = 2
                        val fragment: Fragment = FavoritesFragment()
                        val title: String = getString(R.string.favorites)
                        showFragment(fragment, title)
                    }
                }
                if (selectedNavItem == 3) {
                    if (previousNavItem != selectedNavItem) {
                        previousNavItem = 3
                        val fragment: Fragment = SettingsFragment()
                        val title: String = getString(R.string.menu_settings)
                        showFragment(fragment, title)
                    }
                }
                navigationView.invalidate();
            }
        })
        val navigationView1 = findViewById<NavigationView>(R.id.nav_view)
        navigationView1.setNavigationItemSelectedListener(this)
        // Applies the custom font to every top-level item and to the items of their submenus, one
        // level deep.
        val topMenu = (findViewById<View>(R.id.nav_view) as NavigationView).menu
        val topMenuSize = topMenu.size()
        if (topMenuSize > 0) {
            for (i in 0 until topMenuSize) {
                val item = topMenu.getItem(i)
                //the method we have create in activity
                applyFontToMenuItem(item)

                if (item.hasSubMenu()) {
                    val subMenu = item.subMenu
                    if (subMenu != null) {
                        val size = subMenu.size()
                        if (size > 0) {
                            for (j in 0 until size) {
                                val subMenuItem = subMenu.getItem(j)
                                applyFontToMenuItem(subMenuItem)
                            }
                        }
                    }
                }
            }
        }

        (findViewById<View>(R.id.menu_image_view) as ImageView).setOnClickListener(
            MainActivityClickListener(
                this,
                0
            )
        )
        // Home is shown at start. previousNavItem is also 0, so the first close of the drawer does
        // not reload it.
        selectedNavItem = 0
        val fragment: Fragment = HomeFragment()
        val title: String = getString(R.string.menu_home)
        showFragment(fragment, title)
        // Runs after navigationView and context are set; onResume calls it again right after
        // creation.
        updateUserHeader()

        (findViewById<View>(R.id.notifications_frame_layout) as FrameLayout).setOnClickListener(
            ClickListener(user)
        )
        (findViewById<View>(R.id.search_image_view) as ImageView).setOnClickListener(
            MainActivityClickListener(
                this,
                1
            )
        )
        (findViewById<View>(R.id.notification_count_text_view) as TextView).visibility = View.GONE

        // When the activity is opened from a notification, its extras decide the dialog. Missing
        // extras default to empty strings.
        val isFromNotification = intent.getBooleanExtra("isFromNotification", false);
        if(isFromNotification){
            val message = intent.getStringExtra("messageBody") ?: ""
            val title = intent.getStringExtra("titleContent") ?: ""
            val type = intent.getStringExtra("type") ?: ""
            val icon = intent.getStringExtra("Icon") ?: ""
            val approvalStatus = intent.getStringExtra("approvalStatus") ?: ""
            // A rejected CalviTix gets the dedicated dialog with its id and rejection reason;
            // every other notification uses the normal dialog.
            if(type == "CalviTix" && approvalStatus == "Rejected")
            {
                var calviTixId = intent.getStringExtra("calviTixId") ?: ""
                var reason = intent.getStringExtra("rejectionInfo") ?: ""
                UiHelpers.showCalviTixRejectionDialog(this, calviTixId, reason);
            }
            else
            {
                UiHelpers.showNormalDialog(this, icon, title,  message, type);
            }
        }

        // Logged in, the header button signs out through MainActivityClickListener code 2. Logged
        // out, the same button starts phone entry.
        if (user != "") {
            navigationView.getHeaderView(0).findViewById<AutoResizeTextView>(R.id.signOutButton)
                .setOnClickListener(
                    MainActivityClickListener(
                        this,
                        2
                    )
                )
        } else {
            navigationView.getHeaderView(0).findViewById<AutoResizeTextView>(R.id.signOutButton)
                .setOnClickListener(EnterPhoneClickListener.INSTANCE)
        }


    }

    /**
     * Rebuilds the item title as a span covering all of its characters, so the whole title is
     * drawn in the_sans_plain.
     */
    private fun applyFontToMenuItem(mi: MenuItem) {
        val mNewTitle = SpannableString(mi.title)
        val font = ResourcesCompat.getFont(this, R.font.the_sans_plain)
        mNewTitle.setSpan(
            font?.let { CustomTypefaceSpan("", it, 16) },
            0,
            mNewTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        mi.title = mNewTitle
    }

    /**
     * Refreshes the header on every resume. The badge is then restored from the last count kept in
     * UserSession.deviceId.
     */
    override fun onResume() {
        super.onResume()
        updateUserHeader()
        (findViewById<View>(R.id.notification_count_text_view) as TextView).text = UserSession.deviceId
        if (UserSession.deviceId != "" && UserSession.deviceId != "0") {
            (findViewById<View>(R.id.notification_count_text_view) as TextView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.notification_count_text_view) as TextView).visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Checks registration first, so that a second call does not register the activity twice
        // with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregisters on stop, so count events that arrive while the activity is in the background
        // are not delivered; onResume restores the badge from UserSession.deviceId instead.
        EventBus.getDefault().unregister(this)
    }
}
