/*
 * Scores a tagger's output sentences against gold versions of the same sentences. Each sentence is
 * a space-separated list of token|tag elements, and a scope is marked by beginningTag on its first
 * token and intermediateTag on the rest. compareAnnotation works per token and
 * compareNegationAnnotation works per sentence, but both add to the same confusion counts, which
 * printNegationAnnotationAgreement turns into recall, precision, F1 and accuracy.
 * compareAnnotationsScope keeps separate left and right boundary counts, which
 * printAnnotationScopeAgreement prints. Counters only grow, so an instance accumulates over every
 * sentence passed to it.
 */
package i2b2.negationclassifier;

import edu.stanford.nlp.util.ArrayMap;

import generalutils.RecallPrecisionFScore;

import java.util.Map;

public class AbnerTaggedSentencesTester {

    /**
     * Keys into frequencies; they share the values 0 to 3 with the confusion keys below, so each
     * group must only be used with its own map.
     */
    public static final int SCOPE_MATCH_LEFT = 0;
    public static final int SCOPE_MISMATCH_LEFT = 1;
    public static final int SCOPE_ABSENT_LEFT = 2;
    public static final int SCOPE_MATCH_RIGHT = 3;
    public static final int SCOPE_MISMATCH_RIGHT = 4;
    public static final int SCOPE_ABSENT_RIGHT = 5;
    public static final int TRUE_POSITIVE = 0;
    public static final int FALSE_POSITIVE = 1;
    public static final int FALSE_NEGATIVE = 2;
    public static final int TRUE_NEGATIVE = 3;

    /**
     * Confusion counts keyed by TRUE_POSITIVE to TRUE_NEGATIVE; they count tokens when filled by
     * compareAnnotation and sentences when filled by compareNegationAnnotation, and the two are
     * summed together if both are called on one instance.
     */
    private Map<Integer, Integer> matchMismatch;
    /**
     * Boundary counts keyed by the six SCOPE_ constants, filled only by compareAnnotationsScope.
     */
    private Map<Integer, Integer> frequencies;

    /**
     * Count of sentences with no token-level error, and count of sentences passed to
     * compareAnnotation; they are doubles so that correct / total divides in floating point.
     */
    private double correct;
    private double total;

    /**
     * Tags are compared case-insensitively against the tag part of each element; because they are
     * public fields, a change between calls alters how later sentences are scored.
     */
    public String beginningTag;
    public String intermediateTag;

    public AbnerTaggedSentencesTester(String beginningTag, String intermediateTag) {
        // Every key is seeded with 0 so that the later get-then-put increments unbox an Integer
        // rather than a null.
        frequencies = new ArrayMap<Integer, Integer>(6);
        frequencies.put(SCOPE_MATCH_LEFT, 0);
        frequencies.put(SCOPE_MATCH_RIGHT, 0);
        frequencies.put(SCOPE_ABSENT_LEFT, 0);
        frequencies.put(SCOPE_ABSENT_RIGHT, 0);
        frequencies.put(SCOPE_MISMATCH_LEFT, 0);
        frequencies.put(SCOPE_MISMATCH_RIGHT, 0);

        matchMismatch = new ArrayMap<Integer, Integer>(4);
        matchMismatch.put(TRUE_POSITIVE, 0);
        matchMismatch.put(FALSE_POSITIVE, 0);
        matchMismatch.put(FALSE_NEGATIVE, 0);
        matchMismatch.put(TRUE_NEGATIVE, 0);

        this.beginningTag = beginningTag;
        this.intermediateTag = intermediateTag;

        correct = 0;
        total = 0;
    }

    public void compareAnnotation(String gold, String test) {
        // Splits on runs of spaces; a leading space yields an empty first element, which
        // getElementTag cannot parse.
        String[] goldElements = gold.split(" +");
        String[] testElements = test.split(" +");

        if (goldElements.length != testElements.length) {
            System.out.println("Gold element length: " + goldElements.length);
            System.out.println("Test element length: " + testElements.length);
            System.out.println("Ummm.... " + gold);
            System.out.println("Ummm.... " + test);
        }
        int tp = 0;
        int tn = 0;
        int fp = 0;
        int fn = 0;
        // Stays true only while no position is a false positive or false negative, so a sentence
        // with no scope on either side still counts as correct.
        boolean allPerfect = true;
        int min = Math.min(goldElements.length, testElements.length);
        for (int i = 0; i < min; i++) {
            boolean isGoldScope = isScope(goldElements[i]);

            boolean isTestScope = isScope(testElements[i]);

            if (isGoldScope && isTestScope) {
                tp++;
            } else if (isGoldScope && !isTestScope) {
                fn++;
                allPerfect = false;
            } else if (!isGoldScope && isTestScope) {
                fp++;
                allPerfect = false;
            } else if (!isGoldScope && !isTestScope) {
                tn++;
            }
        }

        int f = matchMismatch.get(TRUE_POSITIVE);
        matchMismatch.put(TRUE_POSITIVE, f + tp);

        f = matchMismatch.get(TRUE_NEGATIVE);
        matchMismatch.put(TRUE_NEGATIVE, f + tn);

        f = matchMismatch.get(FALSE_POSITIVE);
        matchMismatch.put(FALSE_POSITIVE, f + fp);

        f = matchMismatch.get(FALSE_NEGATIVE);
        matchMismatch.put(FALSE_NEGATIVE, f + fn);
        if (allPerfect) {
            correct++;
        }
        total++;
    }

