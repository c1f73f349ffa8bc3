/*
 * One Function1 serves many activity callbacks: the kind fixed at construction picks the branch
 * invoke runs. The argument must have that branch's type or the cast throws ClassCastException.
 * Most branches store a switch or text value on BenchActivity, save it to preferences or forward
 * it, then refresh the affected views and return Unit. Kinds 8 and 12 instead return label
 * strings, and kinds 13 upward post text to the UI thread.
 */
package unnamed;
import kotlin.Unit;

import ai.minovel.provider.BenchActivity;

import android.widget.TextView;

import java.util.Locale;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class BenchActivityCallback implements Function1 {
    public final int kind;
    public final BenchActivity activity;

    public BenchActivityCallback(BenchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Only kind 10 uses this; -1 means no result step is selected.
        int selected = -1;
        switch (this.kind) {
            case 0:
                boolean cooldown = ((Boolean) value).booleanValue();
                // apply saves in the background without waiting for the write.
                this.activity.getPrefs().edit().putBoolean("cooldown", cooldown).apply();
                return Unit.INSTANCE;
            case 1:
                boolean heatStop = ((Boolean) value).booleanValue();
                BenchActivity heatScreen = this.activity;
                // The field is set before updateSafetyCaption so the caption reads the new value.
                heatScreen.heatStopEnabled = heatStop;
                heatScreen.getPrefs().edit().putBoolean("heat_stop_enabled", heatStop).apply();
                heatScreen.updateSafetyCaption();
                return Unit.INSTANCE;
            case 2:
                ((Boolean) value).booleanValue();
                this.activity.refreshRunButton();
                return Unit.INSTANCE;
            case 3:
                boolean shareResults = ((Boolean) value).booleanValue();
                BenchActivity benchActivity = this.activity;
                // While isUpdatingSwitches is true the change is dropped, so switch changes made
                // in that window neither store consent nor start a run.
                if (!benchActivity.isUpdatingSwitches) {
                    benchActivity.getResultsOutbox().setConsent(shareResults);
                    benchActivity.refreshSettingsSwitches();
                    // Only granting consent tries to start; withdrawing it starts nothing.
                    if (shareResults) {
                        benchActivity.startIfReady();
                    }
                }
                return Unit.INSTANCE;
            case 4:
                boolean sendErrors = ((Boolean) value).booleanValue();
                this.activity.getErrorReporter().client.setConsent(sendErrors);
                this.activity.refreshSettingsSwitches();
                return Unit.INSTANCE;
            case 5:
                boolean shareSensors = ((Boolean) value).booleanValue();
                BenchActivity sensorScreen = this.activity;
                if (!sensorScreen.isUpdatingSwitches) {
                    sensorScreen.getSensorUploader().setSharingEnabled(shareSensors);
                    TextView textView = sensorScreen.sensorStatusLabel;
                    if (textView != null) {
                        textView.setText(shareSensors ? "Waiting for the app to be idle." : "Automatic sensor diagnostics are off.");
                    }
                    // Turning sharing on restarts the sweep; turning it off cancels the current
                    // sensor job, if there is one.
                    if (shareSensors) {
                        sensorScreen.restartSweep();
                    } else {
                        BenchRunner benchRunner = sensorScreen.sensorJob;
                        if (benchRunner != null) {
                            benchRunner.cancel(null);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 6:
                this.activity.pinAccelerators = ((Boolean) value).booleanValue();
                // Same order as kind 11: store the flag, refresh the controls, then apply the
                // options.
                this.activity.refreshControls();
                this.activity.applyOptions();
                return Unit.INSTANCE;
            case 7:
                String runLabel = (String) value;
                runLabel.getClass();
                this.activity.runLabel = runLabel;
                return Unit.INSTANCE;
            case 8:
                RuntimeModel runtimeModel = (RuntimeModel) value;
                runtimeModel.getClass();
                // Builds "name · description (reason)" for a model, where the reason comes from
                // startupBlockReason for its first listed backend.
                String name = Format.displayName(runtimeModel);
                String describe = ModelLabels.describe(runtimeModel);
                BenchActivity modelScreen = this.activity;
                ComputeBackend backend = (ComputeBackend) CollectionsKt.firstOrNull(modelScreen.backendsFor(runtimeModel));
                if (backend == null) {
                    // With no backend listed, CPU is checked instead.
                    backend = ComputeBackend.CPU;
                }
                String startupBlockReason = modelScreen.startupBlockReason(runtimeModel, backend, true);
                if (startupBlockReason == null) {
                    // A null reason becomes empty so formatSentence always gets a string.
                    startupBlockReason = "";
                }
                String sentence = modelScreen.formatSentence(startupBlockReason);
                // The first letter is lowercased to read inside the parentheses, e.g. "Too large"
                // becomes "too large"; an empty sentence is left as is.
                if (sentence.length() > 0) {
                    String firstLetter = String.valueOf(sentence.charAt(0));
                    firstLetter.getClass();
                    // Locale.ROOT keeps the result independent of the device language, such as the
                    // Turkish dotted and dotless i.
                    String lowerFirst = firstLetter.toLowerCase(Locale.ROOT);
                    lowerFirst.getClass();
                    sentence = lowerFirst.concat(sentence.substring(1));
                }
                return name + " \u00b7 " + describe + " (" + sentence + ")";
            case 9:
                String benchTitle = (String) value;
                benchTitle.getClass();
                this.activity.benchTitle = benchTitle;
                return Unit.INSTANCE;
            case 10:
                int step = ((Integer) value).intValue();
                BenchActivity resultsScreen = this.activity;
                // selecting the active step again clears the selection
                if (resultsScreen.activeResultIndex != step) {
                    selected = step;
                }
                resultsScreen.activeResultIndex = selected;
                ResultStore resultStore = resultsScreen.stepStrip;
                if (resultStore == null) {
                    // An unset stepStrip throws UninitializedPropertyAccessException here.
                    Intrinsics.throwUninitializedPropertyAccessException("stepStrip");
                    throw null;
                }
                resultStore.setSelected(selected);
                resultsScreen.updateStepCaption();
                return Unit.INSTANCE;
            case 11:
                this.activity.altOptionEnabled = ((Boolean) value).booleanValue();
                this.activity.refreshControls();
                this.activity.applyOptions();
                return Unit.INSTANCE;
            case 12:
                BenchSuite benchSuite = (BenchSuite) value;
                benchSuite.getClass();
                // Only a suite of kind sustained gets its run length appended to the label, as
                // formatted by formatDurationSeconds from sustainedSeconds.
                boolean sustained = benchSuite.kind.equals("sustained");
                String label = benchSuite.label;
                if (sustained) {
                    return StringConcat.of(label, " ", BenchActivity.formatDurationSeconds(this.activity.sustainedSeconds));
                }
                return label;
            case 13:
                String text = (String) value;
                // Kinds 13 to 15 and the default each hand their text to the UI thread, where
                // views may be changed, with their own BenchUiTask code from 3 to 6.
                this.activity.runOnUiThread(new BenchUiTask(this.activity, text, 3));
                return Unit.INSTANCE;
            case 14:
                String chunk = (String) value;
                this.activity.runOnUiThread(new BenchUiTask(this.activity, chunk, 4));
                return Unit.INSTANCE;
            case 15:
                String piece = (String) value;
                this.activity.runOnUiThread(new BenchUiTask(this.activity, piece, 5));
                return Unit.INSTANCE;
            default:
                // Any kind not listed above, such as 16, lands here.
                String output = (String) value;
                this.activity.runOnUiThread(new BenchUiTask(this.activity, output, 6));
                return Unit.INSTANCE;
        }
    }
}
