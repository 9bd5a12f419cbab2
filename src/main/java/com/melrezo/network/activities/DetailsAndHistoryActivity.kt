/*
 * Builds a profile screen for either a subscriber or one of their dependents, then a two-tab pager
 * of personal information and visits. It reads the saved login JSON from the preference store and
 * goes on only when the logged-in user's type is Subscriber. The intent's two boolean flags then
 * decide whether the serializable "obj" extra is a UserInfo or a Dependent. Either branch fills
 * the header (background by gender, name, type, photo), shows or removes one row per visit
 * category, and packs the person's fields into one Bundle that both tab fragments get as
 * arguments. When neither branch runs, the pager is still attached but holds no pages, and the tab
 * titles always get a custom font at the end.
 */
package com.melrezo.network.activities

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.fragments.personal_info.PersonalInfoFragment
import com.melrezo.network.models.Dependent
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.UserInfo
import com.melrezo.network.presentation.visits.VisitsFragment
import com.melrezo.network.presentation.home.medical_profile.m3.M3Fragment
import adapters.TabPagerAdapter
import app.json.PreferenceStore
import app.splash.ClickListener
import app.splash.PreferenceHelper
import di.UserSession
import kotlinx.android.synthetic.main.activity_detalis_and_history.*

class DetailsAndHistoryActivity : BaseActivity() {

    // All work happens once at creation; the adapter is handed to the pager only after the
    // branches, so every page has to be added inside them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalis_and_history)

        closeImageView.setOnClickListener(ClickListener(this))

        // Creates the shared preference store on first use so the read below has an instance;
        // later calls reuse the same static one.
        if (PreferenceStore.instance == null) PreferenceStore.instance = PreferenceStore(this) //init
        // An empty string is returned when no "user" entry is stored, and the check below treats
        // that as no login.
        val loginResponse = PreferenceHelper.getPreference(PreferenceStore.instance, "user", "")
        val fm = supportFragmentManager
        val adapter = TabPagerAdapter(fm)

