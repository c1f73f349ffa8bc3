package unnamed;
import kotlin.Unit;

import ai.minovel.provider.BenchActivity;

import android.widget.TextView;

import java.util.Locale;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * A single callback type whose action is chosen by kind. Kinds above 15 act as the default. Kinds
 * 8 and 12 return display text; the rest return Unit.
 */
public final class BenchActivityCallback implements Function1 {
    public final int kind;
    public final BenchActivity activity;

    public BenchActivityCallback(BenchActivity benchActivity, int i) {
        this.kind = i;
        this.activity = benchActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i2 = -1;
        switch (this.kind) {
            case 0:
                boolean cooldown = ((Boolean) obj).booleanValue();
                // apply() saves asynchronously, so a crash right after may lose the value.
                this.activity.getPrefs().edit().putBoolean("cooldown", cooldown).apply();
                return Unit.INSTANCE;
            case 1:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                BenchActivity benchActivity3 = this.activity;
                // The field is set before updateSafetyCaption runs.
                benchActivity3.heatStopEnabled = booleanValue5;
                benchActivity3.getPrefs().edit().putBoolean("heat_stop_enabled", booleanValue5).apply();
                benchActivity3.updateSafetyCaption();
                return Unit.INSTANCE;
            case 2:
                ((Boolean) obj).booleanValue();
                this.activity.refreshRunButton();
                return Unit.INSTANCE;
            case 3:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                BenchActivity benchActivity = this.activity;
                // While isUpdatingSwitches is set, the event is dropped entirely, including the
                // start attempt.
                if (!benchActivity.isUpdatingSwitches) {
                    benchActivity.getResultsOutbox().setConsent(booleanValue3);
                    benchActivity.refreshSettingsSwitches();
                    if (booleanValue3) {
                        benchActivity.startIfReady();
                    }
                }
                return Unit.INSTANCE;
            case 4:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                // Unlike kinds 3 and 5, this runs even while isUpdatingSwitches is set.
                this.activity.getErrorReporter().client.setConsent(booleanValue2);
                this.activity.refreshSettingsSwitches();
                return Unit.INSTANCE;
            case 5:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                BenchActivity benchActivity2 = this.activity;
                if (!benchActivity2.isUpdatingSwitches) {
                    benchActivity2.getSensorUploader().setSharingEnabled(booleanValue4);
                    TextView textView = benchActivity2.sensorStatusLabel;
                    // The label is optional, and the sweep logic runs either way.
                    if (textView != null) {
                        textView.setText(booleanValue4 ? "Waiting for the app to be idle." : "Automatic sensor diagnostics are off.");
                    }
                    if (booleanValue4) {
                        benchActivity2.restartSweep();
                    } else {
                        BenchRunner benchRunner = benchActivity2.sensorJob;
                        if (benchRunner != null) {
                            // Turning the switch off cancels the running sensor job, if there is
                            // one.
                            benchRunner.cancel(null);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 6:
                // The field is set before refreshControls and applyOptions read the controls.
                this.activity.pinAccelerators = ((Boolean) obj).booleanValue();
                this.activity.refreshControls();
                this.activity.applyOptions();
                return Unit.INSTANCE;
            case 7:
                String str = (String) obj;
                str.getClass();
                this.activity.runLabel = str;
                return Unit.INSTANCE;
            case 8:
                RuntimeModel runtimeModel = (RuntimeModel) obj;
                runtimeModel.getClass();
                String name = Format.displayName(runtimeModel);
                String describe = ModelLabels.describe(runtimeModel);
                BenchActivity benchActivity4 = this.activity;
                ComputeBackend backend = (ComputeBackend) CollectionsKt.firstOrNull(benchActivity4.backendsFor(runtimeModel));
                if (backend == null) {
                    // Falls back to CPU when the model offers no backend.
                    backend = ComputeBackend.CPU;
                }
                String startupBlockReason = benchActivity4.startupBlockReason(runtimeModel, backend, true);
                if (startupBlockReason == null) {
                    // A null block reason becomes empty, and empty text skips the lowercasing.
                    startupBlockReason = "";
                }
                String formatSentence = benchActivity4.formatSentence(startupBlockReason);
                if (formatSentence.length() > 0) {
                    String valueOf = String.valueOf(formatSentence.charAt(0));
                    valueOf.getClass();
                    String lowerCase = valueOf.toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    formatSentence = lowerCase.concat(formatSentence.substring(1));
                }
                // Result looks like "Name · description (reason with lowercase first letter)".
                return name + " \u00b7 " + describe + " (" + formatSentence + ")";
            case 9:
                String str2 = (String) obj;
                str2.getClass();
                this.activity.benchTitle = str2;
                return Unit.INSTANCE;
            case 10:
                int intValue = ((Integer) obj).intValue();
                BenchActivity benchActivity6 = this.activity;
                // selecting the active step again clears the selection
                if (benchActivity6.activeResultIndex != intValue) {
                    i2 = intValue;
                }
                benchActivity6.activeResultIndex = i2;
                ResultStore resultStore = benchActivity6.stepStrip;
                if (resultStore == null) {
                    // stepStrip must be set before a step is chosen, or this throws.
                    Intrinsics.throwUninitializedPropertyAccessException("stepStrip");
                    throw null;
                }
                resultStore.setSelected(i2);
                benchActivity6.updateStepCaption();
                return Unit.INSTANCE;
            case 11:
                this.activity.altOptionEnabled = ((Boolean) obj).booleanValue();
                this.activity.refreshControls();
                this.activity.applyOptions();
                return Unit.INSTANCE;
            case 12:
                BenchSuite benchSuite = (BenchSuite) obj;
                benchSuite.getClass();
                boolean sustained = benchSuite.kind.equals("sustained");
                String label = benchSuite.label;
                if (sustained) {
                    // Only sustained suites get their configured duration appended after a space.
                    return StringConcat.of(label, " ", BenchActivity.formatDurationSeconds(this.activity.sustainedSeconds));
                }
                return label;
            case 13:
                String str3 = (String) obj;
                // Kinds 13–15 and the default post a BenchUiTask with codes 3–6 through
                // runOnUiThread, so they may be invoked from any thread.
                this.activity.runOnUiThread(new BenchUiTask(this.activity, str3, 3));
                return Unit.INSTANCE;
            case 14:
                String str4 = (String) obj;
                this.activity.runOnUiThread(new BenchUiTask(this.activity, str4, 4));
                return Unit.INSTANCE;
            case 15:
                String str5 = (String) obj;
                this.activity.runOnUiThread(new BenchUiTask(this.activity, str5, 5));
                return Unit.INSTANCE;
            default:
                String str6 = (String) obj;
                this.activity.runOnUiThread(new BenchUiTask(this.activity, str6, 6));
                return Unit.INSTANCE;
        }
    }
}