    /**
     * A position is in scope when its tag equals either tag, so the start of a scope and its
     * continuation are treated alike.
     */
    private boolean isScope(String element) {
        String elementTag = getElementTag(element);
        if (intermediateTag.equalsIgnoreCase(elementTag) || beginningTag.equalsIgnoreCase(elementTag)) {
            return true;
        }
        return false;
    }

    /**
     * Reduces each sentence to one yes/no judgement: whether any element is tagged beginningTag,
     * ignoring intermediateTag. It adds exactly one to one of the four confusion counts and leaves
     * correct and total untouched. It scans every element of each side rather than only up to the
     * shorter length.
     */
    public void compareNegationAnnotation(String gold, String test) {
        String[] goldElements = gold.split(" +");
        String[] testElements = test.split(" +");

        if (goldElements.length != testElements.length) {
            System.out.println("Gold element length: " + goldElements.length);
            System.out.println("Test element length: " + testElements.length);
            System.out.println("Ummm.... " + gold);
            System.out.println("Ummm.... " + test);
        }
        boolean goldTrue = false;
        boolean testTrue = false;

        for (String goldElement : goldElements) {
            String goldElementTag = getElementTag(goldElement);
            if (beginningTag.equalsIgnoreCase(goldElementTag)) {
                goldTrue = true;
                break;
            }
        }

        for (String testElement : testElements) {
            String testElementTag = getElementTag(testElement);
            if (beginningTag.equalsIgnoreCase(testElementTag)) {
                testTrue = true;
                break;
            }
        }
        if (goldTrue) {
            if (testTrue) {
                int f = matchMismatch.get(TRUE_POSITIVE);
                matchMismatch.put(TRUE_POSITIVE, f + 1);
            } else {
                int f = matchMismatch.get(FALSE_NEGATIVE);
                matchMismatch.put(FALSE_NEGATIVE, f + 1);
            }
        } else {
            if (testTrue) {
                int f = matchMismatch.get(FALSE_POSITIVE);
                matchMismatch.put(FALSE_POSITIVE, f + 1);
            } else {
                int f = matchMismatch.get(TRUE_NEGATIVE);
                matchMismatch.put(TRUE_NEGATIVE, f + 1);
            }
        }
    }

    public void printNegationAnnotationAgreement() {
        int tp = matchMismatch.get(TRUE_POSITIVE);
        int tn = matchMismatch.get(TRUE_NEGATIVE);
        int fp = matchMismatch.get(FALSE_POSITIVE);
        int fn = matchMismatch.get(FALSE_NEGATIVE);
        System.out.println("TP: " + tp);
        System.out.println("TN: " + tn);
        System.out.println("FP: " + fp);
        System.out.println("FN: " + fn);
        // A zero denominator gives NaN rather than an exception. For example, tp 8, fn 2 and fp 4
        // give a recall of 0.8 and a precision of 8/12, about 0.667.
        double recall = (tp + 0.0) / (tp + fn);
        double precision = (tp + 0.0) / (tp + fp);
        double f = RecallPrecisionFScore.f1(recall, precision);

        System.out.println("Recall: " + recall);
        System.out.println("Precision: " + precision);
        System.out.println("F-Score: " + f);

        // Accuracy counts true negatives as correct, which the F-score does not.
        double totalCorrect = tp + tn + 0.0;
        double totalCases = tp + tn + fp + fn + 0.0;

        double accuracy = totalCorrect / totalCases;
        System.out.println("Accuracy: " + accuracy);
        System.out.println("Correct scope: " + correct);
        System.out.println("Total: " + total);
        // Share of compareAnnotation sentences with no token error; this is NaN if
        // compareAnnotation was never called.
        System.out.println("PCS: " + (correct / total));
    }

