/*
 * Draws a line chart of coloured point series with a shared grid, numbered axes and axis titles.
 * setSeries stores the list and requests a redraw. onDraw then flattens every series' points,
 * finds the largest x and y, picks tick steps through ChartAxis.niceStep and rounds each range up
 * to a whole number of steps. Grid lines, tick labels and titles are drawn first, then each series
 * as a connected path with a dot at every point, mapped into the padded plot area by toCoordinate
 * and the matching x formula.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.ranges.RangesKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class SeriesChartView extends View {
   /**
    * The four paints are built once here and reused by every draw; stroke and fill take each
    * series' colour inside onDraw.
    */
   public final Paint gridPaint;
   public final Paint textPaint;
   public final Paint strokePaint;
   public final Paint fillPaint;
   /**
    * Each CandidateEntry supplies a colour, and its items hold Pair values of x and y numbers.
    */
   public List series;
   public String yLabel;
   public String xLabel;

   public SeriesChartView(BenchActivity activity) {
      super(activity);
      this.series = EmptyList.INSTANCE;
      this.yLabel = "tokens/s";
      this.xLabel = "input tokens";
      Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
      grid.setColor(Colors.GRID);
      grid.setStrokeWidth(this.dp(1.0F));
      this.gridPaint = grid;
      Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
      text.setColor(Colors.TEXT);
      text.setTextSize(this.dp(11.0F));
      this.textPaint = text;
      Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
      stroke.setStyle(Paint.Style.STROKE);
      stroke.setStrokeWidth(this.dp(2.5F));
      stroke.setStrokeJoin(Paint.Join.ROUND);
      this.strokePaint = stroke;
      this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   }

   // maps a value in [0, max] to a y position between bottom and top
   public static final float toCoordinate(float bottom, float top, double max, double value) {
      // Value 0 lands on bottom and value max on top; e.g. bottom 200, top 20, max 50 and value 25
      // give 200 - 180 * 0.5 = 110.
      return bottom - (bottom - top) * (float) (value / max);
   }

   public final float dp(float v) {
      // Scales density-independent units to pixels, e.g. 36 at density 2.0 gives 72.
      return v * this.getResources().getDisplayMetrics().density;
   }

   public final List<CandidateEntry> getSeries() {
      return this.series;
   }

   public final String getXLabel() {
      return this.xLabel;
   }

   public final String getYLabel() {
      return this.yLabel;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      ArrayList points = new ArrayList<>();
      for (CandidateEntry entry : (Iterable<CandidateEntry>) this.series) {
         CollectionsKt.addAll(points, entry.items);
      }
      // With no points at all, only the superclass drawing happens.
      if (!points.isEmpty()) {
         float padL = this.dp(36.0F);
         // padR and padB are the absolute right and bottom edges of the plot, not widths, so the
         // plot spans padL to padR and padT to padB.
         float padR = this.getWidth() - this.dp(10.0F);
         float padT = this.dp(18.0F);
         float padB = this.getHeight() - this.dp(22.0F);
         Iterator xIterator = points.iterator();
         if (xIterator.hasNext()) {
            double maxX = ((Number) ((Pair) xIterator.next()).getFirst()).doubleValue();
            while (xIterator.hasNext()) {
               maxX = Math.max(maxX, ((Number) ((Pair) xIterator.next()).getFirst()).doubleValue());
            }
            // Keeps the x range at least 1 when every x is below 1, e.g. all zero.
            if (maxX < 1.0) {
               maxX = 1.0;
            }
            Iterator yIterator = points.iterator();
            if (yIterator.hasNext()) {
               double maxY = ((Number) ((Pair) yIterator.next()).getSecond()).doubleValue();
               while (yIterator.hasNext()) {
                  maxY = Math.max(maxY, ((Number) ((Pair) yIterator.next()).getSecond()).doubleValue());
               }
               double stepY = ChartAxis.niceStep(maxY);
               Iterator rangeIterator = points.iterator();
               if (rangeIterator.hasNext()) {
                  // Recomputes the same maximum y found above.
                  double topY = ((Number) ((Pair) rangeIterator.next()).getSecond()).doubleValue();
                  while (rangeIterator.hasNext()) {
                     topY = Math.max(topY, ((Number) ((Pair) rangeIterator.next()).getSecond()).doubleValue());
                  }
                  // Rounds the top up to a whole step, e.g. a maximum of 47 with step 10 gives 50;
                  // a maximum of 0 or less gives 0 or less, which is then raised to one step.
                  double rangeY = Math.ceil(topY / stepY) * stepY;
                  if (rangeY < stepY) {
                     rangeY = stepY;
                  }
                  double stepX = ChartAxis.niceStep(maxX);
                  double rangeX = Math.ceil(maxX / stepX) * stepX;
                  if (rangeX < stepX) {
                     rangeX = stepX;
                  }
                  Paint textPaint = this.textPaint;
                  // The 1e-09 slack keeps the last tick when summed steps overshoot; e.g. three
                  // steps of 0.1 add up to 0.30000000000000004, just above a range of 0.3.
                  for (double tick = 0.0; tick <= rangeY + 1e-09; tick += stepY) {
                     float y = toCoordinate(padB, padT, rangeY, tick);
                     canvas.drawLine(padL, y, padR, y, this.gridPaint);
                     String s = ChartAxis.formatNumber(tick);
                     y = toCoordinate(padB, padT, rangeY, tick);
                     // Y tick labels start at the left edge, with their baseline 4dp below the
                     // grid line.
                     canvas.drawText(s, 0.0F, this.dp(4.0F) + y, textPaint);
                  }

                  for (double tick = 0.0; tick <= rangeX + 1e-09; tick += stepX) {
                     String s = ChartAxis.formatNumber(tick);
                     // Each x label is centred on its tick, then shifted so it starts no further
                     // left than padL and ends no further right than padR.
                     canvas.drawText(s,
                           RangesKt.coerceIn((padR - padL) * (float) (tick / rangeX) + padL - textPaint.measureText(s) / 2.0F, padL,
                           padR - textPaint.measureText(s)), this.getHeight() - this.dp(4.0F), textPaint);
                  }

                  canvas.drawText(this.yLabel, padL, this.dp(11.0F), textPaint);
                  String xLabel = this.xLabel;
                  // The x title is right-aligned against the plot edge and sits just above the
                  // bottom grid line.
                  canvas.drawText(xLabel, padR - textPaint.measureText(xLabel), padB - this.dp(4.0F), textPaint);
                  for (CandidateEntry entry : (List<CandidateEntry>) this.series) {
                     ArrayList items = entry.items;
                     int color = entry.color;
                     // Sorted with comparator case 7, so the path joins the points in that order.
                     List sorted = CollectionsKt.sortedWith(items, new IntComparator(7));
                     Paint strokePaint = this.strokePaint;
                     strokePaint.setColor(color);
                     Paint fillPaint = this.fillPaint;
                     fillPaint.setColor(color);
                     Path path = new Path();
                     Iterator pointIterator = sorted.iterator();
                     int idx = 0;
                     while (pointIterator.hasNext()) {
                        Pair point = (Pair) pointIterator.next();
                        double x = ((Number) point.getFirst()).doubleValue();
                        double y = ((Number) point.getSecond()).doubleValue();
                        if (idx == 0) {
                           path.moveTo((padR - padL) * (float) (x / rangeX) + padL, toCoordinate(padB, padT, rangeY, y));
                        } else {
                           path.lineTo((float) (x / rangeX) * (padR - padL) + padL, toCoordinate(padB, padT, rangeY, y));
                        }
                        idx++;
                     }
                     // A lone point gets no line, only its dot.
                     if (sorted.size() > 1) {
                        canvas.drawPath(path, strokePaint);
                     }
                     for (Pair point : (List<Pair>) sorted) {
                        // Dots of radius 3.5dp are drawn after the line, so they sit on top of it.
                        canvas.drawCircle((padR - padL) * (float) (((Number) point.getFirst()).doubleValue() / rangeX) + padL,
                              toCoordinate(padB, padT, rangeY, ((Number) point.getSecond()).doubleValue()), this.dp(3.5F), fillPaint);
                     }
                  }
                  return;
               }
               Preconditions.throwNoSuchElement();
               return;
            }
            Preconditions.throwNoSuchElement();
            return;
         }
         Preconditions.throwNoSuchElement();
      }
   }

   public final void setSeries(List<CandidateEntry> series) {
      this.series = series;
      // invalidate() schedules onDraw, unlike the label setters, whose changes appear only at the
      // next redraw.
      this.invalidate();
   }

   public final void setXLabel(String xLabel) {
      this.xLabel = xLabel;
   }

   public final void setYLabel(String yLabel) {
      this.yLabel = yLabel;
   }
}
