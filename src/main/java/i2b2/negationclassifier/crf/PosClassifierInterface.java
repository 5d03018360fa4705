/*
 * Classifies a sentence in two stages. The constructor sets up a PosTaggedTrainingDataWriter for
 * cue type "negation" with the cue model and loads its POS tagger, then loads an ABNER scope
 * model. classify splits the text by punctuation, converts it to the POS and cue marked form, tags
 * that with the scope model, and reads the tags back by token position.
 */
package i2b2.negationclassifier.crf;

import abner.Tagger;

import i2b2.negationclassifier.structure.Sentence;

import i2b2classifier.I2B2Classifier;

import java.io.File;

public class PosClassifierInterface extends I2B2Classifier {

    private PosTaggedTrainingDataWriter textConvertor;
    private Tagger tagger;

    public PosClassifierInterface(String trainedCueModelFile,
            String cueBeginTag, String cueIntermediateTag,
            String trainedScopeModelFile, PosTaggedTrainingDataWriter.ModelType modelType, String grammerFile,
            boolean replaceCueWords) {
        this.textConvertor = new PosTaggedTrainingDataWriter("negation", CRFTrainingDataCreator.MarkupType.SCOPE,
                trainedCueModelFile, cueBeginTag, cueIntermediateTag, modelType, replaceCueWords);
        this.textConvertor.loadPosTagger(grammerFile);
        this.tagger = new Tagger(new File(trainedScopeModelFile));
    }

    public String classify(Sentence sentence) {
        String text = sentence.getSentence();
        String phrase = sentence.getPhraseTested();
        String phraseFirstWord = phrase.split(" +")[0];
        String punctuationSeparated = CRFTrainingDataCreator.splitTermsByPunctuation(text);
        String posAndCueMarked = this.textConvertor.convertTextToPosAndCue(punctuationSeparated, true);
        String taggedText = this.tagger.tagABNER(posAndCueMarked).trim();
        // An empty line, as from a failed conversion, has no tokens.
        String[] taggedTextTokens = taggedText.isEmpty() ? new String[0] : taggedText.split(" +");
        String[] originalTextToken = punctuationSeparated.split(" +");
        //tagged tokens line up by position with the original words
        int smaller = Math.min(taggedTextTokens.length, originalTextToken.length);
        for (int i = 0; i < smaller; i++) {
            String word = originalTextToken[i];
            // Whole-word, case-insensitive match, unlike the prefix checks of the other
            // classifiers. Example: original "no pain ." tagged "a|O b|B-S c|O" with phrase "pain"
            // hits position 1, whose tag ends in "S", so the result is "negative".
            if (word.equalsIgnoreCase(phraseFirstWord)) {
                String taggedTextToken = taggedTextTokens[i];
                String tag = taggedTextToken.split("\\|")[1];
                if (tag.endsWith("S")) {
                    return "negative";
                }
            }
        }
        return "positive";
    }
}