        // With no saved login, both branches are skipped and the adapter ends up with zero pages.
        if (loginResponse != "") {
            // Gson maps the stored JSON onto LoginResponsePayload; malformed JSON makes fromJson
            // throw here.
            val userType = Gson().fromJson(loginResponse, LoginResponsePayload::class.java)
            // Only a Subscriber login fills the screen; any other user type leaves the layout
            // defaults and an empty pager.
            if (userType.userInfo.userType == "Subscriber") {
                val isSubscriberInfo = intent.getBooleanExtra("isSubscriberInfo", false)
                val isDependentInfo = intent.getBooleanExtra("isDependentInfo", false)
                // Exactly one of the two flags must be true: both true or both false match neither
                // branch and nothing is filled in.
                if (isSubscriberInfo && !isDependentInfo) {
                    // When isSubscriberInfo is set, the caller must put a UserInfo under "obj"; a
                    // missing or differently typed extra makes this cast throw.
                    val s: UserInfo = intent.getSerializableExtra("obj") as UserInfo
                    // Gender is matched in English or Arabic; any other value keeps the layout's
                    // default background.
                    when (s.gender) {
                        "Female", "أنثى" -> {//Female
                            ll_info.background = ContextCompat.getDrawable(this, R.drawable.user_bg_female)
                        }
                        "Male", "ذكر" -> {//Male
                            ll_info.background = ContextCompat.getDrawable(this, R.drawable.user_bg)
                        }
                    }
                    circleView.setCircleColor(Color.parseColor("#00000000"))
                    fullNameTextView.text = s.name
                    typeTextView.text = s.dependentType

                    // Base64.decode throws on malformed input; if the bytes are not a decodable
                    // image, decodeByteArray gives null and the view shows no bitmap.
                    if (s.imageBase64 != "") {
                        val imageBytes = Base64.decode(s.imageBase64, Base64.DEFAULT)
                        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        circleProfileImage.setImageBitmap(decodedImage)
                    }
                    // This runs after the Base64 step, so when both are present the image Glide
                    // loads from the URL replaces the decoded bitmap once it arrives.
                    if (s.imageURL != "") {
                        Glide.with(this).load(s.imageURL).into(circleProfileImage)
                    }

                    // Every visit category uses the same rule: a non-empty value shows its row
                    // with that text, and an empty one removes the row. For example, regularVisits
                    // "3" with the other three first-group values empty shows only the regular
                    // row, and LL1 stays because not all four are empty.
                    if (s.regularVisits != "") {
                        regularVisitsLL.visibility = View.VISIBLE
                        regularVisitsTextView.text = s.regularVisits
                    } else {
                        regularVisitsLL.visibility = View.GONE
                    }
                    if (s.chronicVisits != "") {
                        chronic_visitsLL.visibility = View.VISIBLE
                        chronic_visitsTextView.text = s.chronicVisits
                    } else {
                        chronic_visitsLL.visibility = View.GONE
                    }
                    if (s.maternatyVisits != "") {
                        maternatyVisitsLL.visibility = View.VISIBLE
                        maternatyVisitsTextView.text = s.maternatyVisits
                    } else {
                        maternatyVisitsLL.visibility = View.GONE
                    }
                    if (s.clinicVisits != "") {
                        clinicVisitsLL.visibility = View.VISIBLE
                        clinicVisitsTextView.text = s.clinicVisits
                    } else {
                        clinicVisitsLL.visibility = View.GONE
                    }

                    if (s.inpatientVisit != "") {
                        inpatient_visitLL.visibility = View.VISIBLE
                        inpatientVisitTextView.text = s.inpatientVisit
                    } else {
                        inpatient_visitLL.visibility = View.GONE
                    }
                    if (s.dentalVisit != "") {
                        dental_visitLL.visibility = View.VISIBLE
                        dental_visitTextView.text = s.dentalVisit
                    } else {
                        dental_visitLL.visibility = View.GONE
                    }
                    if (s.opticalVisit != "") {
                        optical_visitLL.visibility = View.VISIBLE
                        optical_visitTextView.text = s.opticalVisit
                    } else {
                        optical_visitLL.visibility = View.GONE
                    }

                    // With all four first-group values empty, LL1 becomes INVISIBLE, which hides
                    // it but keeps its space in the layout.
                    if ((s.regularVisits == "") && (s.chronicVisits == "") && (s.maternatyVisits == "") && (s.clinicVisits == "")) {
                        LL1.visibility = View.INVISIBLE
                    }
                    // LL2 groups inpatient, dental and optical; when all three are empty it is
                    // removed from the layout.
                    if ((s.inpatientVisit == "") && (s.dentalVisit == "") && (s.opticalVisit == "")) {
                        LL2.visibility = View.GONE
                    }
                    // The keys are plain strings, so the compiler does not check them against
                    // whatever reads these arguments.
                    val personalInfoBundle = Bundle()
                    personalInfoBundle.putString("AppLanguage", s.appLanguage)
                    personalInfoBundle.putString("BloodType", s.bloodType)
                    personalInfoBundle.putString("CountryCode", s.countryCode)
                    // dateofBirth is an object; only its date string is passed on.
                    personalInfoBundle.putString("DateofBirth", s.dateofBirth.date)
                    personalInfoBundle.putString("DependentType", s.dependentType)
                    personalInfoBundle.putString("Email", s.email)
                    personalInfoBundle.putString("EmergencyName", s.emergencyName)
                    personalInfoBundle.putString("EmergencyPhone", s.emergencyPhone)
                    personalInfoBundle.putString("Gender", s.gender)
                    personalInfoBundle.putString("HOF_NID", s.hOFNID)
                    personalInfoBundle.putString("Id", s.id)
                    personalInfoBundle.putString("ImageBase64", s.imageBase64)
                    personalInfoBundle.putString("ImageURL", s.imageURL)
                    personalInfoBundle.putString("InsurerId", s.insurerId)
                    personalInfoBundle.putString("MaritalStatus", s.maritalStatus)
                    personalInfoBundle.putString("Name", s.name)
                    personalInfoBundle.putString("NationalId", s.nationalId)
                    personalInfoBundle.putString("Nationality", s.nationality)
                    personalInfoBundle.putString("PhoneNumber", s.phoneNumber)
                    personalInfoBundle.putString("WorkedAt", s.workedAt)
                    personalInfoBundle.putString("EnrollDate", s.enrollDate)


                    val personalInfoFragment = PersonalInfoFragment()
                    personalInfoFragment.arguments = personalInfoBundle

                    // Tab order follows the order of addFragment calls: personal information
                    // first, visits second.
                    adapter.addFragment(personalInfoFragment, getString(R.string.personal_information))

                    val visitsFragment = M3Fragment()
                    // The same Bundle instance becomes the arguments of both fragments, so both
                    // read from one object.
                    visitsFragment.arguments = personalInfoBundle
                    adapter.addFragment(visitsFragment, getString(R.string.visits))

                    UserSession.setLanguage(s.nationalId)
                } else if (!isSubscriberInfo && isDependentInfo) {
                    val d: Dependent = intent.getSerializableExtra("obj") as Dependent
                    when (d.gender) {
                        "Female", "أنثى" -> {//Female
                            ll_info.background = ContextCompat.getDrawable(this, R.drawable.user_bg_female)
                        }
                        "Male", "ذكر" -> {//Male
                            ll_info.background = ContextCompat.getDrawable(this, R.drawable.user_bg)
                        }
                    }

                    // Each visit row follows the same show-or-remove rule as above, read from the
                    // Dependent's fields.
                    if (d.regularVisits != "") {
                        regularVisitsLL.visibility = View.VISIBLE
                        regularVisitsTextView.text = d.regularVisits
                    } else {
                        regularVisitsLL.visibility = View.GONE
                    }
                    if (d.chronicVisits != "") {
                        chronic_visitsLL.visibility = View.VISIBLE
                        chronic_visitsTextView.text = d.chronicVisits
                    } else {
                        chronic_visitsLL.visibility = View.GONE
                    }
                    if (d.maternatyVisits != "") {
                        maternatyVisitsLL.visibility = View.VISIBLE
                        maternatyVisitsTextView.text = d.maternatyVisits
                    } else {
                        maternatyVisitsLL.visibility = View.GONE
                    }
                    if (d.clinicVisits != "") {
                        clinicVisitsLL.visibility = View.VISIBLE
                        clinicVisitsTextView.text = d.clinicVisits
                    } else {
                        clinicVisitsLL.visibility = View.GONE
                    }

                    if (d.inpatientvisit != "") {
                        inpatient_visitLL.visibility = View.VISIBLE
                        inpatientVisitTextView.text = d.inpatientvisit
                    } else {
                        inpatient_visitLL.visibility = View.GONE
                    }
                    if (d.dentalVisit != "") {
                        dental_visitLL.visibility = View.VISIBLE
                        dental_visitTextView.text = d.dentalVisit
                    } else {
                        dental_visitLL.visibility = View.GONE
                    }
                    if (d.opticalVisit != "") {
                        optical_visitLL.visibility = View.VISIBLE
                        optical_visitTextView.text = d.opticalVisit
                    } else {
                        optical_visitLL.visibility = View.GONE
                    }

                    // Here an empty first group removes LL1 with GONE, so it takes no space.
                    if ((d.regularVisits == "") && (d.chronicVisits == "") && (d.maternatyVisits == "") && (d.clinicVisits == "")) {
                        LL1.visibility = View.GONE
                    }
                    if ((d.inpatientvisit == "") && (d.dentalVisit == "") && (d.opticalVisit == "")) {
                        LL2.visibility = View.GONE
                    }

                    circleView.setCircleColor(Color.parseColor("#00000000"))
                    fullNameTextView.text = d.name
                    typeTextView.text = d.dependentType
                    // As above, when both are set, a URL image replaces the decoded Base64 bitmap
                    // once Glide has loaded it.
                    if (d.imageBase64 != "") {
                        val imageBytes = Base64.decode(d.imageBase64, Base64.DEFAULT)
                        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        circleProfileImage.setImageBitmap(decodedImage)
                    }
                    if (d.imageURL != "") {
                        Glide.with(this).load(d.imageURL).into(circleProfileImage)
                    }

                    // A Dependent supplies only type, image, insurer ID, name, national ID and
                    // phone; every other key is set to an empty string rather than left out.
                    val personalInfoBundle = Bundle()
                    personalInfoBundle.putString("AppLanguage", "")
                    personalInfoBundle.putString("BloodType", "")
                    personalInfoBundle.putString("CountryCode", "")
                    personalInfoBundle.putString("DateofBirth", "")
                    personalInfoBundle.putString("DependentType", d.dependentType)
                    personalInfoBundle.putString("Email", "")
                    personalInfoBundle.putString("EmergencyName", "")
                    personalInfoBundle.putString("EmergencyPhone", "")
                    personalInfoBundle.putString("Gender", "")
                    personalInfoBundle.putString("HOF_NID", "")
                    personalInfoBundle.putString("Id", "")
                    personalInfoBundle.putString("Image", d.image)
                    personalInfoBundle.putString("InsurerId", d.insurerId)
                    personalInfoBundle.putString("MaritalStatus", "")
                    personalInfoBundle.putString("Name", d.name)
                    personalInfoBundle.putString("NationalId", d.nationalId)
                    personalInfoBundle.putString("Nationality", "")
                    personalInfoBundle.putString("PhoneNumber", d.phoneNumber)
                    personalInfoBundle.putString("WorkedAt", "")
                    personalInfoBundle.putString("EnrollDate", "")


                    val personalInfoFragment = PersonalInfoFragment()
                    personalInfoFragment.arguments = personalInfoBundle
                    adapter.addFragment(personalInfoFragment, getString(R.string.personal_information))

                    val visitsFragment = M3Fragment()
                    visitsFragment.arguments = personalInfoBundle
                    adapter.addFragment(visitsFragment, getString(R.string.visits))
                    UserSession.setLanguage(d.nationalId)
                }
            }
        }

