/*
 * Holds a multiple and a value and orders instances by a rounded value computed once in the
 * constructor.
 */
package meltatec.dk.colorwallpaper;

public class SizeRatio implements Comparable {
    protected final int multiple;
    protected final int value;

    private float roundedValue;

    public SizeRatio(int multiple, int value) {
        this.multiple = multiple;
        this.value = value;
        computeRoundedValue();
    }

    public int getMultiple() {
        return multiple;
    }

    public Float getRoundedValue() {
        return roundedValue;
    }

    private void computeRoundedValue() {
        // A zero multiple throws ArithmeticException here. For example, multiple 3 and value 7
        // give rest 1, emptyCells 2 and rows 2, so roundedValue is 4; value 6 gives 2.
        final int rest = value % multiple;
        int emptyCells = rest == 0 ? 0 : multiple - rest;
        final int rows = value / multiple;
        roundedValue = rows + emptyCells;
    }

    @Override
    public int compareTo(Object other) {
        // A null argument or one that is not a SizeRatio compares as equal, returning 0.
        int compare = 0;

        if (other != null && other instanceof SizeRatio) {
            SizeRatio that = (SizeRatio) other;
            compare = this.getRoundedValue().compareTo(that.getRoundedValue());
        }
        return compare;
    }
}
