/*
 * Turns clicks on the benchmark screen's views into actions on the shared BenchActivity, choosing
 * the action by the variant fixed at construction. One listener class can therefore serve many
 * buttons. Each branch reads or changes state owned by the activity, such as the export file,
 * saved results, running jobs and run configuration, and then calls activity methods. Longer work
 * is handed to the activity or launched in its lifecycle scope instead of running inside the
 * click.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import java.io.File;
import java.util.ArrayList;

import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class BenchClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 12 have their own cases, and any other value
     * falls through to the download toggle.
     */
    public final int variant;
    public final BenchActivity activity;

    public BenchClickHandler(BenchActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        BenchActivity activity = this.activity;
        switch (variant) {
            case 0:
                try {
                    // If the view intent fails, for example because no app can handle it, the
                    // exception is swallowed and the click does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://examplo.example/downloads/android/examplo-bench-privacy.html")));
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                activity.togglePause();
                return;
            case 2:
                // Without an export file the copy button does nothing.
                File file = activity.exportFile;
                if (file != null) {
                    Object report;
                    try {
                        // The report is re-serialized with case_feel_after set to benchTitle, or
                        // to JSON null when StringsKt.isBlank holds for it. It is indented by 2 spaces.
                        JSONObject json = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
                        String feelAfter = activity.benchTitle;
                        json.put("case_feel_after", StringsKt.isBlank(feelAfter) ? JSONObject.NULL : feelAfter);
                        report = json.toString(2);
                    } catch (Throwable e) {
                        // A read or parse failure is wrapped in a Failure so the fallback below
                        // can detect it and copy the file unchanged.
                        report = new Failure(e);
                    }
                    // Fall back to the raw file when the report could not be rewritten
                    if (ResultFailures.exceptionOrNull(report) != null) {
                        report = FilesKt.readText(file, Charsets.UTF_8);
                    }
                    // At this point report holds text: either the indented JSON or the raw file
                    // contents.
                    String text = (String) report;
                    Object systemService = activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Examplo Bench report", text));
                    TextView textView = activity.copyButton;
                    if (textView == null) {
                        // copyButton must be set before this click. When it is null, the Kotlin
                        // uninitialized-property exception is thrown, so the throw null is never
                        // reached.
                        Intrinsics.throwUninitializedPropertyAccessException("copyButton");
                        throw null;
                    }
                    textView.setText("Copied");
                    View button = activity.copyButton;
                    if (button != null) {
                        // Posts a BenchActivityAction with variant 1 to run on the button after
                        // 2000 ms, following the Copied label.
                        button.postDelayed(new BenchActivityAction(activity, 1), 2000L);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("copyButton");
                        throw null;
                    }
                }
                return;
            case 3:
                // Clearing is offered only when results exist and benchRunner is null or its isActive()
                // is false. Otherwise the click is ignored.
                if (!activity.allResults.isEmpty()) {
                    Job job = activity.benchRunner;
                    if (job == null || !job.isActive()) {
                        int size = activity.allResults.size();
                        // The message includes the current count: with 7 results it reads The 7
                        // saved results. Cancel does nothing, and only Clear acts, through
                        // BenchDialogListener variant 0.
                        new AlertDialog.Builder(activity).setTitle("Clear all results on this phone?").setMessage("The " + size + " saved results and the ranking progress start again from zero. Results already sent to Examplo stay there.").setNegativeButton("Cancel", null).setPositiveButton("Clear", new BenchDialogListener(activity, 0)).show();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // While isBusy holds, only an explanatory dialog is shown. Otherwise the sensor
                // check runs as BenchActivityTask variant 4 in the activity's lifecycle scope, so
                // it is cancelled when that lifecycle is destroyed.
                if (activity.isBusy()) {
                    new AlertDialog.Builder(activity).setMessage("Sensor support can be inspected after the current test or download finishes.").setPositiveButton("OK", null).show();
                    return;
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BenchActivityTask(activity, null, 4));
                    return;
                }
            case 5:
                // Variants 5 and 6 both open settings, just as variants 1 and 7 both toggle pause.
                activity.setSettingsVisible(true);
                return;
            case 6:
                activity.setSettingsVisible(true);
                return;
            case 7:
                activity.togglePause();
                return;
            case 8:
                activity.stopBenchmark();
                return;
            case 9:
                activity.updateViewState(PlanPhase.PLAN);
                return;
            case 10:
                activity.selectTab(BenchTab.RESULTS);
                return;
            case 11:
                // lastRunSummary is cleared before updateRanking, so the ranking update no longer
                // sees the previous run.
                activity.lastRunSummary = null;
                activity.updateRanking();
                return;
            case 12:
                // The main button's action follows runConfig. RUN starts the collected items,
                // DOWNLOAD confirms the selected model, STOP_DOWNLOAD stops the download, and NONE
                // does nothing.
                switch (activity.runConfig) {
                    case RUN: {
                        ArrayList itemsToRun = activity.collectItems();
                        if (itemsToRun.isEmpty()) {
                            // With nothing collected, no run starts and only the run button is
                            // refreshed.
                            activity.refreshRunButton();
                            break;
                        }
                        activity.startRun(itemsToRun);
                        break;
                    }
                    case DOWNLOAD: {
                        RuntimeModel findSelectedModel = activity.findSelectedModel();
                        if (findSelectedModel != null) {
                            // When no model is selected, no dialog is shown.
                            activity.confirmDownload(CollectionsKt.listOf(findSelectedModel));
                        }
                        break;
                    }
                    case STOP_DOWNLOAD:
                        activity.stopDownload();
                        break;
                    case NONE:
                        break;
                    default:
                        // Reached only when runConfig holds a value outside the four cases above.
                        Preconditions.throwNoWhenBranchMatched();
                        break;
                }
                return;
            default:
                // Every other variant toggles: it stops a download whose job reports isActive(),
                // otherwise it asks to download all runnable models.
                Job downloadJob = activity.downloadJob;
                if (downloadJob != null && downloadJob.isActive()) {
                    activity.stopDownload();
                    return;
                } else {
                    // Confirms a download of every model returned by getRunnableModels, as one
                    // list.
                    activity.confirmDownload(activity.getRunnableModels());
                    return;
                }
        }
    }
}
