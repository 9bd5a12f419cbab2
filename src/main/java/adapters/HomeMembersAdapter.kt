/*
 * Lists the logged-in user and their dependents from one LoginResponsePayload. The user is always
 * at row 0, and each dependent sits at its list index plus one. getItemViewType picks 0 for the
 * user, 1 for a spouse and 2 for a child or any other type. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from userInfo or from dependents[position - 1].
 * Each row stores an index into dependents as its tag and gets a DetailsClickListener carrying its
 * view type.
 */
package adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mikhaellopez.circularimageview.CircularImageView
import com.melrezo.network.R
import com.melrezo.network.models.LoginResponsePayload
import android.util.Base64

class HomeMembersAdapter(
    val context: Context,
    val homeResponsePayload: LoginResponsePayload
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These holders add nothing to ViewHolder; binding switches on itemViewType, not on the holder
     * class.
     */
    class SubscriberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class SpouseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0    // Subscriber
        }
        /**
         * Dependents start at position 1, so position 1 reads dependents[0].
         */
        val dependentType = homeResponsePayload.dependents[position - 1].dependentType

        /**
         * Each type is matched against its English label or its Arabic counterpart; the escaped
         * backslash is a single backslash in the string. Any other label, an empty one included,
         * falls back to the child type 2. Example: dependents [Spouse, Child] give types 0, 1, 2
         * for positions 0, 1, 2.
         */
        return when (dependentType) {
            "ابن\\بنت", "Child" -> 2
            "زوجة\\زوج", "Spouse" -> 1
            else -> 2
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType only comes from getItemViewType, so the values are 0, 1 or 2, and else covers
        // the child case.
        return when (viewType) {
            0 -> {
                SubscriberViewHolder(
                    // viewType to inflate.
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_subscriber_layout, parent, false)
                )
            }

            1 -> {
                SpouseViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_spouse_layout, parent, false)
                )
            }

            else -> {
                // for child and default(else)
                ChildViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_child_layout, parent, false)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the user, so an empty dependents list still shows a single row.
        return homeResponsePayload.dependents.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's own type, so the layout ids looked up below belong to the
        // layout inflated for it.
        when (holder.itemViewType) {
            0 -> {
                // setting subscriber.
                holder.itemView.findViewById<TextView>(R.id.nameSubscriberTextView).text =
                    homeResponsePayload.userInfo.name
                holder.itemView.findViewById<TextView>(R.id.typeTextView).text =
                    homeResponsePayload.userInfo.dependentType

                // An empty string means there is no embedded image. Otherwise the text is decoded
                // to bytes and then to a bitmap. decodeByteArray returns null for bytes that are
                // not an image, which leaves the view blank.
                if (homeResponsePayload.userInfo.imageBase64 != "") {
                    val decodedString =
                        Base64.decode(homeResponsePayload.userInfo.imageBase64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(
                        decodedString,
                        0,
                        decodedString.size
                    )
                    holder.itemView.findViewById<CircularImageView>(R.id.circleProfileImage)
                        .setImageBitmap(bitmap)
                }

                // This load runs after any Base64 bitmap, so when both are present the Glide
                // result replaces the bitmap once it arrives. It only runs when userType is
                // "Subscriber".
                if (homeResponsePayload.userInfo.imageURL != "" && homeResponsePayload.userInfo.userType == "Subscriber") {
                    Glide.with(context)
                        .load(homeResponsePayload.userInfo.imageURL)
                        .into(holder.itemView.findViewById<CircularImageView>(R.id.circleProfileImage))
                }

                // The user is not in dependents, so the tag here is -1, while dependent rows store
                // their own index into dependents.
                holder.itemView.tag = position - 1
                // The second argument equals the row's view type: 0 here, 1 for spouse and 2 for
                // child.
                holder.itemView.setOnClickListener(DetailsClickListener(this, 0))

                // Gender is matched in English or Arabic; a value matching neither leaves the
                // ll_bg background unchanged.
                if (homeResponsePayload.userInfo.gender == "Female" || homeResponsePayload.userInfo.gender ==
                    "أنثى"
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_bg)
                        .background = ContextCompat.getDrawable(context, R.drawable.female_row_bg)
                } else if (homeResponsePayload.userInfo.gender == "Male" ||
                    homeResponsePayload.userInfo.gender == "ذكر"
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_bg)
                        .background = ContextCompat.getDrawable(context, R.drawable.male_row_bg)
                }
            }

            // for Spouse
            1 -> {
                // Spouse rows get no gender-based background, unlike user and child rows.
                holder.itemView.findViewById<TextView>(R.id.nameSpouseTextView).text =
                    homeResponsePayload.dependents[position - 1].name
                holder.itemView.findViewById<TextView>(R.id.typeTextView).text =
                    homeResponsePayload.dependents[position - 1].dependentType

                // Cleared first, so a recycled row shows no other member's image.
                holder.itemView.findViewById<CircularImageView>(R.id.circleProfileImage).setImageDrawable(null)
                if (homeResponsePayload.dependents[position - 1].imageBase64 != "") {
                    val decodedString =
                        Base64.decode(homeResponsePayload.dependents[position - 1].imageBase64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(
                        decodedString,
                        0,
                        decodedString.size
                    )
                    holder.itemView.findViewById<CircularImageView>(R.id.circleProfileImage)
                        .setImageBitmap(bitmap)
                }
                // As in the user row, a URL load overrides the decoded bitmap, but no userType
                // check applies here.
                if (homeResponsePayload.dependents[position - 1].imageURL != "") {
                    Glide.with(context)
                        .load(homeResponsePayload.dependents[position - 1].imageURL)
                        .into(holder.itemView.findViewById<CircularImageView>(R.id.circleProfileImage))
                }

                holder.itemView.tag = position - 1
                holder.itemView.setOnClickListener(DetailsClickListener(this, 1))
            }

            // for Child
            else -> {
                holder.itemView.findViewById<TextView>(R.id.nameChildTextView).text =
                    homeResponsePayload.dependents[position - 1].name
                holder.itemView.findViewById<TextView>(R.id.typeTextView).text =
                    homeResponsePayload.dependents[position - 1].dependentType

                // Cleared for the same reason as in the spouse row.
                holder.itemView.findViewById<CircularImageView>(R.id.circleProfileImage).setImageDrawable(null)
                if (homeResponsePayload.dependents[position - 1].imageBase64 != "") {
                    val decodedString =
                        Base64.decode(homeResponsePayload.dependents[position - 1].imageBase64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(
                        decodedString,
                        0,
                        decodedString.size
                    )
                    holder.itemView.findViewById<CircularImageView>(R.id.circleProfileImage)
                        .setImageBitmap(bitmap)
                }

                if (homeResponsePayload.dependents[position - 1].imageURL != "") {
                    Glide.with(context)
                        .load(homeResponsePayload.dependents[position - 1].imageURL)
                        .into(holder.itemView.findViewById<CircularImageView>(R.id.circleProfileImage))
                }

                holder.itemView.tag = position - 1
                holder.itemView.setOnClickListener(DetailsClickListener(this, 2))

                // Child rows tint ll_info, whereas the user row tints ll_bg.
                if (homeResponsePayload.dependents[position - 1].gender == "Female" || homeResponsePayload.dependents[position - 1].gender == "أنثى") {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_info)
                        .background = ContextCompat.getDrawable(context, R.drawable.female_row_bg)
                } else if (homeResponsePayload.dependents[position - 1].gender == "Male" ||
                    homeResponsePayload.dependents[position - 1].gender == "ذكر"
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_info)
                        .background = ContextCompat.getDrawable(context, R.drawable.male_row_bg)
                }

            }
        }
    }
}
