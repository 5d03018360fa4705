/*
 * Checks the two agreement reports of AbnerTaggedSentencesTester by feeding it gold and tested
 * word|tag sentences and reading the figures back from what it prints. The figures add up over
 * every compare call on one tester, so each test makes its compare calls first and the print call
 * after. assertFigures then pulls each named figure from the captured output through
 * DataFolder.figure.
 */
package i2b2.negationclassifier;

import static i2b2.negationclassifier.DataFolder.figure;
import static i2b2.negationclassifier.DataFolder.output;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AbnerTaggedSentencesTesterTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts from an empty tester;
     * B-S opens a scope and I-S continues it.
     */
    private final AbnerTaggedSentencesTester tester = new AbnerTaggedSentencesTester("B-S", "I-S");

    /**
     * Names and values pair by index, and the delta of 0 demands an exact match.
     */
    private void assertFigures(String printed, String[] names, double... values) {
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], values[i], figure(printed, names[i]), 0);
        }
    }

    @Test
    public void scopeBoundariesCountTheSentenceEndAsTheirRight() {
        // Both run to the end of the sentence.
        tester.compareAnnotationsScope("no|B-S fever|I-S", "no|B-S fever|I-S");
        // The gold scope ends at the comma, the tested one at the end.
        tester.compareAnnotationsScope("no|B-S fever|I-S ,|B-Comma cough|O", "no|B-S fever|I-S ,|I-S cough|I-S");
        // A scope on the last token that the test misses.
        tester.compareAnnotationsScope("cough|O no|B-S", "cough|O no|O");
        // A scope in the tested sentence where the gold has none; this and the case above add one
        // Left-Absent, one Left-Mismatch, one Right-Absent and one Right-Mismatch between them.
        tester.compareAnnotationsScope("cough|O", "cough|B-S");
        String printed = output(tester::printAnnotationScopeAgreement);
        // The first two cases both start at "no", giving Left-Match 2; only the first agrees on
        // the right, giving Right-Match 1 and, with the comma case, Right-Mismatch 2.
        assertFigures(printed, new String[] {"Left-Match", "Left-Mismatch", "Left-Absent", "Right-Match", "Right-Mismatch", "Right-Absent"},
                2, 1, 1, 1, 2, 1);
    }

    @Test
    public void tokensAndSentencesAreScoredAsScopeOrNot() {
        // Token by token: "no" is in both scopes (TP), "fever" only in the gold (FN), "." only in
        // the tested (FP).
        tester.compareAnnotation("no|B-S fever|I-S .|O", "no|B-S fever|O .|I-S");
        tester.compareAnnotation("cough|O .|O", "cough|O .|O");
        String printed = output(tester::printNegationAnnotationAgreement);
        // The second sentence's two O tokens give TN 2; only that sentence has identical scopes,
        // so Correct scope is 1 of Total 2.
        assertFigures(printed, new String[] {"TP", "TN", "FP", "FN", "Correct scope", "Total"}, 1, 2, 1, 1, 1, 2);

        // A second tester, so the token counts above don't mix into these sentence counts.
        AbnerTaggedSentencesTester sentences = new AbnerTaggedSentencesTester("B-S", "I-S");
        sentences.compareNegationAnnotation("no|B-S fever|I-S", "no|O fever|I-S");
        sentences.compareNegationAnnotation("cough|O", "cough|B-S");
        sentences.compareNegationAnnotation("no|B-S fever|I-S", "no|B-S fever|O");
        printed = output(sentences::printNegationAnnotationAgreement);
        // The first and third sentences give one TP and one FN between them, and the second an FP,
        // so recall 1/2, precision 1/2 and F-score 0.5.
        assertFigures(printed, new String[] {"TP", "TN", "FP", "FN", "Recall", "Precision", "F-Score"}, 1, 0, 1, 1, 0.5, 0.5, 0.5);
    }
}