        // This is attached outside the branches, so the pager and tabs are set up even when the
        // adapter holds no fragments.
        detailsAndHistoryViewPager.adapter = adapter
        detailsAndHistoryViewPager.addOnPageChangeListener(PageChangeListener())
        // setupWithViewPager creates one tab per adapter page with that page's title, so the font
        // loop below must run after it.
        detailsAndHistoryTabLayout.setupWithViewPager(detailsAndHistoryViewPager)
        // Apply the custom font to every tab title
        val viewGroup = detailsAndHistoryTabLayout.getChildAt(0) as ViewGroup
        // The loop expects the TabLayout's first child to be a ViewGroup whose children are the
        // tab views, each itself a ViewGroup; these casts throw if the layout differs. With zero
        // pages there are no tab views, so the loop body never runs.
        for (j in 0 until viewGroup.childCount) {
            val tabViewChild = viewGroup.getChildAt(j) as ViewGroup
            for (k in 0 until tabViewChild.childCount) {
                val tabViewChildChild = tabViewChild.getChildAt(k)
                // Only TextView children are tab titles; other children, such as icons, are
                // skipped.
                if (tabViewChildChild is TextView) {
                    tabViewChildChild.setTypeface(
                        ResourcesCompat.getFont(
                            this,
                            R.font.the_sans_plain
                        )
                    )
                }
            }
        }
    }

    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }
    }

    companion object {
        const val VALUE: Int = 0
    }
}
