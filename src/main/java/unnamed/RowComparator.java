/*
 * Orders list rows for a BenchActivity according to kind. Kinds 0, 1 and 2 all rank
 * AppDefaultPreset rows ascending by the activity's mode index for their id. Any other kind ranks
 * RuntimeModel rows so that the default model comes first.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import java.util.Comparator;

public final class RowComparator implements Comparator {
   // selects which ordering compare() applies
   public final int kind;
   public final BenchActivity activity;

   public RowComparator(BenchActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final int compare(Object left, Object right) {
      int idx = this.kind;
      BenchActivity activity = this.activity;
      switch (idx) {
         case 0:
            // E.g. mode indexes 2 and 5 give a negative result, so the left row comes first.
            return Integer.valueOf(BenchActivity.modeIndex(activity, ((AppDefaultPreset) left).id))
                  .compareTo(Integer.valueOf(BenchActivity.modeIndex(activity, ((AppDefaultPreset) right).id)));
         case 1:
            return Integer.valueOf(BenchActivity.modeIndex(activity, ((AppDefaultPreset) left).id))
                  .compareTo(Integer.valueOf(BenchActivity.modeIndex(activity, ((AppDefaultPreset) right).id)));
         case 2:
            return Integer.valueOf(BenchActivity.modeIndex(activity, ((AppDefaultPreset) left).id))
                  .compareTo(Integer.valueOf(BenchActivity.modeIndex(activity, ((AppDefaultPreset) right).id)));
         default:
            // entries with the default model sort first
            return Integer.valueOf(!((RuntimeModel) left).id.equals(activity.defaultModelId) ? 1 : 0)
                  .compareTo(Integer.valueOf(!((RuntimeModel) right).id.equals(activity.defaultModelId) ? 1 : 0));
      }
   }
}
