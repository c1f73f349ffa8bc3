/*
 * Runs twelve separate coroutine bodies behind one suspend-lambda class, picked by caseId. invoke
 * casts the receiver and continuation, create builds a fresh copy that keeps captured and, in most
 * cases, stores the receiver in savedState, and invokeSuspend(Unit) then starts that copy at label
 * 0. Each body is a hand-written state machine: label records the resume point and savedState
 * carries whatever must outlive a suspension. Case 0 samples device state on Dispatchers.IO once a
 * second and pushes each sample into the BenchActivity views. Case 10 ticks a BenchRunner every
 * 125 ms. The remaining cases each wrap one suspending call: a timed invoker task, a model load,
 * an integrity token request, a chat probe, a model pull feeding a channel, or a flow step.
 */
package unnamed

import ai.minovel.provider.BenchActivity
import ai.minovel.provider.InferenceService
import android.os.SystemClock
import com.jalvimex.sdk.bean.ModelPullInput
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Suspend lambda shared by several call sites; [caseId] selects which body runs. */
class BenchCoroutine : SuspendLambdaBase, (Any?, Any?) -> Any? {
	/**
	 * Resume point of the running body. It starts at 0 and is set just before each suspending
	 * call, so the next invokeSuspend continues after that call.
	 */
	@JvmField
	var label: Int = 0
	/**
	 * Fixed at construction, and create passes the same case to the copy. Any value outside 0..10
	 * reaches the else body, and its copy gets 11.
	 */
	@JvmField
	val caseId: Int
	/**
	 * Object closed over at construction. Every body reads it and none reassigns it. Its type
	 * depends on the case, ranging from BenchActivity to a plain String hash.
	 */
	@JvmField
	val captured: Any?
	@JvmField
	var savedState: Any? = null

	/**
	 * Used only for case 3. The RunConfig goes into savedState next to the activity, so create can
	 * rebuild the pair without a receiver value.
	 */
	constructor(activity: BenchActivity?, config: RunConfig?, continuation: Continuation<*>?) : super(2, continuation) {
		caseId = 3
		captured = activity
		savedState = config
	}

	/**
	 * Used by cases whose body needs only the captured object. create either leaves savedState
	 * null or fills it with the receiver right afterwards.
	 */
	constructor(captured: Any?, continuation: Continuation<*>?, caseId: Int) : super(2, continuation) {
		this.caseId = caseId
		this.captured = captured
	}

	/**
	 * Used by cases 1, 4 and 8, which carry a second object in savedState. For these cases the
	 * receiver passed to create is ignored.
	 */
	constructor(state: Any?, captured: Any?, continuation: Continuation<*>?, caseId: Int) : super(2, continuation) {
		this.caseId = caseId
		savedState = state
		this.captured = captured
	}

	/**
	 * Builds the instance that actually runs. For cases 0, 2, 5, 6, 9, 10 and else, value (a
	 * scope, channel or source) is stored in savedState. Cases 1, 3, 4, 7 and 8 drop value and
	 * copy savedState or captured instead.
	 */
	override fun create(completion: Continuation<*>?, value: Any?): Continuation<*>? {
		return when (caseId) {
			0 -> BenchCoroutine(captured as BenchActivity?, completion, 0)
				.also { it.savedState = value }
			1 -> BenchCoroutine(savedState as ModelLoadSession?, captured as RuntimeModel?, completion, 1)
			2 -> BenchCoroutine(captured as Invoker?, completion, 2)
				.also { it.savedState = value }
			3 -> BenchCoroutine(captured as BenchActivity?, savedState as RunConfig?, completion)
			4 -> BenchCoroutine(savedState as IntegrityChecker?, captured as String?, completion, 4)
			5 -> BenchCoroutine(captured as ChannelFlow?, completion, 5)
				.also { it.savedState = value }
			6 -> BenchCoroutine(captured as ChannelFlowOperator?, completion, 6)
				.also { it.savedState = value }
			7 -> BenchCoroutine(captured as InferenceService?, completion, 7)
			8 -> BenchCoroutine(savedState as ChatClient?, captured as RequestContext?, completion, 8)
			9 -> BenchCoroutine(captured as ModelPullInput?, completion, 9)
				.also { it.savedState = value }
			10 -> BenchCoroutine(captured as BenchRunner?, completion, 10)
				.also { it.savedState = value }
			else -> BenchCoroutine(captured as PromptSource?, completion, 11)
				.also { it.savedState = value }
		}
	}

