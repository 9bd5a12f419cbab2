/*
 * Static helpers for Android screens: showing and hiding views, snapping seek-bar positions to
 * steps, shortening names for display, building dialogs, and launching or switching coroutines.
 * The methods are independent and need no call order. Their only shared state is a DecimalFormat
 * that snapTagValue creates on its first call and reuses afterwards.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melrezo.network.R;
import com.melrezo.network.presentation.cash_claim.step3.CalviTixRejectionDialog;

import di.AppConfig;
import di.DialogButtonListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import app.search.listeners.DialogDismissListener;

public class UiHelpers {
    public static Thread uiThread;
    /**
     * Formats to at most two decimals with English symbols and a '.' separator, so
     * Float.parseFloat can read its output whatever the device locale.
     */
    public static DecimalFormat decimalFormat;


    /**
     * Turns an x position into a fraction of the view's width, rounds it to two decimals and then
     * to the nearest multiple of the step, and subtracts (1 - that multiple) from the view's
     * Integer tag. Example: left 100, width 400 and currentValue 300 give 0.5; step 0.25 keeps
     * 0.5; tag 5 gives 4.5. A tag that is not an Integer makes the cast throw.
     */
    public static float snapTagValue(View seekBar, float minimumTimeSeconds, float currentValue) {
        if (decimalFormat == null) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);
        }
        DecimalFormat df = decimalFormat;
        float thumbX = (currentValue - seekBar.getLeft()) / seekBar.getWidth();
        float adjustedValue = Float.parseFloat(df.format(thumbX));
        float roundedStep = Math.round(adjustedValue / minimumTimeSeconds) * minimumTimeSeconds;
        float finalValue = Float.parseFloat(df.format((float) ((Integer) seekBar.getTag()) - (1 - roundedStep)));
        return finalValue;
    }

    /**
     * GONE takes the view out of layout, so its space is reused by other views; makeInvisible
     * keeps the space.
     */
    public static final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static final void makeInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Bit 1 of flags swaps the given context for EmptyCoroutineContext, so the job uses only the
     * scope's context. Bit 2 swaps start for DEFAULT. With flags 3, both arguments are ignored.
     */
    public static Job launchCoroutine(CoroutineScope viewModelScope, CoroutineContext coroutineContext, CoroutineStart start, Function2 block, int flags, Object marker) {
        if ((flags & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }

        if ((flags & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }

        // A LAZY start waits for the job to be started; every other start mode runs the block at
        // once. A null start without bit 2 throws.
        return BuildersKt.launch(viewModelScope, coroutineContext, start, block);
    }

    /**
     * Returns the name unchanged when it fits. Otherwise it keeps the text after the last dot and
     * trims the part before it to maxLength minus the extension length minus one, so the result is
     * maxLength long. Example: "quarterly_report_final.pdf" (26 chars) with flag bit 1 uses 20,
     * keeps 16 base chars and gives "quarterly_report.pdf".
     */
    public static String truncateFileName(File file, int maxLength, int flags) {
        String result;

        if ((flags & 1) != 0) {
            maxLength = 20;
        }
        int length = file.getName().length();
        if (length <= maxLength) {
            result = file.getName();
            Intrinsics.checkNotNullExpressionValue(result, "name");
        } else {
            String fileName = file.getName();
            Intrinsics.checkNotNullExpressionValue(fileName, "name");
            String baseName = StringsKt.substringBeforeLast(fileName, '.', fileName);
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "name");
            // With no dot, the base and the extension are both the whole name, so the base length
            // goes negative and take throws IllegalArgumentException. An extension of maxLength
            // characters or more does the same.
            String extension = StringsKt.substringAfterLast(name, '.', name);
            int baseLength = maxLength - extension.length() - 1;
            result = StringsKt.take(baseName, baseLength) + "." + extension;
        }

        return result;
    }

    /**
     * Applies the same rule as truncateFileName to a plain string, with bit 1 of flags forcing a
     * limit of 20. An over-long string with no dot makes take throw.
     */
    public static String truncateString(String originalString, int maxLength, int flags) {
        int maxLengthActual = (flags & 1) != 0 ? 20 : maxLength; // Use 20 if flag is set, otherwise use maxLength
        if (originalString.length() > maxLengthActual) {
            String baseName = StringsKt.substringBeforeLast(originalString, '.', originalString); // Get base name
            String extension = StringsKt.substringAfterLast(originalString, '.', originalString); // Get extension

            // Calculate the maximum length for the base name
            int truncatedLength = maxLengthActual - extension.length() - 1;
            String truncatedBaseName = StringsKt.take(baseName, truncatedLength); // Truncate base name

            return truncatedBaseName + "." + extension; // Combine truncated base name with extension
        }
        return originalString; // Return original string if it's within the limit
    }

    /**
     * Both values go onto the dialog's public fields before show, which adds it to the activity's
     * support fragment manager under the tag "TAG".
     */
    public static final void showCalviTixRejectionDialog(AppCompatActivity appCompatActivity, String calviTixId, String rejectionInfo) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
        Intrinsics.checkNotNullParameter(calviTixId, "calviTixId");
        Intrinsics.checkNotNullParameter(rejectionInfo, "rejectionInfo");

        CalviTixRejectionDialog dialog = new CalviTixRejectionDialog();
        dialog.extraInfo = calviTixId;
        dialog.rejectionInfo = rejectionInfo;
        dialog.show(appCompatActivity.getSupportFragmentManager(), "TAG");
    }

    /**
     * Builds a dialog that back press cannot dismiss. "Normal" and "Birthday" both load the image
     * and set the title and body, but only "Normal" hides the from text. Any other kind, including
     * null, shows the layout as inflated, with only the close button wired.
     */
    public static final void showNormalDialog(Context context, String imageUrl, String titleString, String messageString, String kind) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(titleString, "titleString");
        Intrinsics.checkNotNullParameter(messageString, "messageString");

        // Create a new dialog instance
        Dialog loadingDialog = new Dialog(context);

        // Hide the title bar
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Disable back button to dismiss dialog
        loadingDialog.setCancelable(false);

        // Set content
        loadingDialog.setContentView(R.layout.normal_dialog_layout);

        // Set transparent background
        Window window = loadingDialog.getWindow();
        if (window != null) {
            int color = ContextCompat.getColor(context, R.color.md_transparent);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            window.setBackgroundDrawable(colorDrawable);
        }

        // Check if it's a normal type message
        if (Intrinsics.areEqual(kind, "Normal")) {
            // Load the image
            AppConfig appConfig = AppConfig.INSTANCE;
            // The image address is the configured base URL with imageUrl appended directly, with
            // no separator added.
            String imagePath = Intrinsics.stringPlus(appConfig.getServiceProviderImageBaseUrl(), imageUrl);
            Glide.with(context).load(imagePath).into((ImageView) loadingDialog.findViewById(R.id.image_image_view));

            // Set the title and message strings
            ((TextView) loadingDialog.findViewById(R.id.title_text_view)).setText(titleString);
            ((TextView) loadingDialog.findViewById(R.id.body_text_view)).setText(messageString);

            // Hide the "from" text view
            ((TextView) loadingDialog.findViewById(R.id.from_text_view)).setVisibility(View.GONE);

        }
        // Check if it's a birthday type message
        else if (Intrinsics.areEqual(kind, "Birthday")) {
            // Load the image
            AppConfig appConfig = AppConfig.INSTANCE;
            String imagePath = Intrinsics.stringPlus(appConfig.getServiceProviderImageBaseUrl(), imageUrl);
            Glide.with(context).load(imagePath).into((ImageView) loadingDialog.findViewById(R.id.image_image_view));

            // Set the title and message strings
            ((TextView) loadingDialog.findViewById(R.id.title_text_view)).setText(titleString);
            ((TextView) loadingDialog.findViewById(R.id.body_text_view)).setText(messageString);

        }

        // Set close button click listener
        ((Button) loadingDialog.findViewById(R.id.closeButton)).setOnClickListener(new DialogDismissListener(loadingDialog, 4));

        // Show the dialog
        loadingDialog.show();
    }

    /**
     * Shows a titleless alert that back press cannot dismiss, with one positive button labelled
     * from R.string.yes whose listener is built with the activity and the number 1.
     */
    public static final void showResponseAlert(final Activity appCompatActivity, String responseMessage) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "appCompatActivity");
        Intrinsics.checkNotNullParameter(responseMessage, "responseMessage");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appCompatActivity);
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage(responseMessage);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(appCompatActivity.getString(R.string.yes), new DialogButtonListener(appCompatActivity, 1));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    public static final void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Clamps value to [0, max], then replaces any value that is not an exact multiple of step with
     * step itself, not the nearest multiple. Example: 7.3 with max 10 and step 0.5 gives 0.5,
     * while 12 clamps to 10 and stays. A step of 0 makes the remainder NaN, so the result is 0.
     */
    public static float clampAndSnap(float value, int max, float step) {
        if (value < 0) value = 0;
        if (value > max) value = max;
        if (value % step != 0) value = step;
        return value;
    }

    /**
     * Runs the block in the caller's context merged with the given one, and suspends until it
     * completes. Unless the dispatcher changes, the block runs at once in the caller's thread.
     */
    public static final <T> Object runWithContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, Continuation<? super T> continuation) {
        // Returns the block's result directly when it finishes without suspending, or the
        // coroutine-suspended marker otherwise.
        return BuildersKt.withContext(context, block, continuation);
    }

}
