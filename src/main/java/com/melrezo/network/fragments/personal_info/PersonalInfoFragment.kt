/*
 * Fills a read-only profile form from the fragment's string arguments when the view is created:
 * each value is read by key, turned into a string and written into its EditText. The insurer ID
 * and enrollment date rows are shown or hidden depending on whether their value is empty, and the
 * birth date keeps only the part before the first space. Arguments must be set before the view is
 * created.
 */
package com.melrezo.network.fragments.personal_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.melrezo.network.R

/**
 * Fills read-only profile fields from string arguments and clears cached views when its view is destroyed.
 */
class PersonalInfoFragment : Fragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        var rootView = inflater.inflate(R.layout.personal_info_fragment, container, false)
        var bundle = this.getArguments()
        // Interpolating getString's result turns a missing key into the text null, not an empty
        // string. bundle!! throws when no arguments were set.
        val AppLanguage ="${bundle!!.getString("AppLanguage")}"//lang
        val BloodType ="${bundle!!.getString("BloodType")}"
        val CountryCode ="${bundle!!.getString("CountryCode")}"
        // split always yields at least one element, so index 0 exists. For example, 1990-05-12
        // 00:00:00 gives 1990-05-12, and a value with no spaces is kept whole.
        val DateofBirth ="${bundle!!.getString("DateofBirth")}".split(" ")[0]
        val DependentType ="${bundle!!.getString("DependentType")}"
        val Email ="${bundle!!.getString("Email")}"
        val EmergencyName ="${bundle!!.getString("EmergencyName")}"
        val EmergencyPhone ="${bundle!!.getString("EmergencyPhone")}"
        val Gender ="${bundle!!.getString("Gender")}"
        val HoofNID ="${bundle!!.getString("HOF_NID")}"
        val PersonId ="${bundle!!.getString("Id")}"
        val ImageURL ="${bundle!!.getString("ImageURL")}"
        val ImageBase64 ="${bundle!!.getString("ImageBase64")}"
        val InsurerId ="${bundle!!.getString("InsurerId")}"
        val MaritalStatus ="${bundle!!.getString("MaritalStatus")}"
        val Name ="${bundle!!.getString("Name")}"
        val NationalId ="${bundle!!.getString("NationalId")}"
        val Nationality ="${bundle!!.getString("Nationality")}"
        val PhoneNumber ="${bundle!!.getString("PhoneNumber")}"
        val WorkedAt ="${bundle!!.getString("WorkedAt")}"
        val EnrollDate ="${bundle!!.getString("EnrollDate")}"

        rootView.findViewById<EditText>(R.id.input_nationality).setText(Nationality)
        rootView.findViewById<EditText>(R.id.input_national_id).setText(NationalId)

        // Only an argument stored as an empty string hides the row. A missing key yields the text
        // null and leaves the row visible.
        if(InsurerId==""){
            rootView.findViewById<LinearLayout>(R.id.ll_insurer_id).setVisibility(View.GONE)
        }else{
            rootView.findViewById<LinearLayout>(R.id.ll_insurer_id).setVisibility(View.VISIBLE)
        }

        // The text is set even when the row is hidden, so the field holds the value either way.
        rootView.findViewById<EditText>(R.id.input_insurer_id).setText(InsurerId)

        // Same rule as the insurer row: an empty enrollment date hides its row, while a missing
        // key shows null.
        if(EnrollDate==""){
            rootView.findViewById<LinearLayout>(R.id.ll_enroll_date).setVisibility(View.GONE)
        }else{
            rootView.findViewById<LinearLayout>(R.id.ll_enroll_date).setVisibility(View.VISIBLE)
        }

        rootView.findViewById<EditText>(R.id.input_enroll_date).setText(EnrollDate)
        rootView.findViewById<EditText>(R.id.input_mobile_number).setText(PhoneNumber)
        rootView.findViewById<EditText>(R.id.input_marital_status).setText(MaritalStatus)
        rootView.findViewById<EditText>(R.id.input_gender).setText(Gender)
        rootView.findViewById<EditText>(R.id.input_birth_date).setText(DateofBirth)
        rootView.findViewById<EditText>(R.id.input_worked_at).setText(WorkedAt)
        rootView.findViewById<EditText>(R.id.input_blood_type).setText(BloodType)
        rootView.findViewById<EditText>(R.id.input_emergency_name).setText(EmergencyName)
        rootView.findViewById<EditText>(R.id.input_emergency_mobile_number).setText(EmergencyPhone)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
  
}
