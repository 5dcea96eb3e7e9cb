/*
 * Scores how well a column count suits an item count, and orders those scores ascending through
 * compareTo.
 */
package meltatec.dk.colorwallpaper;

public class ColumnFit implements Comparable {
    public int getNumberOfCols() {
        return mNumberOfCols;
    }

    public Float getFit() {
        return mFit;
    }

    protected final int mNumberOfCols;
    protected final int mTotalNumberOfItems;

    private float mFit;

    public ColumnFit(int numberOfCols, int totalNumberOfItems) {
        mNumberOfCols = numberOfCols;
        mTotalNumberOfItems = totalNumberOfItems;
        calculateFit();
    }

    private void calculateFit() {
        int remainder = mTotalNumberOfItems % mNumberOfCols;
        // Fit is whole rows plus leftover items. For example, 10 items in 3 columns gives 3 + 1 =
        // 4, and 10 items in 5 columns gives 2 + 0 = 2. A column count of zero throws
        // ArithmeticException.
        mFit = (mTotalNumberOfItems / mNumberOfCols) + remainder;
    }

    @Override
    public int compareTo(Object o) {
        if (o != null && o instanceof ColumnFit) {
            ColumnFit columnFit1 = (ColumnFit) o;
            return this.getFit().compareTo(columnFit1.getFit());
        } else {
            return 0;
        }
    }
}
