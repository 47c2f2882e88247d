/*
 * Compares two objects in one of three ways chosen by mode. The shared instance uses mode 2, which
 * orders FeatureRollout items by name and then by version.
 */
package unnamed;

import java.util.Comparator;

public final class OrderedComparator implements Comparator {
    public final int mode;
    public static final OrderedComparator instance;

    static {
        instance = new OrderedComparator(2);
    }

    public OrderedComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0: {
                ScoredItem first = (ScoredItem) left;
                ScoredItem second = (ScoredItem) right;
                // Mode 0: an item with a foodList sorts before one without.
                if ((first.foodList == null) != (second.foodList == null)) {
                    if (first.foodList == null) {
                        return 1;
                    }
                }
                else {
                    // When foodList presence matches, flag true comes first. Equal flags sort by
                    // rank descending, then position ascending: ranks 5 and 3 give 3 - 5 = -2,
                    // placing the rank-5 item first.
                    boolean flag = first.flag;
                    if (flag == second.flag) {
                        int byRank = second.rank - first.rank;
                        if (byRank != 0) {
                            return byRank;
                        }

                        int byPosition = first.position - second.position;
                        return byPosition == 0 ? 0 : byPosition;
                    }
                    if (!flag) {
                        return 1;
                    }
                }

                return -1;
            }
            case 1: {
                // Mode 1 sorts ascending by value, using the difference cast to int.
                return (int) (((ScoreItem) left).value - ((ScoreItem) right).value);
            }
            default: {
                FeatureRollout other = (FeatureRollout) right;
                FeatureRollout current = (FeatureRollout) left;
                return !current.name.equals(other.name) ? current.name.compareTo(other.name) : Long.compare(current.getVersion(), other.getVersion());
            }
        }
    }
}
