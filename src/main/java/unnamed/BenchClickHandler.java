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

/**
 * One listener class serves many views. The variant number picks the action, so each view must be
 * given the number of its own button.
 */
public final class BenchClickHandler implements View.OnClickListener {
    public final int variant;
    public final BenchActivity activity;

    public BenchClickHandler(BenchActivity activity, int i) {
        this.variant = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        BenchActivity this$0 = this.activity;
        switch (i) {
            case 0:
                try {
                    // Any failure to open the page is swallowed, including when no app can handle
                    // the VIEW intent, so the click then does nothing.
                    this$0.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://examplo.example/downloads/android/examplo-bench-privacy.html")));
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                this$0.togglePause();
                return;
            case 2:
                File file = this$0.exportFile;
                // Without an export file the click does nothing.
                if (file != null) {
                    Object report;
                    try {
                        // The report is re-serialized with case_feel_after set to benchTitle, or
                        // to JSON null when StringsKt.isBlank holds for it. It is indented by 2 spaces.
                        JSONObject json = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
                        String feelAfter = this$0.benchTitle;
                        json.put("case_feel_after", StringsKt.isBlank(feelAfter) ? JSONObject.NULL : feelAfter);
                        report = json.toString(2);
                    } catch (Throwable e) {
                        report = new Failure(e);
                    }
                    // Fall back to the raw file when the report could not be rewritten
                    if (ResultFailures.exceptionOrNull(report) != null) {
                        report = FilesKt.readText(file, Charsets.UTF_8);
                    }
                    // After the fallback, report holds either the rewritten JSON or the raw file
                    // text.
                    String str = (String) report;
                    Object systemService = this$0.getSystemService(Context.CLIPBOARD_SERVICE);
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Examplo Bench report", str));
                    TextView textView = this$0.copyButton;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("copyButton");
                        throw null;
                    }
                    // A runnable is posted for 2000 ms (2 s) later on the same button.
                    textView.setText("Copied");
                    View view2 = this$0.copyButton;
                    if (view2 != null) {
                        view2.postDelayed(new BenchActivityAction(this$0, 1), 2000L);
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
                if (!this$0.allResults.isEmpty()) {
                    Job job = this$0.benchRunner;
                    if (job == null || !job.isActive()) {
                        int size = this$0.allResults.size();
                        // The count shown is taken when the button is clicked. Clearing itself
                        // happens in BenchDialogListener variant 0, after the user presses Clear.
                        new AlertDialog.Builder(this$0).setTitle("Clear all results on this phone?").setMessage("The " + size + " saved results and the ranking progress start again from zero. Results already sent to Examplo stay there.").setNegativeButton("Cancel", null).setPositiveButton("Clear", new BenchDialogListener(this$0, 0)).show();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // While isBusy is true the inspection is refused with a message, not queued.
                if (this$0.isBusy()) {
                    new AlertDialog.Builder(this$0).setMessage("Sensor support can be inspected after the current test or download finishes.").setPositiveButton("OK", null).show();
                    return;
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BenchActivityTask(this$0, null, 4));
                    return;
                }
            case 5:
                this$0.setSettingsVisible(true);
                return;
            // Variants 5 and 6 both open settings, as 1 and 7 both toggle pause.
            case 6:
                this$0.setSettingsVisible(true);
                return;
            case 7:
                this$0.togglePause();
                return;
            case 8:
                this$0.stopBenchmark();
                return;
            case 9:
                this$0.updateViewState(PlanPhase.PLAN);
                return;
            case 10:
                this$0.selectTab(BenchTab.RESULTS);
                return;
            case 11:
                this$0.lastRunSummary = null;
                this$0.updateRanking();
                return;
            case 12:
                // runConfig decides what the main button does. NONE does nothing.
                switch (this$0.runConfig) {
                    case RUN: {
                        ArrayList itemsToRun = this$0.collectItems();
                        // An empty selection only refreshes the button, so no run starts with zero
                        // items.
                        if (itemsToRun.isEmpty()) {
                            this$0.refreshRunButton();
                            break;
                        }
                        this$0.startRun(itemsToRun);
                        break;
                    }
                    case DOWNLOAD: {
                        RuntimeModel findSelectedModel = this$0.findSelectedModel();
                        // With no selected model nothing is downloaded.
                        if (findSelectedModel != null) {
                            this$0.confirmDownload(CollectionsKt.listOf(findSelectedModel));
                        }
                        break;
                    }
                    case STOP_DOWNLOAD:
                        this$0.stopDownload();
                        break;
                    case NONE:
                        break;
                    default:
                        Preconditions.throwNoWhenBranchMatched();
                        break;
                }
                return;
            default:
                // Every other variant toggles: it stops a download whose job reports isActive(),
                // otherwise it asks to download all runnable models.
                Job job2 = this$0.downloadJob;
                if (job2 != null && job2.isActive()) {
                    this$0.stopDownload();
                    return;
                } else {
                    this$0.confirmDownload(this$0.getRunnableModels());
                    return;
                }
        }
    }
}
