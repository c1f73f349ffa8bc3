/*
 * A custom view that draws each CoreInfo in samples as one row. Each row has a cluster label, one
 * rounded square per core, an optional clock track and a right-aligned "current / max" clock pair.
 * onMeasure sets the height from the row count. onDraw first scans every row for the largest core
 * count and the widest clock label, so every track starts and ends at the same x positions.
 * setCores swaps the list that both methods read. An empty list draws one message instead of rows.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;
import java.util.Locale;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;

/** Draws one row per CPU cluster: a square per core, a clock track scaled to the
 * cluster's maximum clock, and a "current / max" label at the right edge. */
public final class CpuClockChartView extends View {
    /**
     * Holds CoreInfo elements and starts as an empty list. When the list is empty, onDraw draws
     * only the unavailable message.
     */
    public List samples;

    /**
     * fillPaint is given a new colour before every fill, because squares, track background and
     * track fill all share it.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final int activeColor = Colors.active;
    public final int boostColor = Colors.boost;
    public final int idleColor = Colors.idle;
    public final int textSecondary = Colors.textSecondary;

    /**
     * Sizes in dp, turned into pixels by dpToPx at draw time.
     */
    private static final float BAR_HEIGHT_DP = 10f;
    private static final float BAR_GAP_DP = 3f;
    private static final float ROW_HEIGHT_DP = 30f;
    private static final float DOT_HEIGHT_DP = 8f;
    private static final float CORNER_DP = 2f;
    /**
     * Left offset where the core squares begin, which leaves room for the cluster label drawn at x
     * = 0.
     */
    private static final float BAR_CAP_DP = 64f;