	/**
	 * Entry point when the lambda is called as (receiver, continuation). The body never runs on
	 * this template, only on the copy from create, which starts at label 0 with Unit as its resume
	 * value. A receiver of the wrong type throws ClassCastException before any body starts.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		val unit = Unit
		return when (caseId) {
			0 -> (create(p2 as Continuation<*>?, p1 as CoroutineScope?) as BenchCoroutine).invokeSuspend(unit)
			1 -> (create(p2 as Continuation<*>?, p1 as CoroutineScope?) as BenchCoroutine).invokeSuspend(unit)
			2 -> (create(p2 as Continuation<*>?, p1 as CoroutineScope?) as BenchCoroutine).invokeSuspend(unit)
			3 -> (create(p2 as Continuation<*>?, p1 as CoroutineScope?) as BenchCoroutine).invokeSuspend(unit)
			4 -> (create(p2 as Continuation<*>?, p1 as CoroutineScope?) as BenchCoroutine).invokeSuspend(unit)
			// Cases 5 and 9 receive a ProducerChannel and case 6 a PromptSource instead of a
			// scope. The else case passes p1 through without a cast.
			5 -> (create(p2 as Continuation<*>?, p1 as ProducerChannel?) as BenchCoroutine).invokeSuspend(unit)
			6 -> (create(p2 as Continuation<*>?, p1 as PromptSource?) as BenchCoroutine).invokeSuspend(unit)
			7 -> (create(p2 as Continuation<*>?, p1 as CoroutineScope?) as BenchCoroutine).invokeSuspend(unit)
			8 -> (create(p2 as Continuation<*>?, p1 as CoroutineScope?) as BenchCoroutine).invokeSuspend(unit)
			9 -> (create(p2 as Continuation<*>?, p1 as ProducerChannel?) as BenchCoroutine).invokeSuspend(unit)
			10 -> (create(p2 as Continuation<*>?, p1 as CoroutineScope?) as BenchCoroutine).invokeSuspend(unit)
			else -> (create(p2 as Continuation<*>?, p1) as BenchCoroutine).invokeSuspend(unit)
		}
	}

	/**
	 * Each caseId is its own state machine. label 0 is the first entry, each label after it is a
	 * suspension point, and any other label ends in Preconditions.throwIllegalState. A body stores what it
	 * needs after resuming in savedState before it suspends, because locals do not survive a
	 * suspension.
	 */
	override fun invokeSuspend(result: Any?): Any? {
		// Each branch returns COROUTINE_SUSPENDED while it waits, and its final value otherwise,
		// which becomes the result the completion sees.
		return when (caseId) {
			0 -> {
				// The scope lives in savedState so it survives both suspension points. It is
				// written back before every suspend.
				val scope = savedState as CoroutineScope?
				val suspended = COROUTINE_SUSPENDED
				val state = label
				var sampleResult: Any?
				if (state == 1) {
					CoroutineUtils.throwOnFailure(result)
					sampleResult = result
				} else {
					if (state != 0 && state != 2) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					CoroutineUtils.throwOnFailure(result)
					// A cancelled scope ends the loop with Unit instead of taking another sample.
					if (!CoroutineUtils.isActive(scope)) {
						return Unit
					}
					val sampler = BenchActivityTask(captured as BenchActivity?, null, 2)
					savedState = scope
					label = 1
					sampleResult = CoroutineUtils.withContext(Dispatchers.IO, sampler, this)
					if (sampleResult === suspended) {
						return suspended
					}
				}
				// One pass per sample: record it, refresh every view from it, wait one second,
				// then fetch the next. The loop is left only through a suspension or an isActive
				// check failing.
				while (true) {
					val sample = sampleResult as BenchSample
					val activity = captured as BenchActivity
					// history is capped at 300 entries by dropping the oldest. Each pass takes at
					// least one second, so the buffer spans at least five minutes.
					activity.history.addLast(sample)
					while (true) {
						val history = activity.history
						if (history.size <= 300) {
							break
						}
						history.removeFirst()
					}
					val job = activity.benchRunner
					// Samples go into recordedSamples only while benchRunner is active, so
					// recordedSamples covers just the benchmark span.
					if (job != null && job.isActive) {
						// Samples are recorded for the run only while benchRunner is active, so
						// recordedSamples covers just the benchmark span.
						activity.recordedSamples.add(sample)
					}
					val chart = activity.chart
					if (chart == null) {
						// throwUninitializedPropertyAccessException always throws, so the
						// NullPointerException after it, here and for every view below, is never
						// reached.
						Intrinsics.throwUninitializedPropertyAccessException("chart")
						throw NullPointerException()
					}
					// The chart keeps its own 300-sample buffer, trimmed the same way as history,
					// and is invalidated on every pass so it redraws.
					val chartSamples = chart.samples
					chartSamples.addLast(sample)
					while (chartSamples.size > 300) {
						chartSamples.removeFirst()
					}
					chart.invalidate()
					val coresView = activity.coresView
					if (coresView == null) {
						Intrinsics.throwUninitializedPropertyAccessException("coresView")
						throw NullPointerException()
					}
					val cores = sample.cores
					// Core views are updated only when the core list differs from the one shown.
					// requestLayout is needed only when the number of clusters changes. Otherwise
					// a plain invalidate redraws the new values.
					val same = cores.equals(coresView.cores)
					var suffix = ""
					if (!same) {
						val sizeChanged = cores.size != coresView.cores.size
						coresView.cores = cores
						if (sizeChanged) {
							coresView.requestLayout()
						}
						coresView.invalidate()
						val lines = ArrayList<String>(cores.size)
						val coreIterator = cores.iterator()
						var index = 0
						while (coreIterator.hasNext()) {
							val item = coreIterator.next()
							val next = index + 1
							// index goes negative only after Int overflow, which
							// throwIndexOverflow reports.
							if (index < 0) {
								IndexChecks.throwIndexOverflow()
								throw NullPointerException()
							}
							val cluster = item as CoreInfo
							// Each cluster becomes one accessibility line: clusterLabel, then the
							// core count, the current frequency of the max frequency, and the
							// scaling cap when isLimited is true. The lines are then joined with
							// semicolons.
							lines.add(ResultUtils.clusterLabel(index, cores.size) + " cores \u00d7" + cluster.coreCount + ": " + CpuClockChartView.formatGhz(cluster.currentFrequency) + " of "
									+ CpuClockChartView.formatGhz(cluster.maxFrequency) + (if (cluster.isLimited()) ", limited to " + CpuClockChartView.formatGhz(cluster.scalingMaxFrequency) else ""))
							index = next
						}
						var description = lines.joinToString("; ")
						// An empty core list joins to a blank string, so screen readers get a
						// fixed unavailability message instead of silence.
						if (description.isBlank()) {
							description = "CPU clocks are unavailable to this app"
						}
						coresView.setContentDescription(description)
					}
					activity.showSummary(sample.summary)
					if (activity.mode == PlanPhase.PLAN) {
						val planJob = activity.benchRunner
						// In PLAN mode with no active run, the plan is rendered here only when
						// currentPlanKey differs from shownPlanKey.
						if ((planJob == null || !planJob.isActive) && activity.currentPlanKey() != activity.shownPlanKey) {
							activity.renderPlan()
						}
					}
					val history = activity.history
					// VENDOR when a sample reports a gpu_tmu sensor, ZONES when any sample has zone data, else NONE.
					val source = run detect@{
						// An empty history gives NONE. The gpu_tmu scan over all samples starts
						// only once some entry has cpuZone or otherZone, and that first entry
						// decides between VENDOR and ZONES. Because keys are cut at '@', a key
						// such as gpu_tmu@0 also matches.
						if (history == null || !history.isEmpty()) {
							for (entry in history as Iterable<BenchSample>) {
								if (entry.cpuZone == null && entry.otherZone == null) {
									continue
								}
								val samples = activity.history
								if (samples == null || !samples.isEmpty()) {
									val sampleIterator = samples.iterator()
									while (sampleIterator.hasNext()) {
										val keys = (sampleIterator.next() as BenchSample).zoneReadings.keys
										if (keys != null && keys.isEmpty()) {
											continue
										}
										val keyIterator = keys.iterator()
										while (keyIterator.hasNext()) {
											val key = keyIterator.next() as String
											val catalog = SensorNames.catalog
											if (key.substringBefore('@') == "gpu_tmu") {
												return@detect BenchActivity.ThermalSource.VENDOR
											}
										}
									}
								}
								return@detect BenchActivity.ThermalSource.ZONES
							}
						}
						BenchActivity.ThermalSource.NONE
					}
					// onSensorSourceChanged runs only when the detected source differs from the
					// stored one, not on every pass.
					if (source != activity.sensorSource) {
						activity.sensorSource = source
						activity.onSensorSourceChanged()
					}
					val cpuTile = activity.cpuTile
					if (cpuTile == null) {
						Intrinsics.throwUninitializedPropertyAccessException("cpuTile")
						throw NullPointerException()
					}
					// The limit pairs passed for CPU and case here are repeated in the
					// temperatureColor calls further down, so changing a pair means changing both
					// places.
					BenchActivity.showTemperatureTile(cpuTile, sample.cpuTemp, 65.0, 80.0, sample.cpuZone)
					val gpuTile = activity.gpuTile
					if (gpuTile == null) {
						Intrinsics.throwUninitializedPropertyAccessException("gpuTile")
						throw NullPointerException()
					}
					BenchActivity.showTemperatureTile(gpuTile, sample.gpuTemp, 60.0, 75.0, sample.gpuZone)
					val skinTile = activity.skinTile
					if (skinTile == null) {
						Intrinsics.throwUninitializedPropertyAccessException("skinTile")
						throw NullPointerException()
					}
					BenchActivity.showTemperatureTile(skinTile, sample.caseTemp, 40.0, 45.0, null)
					val batteryTile = activity.batteryTile
					if (batteryTile == null) {
						Intrinsics.throwUninitializedPropertyAccessException("batteryTile")
						throw NullPointerException()
					}
					BenchActivity.showTemperatureTile(batteryTile, sample.batteryTemp, 38.0, 43.0, null)
					val ramTile = activity.ramTile
					if (ramTile == null) {
						Intrinsics.throwUninitializedPropertyAccessException("ramTile")
						throw NullPointerException()
					}
					val ramTotal = sample.ramTotalMb
					val ramText = if (ramTotal != null) {
						// ramTotalMb is truncated to Int and then divided by 1000, not 1024, so
						// 7800.9 MB shows as "7.8 GB". A missing total shows a dash.
						String.format(Locale.US, "%.1f GB", ramTotal.toInt() / 1000.0)
					} else {
						"\u2014"
					}
					val ramFree = sample.ramFreeMb
					val ramCaption = if (ramFree != null) {
						"free " + String.format(Locale.US, "%.1f", ramFree.toInt() / 1000.0)
					} else {
						"estimate"
					}
					val neutralColor = BenchActivity.neutralColor
					BenchActivity.showTile(ramTile, ramText, ramCaption, neutralColor)
					val loadTile = activity.loadTile
					if (loadTile == null) {
						Intrinsics.throwUninitializedPropertyAccessException("loadTile")
						throw NullPointerException()
					}
					val load = sample.loadPercent
					val loadText = if (load != null) {
						// Load is rounded to a whole number, and %% yields a literal percent sign,
						// so 42.6 becomes "43 %".
						String.format(Locale.US, "%.0f %%", load.toFloat())
					} else {
						"\u2014"
					}
					BenchActivity.showTile(loadTile, loadText, "this test", neutralColor)
					val liveRate = activity.liveTokensPerSecond()
					val outputTile = activity.outputTile
					if (outputTile == null) {
						Intrinsics.throwUninitializedPropertyAccessException("outputTile")
						throw NullPointerException()
					}
					// The output tile prefers the live rate and falls back to lastOutputRate. The
					// caption and liveColor show which of the two is displayed.
					val outputRate: Number? = liveRate ?: activity.lastOutputRate
					val outputText = if (outputRate != null) {
						String.format(Locale.US, "%.1f", outputRate.toDouble())
					} else {
						"\u2014"
					}
					var inputCaption = "tokens/s"
					BenchActivity.showTile(outputTile, outputText, if (liveRate != null) "tokens/s now" else "tokens/s",
							if (liveRate != null) BenchActivity.liveColor else neutralColor)
					val currentJob = activity.benchRunner
					// The input caption becomes "reading…" only while a run is active and
					// runStatus starts with "Reading"; otherwise it stays "tokens/s".
					val reading = currentJob != null && currentJob.isActive && activity.runStatus.startsWith("Reading")
					val inputTile = activity.inputTile
					if (inputTile == null) {
						Intrinsics.throwUninitializedPropertyAccessException("inputTile")
						throw NullPointerException()
					}
					var inputText = "\u2014"
					val inputRate = activity.lastInputRate
					if (inputRate != null) {
						inputText = String.format(Locale.US, "%.0f", inputRate.toDouble())
					}
					if (reading) {
						inputCaption = "reading\u2026"
					}
					BenchActivity.showTile(inputTile, inputText, inputCaption, neutralColor)
					val nowCpu = activity.nowCpu
					if (nowCpu == null) {
						Intrinsics.throwUninitializedPropertyAccessException("nowCpu")
						throw NullPointerException()
					}
					// The now-readings repeat the CPU, case and battery temperatures as text,
					// coloured with the same limit pairs as the tiles above.
					activity.setReading(nowCpu, "CPU " + BenchActivity.formatTemperature(sample.cpuTemp), BenchActivity.temperatureColor(sample.cpuTemp, 65.0, 80.0))
					val nowCase = activity.nowCase
					if (nowCase == null) {
						Intrinsics.throwUninitializedPropertyAccessException("nowCase")
						throw NullPointerException()
					}
					activity.setReading(nowCase, "Case " + BenchActivity.formatTemperature(sample.caseTemp), BenchActivity.temperatureColor(sample.caseTemp, 40.0, 45.0))
					val nowBattery = activity.nowBattery
					if (nowBattery == null) {
						Intrinsics.throwUninitializedPropertyAccessException("nowBattery")
						throw NullPointerException()
					}
					activity.setReading(nowBattery, "Battery " + BenchActivity.formatTemperature(sample.batteryTemp), BenchActivity.temperatureColor(sample.batteryTemp, 38.0, 43.0))
					val activeJob = activity.benchRunner
					// While a run is active, elapsed and status texts are written only when they
					// differ, sparing a TextView update every second. Elapsed time is whole
					// seconds, so 125400 ms since runStartedAt becomes 125.
					if (activeJob != null && activeJob.isActive) {
						val elapsed = BenchActivity.formatElapsed((SystemClock.elapsedRealtime() - activity.runStartedAt) / 1000L)
						val elapsedView = activity.runElapsedText
						if (elapsedView == null) {
							Intrinsics.throwUninitializedPropertyAccessException("runElapsedText")
							throw NullPointerException()
						}
						if (elapsedView.text.toString() != elapsed) {
							val elapsedTarget = activity.runElapsedText
							if (elapsedTarget == null) {
								Intrinsics.throwUninitializedPropertyAccessException("runElapsedText")
								throw NullPointerException()
							}
							elapsedTarget.text = elapsed
						}
						val status = activity.runStatus
						val characters = activity.runCharacters
						// The character count is appended only when positive, giving the status
						// followed by " · 1200 characters".
						if (characters > 0) {
							suffix = StringConcat.of(" \u00b7 ", characters, " characters")
						}
						val statusLine = status + suffix
						// A non-null statusOverride keeps this loop from overwriting the status
						// text.
						if (activity.statusOverride == null) {
							val statusView = activity.runStatusText
							if (statusView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("runStatusText")
								throw NullPointerException()
							}
							if (statusView.text.toString() != statusLine) {
								val statusTarget = activity.runStatusText
								if (statusTarget == null) {
									Intrinsics.throwUninitializedPropertyAccessException("runStatusText")
									throw NullPointerException()
								}
								statusTarget.text = statusLine
							}
						}
						activity.updateRunProgress()
					} else if (activity.mode == PlanPhase.PLAN) {
						activity.renderPlan()
					}
					// savedState and label are set before delay, so if it suspends, the resume
					// enters at label 2 and fetches the next sample through the top branch.
					savedState = scope
					label = 2
					if (Delays.delay(1000L, this) === suspended) {
						return suspended
					}
					// Reached only when delay returned without suspending. It repeats the sampling
					// step inline and continues the loop.
					if (CoroutineUtils.isActive(scope)) {
						val nextSampler = BenchActivityTask(captured as BenchActivity?, null, 2)
						savedState = scope
						label = 1
						sampleResult = CoroutineUtils.withContext(Dispatchers.IO, nextSampler, this)
						if (sampleResult === suspended) {
							return suspended
						}
						continue
					}
					return Unit
				}
				@Suppress("UNREACHABLE_CODE")
				null
			}
			1 -> {
				// outcome starts as the suspension marker, so if execute suspends, that marker is
				// returned. On resume at label 1, the delivered result is returned as is.
				var outcome: Any? = COROUTINE_SUSPENDED
				val state = label
				if (state != 0) {
					if (state == 1) {
						CoroutineUtils.throwOnFailure(result)
						outcome = result
					} else {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						outcome = null
					}
				} else {
					CoroutineUtils.throwOnFailure(result)
					// The ModelLoadSession comes from savedState and the RuntimeModel from
					// captured. execute receives both and this continuation.
					val stage = savedState as ModelLoadSession
					val key = captured as RuntimeModel?
					label = 1
					val value = stage.execute(key, this)
					if (value !== outcome) {
						outcome = value
					}
				}
				outcome
			}
			2 -> {
				val suspended = COROUTINE_SUSPENDED
				val state = label
				val outcome: Any?
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					// On resume, a failure delivered in result is caught and wrapped just as it is
					// on first entry.
					outcome = try {
						CoroutineUtils.throwOnFailure(result)
						Unit
					} catch (e: Throwable) {
						ResultFailures.of(e)
					}
				} else {
					CoroutineUtils.throwOnFailure(result)
					val invoker = captured as Invoker?
					outcome = try {
						// savedState is cleared because nothing from this body is needed after
						// resuming.
						val task = InvokerTask(2, null, invoker)
						savedState = null
						label = 1
						// Bounds the invoker task to 30 seconds. A timeout or any other failure,
						// including one delivered on resume, is wrapped as Failure inside
						// ResultBox instead of being thrown.
						if (KotlinHelpers.withTimeout(30000L, task, this) === suspended) {
							return suspended
						}
						Unit
					} catch (e: Throwable) {
						ResultFailures.of(e)
					}
				}
				// The branch completes with a ResultBox holding Unit or the wrapped failure, so
				// callers look for Failure instead of catching.
				ResultBox(outcome)
			}
			3 -> {
				val suspended = COROUTINE_SUSPENDED
				val state = label
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					CoroutineUtils.throwOnFailure(result)
				} else {
					CoroutineUtils.throwOnFailure(result)
					val activity = captured as BenchActivity?
					val config = savedState as RunConfig?
					label = 1
					// Runs the benchmark with the trigger string "after_close". On resume, label 1
					// only checks for failure, then the branch ends with Unit.
					if (BenchActivity.runBenchmark(activity, config, "after_close", this) === suspended) {
						return suspended
					}
				}
				Unit
			}
			4 -> {
				val suspended = COROUTINE_SUSPENDED
				val state = label
				val response: Any?
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					CoroutineUtils.throwOnFailure(result)
					// On resume the awaited response arrives in result and is unwrapped below, the
					// same way as a response returned without suspending.
					response = result
				} else {
					CoroutineUtils.throwOnFailure(result)
					// The checker comes from savedState and the request hash from captured. A
					// missing tokenProvider stops the branch before any request is built.
					val checker = savedState as IntegrityChecker
					val provider = checker.tokenProvider
					if (provider == null) {
						Preconditions.throwIllegalState("Required value was null.")
						return null
					}
					val requestType = IntegrityDefaults.requestType
					val optOut = VerdictOptOut.DEFAULT
					if (optOut == null) {
						throw NullPointerException("Null verdictOptOut")
					}
					val requestHash = captured as String?
					val request = ExpressTokenRequest(requestHash, optOut)
					val projectId = provider.cloudProjectNumber
					val sessionId = provider.warmUpSessionId
					val service = provider.client.service
					service.logger.info("requestExpressIntegrityToken(%s)", *arrayOf<Any?>(sessionId))
					// The TaskCompletionSource is given to the request and to ConnectedCall, the
					// call is posted to the connection handler, and awaitTask suspends on the
					// source's task.
					val completion = TaskCompletionSource()
					val call = ExpressIntegrityTokenRequest(service, completion, request, projectId, sessionId, completion)
					val binder = service.connection
					val bound = ConnectedCall(binder, completion, completion, call)
					binder.handler().post(bound)
					val task = completion.task
					label = 1
					// Both paths end by casting the response to ExpressTokenResponse and returning
					// only its token.
					response = IntegrityChecker.awaitTask(checker, task, this)
					if (response === suspended) {
						return suspended
					}
				}
				(response as ExpressTokenResponse).token
			}
			5 -> {
				// The receiver channel is read into a local before savedState is cleared, because
				// only the first entry uses it.
				val channel = savedState as ProducerChannel?
				val suspended = COROUTINE_SUSPENDED
				val state = label
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					CoroutineUtils.throwOnFailure(result)
				} else {
					CoroutineUtils.throwOnFailure(result)
					val step = captured as ChannelFlow
					savedState = null
					label = 1
					if (step.collectTo(channel, this) === suspended) {
						return suspended
					}
				}
				Unit
			}
			6 -> {
				// As in case 5, the receiver is read into a local before savedState is cleared,
				// then handed to flowCollect.
				val source = savedState as PromptSource?
				val suspended = COROUTINE_SUSPENDED
				val state = label
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					CoroutineUtils.throwOnFailure(result)
				} else {
					CoroutineUtils.throwOnFailure(result)
					val step = captured as ChannelFlowOperator
					savedState = null
					label = 1
					if (step.flowCollect(source, this) === suspended) {
						return suspended
					}
				}
				Unit
			}
			7 -> {
				val suspended = COROUTINE_SUSPENDED
				val state = label
				val iterator: Iterator<*>
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					// The sessions iterator is kept in savedState across each close. After a
					// suspension the loop moves on to the next session instead of restarting. An
					// empty map ends the branch at once with Unit.
					iterator = savedState as Iterator<*>
					CoroutineUtils.throwOnFailure(result)
				} else {
					CoroutineUtils.throwOnFailure(result)
					iterator = (captured as InferenceService).sessions.values.iterator()
				}
				while (iterator.hasNext()) {
					// Sessions are closed one after another, and each close finishes before the
					// next one starts.
					val session = iterator.next() as InferenceBackend
					savedState = iterator
					label = 1
					if (session.close(this) === suspended) {
						return suspended
					}
				}
				Unit
			}
			8 -> {
				val client = savedState as ChatClient?
				val request = captured as RequestContext?
				val suspended = COROUTINE_SUSPENDED
				val state = label
				val reply: Any?
				if (state == 2) {
					CoroutineUtils.throwOnFailure(result)
					reply = result
				} else {
					if (state == 0) {
						CoroutineUtils.throwOnFailure(result)
						label = 1
						// ProbeTask runs on Dispatchers.IO before the chat. Its return value is
						// discarded; only whether it suspended matters.
						val prepared = CoroutineUtils.withContext(Dispatchers.IO, ProbeTask(request, client, null, 9), this)
						if ((if (prepared !== suspended) Unit else prepared) === suspended) {
							return suspended
						}
					} else if (state == 1) {
						CoroutineUtils.throwOnFailure(result)
					} else {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					// A fixed prompt with a single known answer, so ProbeChecks.checkAnswer can judge
					// the reply text.
					val messages = listOf(ChatMessage("user",
							"From the text \"Customer Maria has 3 blue and 4 green items\", return one JSON object with ok=true, name=\"Maria\" (name only) and sum=7. No explanation."))
					val onToken = ChatTokenHandler(5)
					val onProgress = ChatProgressHandler(23)
					label = 2
					// client is asserted non-null here, so a null ChatClient throws
					// NullPointerException only after the preparation step has already run.
					reply = client!!.chat(messages, null, 48, onToken, onProgress, this)
					if (reply === suspended) {
						return suspended
					}
				}
				val chatResult = reply as GenerationResult
				val text = chatResult.text
				val stats = chatResult.metrics
				ProbeChecks.checkAnswer(text)
				// The decode-speed floor applies only when attempt is 0 or below; later attempts
				// return their metrics unchecked. A NaN rate also fails, because the negated
				// comparison is true for NaN. For example, 3.2 against a minimum of 5.0 throws
				// "decode 3.2 tok/s is below useful minimum".
				if (request!!.attempt <= 0) {
					val decodeRate = stats.decodeTps
					if (!(decodeRate >= request.profile.minimumUsefulDecodeTokensPerSecond)) {
						val message = "decode " + decodeRate + " tok/s is below useful minimum"
						throw IllegalArgumentException(message.toString())
					}
				}
				stats
			}
			9 -> {
				val unit = Unit
				val suspended = COROUTINE_SUSPENDED
				val state = label
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					CoroutineUtils.throwOnFailure(result)
				} else {
					CoroutineUtils.throwOnFailure(result)
					val channel = savedState as ProducerChannel
					val closed = AtomicBoolean(false)
					val progress = PullProgressHandler(28)
					val pull: Int
					try {
						// pull is a plain call, not a suspending one, so this coroutine's thread
						// is held until it returns.
						pull = JalvimexBridge.sdk.pull(captured as ModelPullInput?, progress)
					} catch (e: Throwable) {
						val message = e.message
						// A thrown error becomes PullFailed with code -1 and the exception
						// message, falling back to toString when the message is null. The channel
						// is closed and the branch returns without awaitClose.
						channel.offer(PullFailed(-1, message ?: e.toString()))
						channel.close(null)
						return unit
					}
					// Code 0 sends PullDone. Any other code except -100006 sends PullFailed with
					// that code in its message, and -100006 sends nothing. In all three cases the
					// channel is closed afterwards.
					if (pull != -100006) {
						if (pull != 0) {
							val failure = PullFailed(pull, StringConcat.of("jalvimex_model_pull failed (rc=", pull, ")"))
							channel.sink.offer(failure)
						} else {
							val done = PullDone.INSTANCE
							channel.sink.offer(done)
						}
					}
					channel.close(null)
					val onClose = PullCloseHandler(6, closed)
					// label is set before awaitClose, so resuming from it ends the branch with
					// Unit.
					label = 1
					if (ProducerCalls.awaitClose(channel, onClose, this) === suspended) {
						return suspended
					}
				}
				unit
			}
			10 -> {
				val scope = savedState as CoroutineScope?
				val suspended = COROUTINE_SUSPENDED
				val state = label
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					// Each resume after the 125 ms delay ticks once and then loops to delay again,
					// so tick runs about 8 times a second while the scope stays active.
					CoroutineUtils.throwOnFailure(result)
					(captured as BenchRunner).tick()
				} else {
					CoroutineUtils.throwOnFailure(result)
				}
				// The first entry does not tick. Ticking starts only after the first delay, and a
				// cancelled scope ends the branch with Unit.
				while (CoroutineUtils.isActive(scope)) {
					savedState = scope
					label = 1
					if (Delays.delay(125L, this) === suspended) {
						return suspended
					}
					(captured as BenchRunner).tick()
				}
				Unit
			}
			else -> {
				// savedState holds the receiver that create stored. It is emitted into the
				// PromptSource once and cleared first, since nothing is needed after resuming.
				val value = savedState
				val suspended = COROUTINE_SUSPENDED
				val state = label
				if (state != 0) {
					if (state != 1) {
						Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					CoroutineUtils.throwOnFailure(result)
				} else {
					CoroutineUtils.throwOnFailure(result)
					val source = captured as PromptSource
					savedState = null
					label = 1
					if (source.emit(value, this) === suspended) {
						return suspended
					}
				}
				Unit
			}
		}
	}

}
