/*
 * Builds CRF training and test files in which each token is its POS tag or cue word, followed by a
 * gold cue or scope tag. For each source file, it reads the sentence nodes and predicts cues with
 * either a dictionary or an ABNER tagger. It then looks up the stored POS line by sentence id and
 * merges three parallel token streams: POS, gold cue and predicted cue. The merged pairs are
 * sorted into positive and negative lists, balanced, shuffled and split so that training gets the
 * gold line and test gets the predicted line. POS files must be added in the same order as source
 * files, and loadPosTagger must run before convertTextToPosAndCue.
 */
package i2b2.negationclassifier.crf;

import abner.Tagger;

import generalutils.FileOperations;

import i2b2.negationclassifier.DataCollector;
import i2b2.negationclassifier.baseline.CueWordDictionary;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Node;

public class PosTaggedTrainingDataWriter extends CRFTrainingDataCreator
{

    /**
     * Only set when modelType is CRF; the constructor leaves it null for BASELINE.
     */
    private Tagger cueTaggerCRF;
    /**
     * Only set when modelType is BASELINE; every cue prediction branches on modelType to pick the
     * non-null tagger.
     */
    private CueWordDictionary cueTaggerBaseline;
    /**
     * Compared case-insensitively against predicted cue tags to spot a cue's first token.
     */
    private String cueBeginningTag;
    private String cueIntermediateTag;
    private ModelType modelType;
    /**
     * Parallel to the inherited source file list: the POS file at position i belongs to source
     * file i.
     */
    private List<String> posFiles;
    /**
     * Null until loadPosTagger is called; convertTextToPosAndCue dereferences it.
     */
    private LeafPosTagger posTagger;
    //whether to replace cue words with CUE
    private boolean replaceCueWords;

    public static enum ModelType
    {

        BASELINE, CRF
    }

    public PosTaggedTrainingDataWriter(String targetCue, MarkupType markupType, String cueTaggerModel, String cueBeginningTag, String cueIntermediateTag, ModelType modelType, boolean replaceCueWords)
    {
        super(targetCue, markupType);
        this.cueBeginningTag = cueBeginningTag;
        this.cueIntermediateTag = cueIntermediateTag;
        this.modelType = modelType;
        if (modelType == ModelType.BASELINE)
        {
            cueTaggerBaseline = new CueWordDictionary(cueTaggerModel, cueBeginningTag, cueIntermediateTag, 1, true, true);
        }
        else
        {
            cueTaggerCRF = new Tagger(new File(cueTaggerModel));
        }
        posFiles = new ArrayList<String>();
        this.replaceCueWords = replaceCueWords;
    }

    public void loadPosTagger(String grammer)
    {
        posTagger = new LeafPosTagger(grammer);
    }

    /**
     * Tags one text with POS and predicted cues and returns only the predicted-cue line. The cue
     * text is passed as both sure and predicted, so both outputs match anyway. Returns an empty
     * line if the merge fails, which the merge has logged.
     */
    public String convertTextToPosAndCue(String text, boolean punctuationSplit)
    {
        String punctuationSeparatedText;
        // A true flag means the caller already split the text, so it is used as is; false runs the
        // same splitting used for training sentences.
        if (punctuationSplit)
        {
            punctuationSeparatedText = text;
        }
        else
        {
            punctuationSeparatedText = splitTermsByPunctuation(text);
        }
        String posText = posTagger.markTextWithPos(punctuationSeparatedText);
        String cueText;
        if (modelType == ModelType.CRF)
        {
            cueText = cueTaggerCRF.tagABNER(punctuationSeparatedText).trim();
        }
        else
        {
            cueText = cueTaggerBaseline.tagSentenceCue(punctuationSeparatedText);
        }
        String[] merged = getPosAndCueMarkedText(posText, cueText, cueText, replaceCueWords);
        // Index 1 holds the predicted-cue line; the empty array from a failed merge becomes an
        // empty string.
        return merged.length == 0 ? "" : merged[1];

    }

