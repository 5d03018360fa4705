/*
 * Stand-in for the author's generalutils library (RecallPrecisionFScore), which no registry
 * serves. Only the members this project calls.
 */
package generalutils;

public class RecallPrecisionFScore {

    /**
     * The harmonic mean of recall and precision.
     */
    public static double f1(double recall, double precision) {
        return 2 * recall * precision / (recall + precision);
    }
}
