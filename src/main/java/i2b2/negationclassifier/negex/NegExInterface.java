/*
 * Loads NegEx trigger rules line by line from a fixed text file when constructed, then classifies
 * each sentence by running GenNegEx's negCheck on the sentence text and its tested phrase. The
 * tab-separated result maps to "negative" or "positive". Any exception during classification is
 * logged and yields "positive".
 */
package i2b2.negationclassifier.negex;

import i2b2.negationclassifier.structure.Sentence;

import i2b2classifier.I2B2Classifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A missing triggers file makes the constructor throw UncheckedIOException.
 */
public class NegExInterface extends I2B2Classifier {

    private GenNegEx negEx;
    /**
     * Raw list of trigger lines in file order, passed unchanged to every negCheck call.
     */
    private ArrayList rules;

    public NegExInterface() {
        try {
            negEx = new GenNegEx();
            String triggersFile = "D:/Users/jdoe/Documents/projects/biocreative/negex/negex_system/negex_triggers.txt";
            File ruleFile = new File(triggersFile);
            Scanner sc = new Scanner(ruleFile);
            rules = new ArrayList();
            while (sc.hasNextLine()) {
                rules.add(sc.nextLine());
            }
            sc.close();
        } catch (FileNotFoundException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public String classify(Sentence sentence) {
        try {
            String result = negEx.negCheck(sentence.getSentence(), sentence.getPhraseTested(), rules, false);
            // The prediction is the second tab-separated field; a result with no tab throws here,
            // is caught below and becomes "positive".
            String prediction = result.split("\t")[1];
            // Only "negated", in any letter case, gives "negative"; every other label maps to
            // "positive".
            if (!prediction.equalsIgnoreCase("negated")) {
                return "positive";
            } else {
                return "negative";
            }
        } catch (Exception ex) {
            Logger.getLogger(NegExInterface.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached only after an exception was logged.
        return "positive";
    }

}
