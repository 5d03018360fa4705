/*
 * Reads a sentence's XML annotation to find the word positions of negation cues and their scopes,
 * then parses the plain sentence text with the Stanford PCFG parser. It walks the tree, expanding
 * only the branches that hold a cue word. The fields are shared state reset on each parseSentence
 * call. currentIndex is a running word counter: processNodes uses it over the XML, then it is
 * reset and reused by processTree over the tree. The two word counts must line up for cue
 * positions to match. Because this state lives in fields, calls on one instance must not overlap.
 */
package i2b2.negationclassifier.parser;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.trees.Tree;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class NegationParser {

    /**
     * Grammar model loaded once per instance, when the field is initialised.
     */
    private LexicalizedParser parser = new LexicalizedParser("D:/Users/jdoe/Documents/java_libraries/stanford-parser-2008-10-26/englishPCFG.ser.gz");
    private int currentIndex;
    /**
     * Word index where each negation cue's referenced scope starts.
     */
    private Set<Integer> scopeStartIndex = new HashSet<Integer>();
    /**
     * Exclusive end word index of each such scope.
     */
    private Set<Integer> scopeEndIndex = new HashSet<Integer>();
    /**
     * Zero-based word positions of negation cues, recorded when processNodes reaches the cue
     * element.
     */
    private Set<Integer> cueWordIndex = new HashSet<Integer>();
    /**
     * Scope id to the word index at which its xcope element begins.
     */
    private Map<String, Integer> scopeIdIndexMap = new HashMap<String, Integer>();
    /**
     * Scope id to the word count of its xcope text, split on single spaces.
     */
    private Map<String, Integer> scopeIdLengthMap = new HashMap<String, Integer>();
    /**
     * A token counts as a word only if it holds an ASCII letter or digit, so a punctuation token
     * such as "." counts as zero.
     */
    private Pattern letterPattern = Pattern.compile("[A-Za-z0-9]");

    public String parseSentence(String sentenceText, String sentenceXml) {
        String returnString = "";
        try {
            // Parse the XML text
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(sentenceXml));
            DOMParser xmlParser = new DOMParser();
            // These three features stop the parser loading an external DTD or external entities,
            // so only the given string is read.
            xmlParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            xmlParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlParser.parse(is);
            Document document = xmlParser.getDocument();

            // Start preprocessing
            currentIndex = 0;
            // Cleared because values from the previous sentence would otherwise carry over.
            scopeStartIndex.clear();
            scopeEndIndex.clear();
            cueWordIndex.clear();
            scopeIdIndexMap.clear();
            scopeIdLengthMap.clear();
            // Starts at the document's first child, the root element.
            processNodes(document.getChildNodes().item(0));
            for (int i : cueWordIndex) {
                System.out.println("Cue word index: " + i);
            }

            // Parse using the Stanford parser
            currentIndex = 0;
            Tree parse = parser.apply(sentenceText);
            System.out.println("Penn style tree:\n" + parse.pennString());
            returnString = processTree(parse, "");
            System.out.println(returnString);
        } catch (SAXException ex) {
            Logger.getLogger(NegationParser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(NegationParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        return returnString;
    }

    /**
     * For each child, counts its words. If a cue index lies in [currentIndex, currentIndex +
     * length), a one-word child is emitted as its word and a larger child is recursed into.
     * Otherwise the child's label is emitted and the index advances past it. Example: currentIndex
     * 2, cue at 4, child spanning 3 words leads to recursion; a one-word child at 2 gives its
     * label and index 3.
     */
    private String processTree(Tree root, String prefix) {
        String returnText = "";
        Tree[] children = root.children();
        for (Tree child : children) {
            int childLength = getNumWords(child);
            boolean cueWordFound = false;
            for (int cueWordIndexInt : cueWordIndex) {

                if (cueWordIndexInt >= currentIndex && cueWordIndexInt < currentIndex + childLength) {
                    if (childLength == 1) {
                        if (cueWordIndexInt == currentIndex) {
                            currentIndex++;
                            returnText = returnText + getWord(child) + " ";
                            cueWordFound = true;
                            break;
                        } else {
                            continue;
                        }
                    } else {
                        // The recursive call advances currentIndex through the child's words
                        // itself, so no increment follows.
                        returnText = returnText + processTree(child, " ") + " ";
                        System.out.println(prefix + "Return Text: " + returnText);
                        cueWordFound = true;
                        break;
                    }
                }
            }
            if (!cueWordFound) {
                // A subtree prints as "(NP (DT the) ...)", so the first space-separated piece
                // minus "(" is its label, e.g. "NP".
                returnText = returnText + child.toString().split(" ")[0].substring(1) + " ";
                // Zero-word children, such as punctuation, leave currentIndex unchanged.
                currentIndex = currentIndex + childLength;
            }
        }
        return returnText;
    }

    private String getWord(Tree node) {
        // The one leaf that getNumWords counts as a word, without brackets.
        for (Tree leaf : node.getLeaves()) {
            if (letterPattern.matcher(leaf.nodeString()).find()) {
                return leaf.nodeString();
            }
        }
        // Returned when no leaf holds a letter or digit.
        return "";
    }

    /**
     * A child printed without a space is a leaf, and its parent counts 1 or 0 at once: (NN cough)
     * gives 1, (. .) gives 0. Subtree children are summed recursively.
     */
    private int getNumWords(Tree tree) {
        Tree[] children = tree.children();
        int numWords = 0;
        for (Tree child : children) {
            if (child.toString().contains(" ")) {
                numWords += getNumWords(child);
            } else {
                Matcher matcher = letterPattern.matcher(child.toString());
                if (matcher.find()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
        return numWords;
    }

    /**
     * Depth-first walk over the XML that advances currentIndex by each text node's words. An xcope
     * records its start and length before its children are visited, and a cue records the index at
     * its own start. The referenced xcope must come before the cue in document order. Otherwise
     * the map lookup returns null, and unboxing it throws a NullPointerException that
     * parseSentence does not catch.
     */
    private void processNodes(Node inputNode) {
        if ("#text".equalsIgnoreCase(inputNode.getNodeName())) {
            // Count the words between spaces; a leading space starts no word
            String nodeText = inputNode.getTextContent();
            // For example, " no cough" counts 2.
            int nodeLength = new StringTokenizer(nodeText, " ").countTokens();
            currentIndex += nodeLength;
            // Text nodes have no children to visit.
            return;
        } else if ("xcope".equalsIgnoreCase(inputNode.getNodeName())) {
            NamedNodeMap attributes = inputNode.getAttributes();
            String scopeId = attributes.getNamedItem("id").getTextContent();
            scopeIdIndexMap.put(scopeId, currentIndex);

            // Splitting on single spaces keeps an empty first element when the text has a leading
            // space: " no cough" gives 3.
            int nodeLength = inputNode.getTextContent().split(" ").length;
            scopeIdLengthMap.put(scopeId, nodeLength);
        } else if ("cue".equalsIgnoreCase(inputNode.getNodeName())) {
            // check type
            NamedNodeMap attributes = inputNode.getAttributes();
            String referredScope = attributes.getNamedItem("ref").getTextContent();
            String cueType = attributes.getNamedItem("type").getTextContent();
            // Cues of any other type are not recorded, but their children are still visited.
            if ("negation".equalsIgnoreCase(cueType)) {
                cueWordIndex.add(currentIndex);
                int scopeStartIndexInt = scopeIdIndexMap.get(referredScope);
                scopeStartIndex.add(scopeStartIndexInt);
                // Exclusive end: start 3 with length 2 gives 5.
                int scopeEndIndexInt = scopeStartIndexInt + scopeIdLengthMap.get(referredScope);
                scopeEndIndex.add(scopeEndIndexInt);
            }
        } else if ("sentence".equalsIgnoreCase(inputNode.getNodeName())) {
        }

        NodeList childNodes = inputNode.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node node = childNodes.item(i);
            processNodes(node);
        }
    }
}
