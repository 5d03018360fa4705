/*
 * Runs the four classifier interfaces on short sentences and checks that each labels the tested
 * phrase "negative" or "positive". Before any test, trainModels builds the data folder and trains
 * four models: a scope CRF, a cue CRF, a cue dictionary and a POS scope CRF. Each is trained from
 * the training file that the Drivers call just before it writes, so the order of those calls
 * matters. The tests then load the models by their file paths.
 */
package i2b2.negationclassifier;

import static i2b2.negationclassifier.DataFolder.BIOSCOPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import i2b2.negationclassifier.baseline.BaselineClassifierInterface;
import i2b2.negationclassifier.baseline.CueWordDictionary;
import i2b2.negationclassifier.crf.AbnerTrainerAndTester;
import i2b2.negationclassifier.crf.CRFClassifierInterface;
import i2b2.negationclassifier.crf.CRFTrainingDataCreator.MarkupType;
import i2b2.negationclassifier.crf.PosClassifierInterface;
import i2b2.negationclassifier.crf.PosTaggedTrainingDataWriter.ModelType;
import i2b2.negationclassifier.negex.NegExInterface;
import i2b2.negationclassifier.structure.Sentence;

import java.io.File;
import java.io.UncheckedIOException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each classifier on a negated and an affirmed phrase, with models trained on all the sample's
 * sentences.
 */
public class ClassifiersTest {

    /**
     * Model files written by trainModels and read by the tests; all of them live under the
     * BioScope folder.
     */
    private static final String SCOPE_MODEL = BIOSCOPE + "crfs/all_scope_model";
    private static final String CUE_MODEL = BIOSCOPE + "crfs/crf_cue_negation_trained_model";
    private static final String POS_SCOPE_MODEL = BIOSCOPE + "crfs/all_pos_scope_model";
    private static final String BASELINE_MODEL = BIOSCOPE + "baseline/all_cue_model";

    @BeforeClass
    public static void trainModels() throws Exception {
        // build does its work only on the first call in the JVM, so other test classes reuse the
        // same tree.
        DataFolder.build();
        AbnerTrainerAndTester trainer = new AbnerTrainerAndTester();
        // The scope model is trained here, before the cue data creator runs.
        Drivers.createAllSentencesNegationScopeTrainingData(false, false);
        trainer.train(BIOSCOPE + "crfs/crf_scope_negation_training.csv", SCOPE_MODEL);
        Drivers.createAllSentencesNegationCueTrainingData(false, false);
        // The POS writer reads this cue model.
        trainer.train(BIOSCOPE + "crfs/crf_cue_negation_training.csv", CUE_MODEL);
        // The dictionary is trained on the same cue file, taking each B-C token plus the I-C
        // tokens after it as one cue. markupType 1 tags cues rather than scopes.
        new CueWordDictionary("B-C", "I-C", 1, true, true).train(BIOSCOPE + "crfs/crf_cue_negation_training.csv", BASELINE_MODEL);
        // The POS-tagged sentences are written before the POS scope data is created from them.
        Drivers.writePosTaggedSentences();
        Drivers.createAllSentencePosTaggedTrainingData("negation", MarkupType.SCOPE);
        trainer.train(BIOSCOPE + "crfs/crf_pos_scope_negation_training.csv", POS_SCOPE_MODEL);
    }

    private static Sentence sentence(String text, String phrase) {
        // Wraps the text in a Sentence and sets the phrase that classify decides on.
        Sentence sentence = new Sentence(text, false, false);
        sentence.setPhraseTested(phrase);
        return sentence;
    }

    @Test
    public void negExNegatesWithinATriggersReachAlone() {
        NegExInterface negEx = new NegExInterface();
        assertEquals("negative", negEx.classify(sentence("No evidence of pneumonia.", "pneumonia")));
        // The trigger comes after the phrase here, and the result is still negative.
        assertEquals("negative", negEx.classify(sentence("Pneumonia was ruled out.", "pneumonia")));
        assertEquals("positive", negEx.classify(sentence("Bilateral opacities are seen.", "opacities")));
        // These cases must stay positive: "not only", "No increase", a phrase after "but", and
        // "Possible".
        assertEquals("positive", negEx.classify(sentence("There is not only pneumonia but also fever.", "pneumonia")));
        assertEquals("positive", negEx.classify(sentence("No increase in pain.", "pain")));
        assertEquals("positive", negEx.classify(sentence("No fever but pneumonia.", "pneumonia")));
        assertEquals("positive", negEx.classify(sentence("Possible pneumonia.", "pneumonia")));
        // Without its trigger list it fails when built, not silently at each sentence.
        File triggers = new File(Constants.WENDY_CHAPMAN_RULES);
        File away = new File(Constants.WENDY_CHAPMAN_RULES + ".away");
        // The trigger file is renamed away so that constructing NegExInterface can't find it.
        triggers.renameTo(away);
        try {
            assertThrows(UncheckedIOException.class, NegExInterface::new);
        } finally {
            // The finally block puts the file back even if the assertion fails, so later tests
            // still find it.
            away.renameTo(triggers);
        }
    }

    @Test
    public void baselineNegatesAPhraseInACuesScopeUpToTheComma() {
        BaselineClassifierInterface baseline = new BaselineClassifierInterface(BASELINE_MODEL, true, true);
        // "effusion" comes before the comma and is negative; "cardiomegaly" comes after it and
        // stays positive.
        assertEquals("negative", baseline.classify(sentence("No pleural effusion, mild cardiomegaly.", "effusion")));
        assertEquals("positive", baseline.classify(sentence("No pleural effusion, mild cardiomegaly.", "cardiomegaly")));
    }

    @Test
    public void crfNegatesAPhraseInATaggedScope() {
        // classify uses the scope model, which tags scopes directly.
        CRFClassifierInterface crf = new CRFClassifierInterface(SCOPE_MODEL);
        assertEquals("negative", crf.classify(sentence("No evidence of pneumonia.", "pneumonia")));
        assertEquals("positive", crf.classify(sentence("Heart size is normal.", "heart")));
    }

    @Test
    public void crfCueRegionRunsFromTheCueToThePeriod() {
        CRFClassifierInterface crf = new CRFClassifierInterface(CUE_MODEL);
        // classify2 with the cue model does not stop at the comma: "cardiomegaly" is negative
        // here, unlike with the baseline.
        assertEquals("negative", crf.classify2(sentence("No pleural effusion, mild cardiomegaly.", "cardiomegaly")));
        // "heart" lies in the sentence before the cue's sentence, so it stays positive.
        assertEquals("positive", crf.classify2(sentence("Heart size is normal. No effusion.", "heart")));
    }

    @Test
    public void posClassifierNegatesAPhraseInTheScopeOfItsPosTags() {
        // The POS classifier gets the cue model and its tags, the POS scope model, and the tagger
        // file.
        PosClassifierInterface pos = new PosClassifierInterface(CUE_MODEL, "B-C", "I-C", POS_SCOPE_MODEL,
                ModelType.CRF, Constants.POS_GRAMMER_LOCATION, false);
        assertEquals("negative", pos.classify(sentence("No evidence of pneumonia.", "pneumonia")));
        assertEquals("positive", pos.classify(sentence("No pleural effusion, mild cardiomegaly.", "cardiomegaly")));
        // The POS tagger splits "cannot" in two, so POS and cue tokens do not line up.
        assertEquals("positive", pos.classify(sentence("Pneumonia cannot be excluded.", "pneumonia")));
    }
}