    public void printAnnotationScopeAgreement() {
        System.out.println("Left-Match: " + frequencies.get(SCOPE_MATCH_LEFT));
        System.out.println("Left-Mismatch: " + frequencies.get(SCOPE_MISMATCH_LEFT));
        System.out.println("Left-Absent: " + frequencies.get(SCOPE_ABSENT_LEFT));
        System.out.println("Right-Match: " + frequencies.get(SCOPE_MATCH_RIGHT));
        System.out.println("Right-Mismatch: " + frequencies.get(SCOPE_MISMATCH_RIGHT));
        System.out.println("Right-Absent: " + frequencies.get(SCOPE_ABSENT_RIGHT));
    }

    /**
     * Counts left boundaries (beginningTag) and right boundaries (a scope tag followed by O,
     * B-Comma, B-Dot or the end of the sentence) per position. A test boundary where gold has
     * none is counted nowhere.
     */
    public void compareAnnotationsScope(String gold, String test) {
        String[] goldElements = gold.split(" +");
        String[] testElements = test.split(" +");

        if (goldElements.length != testElements.length) {
            System.out.println("Gold element length: " + goldElements.length);
            System.out.println("Test element length: " + testElements.length);
            System.out.println("Ummm.... " + gold);
            System.out.println("Ummm.... " + test);
        }
        boolean scopeLeftPresent = false;
        boolean scopeRightPresent = false;
        // Only positions present in both sentences are compared.
        int numElements = goldElements.length > testElements.length ? testElements.length : goldElements.length;
        // The end of the sentence counts as an O element after the last one, so tags
        // [beginningTag, intermediateTag] give a left boundary at 0 and a right one at 1.
        for (int i = 0; i < numElements; i++) {
            String goldElement = goldElements[i];
            String goldElementTag = getElementTag(goldElement);

            String testElement = testElements[i];
            String testElementTag = getElementTag(testElement);

            // Past the last element the following tag is taken as O, which closes a scope that
            // runs to the end of the sentence.
            String goldElementTagFollowing = i + 1 < goldElements.length ? getElementTag(goldElements[i + 1]) : "O";
            String testElementTagFollowing = i + 1 < testElements.length ? getElementTag(testElements[i + 1]) : "O";
            if (beginningTag.equalsIgnoreCase(goldElementTag)) {
                scopeLeftPresent = true;
                if (beginningTag.equalsIgnoreCase(testElementTag)) {
                    int f = frequencies.get(SCOPE_MATCH_LEFT);
                    frequencies.put(SCOPE_MATCH_LEFT, f + 1);
                } else {
                    int f = frequencies.get(SCOPE_MISMATCH_LEFT);
                    frequencies.put(SCOPE_MISMATCH_LEFT, f + 1);
                }
            }
            if ((intermediateTag.equalsIgnoreCase(goldElementTag) || beginningTag.equalsIgnoreCase(goldElementTag)) && ("O".equalsIgnoreCase(goldElementTagFollowing)
                    || "B-Comma".equalsIgnoreCase(goldElementTagFollowing) || "B-Dot".equalsIgnoreCase(goldElementTagFollowing))) {
                scopeRightPresent = true;
                // Test must end its scope at the same position; ending it earlier or later counts
                // as one mismatch at the gold position.
                if (((intermediateTag.equalsIgnoreCase(testElementTag) || beginningTag.equalsIgnoreCase(testElementTag)) && ("O".equalsIgnoreCase(testElementTagFollowing)
                        || "B-Comma".equalsIgnoreCase(testElementTagFollowing) || "B-Dot".equalsIgnoreCase(testElementTagFollowing)))) {
                    int f = frequencies.get(SCOPE_MATCH_RIGHT);
                    frequencies.put(SCOPE_MATCH_RIGHT, f + 1);
                } else {
                    int f = frequencies.get(SCOPE_MISMATCH_RIGHT);
                    frequencies.put(SCOPE_MISMATCH_RIGHT, f + 1);
                }
            }
        }
        // A sentence without a gold boundary on a side counts as absent on that side.
        if (!scopeLeftPresent) {
            int f = frequencies.get(SCOPE_ABSENT_LEFT);
            frequencies.put(SCOPE_ABSENT_LEFT, f + 1);
        }
        if (!scopeRightPresent) {
            int f = frequencies.get(SCOPE_ABSENT_RIGHT);
            frequencies.put(SCOPE_ABSENT_RIGHT, f + 1);
        }
    }

    // Elements have the form token|tag
    public static String getElementTag(String element) {
        // Takes the field after the first bar. An element with no bar throws
        // ArrayIndexOutOfBoundsException, and one with more bars returns only the second field.
        String[] parts = element.split("\\|");
        return parts[1];
    }
}
