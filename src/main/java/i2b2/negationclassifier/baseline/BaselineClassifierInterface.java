/*
 * Labels a sentence "negative" when the tested phrase's first word lands on a scope-tagged token,
 * else "positive". The constructor builds a CueWordDictionary from the training model file;
 * classify splits the sentence by punctuation, has the dictionary tag it with "B-S"/"I-S", then
 * scans the word|tag tokens.
 */
package i2b2.negationclassifier.baseline;

import i2b2.negationclassifier.crf.CRFTrainingDataCreator;
import i2b2.negationclassifier.structure.Sentence;

import i2b2classifier.I2B2Classifier;

public class BaselineClassifierInterface extends I2B2Classifier{
    private CueWordDictionary classifier;

    public BaselineClassifierInterface(String trainingModelFile, boolean endScopeComma, boolean endScopePeriod){
        //build dictionary from the training model file
        classifier = new CueWordDictionary(trainingModelFile, "B-S", "I-S", 2, endScopeComma, endScopePeriod);
    }

    public String classify(Sentence sentence) {
        String sentenceString = CRFTrainingDataCreator.splitTermsByPunctuation(sentence.getSentence());
        String taggedSentence = classifier.tagSentenceScope(sentenceString, "B-S", "I-S");
        String phrase = sentence.getPhraseTested().toLowerCase();
        String phraseFirstWord = phrase.split(" +")[0];
        String[] taggedSentenceTokens = taggedSentence.split(" +");
        for(String taggedSentenceToken: taggedSentenceTokens){
            if(!taggedSentenceToken.trim().isEmpty()){
                String[] elements = taggedSentenceToken.split("\\|");
                String word = elements[0].toLowerCase();
                String tag = elements[1];
                // Case-folded prefix match: phrase "abdominal pain" and token "Abdominal|B-S" give
                // "negative". Any tag ending in "S" counts, so both B-S and I-S match.
                if(phraseFirstWord.startsWith(word) && tag.endsWith("S")){
                    return "negative";
                }
            }
        }
        return "positive";
    }

}
