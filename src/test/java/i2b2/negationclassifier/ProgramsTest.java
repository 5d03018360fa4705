/*
 * Runs the programs' main methods on the sample and checks the files they write and the figures
 * they print. Printed output is captured through DataFolder.output and read by figure name. Each
 * test builds whatever state it needs itself.
 */
package i2b2.negationclassifier;

import static i2b2.negationclassifier.DataFolder.BIOSCOPE;
import static i2b2.negationclassifier.DataFolder.figure;
import static i2b2.negationclassifier.DataFolder.lines;
import static i2b2.negationclassifier.DataFolder.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProgramsTest {

    @BeforeClass
    public static void buildDataFolder() throws Exception {
        DataFolder.build();
    }

    @Test
    public void quickAndDirtyPrintsTheFigureCount() {
        // The program prints only a colon and the count, so the trimmed output must be exactly ":
        // 16".
        assertEquals(": 16", output(() -> QuickAndDirty.main(new String[0])).trim());
    }

    @Test
    public void trainingDataHasTheNegativeSentencesThenAsManyPositives() throws Exception {
        TrainingDataCreator.main(new String[0]);
        List<String> rows = lines(BIOSCOPE + "negation_training.csv");
        // 9 sentences of the sample hold a negation cue, 10 do not.
        assertEquals(18, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            // Rows 0 to 8 end in 0 (negated) and rows 9 to 17 in 1 (affirmed).
            assertTrue(rows.get(i), rows.get(i).endsWith(i < 9 ? ",0" : ",1"));
        }
        // Rows hold the lowercased sentence without its final period, then the label.
        assertTrue(rows.contains("no evidence of pneumonia,0"));
        // The negation cue sits in an xcope behind a speculation cue.
        assertTrue(rows.contains("possible pneumonia without effusion,0"));
    }

    @Test
    public void mainTrainsOnOneHalfAndTestsOnTheOther() throws Exception {
        String printed = output(() -> Drivers.main(new String[0]));
        List<String> training = lines(BIOSCOPE + "crfs/crf_scope_negation_training.csv");
        List<String> testing = lines(BIOSCOPE + "crfs/crf_scope_negation_testing.csv");
        // Both halves together hold all 14 sentences, and no line appears in both.
        assertEquals(14, training.size() + testing.size());
        assertTrue(training.stream().noneMatch(testing::contains));
        DataFolder.assertScoredOn(printed, BIOSCOPE + "crfs/crf_scope_negation_testing.csv");
    }

    @Test
    public void testNegationClassifierScoresTheAnnotatedSentences() {
        // Drivers.main runs first, so the files it writes are in place before the classifier
        // program runs.
        Drivers.main(new String[0]);
        String printed = output(() -> TestNegationClassifier.main(new String[0]));
        double tp = figure(printed, "Correctly identified as negative (TP)");
        double tn = figure(printed, "Correctly identified as positive (TN)");
        double fp = figure(printed, "Incorrectly identified as negative (FP)");
        double fn = figure(printed, "Incorrectly identified as positive (FN)");
        // The four counts cover the 4 annotated sentences.
        assertEquals(4, tp + tn + fp + fn, 0);
        assertEquals(tp + tn, figure(printed, "Correct"), 0);
        // Accuracy is Correct over 4; for example, 3 correct gives 0.75.
        assertEquals((tp + tn) / 4, figure(printed, "Accuracy"), 1e-9);
    }

    @Test
    public void bioscopeSentencesTakeANounInsideTheScopeOrOutsideIt() throws Exception {
        String marked = BIOSCOPE + "crfs/marked.csv";
        // One sentence with a scope and one without any.
        Files.write(Paths.get(marked), Arrays.asList("No|B-S evidence|I-S of|I-S pneumonia|I-S .|O", "Heart|O size|O is|O normal|O .|O"));
        new TestNegationClassifier().writeBioscopeSentences(marked, Constants.POS_GRAMMER_LOCATION, BIOSCOPE + "bioscope_sentences.csv");
        // Each row holds a noun, the plain sentence, and whether that noun lies in the scope:
        // "evidence" sits inside the B-S…I-S run, while "Heart" has no scope.
        assertEquals(Arrays.asList("evidence,No evidence of pneumonia .,true", "Heart,Heart size is normal .,false"),
                lines(BIOSCOPE + "bioscope_sentences.csv"));
    }
}
