/*
 * Holds styleable attribute data for RecyclerView as plain constants, with no behavior.
 */
package androidx.recyclerview;

public final class RecyclerViewIds {
    /**
     * Each RecyclerView_* int is a position in the RecyclerView array below: orientation is 0 and
     * stackFromEnd is 11.
     */
    public static final class Styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        /**
         * The order of these twelve entries must match the index constants above, or a lookup by
         * index reads the wrong attribute.
         */
        public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130772123, 2130772124,
                2130772125, 2130772126, 2130772127, 2130772149, 2130772197, 2130772209, 2130772215};

    }
}
