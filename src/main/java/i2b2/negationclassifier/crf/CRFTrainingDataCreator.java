/*
 * Turns annotated XML sentences into word|tag lines for training and testing a CRF tagger.
 * writeTrainingAndTestingData reads sentence nodes from every added source file through
 * DataCollector. processNodes renders each sentence as tagged text, marking either target cue
 * words or the scopes of target cues, and files it as positive when it holds a cue of the target
 * type, else as negative. divideAndWrite balances the two lists and splits them into the files.
 * Set the tags and mark flags before writing, since an unset tag is concatenated as the text
 * "null".
 */
package i2b2.negationclassifier.crf;

import abner.Tagger;

import generalutils.FileOperations;

import i2b2.negationclassifier.DataCollector;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CRFTrainingDataCreator {

    /**
     * Chooses which words get the begin and intermediate tags: the words of target cues (CUE) or
     * the words of scopes linked to a target cue (SCOPE).
     */
    public enum MarkupType {

        SCOPE, CUE;
    }
    /**
     * Names read from the XML: cue elements carry type and ref, the id of the scope they govern,
     * and scope elements carry id. Text nodes report the DOM name "#text".
     */
    public static final String CUE_TAG = "cue";
    public static final String SCOPE_TAG = "xcope";
    public static final String TEXT_TAG = "#text";
    public static final String TYPE_ATTRIBUTE_NAME = "type";
    public static final String SCOPE_ID_ATTRIBUTE_NAME = "id";
    public static final String CUE_SCOPE_REFERRENCE_ATTRIBUTE_NAME = "ref";
    private boolean markCommas = false;
    private boolean markEndOfSentence = false;
    /**
     * Created on first use of splitTermsByPunctuation and then shared by every instance and by the
     * other classes that call that static method.
     */
    private static Tagger punctuationTokenizer = null;
    private String targetCue;
    protected String beginTag;
    protected String intermediateTag;
    protected String otherTag;
    private List<String> sourceFiles;
    private MarkupType markupType;

    public CRFTrainingDataCreator(String targetCue, MarkupType markupType) {
        this.targetCue = targetCue;
        this.sourceFiles = new LinkedList<String>();
        this.markupType = markupType;
    }

    public void addSourceFiles(String sourceFile) {
        this.sourceFiles.add(sourceFile);
    }

    protected CRFTrainingDataCreator.MarkupType getMarkupType() {
        return markupType;
    }

    protected List<String> getSourceFiles() {
        return sourceFiles;
    }

    public void setMarkCommas(boolean markCommas) {
        this.markCommas = markCommas;
    }

    public void setMarkEndOfSentence(boolean markEndOfSentence) {
        this.markEndOfSentence = markEndOfSentence;
    }

    public void setBeginTag(String beginTag) {
        this.beginTag = beginTag;
    }

    public void setIntermediateTag(String intermediateTag) {
        this.intermediateTag = intermediateTag;
    }

    public void setOtherTag(String otherTag) {
        this.otherTag = otherTag;
    }

    /**
     * When writeAllSentencesForTraining is true, every kept sentence goes to trainingFile and
     * testFile is not written.
     */
    public void writeTrainingAndTestingData(String trainingFile, String testFile, boolean writeAllSentencesForTraining) {
        List<String> positiveSentences = new LinkedList<String>();
        List<String> negativeSentences = new LinkedList<String>();
        for (String sourceFile : sourceFiles) {
            List<Node> sentenceNodes = DataCollector.collectSentences(sourceFile);
            processNodes(sentenceNodes, markupType, positiveSentences, negativeSentences);
        }
        divideAndWrite(positiveSentences, negativeSentences, trainingFile, testFile, writeAllSentencesForTraining);
    }

    /**
     * With 10 positive and 25 negative sentences, all 10 positives are kept plus the first 10
     * negatives in collection order, and they split 10/10. With 25 positives and 10 negatives, all
     * 35 are kept and split 18/17. Fixed seeds make the order and the split repeat across runs,
     * and the first shuffle reorders the caller's positive list in place.
     */
    protected void divideAndWrite(List<String> positiveSentences, List<String> negativeSentences,
            String trainingFile, String testFile, boolean writeAllSentencesForTraining) {
        int positiveSentencesSize = positiveSentences.size();
        Collections.shuffle(positiveSentences, new Random(1));
        List<String> allSentences = new LinkedList<String>(positiveSentences);
        int counter = 0;
        System.out.println("POS+NEG: " + positiveSentences.size() + "+" + negativeSentences.size());
        //take at most as many negative sentences as there are positive ones
        for (String negSent : negativeSentences) {
            if (counter >= positiveSentencesSize) {
                break;
            }
            counter++;
            allSentences.add(negSent);
        }
        Collections.shuffle(allSentences, new Random(2));
        counter = 0;
        List<String> trainWrite = new LinkedList<String>();
        List<String> testWrite = new LinkedList<String>();
        for (String sent : allSentences) {
            // Alternates by position in the shuffled list: even positions go to training and odd
            // ones to testing.
            if ((writeAllSentencesForTraining || counter % 2 == 0)) {
                trainWrite.add(sent);
            } else {
                testWrite.add(sent);
            }
            counter++;
        }
        try {
            FileOperations.writeFile(trainingFile, trainWrite);
            if (!writeAllSentencesForTraining) {
                FileOperations.writeFile(testFile, testWrite);
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Whichever markup type renders the text, isTargetNode decides between the positive and
     * negative lists.
     */
    protected void processNodes(List<Node> nodes, CRFTrainingDataCreator.MarkupType markupType, List<String> positiveSentences, List<String> negativeSentences) {
        for (Node sentenceNode : nodes) {
            String sentenceText = null;
            if (markupType == CRFTrainingDataCreator.MarkupType.CUE) {
                sentenceText = getNodeTextCueMarked(sentenceNode, sentenceNode.getNodeName());
            } else if (markupType == CRFTrainingDataCreator.MarkupType.SCOPE) {
                sentenceText = getNodeTextScopeMarked(sentenceNode);
            }
            boolean isSentenceTarget = isTargetNode(sentenceNode);
            if (isSentenceTarget) {
                positiveSentences.add(sentenceText);
            } else {
                negativeSentences.add(sentenceText);
            }
        }
    }

    /**
     * Depth-first search. A cue child is judged by its type and not descended into, text nodes are
     * skipped, and any other element, such as a scope, is searched recursively. Every cue element
     * must carry a type attribute.
     */
    protected boolean isTargetNode(Node node) {
        NodeList childNodes = node.getChildNodes();
        for (int j = 0; j < childNodes.getLength(); j++) {
            Node childNode = childNodes.item(j);
            String childNodeName = childNode.getNodeName();
            if (CUE_TAG.equalsIgnoreCase(childNodeName)) {
                String childNodeType = childNode.getAttributes().getNamedItem(TYPE_ATTRIBUTE_NAME).getTextContent();
                if (this.targetCue.equalsIgnoreCase(childNodeType)) {
                    return true;
                }
            } else if (!TEXT_TAG.equalsIgnoreCase(childNodeName)) {
                if (isTargetNode(childNode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty input returns "" without creating the tokenizer. Newlines become spaces so the text is
     * tokenized as one line.
     */
    public static String splitTermsByPunctuation(String input) {
        if (input.isEmpty()) {
            return "";
        }
        if (punctuationTokenizer == null) {
            punctuationTokenizer = new Tagger();
        }
        input = input.replaceAll("\\n", " ");
        String ret = punctuationTokenizer.tokenize(input).trim();
        //add a separate period token when the text ends with a word followed by a period
        if (ret.matches(".*\\w\\.$")) {
            ret += " .";
        }
        return ret;
    }

    /**
     * Renders a node's children in order. Plain text gets otherTag, or B-Comma and B-Dot for
     * commas and periods when those flags are on. A scope tied to a target cue is flattened whole,
     * with its first token getting beginTag and the rest intermediateTag. Other scopes and cues
     * are rendered recursively, and unknown elements are reported on stderr with their text
     * dropped. With tags B-S/I-S and target "negation", <xcope id="1"><cue type="negation"
     * ref="1">no</cue> mass</xcope> gives "no|B-S mass|I-S".
     */
    protected String getNodeTextScopeMarked(Node node) {
        String ret = "";
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node childNode = nodes.item(i);
            String childNodeName = childNode.getNodeName();
            if (TEXT_TAG.equalsIgnoreCase(childNodeName)) {
                String punctuationSplitText = splitTermsByPunctuation(childNode.getTextContent());
                String[] words = punctuationSplitText.split(" +");
                for (String word : words) {
                    word = word.trim();
                    if (word.isEmpty()) {
                        continue;
                    }
                    if (markCommas && word.equalsIgnoreCase(",")) {
                        ret += word + "|B-Comma ";
                    } else if (markEndOfSentence && word.equalsIgnoreCase(".")) {
                        ret += word + "|B-Dot ";
                    } else {
                        ret += word + "|" + otherTag + " ";
                    }
                }
            } else if (SCOPE_TAG.equalsIgnoreCase(childNodeName)) {
                // Scope elements must carry an id attribute.
                String scopeId = childNode.getAttributes().getNamedItem(SCOPE_ID_ATTRIBUTE_NAME).getTextContent();
                boolean isTargetScope = isTargetScope(childNode, scopeId);
                if (isTargetScope) {
                    // getTextContent includes nested cues and scopes, so inside a target scope
                    // commas and periods get intermediateTag rather than B-Comma or B-Dot.
                    String nodeText = childNode.getTextContent();
                    String[] nodeTextWords = splitTermsByPunctuation(nodeText).split(" +");
                    boolean beginningMarked = false;
                    for (String nodeTextWord : nodeTextWords) {
                        nodeTextWord = nodeTextWord.trim();
                        if (nodeTextWord.isEmpty()) {
                            continue;
                        }
                        if (!beginningMarked) {
                            ret += nodeTextWord + "|" + beginTag + " ";
                            beginningMarked = true;
                        } else {
                            ret += nodeTextWord + "|" + intermediateTag + " ";
                        }
                    }
                } else {
                    ret += getNodeTextScopeMarked(childNode) + " ";
                }
            } else if (CUE_TAG.equalsIgnoreCase(childNodeName)) {
                ret += getNodeTextScopeMarked(childNode) + " ";
            } else {
                System.err.println("I don't know how to deal with " + childNodeName);
            }
        }
        return ret.trim();
    }

    /**
     * Returns true when a cue of the target type whose ref equals scopeId sits among the node's
     * children or inside nested scopes. Elements other than scopes and cues are not searched. Cues
     * reached here must carry both type and ref.
     */
    private boolean isTargetScope(Node node, String scopeId) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String childName = child.getNodeName();
            if (!TEXT_TAG.equalsIgnoreCase(childName)) {
                if (SCOPE_TAG.equalsIgnoreCase(childName)) {
                    if (isTargetScope(child, scopeId)) {
                        return true;
                    }
                } else if (CUE_TAG.equalsIgnoreCase(childName)) {
                    String type = child.getAttributes().getNamedItem(TYPE_ATTRIBUTE_NAME).getTextContent();
                    String refId = child.getAttributes().getNamedItem(CUE_SCOPE_REFERRENCE_ATTRIBUTE_NAME).getTextContent();
                    if (refId.equalsIgnoreCase(scopeId) && this.targetCue.equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * currentNode is the name of node itself, so only text directly inside a target-type cue gets
     * beginTag and then intermediateTag; every other word gets otherTag, and the comma and period
     * flags do not apply here. beginningMarked restarts for each text child, so a cue whose text
     * is split by an inner element gets two begin tags. Unlike the scope version, the result keeps
     * a trailing space.
     */
    protected String getNodeTextCueMarked(Node node, String currentNode) {
        String ret = "";
        boolean isTargetCue = false;
        if (CUE_TAG.equalsIgnoreCase(currentNode)) {
            String cueType = node.getAttributes().getNamedItem(TYPE_ATTRIBUTE_NAME).getTextContent();
            if (this.targetCue.equalsIgnoreCase(cueType)) {
                isTargetCue = true;
            }
        }
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node childNode = nodes.item(i);
            String childNodeName = childNode.getNodeName();
            if (TEXT_TAG.equalsIgnoreCase(childNodeName)) {
                String punctuationDividedText = splitTermsByPunctuation(childNode.getTextContent());
                String[] words = punctuationDividedText.split(" +");
                boolean beginningMarked = false;
                for (String word : words) {
                    word = word.trim();
                    if (word.isEmpty()) {
                        continue;
                    }
                    if (isTargetCue) {
                        if (!beginningMarked) {
                            ret += word + "|" + beginTag + " ";
                            beginningMarked = true;
                        } else {
                            ret += word + "|" + intermediateTag + " ";
                        }
                    } else {
                        ret += word + "|" + otherTag + " ";
                    }
                }
            } else {
                ret += getNodeTextCueMarked(childNode, childNodeName);
            }
        }
        return ret;
    }
}
