/*
 * Scatter plot view. Each Range is placed with minimum on the degree x axis and maximum on the y
 * axis, its count is the fill colour, and its unit is compared with selected. onDraw derives
 * rounded axis bounds, draws the grid, labels and dots, and refills hitAreas on every pass.
 * onTouchEvent reads those hit areas on ACTION_UP, picks the nearest dot, and within 28 dp hands
 * its unit to onSelect. Taps therefore reflect only what was last drawn, and setDots and
 * setSelected invalidate so that the next draw refreshes both.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.collections.EmptyList;

// Compact scatter plot drawn on a Canvas. Each hit area stores its dot and the dot's centre so
// taps can be hit-tested and mapped back to the selected item.
public final class ChartView extends View {
   public final Paint gridPaint;
   public final Paint fillPaint;
   public final Paint highlightPaint;
   public final Paint labelPaint;
   /**
    * This list is cleared at the start of each onDraw and refilled only when there are dots;
    * onTouchEvent only reads it.
    */
   public final ArrayList hitAreas;
   public List dots;
   public String yLabel;
   public String xLabel;
   /**
    * Compared with each dot's unit via equals; the matching dot gets the highlight ring.
    */
   public Object selected;
   /**
    * May be null, in which case a tap within range still calls performClick but reports no unit.
    */
   public Function1 onSelect;

   public ChartView(BenchActivity activity) {
      super(activity);
      this.dots = EmptyList.INSTANCE;
      this.yLabel = "tokens/s";
      this.xLabel = "peak °C";
      Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
      grid.setColor(Colors.gridLine);
      grid.setStrokeWidth(this.toPixels(1.0F));
      this.gridPaint = grid;
      Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
      label.setColor(Colors.labelText);
      label.setTextSize(this.toPixels(11.0F));
      this.labelPaint = label;
      Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
      // No colour is set here because onDraw sets the colour for each dot just before drawing it.
      this.fillPaint = fill;
      Paint highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
      highlight.setStyle(Paint.Style.STROKE);
      highlight.setStrokeWidth(this.toPixels(2.0F));
      highlight.setColor(Colors.highlight);
      this.highlightPaint = highlight;
      this.hitAreas = new ArrayList<>();
   }

   /**
    * Converts density-independent units to pixels, e.g. 5 at density 2.0 gives 10.0. The margins,
    * radii and text sizes in this view all go through it.
    */
   public final float toPixels(float value) {
      return value * this.getResources().getDisplayMetrics().density;
   }

   public final List<Range> getDots() {
      return this.dots;
   }

   public final Function1 getOnSelect() {
      return this.onSelect;
   }

   public final Object getSelected() {
      return this.selected;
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
      // Clearing first drops centres from an earlier layout or data set, so a tap can never match
      // a dot that is no longer drawn.
      this.hitAreas.clear();
      if (!this.dots.isEmpty()) {
         // Insets of 36 dp on the left leave room for the y labels, and 22 dp at the bottom leave
         // room for the x labels.
         float left = this.toPixels(36.0F);
         float right = (float)this.getWidth() - this.toPixels(12.0F);
         float top = this.toPixels(18.0F);
         float bottom = (float)this.getHeight() - this.toPixels(22.0F);
         Iterator iterator = this.dots.iterator();
         if (iterator.hasNext()) {
            double smallestX = ((Range)iterator.next()).minimum;

            while (iterator.hasNext()) {
               smallestX = Math.min(smallestX, ((Range)iterator.next()).minimum);
            }

            // The smallest x is rounded down to a multiple of 5, e.g. 42.3 becomes 40.
            double xStart = Math.floor(smallestX / 5.0) * 5.0;
            iterator = this.dots.iterator();
            if (iterator.hasNext()) {
               double largestX = ((Range)iterator.next()).minimum;

               while (iterator.hasNext()) {
                  largestX = Math.max(largestX, ((Range)iterator.next()).minimum);
               }

               // The largest x is rounded up, e.g. 58.1 becomes 60.
               double xEnd = Math.ceil(largestX / 5.0) * 5.0;
               // This forces a span of at least 5 so xRange is never zero. For example, all dots
               // at 40 give xStart 40 and xEnd 40, which is raised to 45.
               if (xEnd < 5.0D + xStart) {
                  xEnd = 5.0D + xStart;
               }

               iterator = this.dots.iterator();
               if (iterator.hasNext()) {
                  double largestY = ((Range)iterator.next()).maximum;

                  while (iterator.hasNext()) {
                     largestY = Math.max(largestY, ((Range)iterator.next()).maximum);
                  }

                  double yStep = ChartAxis.niceStep(largestY);
                  iterator = this.dots.iterator();
                  if (iterator.hasNext()) {
                     double yMaximum = ((Range)iterator.next()).maximum;

                     while (iterator.hasNext()) {
                        yMaximum = Math.max(yMaximum, ((Range)iterator.next()).maximum);
                     }

                     double yEnd = Math.ceil(yMaximum / yStep) * yStep;
                     // If every maximum is 0, yEnd is computed as 0 and raised to yStep, so the
                     // divisions by yEnd below are not by zero.
                     if (yEnd < yStep) {
                        yEnd = yStep;
                     }

                     // The y axis always starts at 0 rather than at the smallest value. The 1e-9
                     // slack in the loop lets the top line at yEnd be drawn despite rounding from
                     // repeated additions.
                     double value = 0.0D;
                     Paint labelPaint = this.labelPaint;

                     // Horizontal grid lines with their value labels
                     while (value <= yEnd + 1.0E-9D) {
                        // Value 0 maps to bottom and yEnd maps to top; e.g. with yEnd 40, value 10
                        // sits a quarter of the way up.
                        float y = bottom - (bottom - top) * (float)(value / yEnd);
                        canvas.drawLine(left, y, right, y, this.gridPaint);
                        canvas.drawText(ChartAxis.formatNumber(value), 0.0F, this.toPixels(4.0F) + y, labelPaint);
                        value += yStep;
                     }

                     double xRange = xEnd - xStart;
                     // The tick step comes from the x span but is never below 1 degree.
                     double xStep = ChartAxis.niceStep(xRange);
                     if (xStep < 1.0D) {
                        xStep = 1.0D;
                     }

                     // Degree labels along the x axis, kept inside the plot width
                     for (value = xStart; value <= xEnd + 1.0E-9D; value += xStep) {
                        String text = ChartAxis.formatNumber(value).concat("°");
                        // Each label is centred on its tick and then clamped. For example, the
                        // label at xStart would otherwise start half its width left of the plot.
                        float x = RangesKt.coerceIn(
                           (right - left) * (float)((value - xStart) / xRange) + left - labelPaint.measureText(text) / 2.0F,
                           left,
                           right - labelPaint.measureText(text));
                        float baseline = (float)this.getHeight() - this.toPixels(4.0F);
                        canvas.drawText(text, x, baseline, labelPaint);
                     }

                     // The y caption sits at the top-left of the plot, and the x caption is
                     // right-aligned just above the bottom edge.
                     canvas.drawText(this.yLabel, left, this.toPixels(11.0F), labelPaint);
                     String xLabel = this.xLabel;
                     canvas.drawText(xLabel, right - labelPaint.measureText(xLabel), bottom - this.toPixels(4.0F), labelPaint);

                     for (Range dot : (List<Range>)this.dots) {
                        // With xStart 40 and xRange 20, a minimum of 50 lands halfway between left
                        // and right.
                        float x = (right - left) * (float)((dot.minimum - xStart) / xRange) + left;
                        float y = bottom - (bottom - top) * (float)(dot.maximum / yEnd);
                        // count is used directly as the colour int for the fill.
                        int color = dot.count;
                        Paint fillPaint = this.fillPaint;
                        fillPaint.setColor(color);
                        canvas.drawCircle(x, y, this.toPixels(5.0F), fillPaint);
                        if (dot.unit.equals(this.selected)) {
                           canvas.drawCircle(x, y, this.toPixels(8.0F), this.highlightPaint);
                        }

                        // The centre is stored in view pixels, the same coordinates
                        // MotionEvent.getX and getY report.
                        this.hitAreas.add(new Pair(dot, new Pair(x, y)));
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
            return;
         }

         Preconditions.throwNoSuchElement();
         return;
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Returning true on ACTION_DOWN keeps the gesture, so ACTION_UP arrives here.
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            return true;
         case MotionEvent.ACTION_UP:
            // Distances stay squared because they are only compared, so no square root is needed.
            Iterator iterator = this.hitAreas.iterator();
            Object nearest;
            if (iterator.hasNext()) {
               nearest = iterator.next();
               // With a single hit area the loop is skipped and that area is the nearest.
               if (iterator.hasNext()) {
                  Pair centre = (Pair)((Pair)nearest).getSecond();
                  float dx = ((Number)centre.getFirst()).floatValue() - event.getX();
                  float dy = ((Number)centre.getSecond()).floatValue() - event.getY();
                  float nearestDistance = dy * dy + dx * dx;

                  do {
                     Object candidate = iterator.next();
                     Pair candidateCentre = (Pair)((Pair)candidate).getSecond();
                     float candidateDx = ((Number)candidateCentre.getFirst()).floatValue() - event.getX();
                     float candidateDy = ((Number)candidateCentre.getSecond()).floatValue() - event.getY();
                     float distance = candidateDy * candidateDy + candidateDx * candidateDx;
                     // The strict comparison keeps the earlier entry on ties, so between equally
                     // close dots the one drawn first wins.
                     if (Float.compare(nearestDistance, distance) > 0) {
                        nearest = candidate;
                        nearestDistance = distance;
                     }
                  } while (iterator.hasNext());
               }
            } else {
               nearest = null;
            }

            Pair hit = (Pair)nearest;
            if (hit != null) {
               Pair hitCentre = (Pair)hit.getSecond();
               float offsetX = ((Number)hitCentre.getFirst()).floatValue() - event.getX();
               float offsetY = ((Number)hitCentre.getSecond()).floatValue() - event.getY();
               float radius = this.toPixels(28.0F);
               // At density 2 the radius is 56 px. A tap 30 px right and 40 px down from a centre
               // gives 2500 ≤ 3136 and selects that dot.
               if (offsetY * offsetY + offsetX * offsetX <= this.toPixels(28.0F) * radius) {
                  Function1 callback = this.onSelect;
                  if (callback != null) {
                     // selected is not changed here; only setSelected moves the highlight ring.
                     callback.invoke(((Range)hit.getFirst()).unit);
                  }

                  super.performClick();
               }
            }

            // The UP event is consumed even when no dot lies within range.
            return true;
         default:
            // Other actions, such as move or cancel, get the View's default handling.
            return super.onTouchEvent(event);
      }
   }

   public final void setDots(List<Range> dots) {
      this.dots = dots;
      // Invalidating makes onDraw rebuild the hit areas for the new dots.
      this.invalidate();
   }

   public final void setOnSelect(Function1 onSelect) {
      this.onSelect = onSelect;
   }

   public final void setSelected(Object selected) {
      this.selected = selected;
      this.invalidate();
   }

   public final void setXLabel(String xLabel) {
      // There is no invalidate here, so the new caption shows only on the next redraw.
      this.xLabel = xLabel;
   }

   public final void setYLabel(String yLabel) {
      // As with the x caption, the new text waits for the next redraw.
      this.yLabel = yLabel;
   }
}
