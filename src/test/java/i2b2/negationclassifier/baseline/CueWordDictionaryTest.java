/*
 * Trains a cue dictionary from two tagged sentences, then checks through the saved model how cues
 * are tagged and where a scope stops under each punctuation switch.
 */
package i2b2.negationclassifier.baseline;

import static i2b2.negationclassifier.DataFolder.BIOSCOPE;
import static org.junit.Assert.assertEquals;

import i2b2.negationclassifier.DataFolder;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class CueWordDictionaryTest {

    private static final String MODEL = BIOSCOPE + "baseline/rules_model";

    @BeforeClass
    public static void writeDictionary() throws Exception {
        DataFolder.build();
        // Tags "is not" as a two-word cue and "No" as a one-word cue.
        Files.write(Paths.get(BIOSCOPE + "baseline/rules_training.csv"),
                Arrays.asList("Pneumonia|O is|B-C not|I-C seen|O .|O", "No|B-C fever|O"));
        new CueWordDictionary("B-C", "I-C", 1, true, true).train(BIOSCOPE + "baseline/rules_training.csv", MODEL);
    }

    @Test
    public void cuesAreTheLongestRunsFoundIgnoringCase() {
        CueWordDictionary dictionary = new CueWordDictionary(MODEL, "B-C", "I-C", 1, true, true);
        // "Is not" matches the lowercase "is not" as one cue, and "no" matches "No".
        assertEquals("It|O Is|B-C not|I-C no|B-C cough|O", dictionary.tagSentenceCue("It Is not no cough"));
    }

    @Test
    public void aScopeEndsAtTheCommaOrPeriodThatIsSwitchedOn() {
        String sentence = "no fever , cough . no pain";
        CueWordDictionary commas = new CueWordDictionary(MODEL, "B-S", "I-S", 2, true, false);
        // With only commas on, the scope stops before the comma and the words up to the period
        // stay O.
        assertEquals("no|B-S fever|I-S ,|O cough|O .|O no|B-S pain|I-S", commas.tagSentenceScope(sentence, "B-S", "I-S"));
        CueWordDictionary periods = new CueWordDictionary(MODEL, "B-S", "I-S", 2, false, true);
        // With only periods on, the scope runs over the comma up to the period.
        assertEquals("no|B-S fever|I-S ,|I-S cough|I-S .|O no|B-S pain|I-S", periods.tagSentenceScope(sentence, "B-S", "I-S"));
    }
}
