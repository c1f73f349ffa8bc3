/*
 * Fills a table, once at class initialization, that maps each BenchActivity.State ordinal to a
 * case number from 1 to 9 in the order listed below.
 */
package ai.minovel.provider;

public abstract class BenchActivityStateSwitchMap {

   /**
    * The table is sized by values().length, so any State constant not assigned below keeps the
    * default 0.
    */
   public static final int[] $SwitchMap$ai$minovel$provider$BenchActivity$State = new int[BenchActivity.State.values().length];

   static {
	   	final int[] enums = $SwitchMap$ai$minovel$provider$BenchActivity$State;
	   	enums[BenchActivity.State.WAITING.ordinal()] = 1;
	   	enums[BenchActivity.State.LOADING.ordinal()] = 2;
	   	enums[BenchActivity.State.RUNNING.ordinal()] = 3;
	   	enums[BenchActivity.State.OK.ordinal()] = 4;
	   	enums[BenchActivity.State.STOPPED.ordinal()] = 5;
	   	enums[BenchActivity.State.SLOW.ordinal()] = 6;
	   	enums[BenchActivity.State.BLOCKED.ordinal()] = 7;
	   	enums[BenchActivity.State.FAILED.ordinal()] = 8;
	   	enums[BenchActivity.State.SKIPPED.ordinal()] = 9;
   }
   
}
