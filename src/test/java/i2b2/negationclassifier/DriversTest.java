/*
 * Runs the Drivers steps on the sample and checks the files they write under the BioScope folder:
 * cue and scope training and testing data, trained models, POS-tagged sentence files and printed
 * scores. The tests share those files rather than any fields. Each test therefore reruns the
 * creators it depends on, so it doesn't rely on files left by another test or on the order the
 * tests run in.
 */
package i2b2.negationclassifier;

import static i2b2.negationclassifier.DataFolder.BIOSCOPE;
import static i2b2.negationclassifier.DataFolder.assertScoredOn;
import static i2b2.negationclassifier.DataFolder.lines;
import static i2b2.negationclassifier.DataFolder.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import i2b2.negationclassifier.crf.CRFTrainingDataCreator.MarkupType;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DriversTest {

    @BeforeClass
    public static void buildDataFolder() throws Exception {
        DataFolder.build();
    }

    /**
     * A token's tag is the text after its last '|' and must be one of the given tags. A blank line
     * fails, because its single token "" has the tag "".
     */
    private static void assertTags(String file, String... tags) throws Exception {
        for (String line : lines(file)) {
            for (String token : line.trim().split(" +")) {
                assertTrue(token, Arrays.asList(tags).contains(token.substring(token.lastIndexOf('|') + 1)));
            }
        }
    }

    @Test
    public void dataCreatorsWriteAHalfSplitOrAllSentencesForTraining() throws Exception {
        Drivers.createHalfSplitNegationCueTrainingData(false, false);
        List<String> training = lines(BIOSCOPE + "crfs/crf_cue_negation_training.csv");
        List<String> testing = lines(BIOSCOPE + "crfs/crf_cue_negation_testing.csv");
        // The sample's 14 marked sentences split evenly, 7 into each half.
        assertEquals(Arrays.asList(7, 7), Arrays.asList(training.size(), testing.size()));
        assertTags(BIOSCOPE + "crfs/crf_cue_negation_training.csv", "B-C", "I-C", "O");
        // Both halves are searched, since the split decides which half holds the sentence.
        String all = String.join("\n", training) + "\n" + String.join("\n", testing);
        assertTrue(all, all.contains("Pneumonia|O is|B-C not|I-C seen|O"));

        File scopeTesting = new File(BIOSCOPE + "crfs/crf_scope_negation_testing.csv");
        // The testing file is deleted first, so the assertFalse below shows that the all-sentences
        // creator writes none.
        scopeTesting.delete();
        Drivers.createAllSentencesNegationScopeTrainingData(true, true);
        // All 14 sentences go to training.
        assertEquals(14, lines(BIOSCOPE + "crfs/crf_scope_negation_training.csv").size());
        assertFalse(scopeTesting.exists());
        // The two true flags allow the comma and dot tags as well as the scope tags.
        assertTags(BIOSCOPE + "crfs/crf_scope_negation_training.csv", "B-S", "I-S", "O", "B-Comma", "B-Dot");
    }

    @Test
    public void crfTrainsAModelAndScoresTheTestingHalf() throws Exception {
        Drivers.createHalfSplitNegationCueTrainingData(false, false);
        // The old model is deleted first, so isFile proves that this run wrote it.
        new File(BIOSCOPE + "crfs/crf_cue_negation_trained_model").delete();
        String printed = output(Drivers::trainAndTestHalfCrfCueNegation);
        assertTrue(new File(BIOSCOPE + "crfs/crf_cue_negation_trained_model").isFile());
        // Every testing token is counted once as TP, TN, FP or FN, and every testing line counts
        // toward Total.
        assertScoredOn(printed, BIOSCOPE + "crfs/crf_cue_negation_testing.csv");
    }

    @Test
    public void baselineLearnsTheCuesAndScoresCuesAndScopes() throws Exception {
        Drivers.createHalfSplitNegationCueTrainingData(false, false);
        Drivers.createHalfSplitNegationScopeTrainingData(false, false);
        String printed = output(Drivers::trainAndTestHalfBaselineCueNegation);
        // The cues are lowercased and kept in the order first seen in the training half.
        assertEquals(Arrays.asList("no", "is not"), lines(BIOSCOPE + "baseline/baseline_cue_negation_trained_model"));
        assertScoredOn(printed, BIOSCOPE + "crfs/crf_cue_negation_testing.csv");
        printed = output(Drivers::trainAndTestHalfBaselineScopeNegation);
        // The scope run is scored against the scope testing file, not the cue one.
        assertScoredOn(printed, BIOSCOPE + "crfs/crf_scope_negation_testing.csv");
        // The testing half holds "No evidence of pneumonia .", whose scope the dictionary finds.
        assertTrue(printed, DataFolder.figure(printed, "Right-Match") >= 1);
    }

    @Test
    public void posWriterTagsEverySentenceOfTheThreeFiles() throws Exception {
        Drivers.writePosTaggedSentences();
        // One line per sentence in each of the three sample files.
        assertEquals(3, lines(BIOSCOPE + "abstracts_pos.csv").size());
        assertEquals(2, lines(BIOSCOPE + "full_papers_pos.csv").size());
        List<String> out = lines(BIOSCOPE + "out_pos.csv");
        assertEquals(14, out.size());
        // A line holds the sentence id, a comma, then one POS tag per token.
        assertEquals("S1.2,DT NN IN NN .", out.get(1));
    }

    @Test
    public void posScopeDataTrainsAndTestsItsCrf() throws Exception {
        Drivers.createHalfSplitNegationCueTrainingData(false, false);
        // The cue model is trained before the POS data is created.
        Drivers.trainAndTestHalfCrfCueNegation();
        Drivers.writePosTaggedSentences();
        Drivers.createHalfSplitPosTaggedTrainingData("negation", MarkupType.SCOPE);
        String training = String.join("\n", lines(BIOSCOPE + "crfs/crf_pos_scope_negation_training.csv"));
        // POS tags stand for the words, except the gold cues, which keep theirs.
        assertTrue(training, training.contains("No|B-S NN|I-S IN|I-S NN|I-S .|O"));
        // The training file is checked before the CRF is trained and tested on the POS data.
        String printed = output(Drivers::trainAndTestPosNegationScope);
        assertTrue(new File(BIOSCOPE + "crfs/crf_pos_scope_negation_trained_model").isFile());
        assertScoredOn(printed, BIOSCOPE + "crfs/crf_pos_scope_negation_testing.csv");
    }

    @Test
    public void speculationPosDataKeepsToTheSpeculationFiles() throws Exception {
        Drivers.writePosTaggedSentences();
        Drivers.createAllSentencesNegationCueTrainingData(false, false);
        Drivers.trainAndTestHalfCrfCueNegation();
        // The negation POS data is kept so the later speculation run can be checked against it.
        Drivers.createAllSentencePosTaggedTrainingData("negation", MarkupType.SCOPE);
        List<String> negation = lines(BIOSCOPE + "crfs/crf_pos_scope_negation_training.csv");
        Drivers.createHalfSplitSpeculationCueTrainingData(false, false);
        Drivers.trainAndTestHalfCrfCueSpeculation();
        Drivers.createAllSentencePosTaggedTrainingData("speculation", MarkupType.SCOPE);
        // Creating the speculation data must leave the negation file unchanged; it writes to the
        // speculation folder instead.
        assertEquals(negation, lines(BIOSCOPE + "crfs/crf_pos_scope_negation_training.csv"));
        String speculation = String.join("\n", lines(BIOSCOPE + "speculation/speculation_pos_scope_training.csv"));
        assertTrue(speculation, speculation.contains("suggest|B-S JJ|I-S NN|I-S .|O"));
    }
}
