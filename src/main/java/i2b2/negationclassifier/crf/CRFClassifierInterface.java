/*
 * Classifies a sentence as "negative" or "positive" with an ABNER model loaded once in the
 * constructor. Both methods tag the raw sentence, with no punctuation splitting beforehand, and
 * scan the word|tag tokens for a prefix of the tested phrase's first word, compared in lower case.
 * They differ only in which tokens count as negated.
 */
package i2b2.negationclassifier.crf;

import abner.Tagger;

import i2b2.negationclassifier.structure.Sentence;

import i2b2classifier.I2B2Classifier;

import java.io.File;

public class CRFClassifierInterface extends I2B2Classifier {

    private Tagger tagger;

    public CRFClassifierInterface(String trainedModelFile) {
        tagger = new Tagger(new File(trainedModelFile));
    }

    /**
     * Here a token counts as negated when its tag ends in "S", as B-S or I-S do.
     */
    public String classify(Sentence sentence) {
        String sentenceString = sentence.getSentence();
        String phrase = sentence.getPhraseTested().toLowerCase();
        String phraseFirstWord = phrase.split(" +")[0];
        String taggedSentence = tagger.tagABNER(sentenceString);
        String[] taggedSentenceTokens = taggedSentence.split(" +");
        for(String taggedSentenceToken: taggedSentenceTokens){
            if(!taggedSentenceToken.trim().isEmpty()){
                String[] elements = taggedSentenceToken.split("\\|");
                String word = elements[0].toLowerCase();
                String tag = elements[1];
                if(phraseFirstWord.startsWith(word) && tag.endsWith("S")){
                    return "negative";
                }
            }
        }
        return "positive";
    }

    public String classify2(Sentence sentence) {
        String sentenceString = sentence.getSentence();
        String phrase = sentence.getPhraseTested().toLowerCase();
        String phraseFirstWord = phrase.split(" +")[0];
        String taggedSentence = tagger.tagABNER(sentenceString);
        //a cue tag starts the negated region, a period ends it
        boolean taggingOn = false;
        String[] taggedSentenceTokens = taggedSentence.split(" +");
        for(String taggedSentenceToken: taggedSentenceTokens){
            if(!taggedSentenceToken.trim().isEmpty()){
                String[] elements = taggedSentenceToken.split("\\|");
                String word = elements[0].toLowerCase();
                String tag = elements[1];
                // Example: tags "no|B-C pain|O .|O" with phrase "pain" switch the region on at
                // "no", so "pain" gives "negative". The cue word itself also counts, because the
                // match check comes after this step.
                if(!taggingOn && tag.endsWith("C")){
                    taggingOn = true;
                }
                // A period tagged as a cue switches the region on and straight off again, and a
                // later cue can open a new region.
                if(taggingOn && word.equalsIgnoreCase(".")){
                    taggingOn = false;
                }
                if(phraseFirstWord.startsWith(word) && taggingOn){
                    return "negative";
                }
            }
        }
        return "positive";
    }

}
