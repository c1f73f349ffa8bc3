/*
 * Draws recent temperature samples as five line series over one shared auto-scaled axis, with
 * gridlines, axis labels and a colour legend. Paints are built once in the constructor and sized
 * in dp from the display density. On each draw, onDraw copies the samples deque, finds the overall
 * range across four readings per sample, draws the grid and labels, then calls drawSeries once per
 * series with a SeriesSelector that picks the value, and ends with the legend.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class TemperatureChartView extends View {
    /**
     * onDraw reads this only through a copy taken at the start of each draw.
     */
    public final ArrayDeque samples;
    public final Paint gridPaint;
    public final Paint cpuPaint;
    public final Paint cpuPeakPaint;
    public final Paint gpuPaint;
    public final Paint casePaint;
    public final Paint batteryPaint;
    public final Paint labelPaint;
    public final Paint legendPaint;

    public TemperatureChartView(BenchActivity context) {
        super(context, null);

        Paint gridLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridLine.setColor(Colors.GRID);
        gridLine.setStrokeWidth(dp(1.0f));
        gridPaint = gridLine;

        Paint cpuLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        cpuLine.setColor(Colors.CPU);
        cpuLine.setStrokeWidth(dp(2.5f));
        cpuLine.setStyle(Paint.Style.STROKE);
        cpuPaint = cpuLine;

        Paint cpuPeakLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Keeps the CPU colour's RGB and sets alpha to 0x66, about 40% opacity, so the peak line
        // draws fainter.
        cpuPeakLine.setColor((Colors.CPU & 0xFFFFFF) | 0x66000000);
        cpuPeakLine.setStrokeWidth(dp(1.0f));
        cpuPeakLine.setStyle(Paint.Style.STROKE);
        cpuPeakPaint = cpuPeakLine;

        Paint gpuLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        gpuLine.setColor(Colors.GPU);
        gpuLine.setStrokeWidth(dp(2.0f));
        gpuLine.setStyle(Paint.Style.STROKE);
        gpuPaint = gpuLine;

        Paint caseLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        caseLine.setColor(Colors.CASE);
        caseLine.setStrokeWidth(dp(2.0f));
        caseLine.setStyle(Paint.Style.STROKE);
        casePaint = caseLine;

        Paint batteryLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        batteryLine.setColor(Colors.BATTERY);
        batteryLine.setStrokeWidth(dp(2.0f));
        batteryLine.setStyle(Paint.Style.STROKE);
        batteryPaint = batteryLine;

        Paint labelText = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelText.setColor(Colors.LABEL);
        labelText.setTextSize(dp(11.0f));
        labelPaint = labelText;

        Paint legendMark = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendMark.setTextSize(dp(11.0f));
        legendMark.setStrokeWidth(dp(3.0f));
        legendMark.setStyle(Paint.Style.FILL);
        legendPaint = legendMark;

        samples = new ArrayDeque();
    }

    /**
     * Draw one series of readings as a line. [from] reads the value to draw from a sample (null = no
     * reading now, which leaves a gap).
     */
    public static void drawSeries(Canvas canvas, List samplesSnapshot, Function1 from,
                                  Paint paint, float left, float right, float top, float bottom,
                                  double min, double max) {
        Double value;
        float x;

        Path path = new Path();
        int index = 0;
        int drawing = 0;

        for (Object sample : samplesSnapshot) {
            int next = index + 1;

            // index only goes negative if the int counter overflows, which throwIndexOverflow
            // reports.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            value = (Double) from.invoke((BenchSample) sample);

            // This test is false for null, NaN and both infinities, so such a sample breaks the
            // line; the next finite value starts a new segment with moveTo.
            if (value != null && Math.abs(value.doubleValue()) <= Double.MAX_VALUE) {
                // Samples are spread evenly by position, not time. Example: 3 samples with left 0
                // and right 100 put index 1 at x = 50; the max with 1 avoids dividing by zero for
                // a single sample.
                x = ((right - left) * ((float) index)) / ((float) Math.max(1, samplesSnapshot.size() - 1)) + left;
                // Values are clamped to [min, max] so outliers sit on the plot edge. Example: min
                // 30, max 50 and value 40 put y halfway between bottom and top.
                float y = bottom - (RangesKt.coerceIn((float) ((value - min) / (max - min)), 0.0f, 1.0f) * (bottom - top));

                if (drawing != 0) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                }
                drawing = 1;
            } else {
                drawing = 0;
            }

            index = next;
        }
        canvas.drawPath(path, paint);
    }

    public final float dp(float value) {
        // Example: at density 2.0, dp(10) is 20 pixels.
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);

        // Margins leave room for the y labels on the left and the legend below; a view too small
        // to hold any plot area draws nothing.
        float left = dp(38.0f);
        float right = ((float) getWidth()) - dp(10.0f);
        float top = dp(14.0f);
        float bottom = ((float) getHeight()) - dp(28.0f);

        if (right <= left || bottom <= top) {
            return;
        }

        // Copying keeps the iteration and the size-based x spacing consistent for the whole draw.
        List snapshot = CollectionsKt.toList(samples);
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;

        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            BenchSample sample = (BenchSample) iterator.next();

            Double value = sample.cpuMaxC;
            double cpuMax = value != null ? value.doubleValue() : Double.NaN;
            value = sample.gpuAvgC;
            double gpuAvg = value != null ? value.doubleValue() : Double.NaN;
            value = sample.skinMaxC;
            double skinMax = value != null ? value.doubleValue() : Double.NaN;
            value = sample.batteryC;
            double batteryC = value != null ? value.doubleValue() : Double.NaN;

            double[] values = new double[] { cpuMax, gpuAvg, skinMax, batteryC };
            for (int i = 0; i < 4; i++) {
                double reading = values[i];
                // Missing readings became NaN above and are skipped, so they never widen the
                // range.
                if (Double.isNaN(reading)) continue;

                if (reading < min) min = reading;
                if (reading > max) max = reading;
            }
        }

        // min > max means no reading was seen at all. Fewer than 5 samples still shows the waiting
        // text; from 5 on, with still no readings, the sensors are reported as unreadable.
        if (snapshot.size() < 2 || min > max) {
            String msg = snapshot.size() >= 5 ? "This phone does not let apps read its temperature sensors." : "Reading the temperature sensors\u2026";
            canvas.drawText(msg, 0.0f, top + dp(20.0f), labelPaint);
            return;
        }

        // Pads the range by 3 degrees each way, never below 0, and keeps at least 8 degrees of
        // span. Example: readings 35 to 37 give yMin 32 and yMax max(40, 40) = 40.
        double yMin = Math.max(0.0, min - 3.0);
        double yMax = Math.max(yMin + 8.0, max + 3.0);

        for (int gridIndex = 0; gridIndex < 4; gridIndex++) {
            // Four lines at 0, 1/3, 2/3 and the full height; labels run from yMax at the top to
            // yMin at the bottom, e.g. 40, 37, 35, 32 for the range above.
            float y = top + (((bottom - top) * ((float) gridIndex)) / 3.0f);
            canvas.drawLine(left, y, right, y, gridPaint);
            String label = String.format(Locale.US, "%.0f°", yMax - (((yMax - yMin) * gridIndex) / 3.0));
            canvas.drawText(label, 0.0f, y + dp(4.0f), labelPaint);
        }

        // Drawn first so the fainter peak line lies under the other series.
        drawSeries(canvas, snapshot, new SeriesSelector(0), cpuPeakPaint, left, right, top, bottom, yMin, yMax);
        drawSeries(canvas, snapshot, new SeriesSelector(1), cpuPaint, left, right, top, bottom, yMin, yMax);
        drawSeries(canvas, snapshot, new SeriesSelector(2), gpuPaint, left, right, top, bottom, yMin, yMax);
        drawSeries(canvas, snapshot, new SeriesSelector(3), casePaint, left, right, top, bottom, yMin, yMax);
        drawSeries(canvas, snapshot, new SeriesSelector(4), batteryPaint, left, right, top, bottom, yMin, yMax);

        float legendY = ((float) getHeight()) - dp(6.0f);
        float legendX = left;
        Pair[] seriesLegend = new Pair[5];
        seriesLegend[0] = new Pair("CPU", Integer.valueOf(cpuPaint.getColor()));
        seriesLegend[1] = new Pair("CPU peak", Integer.valueOf(cpuPeakPaint.getColor()));
        seriesLegend[2] = new Pair("GPU", Integer.valueOf(gpuPaint.getColor()));
        seriesLegend[3] = new Pair("Case", Integer.valueOf(casePaint.getColor()));
        seriesLegend[4] = new Pair("Battery", Integer.valueOf(batteryPaint.getColor()));

        Iterator legendIterator = ArraysKt.asList(seriesLegend).iterator();
        while (legendIterator.hasNext()) {
            Pair series = (Pair) legendIterator.next();
            String name = (String) series.getFirst();
            int color = ((Number) series.getSecond()).intValue();
            legendPaint.setColor(color);
            canvas.drawRoundRect(legendX, legendY - dp(8.0f), legendX + dp(10.0f), legendY - dp(2.0f), dp(3.0f), dp(3.0f), legendPaint);
            canvas.drawText(name, dp(14.0f) + legendX, legendY, legendPaint);
            // Each entry takes a 10 dp swatch, a 4 dp gap, its text width and 12 dp of spacing
            // before the next.
            legendX = legendX + dp(14.0f) + legendPaint.measureText(name) + dp(12.0f);
        }
    }
}