    public void addPosFile(String posFile)
    {
        posFiles.add(posFile);
    }

    @Override
    public void writeTrainingAndTestingData(String trainingFile, String testFile, boolean writeAllSentencesForTraining)
    {
        List<String[]> negativeSentences = new LinkedList<String[]>();
        List<String[]> positiveSentences = new LinkedList<String[]>();
        int index = 0;
        for (String sourceFile : getSourceFiles())
        {
            // Throws IndexOutOfBoundsException if fewer POS files than source files were added.
            String posFile = posFiles.get(index);
            index++;
            // A fresh map per source file, so id lookups only see sentences from the matching POS
            // file.
            TagAndStorePosSentences posSentencesMapper = new TagAndStorePosSentences();
            posSentencesMapper.loadFile(posFile);
            List<Node> sentenceNodes = DataCollector.collectSentences(sourceFile);
            processPosNodes(sentenceNodes, this.getMarkupType(), positiveSentences, negativeSentences, posSentencesMapper);
        }
        divideAndWritePos(positiveSentences, negativeSentences, trainingFile, testFile, writeAllSentencesForTraining);
    }

    /**
     * 2 things have to be done for the writing function. Add at most as many negative examples as there are positive
     * ones, and write it out to file without writing the sentence. Written POS markup text should be sufficient.
     *
     * @param positiveSentences
     * @param negativeSentences
     * @param trainingFile
     * @param testFile
     * @param writeAllSentencesForTraining
     */
    protected void divideAndWritePos(List<String[]> positiveSentences, List<String[]> negativeSentences, String trainingFile, String testFile, boolean writeAllSentencesForTraining)
    {
        int positiveSentencesSize = positiveSentences.size();
        // Fixed seeds make the split reproducible from run to run.
        Collections.shuffle(positiveSentences, new Random(1));
        List<String[]> allSentences = new LinkedList<String[]>(positiveSentences);
        int counter = 0;
        // Negatives are taken in collection order, not shuffled, and capped at the positive count;
        // with 3 positives and 5 negatives only the first 3 negatives join.
        for (String[] negSent : negativeSentences)
        {
            if (counter >= positiveSentencesSize)
            {
                break;
            }
            counter++;
            allSentences.add(negSent);
        }
        Collections.shuffle(allSentences, new Random(2));

        counter = 0;
        List<String> trainWrite = new LinkedList<String>();
        List<String> testWrite = new LinkedList<String>();
        for (String[] sent : allSentences)
        {
            // Alternating indices split the shuffled list in half: with 6 sentences, indices 0, 2
            // and 4 train on the gold line (sent[0]), and 1, 3 and 5 test on the predicted line
            // (sent[1]).
            if (writeAllSentencesForTraining || counter % 2 == 0)
            {
                trainWrite.add(sent[0]);
            }
            else
            {
                testWrite.add(sent[1]);
            }
            counter++;
        }
        try
        {
            FileOperations.writeFile(trainingFile, trainWrite);
            // When every sentence goes to training, the test file is not written at all.
            if (!writeAllSentencesForTraining)
            {
                FileOperations.writeFile(testFile, testWrite);
            }
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    private void processPosNodes(List<Node> nodes, MarkupType markupType,
            List<String[]> positiveSentences, List<String[]> negativeSentences, TagAndStorePosSentences posSentenceMapper)
    {
        for (Node sentenceNode : nodes)
        {
            // Each sentence node must carry an id attribute; this is the key into the POS mapper.
            String sentenceId = sentenceNode.getAttributes().getNamedItem("id").getTextContent();
            String punctuationSplitSentence = splitTermsByPunctuation(sentenceNode.getTextContent().trim());
            String cueMarkedTextPredicted;
            if (modelType == ModelType.BASELINE)
            {
                cueMarkedTextPredicted = cueTaggerBaseline.tagSentenceCue(punctuationSplitSentence);
            }
            else
            {
                cueMarkedTextPredicted = cueTaggerCRF.tagABNER(punctuationSplitSentence).trim();
            }

            // Gold cue markup, taken from the annotated node itself.
            String cueMarkedTextSure = getNodeTextCueMarked(sentenceNode, sentenceNode.getNodeName());
            // Null for an id missing from the POS file; the split in getPosAndCueMarkedText then
            // throws, is caught and logged, and the sentence is skipped below.
            String posMarkedText = posSentenceMapper.getSentencePos(sentenceId);
            String[] posAndCueMarkedText = getPosAndCueMarkedText(posMarkedText, cueMarkedTextSure, cueMarkedTextPredicted, replaceCueWords);
            if (posAndCueMarkedText.length == 0)
            {
                continue;
            }
            String abnerMarkedText = null;

            // For any markup type other than CUE or SCOPE this stays null, the merge fails on it,
            // and the sentence is skipped.
            if (markupType == MarkupType.CUE)
            {
                abnerMarkedText = cueMarkedTextSure;
            }
            else if (markupType == CRFTrainingDataCreator.MarkupType.SCOPE)
            {
                abnerMarkedText = getNodeTextScopeMarked(sentenceNode);
            }
            String[] toWrite = mergeAbnerTaggedAndPosCueText(abnerMarkedText, posAndCueMarkedText);
            if (toWrite.length == 0)
            {
                continue;
            }
            // Target sentences become positive examples; all others are negative candidates, later
            // capped in divideAndWritePos.
            boolean isSentenceTarget = isTargetNode(sentenceNode);
            if (isSentenceTarget)
            {
                positiveSentences.add(toWrite);
            }
            else
            {
                negativeSentences.add(toWrite);
            }
        }
    }

    /**
     * Adds the tag after the last "|" of each ABNER token to the same position in both POS/cue
     * lines. For example, "CUE" plus "not|B" gives "CUE|B". A count mismatch is logged and yields
     * an empty array, as does any other failure.
     */
    private String[] mergeAbnerTaggedAndPosCueText(String abnerTaggedText, String[] posCueText)
    {
        try
        {
            StringBuffer retSure = new StringBuffer();
            StringBuffer retPredicted = new StringBuffer();
            String[] posCueSureTokens = posCueText[0].split(" +");
            String[] posCuePredictedTokens = posCueText[1].split(" +");
            String[] abnerTokens = abnerTaggedText.split(" +");

            // All three token streams must line up one to one, otherwise the sentence is dropped.
            if (posCueSureTokens.length != abnerTokens.length || posCueSureTokens.length != posCuePredictedTokens.length)
            {
                System.err.println("Complain: Abner and PosCue text not same");
                System.err.println("PosC1: " + posCueText[0]);
                System.err.println("PosC2: " + posCueText[1]);
                System.err.println("Abner: " + abnerTaggedText);
                return new String[0];
            }
            for (int i = 0; i < posCueSureTokens.length; i++)
            {

                // Takes the field after the first "|" of the ABNER token, so a token with no "|"
                // throws and is handled by the catch below.
                String abnerTag = abnerTokens[i].split("\\|")[1];
                String posCueSureWord = posCueSureTokens[i];
                String posCuePredictedWord = posCuePredictedTokens[i];
                retSure.append(posCueSureWord).append("|").append(abnerTag).append(" ");
                retPredicted.append(posCuePredictedWord).append("|").append(abnerTag).append(" ");
            }
            return new String[]
            {
                retSure.toString().trim(), retPredicted.toString().trim()
            };
        }
        catch (Exception ex)
        {
            System.err.println("PosC1: " + posCueText[0]);
            System.err.println("PosC2: " + posCueText[1]);
            System.err.println("Abner: " + abnerTaggedText);
            ex.printStackTrace();
            return new String[0];
        }
    }

    /**
     * cueMarked text is used to replace cue words with their cue word or, if replaceCueWords is set, with the tag CUE
     *
     * @param posMarkedText
     * @param cueMarkedTextSure
     * @param cueMarkedTextPredicted
     * @param replaceCueWords
     * @return the text marked with the sure cues and the text marked with the predicted cues
     */
    private String[] getPosAndCueMarkedText(String posMarkedText, String cueMarkedTextSure, String cueMarkedTextPredicted, boolean replaceCueWords)
    {
        try
        {
            StringBuffer retSure = new StringBuffer();
            StringBuffer retPredicted = new StringBuffer();
            // The POS line splits on single spaces while cue lines split on runs of spaces, so
            // doubled spaces in the POS text shift the counts.
            String[] posTokens = posMarkedText.split(" ");
            String[] cueSureTokens = cueMarkedTextSure.split(" +");
            String[] cuePredictedTokens = cueMarkedTextPredicted.split(" +");
            // A mismatch is only logged here; the loop still walks the POS tokens, and a shorter
            // cue array then throws, which the catch turns into an empty result.
            if (posTokens.length != cueSureTokens.length || posTokens.length != cuePredictedTokens.length)
            {
                System.err.println("Complain: Pos and cue text not same");
                System.err.println("POS: " + posMarkedText);
                System.err.println("CUE Sure: " + cueMarkedTextSure);
                System.err.println("CUE Pred: " + cueMarkedTextPredicted);
            }
            for (int i = 0; i < posTokens.length; i++)
            {
                String posToken = posTokens[i];
                String cueSureToken = cueSureTokens[i];
                String cuePredictedToken = cuePredictedTokens[i];
                String[] cueSureTokenTokens = cueSureToken.split("\\|");
                String[] cuePredictedTokenTokens = cuePredictedToken.split("\\|");
                String cueSureTag = cueSureTokenTokens[1];
                String cuePredictedTag = cuePredictedTokenTokens[1];


                // The gold side compares against the inherited beginTag and intermediateTag, and
                // the predicted side against this class's own tags. For example, "not|B" becomes
                // "CUE" when replacing or "not" otherwise, while "patient|O" keeps its POS token.
                if (cueSureTag.equalsIgnoreCase(beginTag))
                {
                    if (replaceCueWords)
                    {
                        retSure.append("CUE").append(" ");
                    }
                    else
                    {
                        retSure.append(cueSureTokenTokens[0]).append(" ");
                    }
                    
                }
                else if (cueSureTag.equalsIgnoreCase(intermediateTag))
                {
                    if (replaceCueWords)
                    {
                        retSure.append("CUE").append(" ");
                    }
                    else
                    {
                        retSure.append(cueSureTokenTokens[0]).append(" ");
                    }
                }
                else
                {
                    retSure.append(posToken).append(" ");
                }
                if (cuePredictedTag.equalsIgnoreCase(cueBeginningTag))
                {
                    if (replaceCueWords)
                    {
                        retPredicted.append("CUE").append(" ");
                    }
                    else
                    {
                        retPredicted.append(cuePredictedTokenTokens[0]).append(" ");
                    }
                }
                else if (cuePredictedTag.equalsIgnoreCase(cueIntermediateTag))
                {
                    if (replaceCueWords)
                    {
                        retPredicted.append("CUE").append(" ");
                    }
                    else
                    {
                        retPredicted.append(cuePredictedTokenTokens[0]).append(" ");
                    }
                }
                else
                {
                    retPredicted.append(posToken).append(" ");
                }
            }
            return new String[]
            {
                retSure.toString().trim(), retPredicted.toString().trim()
            };
        }
        catch (Exception ex)
        {
            System.err.println("EX_POS: " + posMarkedText);
            System.err.println("EX_CUE Sure: " + cueMarkedTextSure);
            System.err.println("EX_CUE Pred: " + cueMarkedTextPredicted);
            ex.printStackTrace();
            return new String[0];
        }
    }
}
