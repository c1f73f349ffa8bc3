/*
 * Produces BenchActivity's helper objects and performs its UI actions, with the kind given at
 * construction choosing the branch of invoke. Some kinds build an object such as a preference
 * file, reader, uploader, store or the history File, and two compute lists: chat models allowed on
 * this device and CPU thread presets. The rest change activity fields, save preferences, switch
 * tabs or post work to the UI thread, then return Unit. Each call runs its branch afresh,
 * constructing a new object where the branch builds one.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.content.Context;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.ranges.RangesKt;

/**
 * Supplies BenchActivity's lazily created helpers and runs its UI actions, selected by kind.
 */
public final class BenchSupplier implements ValueSource {
    /**
     * Any value not listed in invoke falls to the default branch.
     */
    public final int kind;
    public final BenchActivity activity;

    public BenchSupplier(BenchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        kotlin.Unit unit = Unit.INSTANCE;
        BenchActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Kind 17 uses a separate file with the same mode.
                return activity.getSharedPreferences("bench_settings", Context.MODE_PRIVATE);
            case 2:
                return new ThermalStatsReader(activity);
            case 4:
                return new ReportOutbox(activity, 30);
            case 5:
                return new ErrorReporter(activity);
            case 6:
                return new SensorProfileUploader(activity);
            case 7:
                return new IntegrityComponent(Objects.requireNonNull(activity.getApplicationContext()));
            case 13:
                return new BenchVerifier(Objects.requireNonNull(activity.getApplicationContext()));
            case 14:
                return new MemoryProfileStore(Objects.requireNonNull(activity.getApplicationContext()));
            case 17:
                return activity.getSharedPreferences("provider_settings", Context.MODE_PRIVATE);
            case 1: // chatTestCatalog
                ArrayList catalogChat = new ArrayList();
                for (Object element : ModelCatalog.models) {
                    RuntimeModel model = (RuntimeModel) element;
                    // A model qualifies when it is a chat model and blockReason finds nothing
                    // against it for the activity's profile; the profile is looked up again for
                    // each model.
                    if (model.capability == ModelCapability.CHAT && ProviderChecks.blockReason(ProviderChecks.profileOf(activity), model) == null) {
                        catalogChat.add(element);
                    }
                }
                // Of the catalog's allowed chat models, only those whose runtime reports isLlm are
                // kept; registry models get no such filter.
                ArrayList catalogLlm = new ArrayList();
                for (Object element : catalogChat) {
                    if (((RuntimeModel) element).runtime.isLlm()) {
                        catalogLlm.add(element);
                    }
                }
                ArrayList registryChat = new ArrayList();
                for (Object element : ModelRegistry.models) {
                    RuntimeModel model = (RuntimeModel) element;
                    if (model.capability == ModelCapability.CHAT && ProviderChecks.blockReason(ProviderChecks.profileOf(activity), model) == null) {
                        registryChat.add(element);
                    }
                }
                // Catalog models come first in the joined list, then registry ones; sortedWith is
                // stable, so ties under IntComparator kind 2 keep that order.
                return CollectionsKt.sortedWith(CollectionsKt.plus(catalogLlm, registryChat), new IntComparator(2));
            case 3: // cpuPresets
                Iterable cores = activity.getStats().cores();
                // Each core entry becomes one CoreGroup of its cpus and max frequency, in the
                // order cores() yields them.
                ArrayList groups = new ArrayList(CollectionsKt.collectionSizeOrDefault(cores, 10));
                Iterator it = cores.iterator();
                while (it.hasNext()) {
                    CoreInfo core = (CoreInfo) it.next();
                    groups.add(new CoreGroup(core.cpus, core.maxFrequency));
                }
                int reportedCores = activity.coreCount;
                int defaultThreads = activity.defaultThreads;
                // A reported count below 1 is treated as 1, so allCoreIds is never empty: 0 gives
                // [0], 8 gives 0 through 7.
                int coreCount = reportedCores < 1 ? 1 : reportedCores;
                List allCoreIds = CollectionsKt.toList(RangesKt.until(0, coreCount));
                ArrayList presets = new ArrayList();
                int lastIndex = groups.size() - 1;
                // Groups are addressed by position, first and last index: with 4 groups, prime is
                // group 3, big groups 1 to 2, fast groups 1 to 3, small group 0.
                if (groups.size() >= 3) {
                    KeywordsKt.addPreset(presets, "prime", "Prime", KeywordsKt.coreIds(groups, lastIndex, lastIndex));
                    KeywordsKt.addPreset(presets, "big", "Big", KeywordsKt.coreIds(groups, 1, groups.size() - 2));
                    KeywordsKt.addPreset(presets, "fast", "Prime + Big", KeywordsKt.coreIds(groups, 1, lastIndex));
                    KeywordsKt.addPreset(presets, "small", "Small", KeywordsKt.coreIds(groups, 0, 0));
                } else if (groups.size() == 2) {
                    KeywordsKt.addPreset(presets, "big", "Big", KeywordsKt.coreIds(groups, 1, 1));
                    KeywordsKt.addPreset(presets, "small", "Small", KeywordsKt.coreIds(groups, 0, 0));
                } else {
                    // With fewer than two groups, presets use plain core ids: 8 cores give one [0]
                    // and half [0, 1, 2, 3], while a single core gives an empty half.
                    KeywordsKt.addPreset(presets, "one", "One core", CollectionsKt.take(allCoreIds, 1));
                    KeywordsKt.addPreset(presets, "half", "Half", CollectionsKt.take(allCoreIds, allCoreIds.size() / 2));
                }
                KeywordsKt.addPreset(presets, "all", "All cores", allCoreIds);
                // The app preset names no cores and carries defaultThreads instead.
                presets.add(new AppDefaultPreset("app", "App default", EmptyList.INSTANCE, defaultThreads));
                return presets;
            case 8:
                activity.refreshRanking(true);
                return unit;
            case 9:
                // Only when the activity is not busy: switches to a full run that skips tested
                // models with no exclusions, saves that, then opens the test tab.
                if (!activity.isBusy()) {
                    activity.benchLevel = BenchPreset.FULL;
                    activity.skipTested = true;
                    activity.excludedModels.clear();
                    activity.savePrefs();
                    activity.selectTab(BenchTab.TEST);
                    BenchRunner runner = activity.benchRunner;
                    // The plan view is shown only when no runner exists or it is inactive, so a
                    // running benchmark keeps its view.
                    if (runner == null || !runner.isActive()) {
                        activity.updateViewState(PlanPhase.PLAN);
                    }
                }
                return unit;
            case 10:
                activity.selectTab(BenchTab.TEST);
                BenchRunner runner = activity.benchRunner;
                if (runner == null || !runner.isActive()) {
                    activity.updateViewState(PlanPhase.PLAN);
                }
                return unit;
            case 11:
                activity.setSettingsVisible(false);
                return unit;
            case 12:
                AdapterView adapterView = activity.stopTemperatureSpinner;
                // Reading the spinner before it is set throws
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                if (adapterView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stopTemperatureSpinner");
                    throw null;
                }
                Object selectedItem = adapterView.getSelectedItem();
                String itemString = selectedItem != null ? selectedItem.toString() : null;
                // parse the number in front of the degree sign
                Double value = itemString == null ? null : StringsKt.toDoubleOrNull(StringsKt.substringBefore(itemString, (char) 176, itemString));
                activity.minTemp = value;
                activity.savePrefs();
                return unit;
            case 15: // getHistoryFile
                // Only the File object is built here, under the app's files directory; nothing is
                // read or created.
                return new File(activity.getFilesDir(), "bench/history.json");
            case 16:
                activity.setSettingsVisible(true);
                return unit;
            case 18:
                // Kind 18 posts BenchActivityAction kind 2 and the default branch posts kind 3,
                // both returning at once without waiting for the action.
                activity.runOnUiThread(new BenchActivityAction(activity, 2));
                return unit;
            default:
                activity.runOnUiThread(new BenchActivityAction(activity, 3));
                return unit;
        }
    }
}
