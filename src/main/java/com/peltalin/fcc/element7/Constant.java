package com.peltalin.fcc.element7;

/**
 * Quiz settings and the figures of the last round, shared by the fragments.
 */
public class Constant {
    /** Levels in the bank; it sizes AppController.recPOs and matches R.array.listTitle and listDesc. */
    public static final int NO_OF_QUIZ_LEVEL = 3;
    /** Questions asked in one round. */
    public static final int MAX_QUESTION_PER_LEVEL = 5;
    /** Percentage of right answers that completes a round. */
    public static final int PASSING_PERCENTAGE = 75;

    public static int RequestlevelNo = 1;
    public static int TotalQuestion = 0;
    public static int CoreectQuetion = 0;
    public static int WrongQuation = 0;
    /** Coins earned in the last round. */
    public static int level_coin = 0;
}
