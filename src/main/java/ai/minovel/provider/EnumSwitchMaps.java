/*
 * Builds one table per enum, once at class initialization, that turns a constant's ordinal into a
 * case number. Numbers count up from 1 in the order each block lists the constants. Each table is
 * sized by its enum's values().length, so any constant a block leaves out keeps 0. The tables are
 * independent: an index in one means nothing in another.
 */
package ai.minovel.provider;

import unnamed.ComputeBackend;
import unnamed.BenchPreset;
import unnamed.CoreCluster;
import unnamed.CountBucket;
import unnamed.ModelAction;
import unnamed.ResultMetric;
import unnamed.ResultView;
import unnamed.ModelRuntime;
import unnamed.SubmissionState;

public abstract class EnumSwitchMaps {

   /**
    * Only this table is created at its declaration; every other field here is a blank final that
    * the static block must assign exactly once.
    */
   public static final int[] $SwitchMap$unnamed$BenchPreset = new int[BenchPreset.values().length];
   public static final int[] $SwitchMap$unnamed$Accelerator;
   public static final int[] $SwitchMap$unnamed$ModelAction;
   public static final int[] $SwitchMap$ai$minovel$provider$BenchActivity$ThermalSource;
   public static final int[] $SwitchMap$unnamed$ResultView;
   public static final int[] $SwitchMap$unnamed$ResultMetric;
   public static final int[] $SwitchMap$unnamed$SubmissionState;
   public static final int[] $SwitchMap$unnamed$RuntimeKind;
   public static final int[] $SwitchMap$unnamed$CoreCluster;
   public static final int[] $SwitchMap$unnamed$CountBucket;

   static {
	   	// Numbers come from listing order, not from ordinals: CUSTOM gets 4 whatever its position
	   	// in BenchPreset.
	   	final int[] presets = $SwitchMap$unnamed$BenchPreset;
	   	presets[BenchPreset.QUICK.ordinal()] = 1;
	   	presets[BenchPreset.MODEL.ordinal()] = 2;
	   	presets[BenchPreset.FULL.ordinal()] = 3;
	   	presets[BenchPreset.CUSTOM.ordinal()] = 4;

	   	// Each later field is assigned before its local alias reads it, because Java rejects
	   	// reading a blank final before assignment. This table is sized and indexed by
	   	// ComputeBackend, with GPU as 1 and NPU as 2.
	   	$SwitchMap$unnamed$Accelerator = new int[ComputeBackend.values().length];
	   	final int[] accelerators = $SwitchMap$unnamed$Accelerator;
	   	accelerators[ComputeBackend.GPU.ordinal()] = 1;
	   	accelerators[ComputeBackend.NPU.ordinal()] = 2;

	   	$SwitchMap$unnamed$ModelAction = new int[ModelAction.values().length];
	   	final int[] actions = $SwitchMap$unnamed$ModelAction;
	   	actions[ModelAction.RUN.ordinal()] = 1;
	   	actions[ModelAction.DOWNLOAD.ordinal()] = 2;
	   	actions[ModelAction.STOP_DOWNLOAD.ordinal()] = 3;
	   	actions[ModelAction.NONE.ordinal()] = 4;

	   	// Indexed by the ThermalSource enum nested in BenchActivity; NONE is an ordinary constant
	   	// with case 3.
	   	$SwitchMap$ai$minovel$provider$BenchActivity$ThermalSource = new int[BenchActivity.ThermalSource.values().length];
	   	final int[] sources = $SwitchMap$ai$minovel$provider$BenchActivity$ThermalSource;
	   	sources[BenchActivity.ThermalSource.ZONES.ordinal()] = 1;
	   	sources[BenchActivity.ThermalSource.VENDOR.ordinal()] = 2;
	   	sources[BenchActivity.ThermalSource.NONE.ordinal()] = 3;

	   	$SwitchMap$unnamed$ResultView = new int[ResultView.values().length];
	   	final int[] views = $SwitchMap$unnamed$ResultView;
	   	// HEAT here and HEAT in ResultMetric sit in separate tables indexed by their own enums, so
	   	// they never collide.
	   	views[ResultView.TABLE.ordinal()] = 1;
	   	views[ResultView.BARS.ordinal()] = 2;
	   	views[ResultView.CONTEXT.ordinal()] = 3;
	   	views[ResultView.HEAT.ordinal()] = 4;

	   	$SwitchMap$unnamed$ResultMetric = new int[ResultMetric.values().length];
	   	final int[] metrics = $SwitchMap$unnamed$ResultMetric;
	   	metrics[ResultMetric.OUTPUT.ordinal()] = 1;
	   	metrics[ResultMetric.INPUT.ordinal()] = 2;
	   	metrics[ResultMetric.FIRST.ordinal()] = 3;
	   	metrics[ResultMetric.HEAT.ordinal()] = 4;

	   	$SwitchMap$unnamed$SubmissionState = new int[SubmissionState.values().length];
	   	final int[] submissions = $SwitchMap$unnamed$SubmissionState;
	   	submissions[SubmissionState.COUNTED.ordinal()] = 1;
	   	// This WAITING belongs to SubmissionState and has no link to the BenchActivity.State table
	   	// in the other class.
	   	submissions[SubmissionState.WAITING.ordinal()] = 2;
	   	submissions[SubmissionState.LOCAL.ordinal()] = 3;

	   	// This table is sized and indexed by ModelRuntime; its two listed constants get 1 and 2.
	   	$SwitchMap$unnamed$RuntimeKind = new int[ModelRuntime.values().length];
	   	final int[] runtimes = $SwitchMap$unnamed$RuntimeKind;
	   	runtimes[ModelRuntime.LITERT_LM.ordinal()] = 1;
	   	runtimes[ModelRuntime.JALVIMEX_QAIRT.ordinal()] = 2;

	   	$SwitchMap$unnamed$CoreCluster = new int[CoreCluster.values().length];
	   	final int[] clusters = $SwitchMap$unnamed$CoreCluster;
	   	clusters[CoreCluster.BIG.ordinal()] = 1;
	   	clusters[CoreCluster.MID.ordinal()] = 2;
	   	clusters[CoreCluster.LITTLE.ordinal()] = 3;

	   	$SwitchMap$unnamed$CountBucket = new int[CountBucket.values().length];
	   	final int[] buckets = $SwitchMap$unnamed$CountBucket;
	   	buckets[CountBucket.ONE_OR_TWO.ordinal()] = 1;
	   	buckets[CountBucket.THREE_OR_FOUR.ordinal()] = 2;
	   	buckets[CountBucket.FIVE_OR_MORE.ordinal()] = 3;
   }
   
}
