/*
 * Has a creator turn the shared out.xml annotations into one word|tag sentence per line for a
 * chosen cue. The tests check comma and period markers, nested scopes, and how divideAndWrite
 * splits positive and negative sentences between two files.
 */
package i2b2.negationclassifier.crf;

import static i2b2.negationclassifier.DataFolder.BIOSCOPE;
import static i2b2.negationclassifier.DataFolder.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import i2b2.negationclassifier.DataFolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CRFTrainingDataCreatorTest {

    @BeforeClass
    public static void buildDataFolder() throws Exception {
        DataFolder.build();
    }

    private static List<String> allScopeSentences(String targetCue, boolean markCommasAndPeriods) throws Exception {
        CRFTrainingDataCreator creator = new CRFTrainingDataCreator(targetCue, CRFTrainingDataCreator.MarkupType.SCOPE);
        creator.addSourceFiles(BIOSCOPE + "out.xml");
        creator.setMarkCommas(markCommasAndPeriods);
        creator.setMarkEndOfSentence(markCommasAndPeriods);
        creator.setBeginTag("B-S");
        creator.setIntermediateTag("I-S");
        creator.setOtherTag("O");
        creator.writeTrainingAndTestingData(BIOSCOPE + "crfs/rules.csv", null, true);
        return lines(BIOSCOPE + "crfs/rules.csv");
    }

    @Test
    public void commasAndPeriodsOutsideTheScopeAreMarked() throws Exception {
        // With both switches on, a comma and a period outside the scope are tagged B-Comma and
        // B-Dot instead of O.
        assertTrue(allScopeSentences("negation", true).contains("No|B-S pleural|I-S effusion|I-S ,|B-Comma mild|O cardiomegaly|O .|B-Dot"));
        assertTrue(allScopeSentences("negation", false).contains("No|B-S pleural|I-S effusion|I-S ,|O mild|O cardiomegaly|O .|O"));
    }

    @Test
    public void aTargetScopeIsFoundInsideAnotherAndTakesInItsNestedOnes() throws Exception {
        // The negation scope "without effusion" lies inside the speculation scope. Targeting
        // negation tags only those two words, while targeting speculation tags all four, the
        // nested scope included.
        assertTrue(allScopeSentences("negation", false).contains("Possible|O pneumonia|O without|B-S effusion|I-S .|O"));
        assertTrue(allScopeSentences("speculation", false).contains("Possible|B-S pneumonia|I-S without|I-S effusion|I-S .|O"));
    }

    @Test
    public void halfSplitKeepsAllPositivesAndAsManyOfTheFirstNegatives() throws Exception {
        CRFTrainingDataCreator creator = new CRFTrainingDataCreator("negation", CRFTrainingDataCreator.MarkupType.SCOPE);
        List<String> positives = new LinkedList<String>(Arrays.asList("p1", "p2", "p3"));
        List<String> negatives = new LinkedList<String>(Arrays.asList("n1", "n2", "n3", "n4", "n5"));
        // With three positives and five negatives, all positives and the first three negatives, n1
        // to n3, are written, and n4 and n5 are dropped. Training gets three of the six lines.
        creator.divideAndWrite(positives, negatives, BIOSCOPE + "crfs/split_training.csv", BIOSCOPE + "crfs/split_testing.csv", false);
        List<String> training = lines(BIOSCOPE + "crfs/split_training.csv");
        List<String> written = new ArrayList<String>(training);
        written.addAll(lines(BIOSCOPE + "crfs/split_testing.csv"));
        // Sorting compares only the union, since the order and mix of lines across the two files
        // are not pinned.
        written.sort(null);
        assertEquals(Arrays.asList("n1", "n2", "n3", "p1", "p2", "p3"), written);
        assertEquals(3, training.size());
    }
}
