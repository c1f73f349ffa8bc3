/*
 * Runs one of several small UI actions on a BenchActivity, chosen by the int code given at
 * construction. Code 0 builds and shows the one-time data sharing dialog, code 1 resets the copy
 * button label, and every other code sets the cooling notice text. The dialog's checkbox, close
 * button, OK button, cancel and dismiss listeners share one DecisionGuard and the same checkbox.
 * Storing the dialog on the activity before showing it lets the check at the top of case 0 skip
 * later runs while the dialog is still open.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import net.ompera.bench.R;

public final class BenchActivityAction implements Runnable {
    public final int action;
    public final BenchActivity activity;

    public BenchActivityAction(BenchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        BenchActivity benchActivity = this.activity;
        switch (action) {
            case 0:
                SharedPreferences preferences = benchActivity.getPrefs();
                // Throws NullPointerException if the activity has no preferences object.
                preferences.getClass();
                // Show the data sharing prompt once, unless a dialog is already up or the activity is closing
                if (preferences.getInt("data_sharing_prompt_version", 0) != 1 && benchActivity.dialog == null
                        && !benchActivity.isFinishing() && !benchActivity.isDestroyed()) {
                    CheckBox checkBox = new CheckBox(benchActivity);
                    checkBox.setText("Allow sharing");
                    checkBox.setTextSize(15.0f);
                    // The same muted colour is used for the checkbox label, the title and the body
                    // text.
                    int textColor = BenchActivity.colorMuted;
                    checkBox.setTextColor(textColor);
                    int accent;
                    int secondary;
                    // The state lists are tried in order and the first match wins. Checked boxes
                    // get the accent colour, and the empty state set matches every other state,
                    // which gets the secondary colour. Swapping the two entries would give every
                    // state the secondary colour.
                    checkBox.setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, new int[0]},
                            new int[]{accent = BenchActivity.accentColor, secondary = BenchActivity.secondaryTextColor}));
                    // Starts from the activity's current choice, so reopening the dialog keeps
                    // what the user last ticked.
                    checkBox.setChecked(benchActivity.dataSharingChecked);
                    checkBox.setOnCheckedChangeListener(new SharingCheckedListener(0, benchActivity));
                    checkBox.setMinHeight(benchActivity.dpToPx(48));
                    final LinearLayout card = new LinearLayout(benchActivity);
                    card.setOrientation(LinearLayout.VERTICAL);
                    card.setPadding(benchActivity.dpToPx(20), benchActivity.dpToPx(12), benchActivity.dpToPx(20), benchActivity.dpToPx(20));
                    card.setBackground(BenchActivity.createRoundedDrawable(benchActivity, BenchActivity.cardColor, 20, null, 12));
                    final AlertDialog alertDialog = new AlertDialog.Builder(benchActivity).setView(card).create();
                    // One guard is passed to the close, OK and cancel handlers so that they all
                    // see a single shared decision.
                    DecisionGuard guard = new DecisionGuard(0);
                    final LinearLayout titleRow = new LinearLayout(benchActivity);
                    titleRow.setOrientation(LinearLayout.HORIZONTAL);
                    titleRow.setGravity(Gravity.CENTER_VERTICAL);
                    titleRow.addView(benchActivity.createTextView("Help improve Bench", 19.0f, textColor, true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    // The close button gets the dialog, the guard and the checkbox, the same
                    // inputs as the OK and cancel handlers.
                    titleRow.addView(benchActivity.createIconButton(R.drawable.ic_close, "Close without sharing", new CloseSharingClick(alertDialog, guard, benchActivity, checkBox)),
                            new LinearLayout.LayoutParams(benchActivity.dpToPx(48), benchActivity.dpToPx(48)));
                    card.addView(titleRow);
                    card.addView(benchActivity.createTextView("Press OK to share device and temperature-sensor details, test results and generated answers with Ompera for compatibility and the public ranking.",
                            14.0f, textColor, false), BenchActivity.wrapParams());
                    LinearLayout.LayoutParams checkBoxParams = BenchActivity.wrapParams();
                    checkBoxParams.topMargin = benchActivity.dpToPx(8);
                    card.addView(checkBox, checkBoxParams);
                    card.addView(benchActivity.createTextView("Optional. Change later in Settings.", 12.0f, secondary, false),
                            BenchActivity.wrapParams());
                    TextView privacyLink = benchActivity.createTextView("Privacy policy", 13.0f, accent, false);
                    privacyLink.setMinHeight(benchActivity.dpToPx(48));
                    privacyLink.setGravity(Gravity.CENTER_VERTICAL);
                    privacyLink.setClickable(true);
                    privacyLink.setFocusable(true);
                    privacyLink.setOnClickListener(new BenchClickHandler(benchActivity, 0));
                    card.addView(privacyLink, BenchActivity.wrapParams());
                    View okButton = benchActivity.createButton("OK", true, null);
                    okButton.setOnClickListener(new ConfirmSharingClick(alertDialog, guard, benchActivity, checkBox));
                    LinearLayout.LayoutParams okParams = BenchActivity.wrapParams();
                    okParams.topMargin = benchActivity.dpToPx(8);
                    card.addView(okButton, okParams);
                    // Cancel covers back-press or outside-tap dismissal and shares the guard with
                    // the buttons. The dismiss listener only receives the activity.
                    alertDialog.setOnCancelListener(new CancelSharingListener(guard, benchActivity, checkBox));
                    alertDialog.setOnDismissListener(new DismissSharingListener(benchActivity));
                    // Must be set before another run of case 0 happens, or a second dialog could
                    // stack on top of this one.
                    benchActivity.dialog = alertDialog;
                    // getWindow is read only after show, and the sizing below comes after show
                    // too.
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    if (window != null) {
                        // A transparent window background lets the rounded card drawable show its
                        // corners instead of the default dialog frame.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    Window sizedWindow = alertDialog.getWindow();
                    if (sizedWindow != null) {
                        // Screen width minus margins, capped at 440dp
                        int available = benchActivity.getResources().getDisplayMetrics().widthPixels - benchActivity.dpToPx(32);
                        // For example, if dpToPx(32) gives 96 and dpToPx(440) gives 1320 on a
                        // 1080-pixel-wide screen, then available is 984 and the width is 984; on a
                        // wider screen the 1320 cap applies.
                        int maxWidth = benchActivity.dpToPx(440);
                        sizedWindow.setLayout(available > maxWidth ? maxWidth : available, WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
                return;
            default:
                BenchActivity activity = this.activity;
                // Nested dispatch for the remaining codes: 1 restores the copy label, and 2 or any
                // other value sets the same cooling notice.
                switch (action) {
                    case 1:
                        TextView textView = activity.copyButton;
                        if (textView != null) {
                            textView.setText("Copy last report");
                            return;
                        } else {
                            // copyButton is a Kotlin lateinit property. Reaching this line means
                            // it was never assigned, and the call throws, so the throw null that
                            // follows is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("copyButton");
                            throw null;
                        }
                    case 2:
                        activity.coolingNotice = "Writing the answer";
                        return;
                    default:
                        activity.coolingNotice = "Writing the answer";
                        return;
                }
        }
    }
}
