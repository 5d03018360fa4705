/*
 * Trains an ABNER model from a tagged data file and scores it on a test file, as a
 * TrainerAndTester. test passes each record through getSentence to recover plain text, tags that
 * text, and hands record and result to AbnerTaggedSentencesTester, which reports agreement once
 * all records are done.
 */
package i2b2.negationclassifier.crf;

import abner.Tagger;
import abner.Trainer;

import generalutils.FileOperations;

import i2b2.negationclassifier.AbnerTaggedSentencesTester;
import i2b2.negationclassifier.TrainerAndTester;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AbnerTrainerAndTester implements TrainerAndTester {

    public void train(String trainingDataFile, String trainedModelFile) {
        Trainer trainer = new Trainer();
        trainer.train(trainingDataFile, trainedModelFile);

    }

    public void test(String trainedModelFile, String testFile, String beginningTag, String intermediateTag) {
        AbnerTaggedSentencesTester abnerTester = new AbnerTaggedSentencesTester(beginningTag, intermediateTag);
        //Creating the tagger
        try {
            Tagger tagger = new Tagger(new File(trainedModelFile));
            // Records are already tokenized, so the tagger is told not to re-split them.
            tagger.setTokenization(false);
            List<String> testLines = FileOperations.readFile(testFile);
            for (String record : testLines) {
                String sentence = getSentence(record);
                //tag the sentence with the trained model
                String taggedSentence = tagger.tagABNER(sentence).trim();
                abnerTester.compareAnnotationsScope(record, taggedSentence);
                abnerTester.compareAnnotation(record, taggedSentence);
            }
            abnerTester.printAnnotationScopeAgreement();
            abnerTester.printNegationAnnotationAgreement();
        } catch (Exception ex) {
            Logger.getLogger(AbnerTrainerAndTester.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Keeps the word before the first "|" of each space-separated token, so "no|B-S pain|I-S"
     * gives "no pain"; a token without "|" is kept whole.
     */
    public static String getSentence(String record) {
        String[] elements = record.split(" +");
        StringBuffer sentence = new StringBuffer();
        for (String element : elements) {
            String[] wordTag = element.split("\\|");
            sentence.append(wordTag[0]).append(" ");
        }
        return sentence.toString().trim();
    }
}
