/*
 * Evaluates a negation classifier against gold-labelled sentences and prints a confusion matrix
 * with recall, precision, F score and accuracy, treating "negative" as the class being detected.
 * run builds one classifier, loads tab-separated test sentences and passes both to testSentences,
 * which adds to the four counter fields one sentence at a time. run then reads those counters, so
 * the metrics must come after testing. writeBioscopeSentences produces the comma-separated phrase,
 * sentence and label file that getBioscopeSentences reads back.
 */
package i2b2.negationclassifier;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;

import i2b2.negationclassifier.baseline.BaselineClassifierInterface;
import i2b2.negationclassifier.crf.AbnerTrainerAndTester;
import i2b2.negationclassifier.crf.CRFClassifierInterface;
import i2b2.negationclassifier.crf.LeafPosTagger;
import i2b2.negationclassifier.crf.PosClassifierInterface;
import i2b2.negationclassifier.negex.NegExInterface;
import i2b2.negationclassifier.structure.Sentence;

import i2b2classifier.I2B2Classifier;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public class TestNegationClassifier 
{
    /**
     * Confusion counts with negation as the detected class, so tp is gold negative predicted
     * negative and fn is gold negative predicted positive; doubles keep the divisions in run from
     * truncating, and nothing resets them, so a second run adds to the first.
     */
    private double tp = 0;
    private double fp = 0;
    private double tn = 0;
    private double fn = 0;
    
    public TestNegationClassifier()
    {
    }
    
    public void run()
    {
        String testFile = "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/rsAnnotations-1-120-random.txt";

        I2B2Classifier classifierToUse;
    	
        // Only the four class names checked in testSentences receive the whole Sentence; any other
        // I2B2Classifier placed here gets just the text and normalized flag.
        classifierToUse = new CRFClassifierInterface("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_trained_model");
        testSentences(classifierToUse, getWendysTestSentences(testFile));
  
        System.out.println("Correctly identified as negative (TP): " + tp);
        System.out.println("Incorrectly identified as negative (FP): " + fp);
        System.out.println("Incorrectly identified as positive (FN): " + fn);
        System.out.println("Correctly identified as positive (TN): " + tn);
        
        // For example tp 8, fp 2 and fn 2 give recall 0.8, precision 0.8 and F 0.8; a zero
        // denominator in these double divisions yields NaN, not an exception.
        double recall = tp / (tp + fn);
        double precision = tp / (tp + fp);
        double fScore = 2 * recall * precision / (recall + precision);
        
        System.out.println("Recall: " + recall);
        System.out.println("Precision: " + precision);
        System.out.println("F Score: " + fScore);
        
        double correct = tp + tn;
        double total = tp + fp + fn + tn;
        // An empty test list gives 0/0 here, printed as NaN.
        double accuracy = correct/total;
        
        System.out.println("Correct: " + correct);
        System.out.println("Total: " + total);
        System.out.println("Accuracy: " + accuracy);
    }
    
    /**
     * Classifies each sentence and increments exactly one counter by comparing the prediction with
     * the gold label; only false negatives are printed, as tested phrase and sentence joined by a
     * tab.
     */
    private void testSentences(I2B2Classifier classifierToUse, List<Sentence> sentences)
    {
        for (Sentence sentence : sentences)
        {
            String sentenceText = sentence.getSentence();
            String predictedClassString;
            // getClass().toString() yields "class " plus the qualified runtime name, so endsWith
            // matches these exact classes, not their subclasses.
            if (classifierToUse.getClass().toString().endsWith("NegExInterface"))
            {
                NegExInterface negExInterface = (NegExInterface) classifierToUse;
                predictedClassString = negExInterface.classify(sentence);
            }
            else if (classifierToUse.getClass().toString().endsWith("CRFClassifierInterface"))
            {
                CRFClassifierInterface crfClassifierInterface = (CRFClassifierInterface) classifierToUse;
                predictedClassString = crfClassifierInterface.classify(sentence);
            }
            else if (classifierToUse.getClass().toString().endsWith("BaselineClassifierInterface"))
            {
                BaselineClassifierInterface baselineClassifierInterface = (BaselineClassifierInterface) classifierToUse;
                predictedClassString = baselineClassifierInterface.classify(sentence);
            }
            else if (classifierToUse.getClass().toString().endsWith("PosClassifierInterface"))
            {
                PosClassifierInterface posClassifierInterface = (PosClassifierInterface) classifierToUse;
                predictedClassString = posClassifierInterface.classify(sentence);
            }
            else
            {
                predictedClassString = classifierToUse.classify(sentenceText, sentence.isNormalized());
            }
            
            boolean goldClass = sentence.isNegative();

            // Any returned string other than "negative", ignoring case, counts as a positive
            // prediction.
            boolean predictedClass = predictedClassString.equalsIgnoreCase("negative");
            
            // The four branches cover every combination of the two booleans; the final else is
            // predicted negative with gold positive.
            if (predictedClass && goldClass)
            {
                this.tp++;
            }
            else if (!predictedClass && !goldClass)
            {
                this.tn++;
            }
            else if (!predictedClass && goldClass)
            {
                this.fn++;
                System.out.println(sentence.getPhraseTested() + "\t" + sentence.getSentence());
            }
            else
            {
                this.fp++;
            }
        }
    }
    
    /**
     * Reads a tab-separated UTF-8 file without skipping a header, taking index 2 as the sentence
     * and index 1 as the tested phrase; every row gets the same gold label, negative only when
     * expectedClass equals "negative" ignoring case. Read errors become UncheckedIOException and
     * the reader is closed either way.
     */
    private List<Sentence> getZuofengsTestSentences(String testFile, String expectedClass)
    {
        List<Sentence> sentences = new LinkedList<Sentence>();
        boolean isNegative = expectedClass.equalsIgnoreCase("negative");
        boolean isNormalized = false;
        CsvReader reader = null;
        try 
        {
            reader = new CsvReader(testFile, '\t', Charset.forName("UTF-8"));
            
            while (reader.readRecord())
            {
                
                String sentenceText = reader.get(2);
                Sentence sentence = new Sentence(sentenceText, isNegative, isNormalized);
                sentence.setPhraseTested(reader.get(1));
                sentences.add(sentence);
            }
        }
        catch (IOException ex) 
        {
            throw new UncheckedIOException(ex);
        }
        finally
        {
            if (reader != null)
            {
                reader.close();
            }
        }
        
        return sentences;
    }
    
    /**
     * Column index 1 is the tested phrase, 2 the sentence and 3 the gold label; a row is negative
     * only when that label equals "negated" ignoring case, so any other value makes it positive.
     */
    private List<Sentence> getWendysTestSentences(String testFile)
    {
        List<Sentence> sentences = new LinkedList<Sentence>();
        boolean isNormalized = false;
        CsvReader reader = null;
        try 
        {
            reader = new CsvReader(testFile, '\t', Charset.forName("UTF-8"));
            
            // Skip the header line
            reader.readRecord();
            
            while (reader.readRecord())
            {
                String sentenceText = reader.get(2);
                boolean isNegative = "negated".equalsIgnoreCase(reader.get(3));
                
                Sentence sentence = new Sentence(sentenceText, isNegative, isNormalized);
                sentence.setPhraseTested(reader.get(1));
                sentences.add(sentence);
            }
        }
        catch (IOException ex) 
        {
            throw new UncheckedIOException(ex);
        }
        finally
        {
            if (reader != null)
            {
                reader.close();
            }
        }
        
        return sentences;
    }
    
    /**
     * Turns marked sentences into a comma-separated file of tested phrase, sentence and negation
     * flag. The marked form, plain text and part-of-speech tagged text are each split on runs of
     * spaces and walked in step, so index i in each array is taken as the same word.
     */
    public void writeBioscopeSentences(String fileToRead, String grammerLocation, String fileToWrite)
    {                
        CsvWriter writer = new CsvWriter(fileToWrite, ',', Charset.forName("UTF-8"));
        List<String> markedSentences = DataCollector.collectMarkedSentences(fileToRead);
        LeafPosTagger posTagger = new LeafPosTagger(grammerLocation);

        for (String markedSentence : markedSentences)
        {
            String sentenceString = AbnerTrainerAndTester.getSentence(markedSentence);
            String posSentence = posTagger.markTextWithPos(sentenceString);

            String[] tokens = sentenceString.split(" +");
            String[] markedTokens = markedSentence.split(" +");
            String[] posTokens = posSentence.split(" +");

            // Only positions present in both the marked and tagged arrays are walked; extra tokens
            // in either are ignored.
            int minLength = Math.min(markedTokens.length, posTokens.length);
            boolean scopeOn = false;
            boolean isNegative = false;

            String pNoun = "";
            String noun = "";

            for (int i = 0; i < minLength; i++)
            {
                String token = tokens[i];
                String markedToken = markedTokens[i];
                String posToken = posTokens[i];

                // A marked token ending in B-S opens a scope and marks the sentence negative; the
                // next token ending in O closes it, and because that happens before the noun
                // checks, the closing token already counts as outside.
                if (markedToken.endsWith("B-S"))
                {
                    isNegative = true;
                    scopeOn = true;
                }

                if (scopeOn)
                {
                    if (markedToken.endsWith("O"))
                    {
                        scopeOn = false;
                    }
                }

                // Only the first noun (tag starting NN) inside any scope and the first outside all
                // scopes are kept; for "no fever seen" marked B-S, I-S, O and tagged DT, NN, VBN,
                // noun becomes "fever" and pNoun stays empty.
                if (scopeOn && posToken.startsWith("NN") && noun.isEmpty())
                {
                    noun += token;
                }

                if (!scopeOn && posToken.startsWith("NN") && pNoun.isEmpty())
                {
                    pNoun += token;
                }
            }

            boolean phraseSet = false;

            Sentence sentence = new Sentence(sentenceString, isNegative, false);
            // A noun in scope is tested with the negative flag kept; otherwise an outside noun is
            // tested and the label forced to false, since that noun is not in a scope. Sentences
            // with neither are printed in all three forms and left out of the file.
            if (!noun.isEmpty())
            {
                sentence.setPhraseTested(noun);
                phraseSet = true;
            }
            else if (!pNoun.isEmpty())
            {
                sentence.setPhraseTested(pNoun);
                sentence.setNegative(false);
                phraseSet = true;
            }

            if (phraseSet)
            {
                try 
                {
                    // The label column holds "true" or "false", which getBioscopeSentences parses
                    // back.
                    writer.writeRecord(new String[] {sentence.getPhraseTested(), sentence.getSentence(), sentence.isNegative() + ""});
                } 
                catch (IOException ex) 
                {
                    throw new UncheckedIOException(ex);
                }
            }
            else
            {
                System.out.println("No phrase found: " + sentenceString);
                System.out.println("No phrase found: " + markedSentence);
                System.out.println("No phrase found: " + posSentence);
                System.out.println("");
            }
        }
        writer.close();
    }
    
    /**
     * Reads the phrase, sentence, label layout written by writeBioscopeSentences, with no header
     * row; Boolean.parseBoolean makes a row negative only for "true" ignoring case.
     */
    private List<Sentence> getBioscopeSentences(String testFile)
    {
        List<Sentence> sentences = new LinkedList<Sentence>();
        CsvReader reader = null;
        try 
        {
            reader = new CsvReader(testFile, ',', Charset.forName("UTF-8"));
            
            while(reader.readRecord())
            {
                String testedPhrase = reader.get(0);
                String sentence = reader.get(1);
                boolean isNegative = Boolean.parseBoolean(reader.get(2));
                
                Sentence s = new Sentence(sentence, isNegative, false);
                s.setPhraseTested(testedPhrase);
                sentences.add(s);
            }
        }
        catch (IOException ex) 
        {
            throw new UncheckedIOException(ex);
        }
        finally
        {
            if (reader != null)
            {
                reader.close();
            }
        }
        
        return sentences;
    }
    
    public static void main(String[] args)
    {
        TestNegationClassifier tnc = new TestNegationClassifier();
        tnc.run();
    }
}
