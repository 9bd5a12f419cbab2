/*
 * Holds the three navigation values in a map and turns them into a Bundle, with value-based
 * equality, hashing and a text form. Getters cast whatever is stored under a key and return null
 * when the key is absent. toBundle writes all three keys whether or not they were set. equals
 * compares key presence as well as values. hashCode and toString also fold in the action id.
 */
package app.calvitix;

import android.os.Bundle;
import android.os.Parcelable;

import com.melrezo.network.R;
import com.melrezo.network.domain.model.CalviTixData;
import com.melrezo.network.domain.model.CalviTixDetails;
import com.melrezo.network.presentation.cash_claim.CalviTixArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments for the navigation action from the first claim step to the second. Keys are
 * "calviTixData", "calviTixArgs" and "calviTixDetails".
 */
public class CalviTixFirstStepFragmentArgs {
    /**
     * The class has no setters, so values go straight into this public map; a value of the wrong
     * type fails with ClassCastException only when a getter or toBundle casts it.
     */
    public final HashMap arguments = new HashMap();

    public CalviTixFirstStepFragmentArgs() {
    }

    public CalviTixData getCalviTixData() {
        return (CalviTixData) this.arguments.get("calviTixData");
    }

    public CalviTixArgs getCalviTixArgs() {
        return (CalviTixArgs) this.arguments.get("calviTixArgs");
    }

    public CalviTixDetails getCalviTixDetails() {
        return (CalviTixDetails) this.arguments.get("calviTixDetails");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // A missing key is still written, as a null Serializable, so a reader of the bundle finds
        // the key present with a null value.
        if (this.arguments.containsKey("calviTixData")) {
            CalviTixData calviTixData = (CalviTixData) this.arguments.get("calviTixData");
            // The test is on the declared class, not the value: when the class is Parcelable, or
            // the value is null, the else branch runs, so a null value goes in through
            // putParcelable.
            if (!Parcelable.class.isAssignableFrom(CalviTixData.class) && calviTixData != null) {
                if (Serializable.class.isAssignableFrom(CalviTixData.class)) {
                    __result.putSerializable("calviTixData", (Serializable) Serializable.class.cast(calviTixData));
                } else {
                    // Reached only when the type is neither Parcelable nor Serializable and the
                    // value is non-null.
                    throw new UnsupportedOperationException(CalviTixData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putParcelable("calviTixData", (Parcelable) Parcelable.class.cast(calviTixData));
            }
        } else {
            __result.putSerializable("calviTixData", null);
        }
        // Same three-way choice as for calviTixData.
        if (this.arguments.containsKey("calviTixArgs")) {
            CalviTixArgs calviTixArgs = (CalviTixArgs) this.arguments.get("calviTixArgs");
            if (!Parcelable.class.isAssignableFrom(CalviTixArgs.class) && calviTixArgs != null) {
                if (Serializable.class.isAssignableFrom(CalviTixArgs.class)) {
                    __result.putSerializable("calviTixArgs", (Serializable) Serializable.class.cast(calviTixArgs));
                } else {
                    throw new UnsupportedOperationException(CalviTixArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putParcelable("calviTixArgs", (Parcelable) Parcelable.class.cast(calviTixArgs));
            }
        } else {
            __result.putSerializable("calviTixArgs", null);
        }
        // Same three-way choice again, for the details value.
        if (this.arguments.containsKey("calviTixDetails")) {
            CalviTixDetails calviTixDetails = (CalviTixDetails) this.arguments.get("calviTixDetails");
            if (!Parcelable.class.isAssignableFrom(CalviTixDetails.class) && calviTixDetails != null) {
                if (Serializable.class.isAssignableFrom(CalviTixDetails.class)) {
                    __result.putSerializable("calviTixDetails", (Serializable) Serializable.class.cast(calviTixDetails));
                } else {
                    throw new UnsupportedOperationException(CalviTixDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putParcelable("calviTixDetails", (Parcelable) Parcelable.class.cast(calviTixDetails));
            }
        } else {
            __result.putSerializable("calviTixDetails", null);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass is never equal.
        if (object == null || CalviTixFirstStepFragmentArgs.class != object.getClass()) {
            return false;
        }
        CalviTixFirstStepFragmentArgs that = (CalviTixFirstStepFragmentArgs) object;
        // Presence is compared apart from the value: an instance with the key mapped to null and
        // one without the key both read null from the getter, yet they are not equal.
        if (this.arguments.containsKey("calviTixData") != that.arguments.containsKey("calviTixData")) {
            return false;
        }
        if (getCalviTixData() != null ? !getCalviTixData().equals(that.getCalviTixData()) : that.getCalviTixData() != null) {
            return false;
        }
        if (this.arguments.containsKey("calviTixArgs") != that.arguments.containsKey("calviTixArgs")) {
            return false;
        }
        if (getCalviTixArgs() != null ? !getCalviTixArgs().equals(that.getCalviTixArgs()) : that.getCalviTixArgs() != null) {
            return false;
        }
        if (this.arguments.containsKey("calviTixDetails") != that.arguments.containsKey("calviTixDetails")) {
            return false;
        }
        if (getCalviTixDetails() != null ? !getCalviTixDetails().equals(that.getCalviTixDetails()) : that.getCalviTixDetails() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts with 31 plus the first hash, folds each later value in as acc*31+hash, then
        // multiplies by 31 and adds the action id; with all three values null that gives
        // 31*31*31*31 = 923521 plus the id.
        return (((((((getCalviTixData() != null ? getCalviTixData().hashCode() : 0) + 31) * 31) + (getCalviTixArgs() != null ? getCalviTixArgs().hashCode() : 0)) * 31) + (getCalviTixDetails() != null ? getCalviTixDetails().hashCode() : 0)) * 31) + R.id.action_calviTixFirstStepFragment_to_calviTixSecondStep;
    }

    @Override
    public String toString() {
        // Values print through their own toString, and a null value appears as "null".
        return "ActionCalviTixFirstStepFragmentToCalviTixSecondStep(actionId=" + R.id.action_calviTixFirstStepFragment_to_calviTixSecondStep + "){calviTixData=" + getCalviTixData() + ", calviTixArgs=" + getCalviTixArgs() + ", calviTixDetails=" + getCalviTixDetails() + "}";
    }
}