    public CpuClockChartView(BenchActivity activity) {
        super(activity);
        int textPrimary = Colors.textPrimary;
        labelPaint.setTextSize(dpToPx(12f));
        labelPaint.setColor(textPrimary);
        labelPaint.setFakeBoldText(true);
        valuePaint.setTextSize(dpToPx(11f));
        valuePaint.setColor(textSecondary);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(1.5f));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(dpToPx(2f));
        dashPaint.setPathEffect(new DashPathEffect(
                new float[] { dpToPx(3f), dpToPx(2f) }, 0f));
        samples = EmptyList.INSTANCE;
    }

    /** The clusters shown (CoreInfo, one row each), as BenchCoroutine's live monitor reads them. */
    public final List getCores() {
        return samples;
    }

    /** Replaces the clusters; the caller requests layout and redraw. */
    public final void setCores(List cores) {
        samples = cores;
    }

    /**
     * Scales by display density. For example, 10 dp at density 2.75 gives 27.5 px.
     */
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = samples.size();
        // An empty list still reserves one 30 dp row, so the message drawn at 20 dp fits.
        if (rows < 1) rows = 1;
        int width = View.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height is rows × 30 dp, so three clusters at density 2 give 180 px. The width
        // follows the parent's measure spec.
        int height = (int) (rows * dpToPx(ROW_HEIGHT_DP));
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Dereferences canvas so that a null canvas fails at once.
        canvas.getClass();
        super.onDraw(canvas);
        if (samples.isEmpty()) {
            String message = "CPU clocks are unavailable to this app";
            canvas.drawText(message, 0f, dpToPx(20f), valuePaint);
            return;
        }

        float barLeft = dpToPx(BAR_CAP_DP);
        float barH = dpToPx(BAR_HEIGHT_DP);
        float dotH = dpToPx(DOT_HEIGHT_DP);

        // samples is known to be non-empty here, so get(0) seeds the maximum core count across all
        // rows.
        int maxCores = ((CoreInfo) samples.get(0)).coreCount;
        for (Object o : samples) {
            CoreInfo s = (CoreInfo) o;
            if (s.coreCount > maxCores) maxCores = s.coreCount;
        }
        float barSlot = barH + dpToPx(BAR_GAP_DP);
        // For example, with 4 cores at density 2, barSlot is (10 + 3) × 2 = 26 px and maxBarsWidth
        // is 104 px.
        float maxBarsWidth = maxCores * barSlot;

        float labelRightPad = dpToPx(10f);
        float minLabelGap = dpToPx(8f);
        // Widths are measured with valuePaint, the same paint that draws the labels later, so the
        // reserved space matches.
        float maxLabelWidth = valuePaint.measureText(formatPair((CoreInfo) samples.get(0)));
        for (Object o : samples) {
            float w = valuePaint.measureText(formatPair((CoreInfo) o));
            if (w > maxLabelWidth) maxLabelWidth = w;
        }
        // The clock track runs from just right of the widest core row to just left of the widest label.
        float trackLeft = minLabelGap + (maxBarsWidth + barLeft);
        // This is the track's right edge, not a width: the view width minus the widest label and a
        // 10 dp pad.
        float availableWidth = getWidth() - maxLabelWidth - labelRightPad;

        for (int rowIndex = 0; rowIndex < samples.size(); rowIndex = rowIndex + 1) {
            CoreInfo sample = (CoreInfo) samples.get(rowIndex);
            // The row's centre line sits 15 dp into each 30 dp row.
            float y = rowIndex * dpToPx(ROW_HEIGHT_DP) + dpToPx(15f);
            String category = ResultUtils.clusterLabel(rowIndex, samples.size());
            int coreCount = sample.coreCount;
            Double basePerCore = sample.currentFrequency;
            Double maxFreq = sample.maxFrequency;

            canvas.drawText(category + " ×" + coreCount, 0f, y + dpToPx(4f), labelPaint);

            for (int coreIndex = 0; coreIndex < coreCount; coreIndex = coreIndex + 1) {
                float x = barLeft + coreIndex * barSlot;
                RectF rect = new RectF(x, y - barH / 2f, x + barH, y + barH / 2f);
                int idleFill = idleColor;
                int busyFill = activeColor;
                // Every square in a row gets the same colour, since all use the cluster's
                // readings. A square is busy only when both clocks are known and current ≥ half of
                // max. For example, 1200 of 2400 MHz is busy and 1100 is idle.
                fillPaint.setColor(basePerCore != null && maxFreq != null && basePerCore >= maxFreq * 0.5 ? busyFill : idleFill);
                canvas.drawRoundRect(rect, dpToPx(CORNER_DP), dpToPx(CORNER_DP), fillPaint);
                // The outline always uses the active colour, so idle squares stay visible.
                strokePaint.setColor(busyFill);
                canvas.drawRoundRect(rect, dpToPx(CORNER_DP), dpToPx(CORNER_DP), strokePaint);
            }

            // When the view is too narrow for any track, or the row has no maximum clock, the row
            // keeps its squares and label but gets no track.
            if (availableWidth > trackLeft && maxFreq != null) {
                float top = y - dotH / 2f;
                float bottom = y + dotH / 2f;
                fillPaint.setColor(idleColor);
                // The full-length background track is drawn first, in the idle colour.
                canvas.drawRoundRect(new RectF(trackLeft, top, availableWidth, bottom), dpToPx(CORNER_DP * 2f), dpToPx(CORNER_DP * 2f), fillPaint);

                double ceiling = maxFreq;
                double baseVal = basePerCore != null ? basePerCore : 0.0;
                // The fill fraction is capped at 1, so a current clock above max cannot overrun
                // the track. For example, 1800 / 2400 fills 0.75 of it. A missing current clock
                // counts as 0 and draws an empty fill.
                float basePx = (float) RangesKt.coerceAtMost(baseVal / ceiling, 1.0);
                fillPaint.setColor(sample.isBoosted() ? boostColor : activeColor);
                float trackWidth = availableWidth - trackLeft;
                canvas.drawRoundRect(new RectF(trackLeft, top, basePx * trackWidth + trackLeft, bottom), dpToPx(CORNER_DP * 2f), dpToPx(CORNER_DP * 2f), fillPaint);

                // Dashed tick at the reference clock, drawn only for boosted rows.
                Number pinnedRaw = sample.scalingMaxFrequency;
                Number pinnedIfBoosted = (pinnedRaw != null && sample.isBoosted()) ? pinnedRaw : null;
                if (pinnedIfBoosted != null) {
                    double pinnedVal = pinnedIfBoosted.doubleValue();
                    // The tick position is capped at the track's right end in the same way as the
                    // fill.
                    float tickFrac = (float) RangesKt.coerceAtMost(pinnedVal / ceiling, 1.0);
                    float tickX = trackWidth * tickFrac + trackLeft;
                    dashPaint.setColor(boostColor);
                    canvas.drawLine(tickX, y - dpToPx(9f), tickX, y + dpToPx(9f), dashPaint);
                }
            }

            // The colour is set per row, so a boosted row's clock pair stands out from the others.
            int labelColor = sample.isBoosted() ? boostColor : textSecondary;
            valuePaint.setColor(labelColor);
            String pair = formatPair(sample);
            float pairWidth = valuePaint.measureText(pair);
            // The pair is right-aligned flush to the view edge. The 10 dp pad only separates it
            // from the track.
            canvas.drawText(pair, getWidth() - pairWidth, y + dpToPx(4f), valuePaint);
        }
    }

    // Renders "current / max", each in GHz.
    public static String formatPair(CoreInfo s) {
        Double sustained = s.currentFrequency;
        Double boosted = s.maxFrequency;
        return StringConcat.of(formatGhz(sustained), " / ", formatGhz(boosted));
    }

    // Returns a GHz-formatted string for values of at least 100 MHz, else an em dash.
    public static String formatGhz(Double mhz) {
        // The negated comparison also rejects NaN. Values under 100, such as 50, give the dash,
        // while 2400 gives "2.4 GHz".
        if (mhz == null || !(mhz >= 100.0)) {
            return "—";
        }
        return String.format(Locale.US, "%.1f GHz", mhz / 1000.0);
    }

    // Whole-MHz string, or "unknown" when there is no reading.
    public static String formatMhz(Double mhz) {
        if (mhz == null) return "unknown";
        // Rounds to whole MHz, so 1804.6 gives "1805 MHz".
        return String.format(Locale.US, "%.0f MHz", mhz);
    }
}
