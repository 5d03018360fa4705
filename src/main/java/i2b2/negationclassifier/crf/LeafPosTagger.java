/*
 * Wraps two Stanford NLP tools. The constructor loads a MaxentTagger from the given path for
 * markTextWithPos, which reduces text to its POS tags alone. getOnlyWords parses with a
 * LexicalizedParser that is loaded from Constants.PARSER_GRAMMER_LOCATION on first call and kept
 * afterwards.
 */
package i2b2.negationclassifier.crf;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;
import edu.stanford.nlp.trees.Tree;

import i2b2.negationclassifier.Constants;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LeafPosTagger {

    private LexicalizedParser parser;
    private MaxentTagger tagger;

    /**
     * A load failure throws IllegalArgumentException.
     */
    public LeafPosTagger(String grammerLocation) {
        try {
            tagger = new MaxentTagger(grammerLocation);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Cannot load the POS model " + grammerLocation, ex);
        }
    }

    /**
     * Each word/tag pair keeps only the part after its last "/", so "no/DT pain/NN" gives "DT NN".
     * Any exception is logged, and the tags collected so far, possibly none, are returned.
     */
    public String markTextWithPos(String text) {
        StringBuffer ret = new StringBuffer();
        try {
            String tagged = tagger.tagString(text);
            String[] words = tagged.split(" +");
            //keep only the POS tag of each word/tag pair
            for (String wordTag : words) {
                String[] tags = wordTag.split("/");
                String tag = tags[tags.length - 1];
                ret.append(tag).append(" ");
            }
        } catch (Exception ex) {
            Logger.getLogger(LeafPosTagger.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret.toString().trim();
    }

    public List<String> getOnlyWords(String text) {
        if (parser == null) {
            parser = new LexicalizedParser(Constants.PARSER_GRAMMER_LOCATION);
        }
        // Returns the leaf strings of the parse tree, left to right.
        Tree tree = parser.apply(text);
        List<String> words = new LinkedList<String>();
        for (Tree node : tree.getLeaves()) {
            words.add(node.nodeString());
        }
        return words;
    }

    /**
     * Collects, left to right, the label of each child whose only child is a leaf, skipping labels
     * that start with "-" or "'", and recurses into every other child.
     */
    private StringBuffer flattenTree(Tree tree) {
        StringBuffer ret = new StringBuffer();
        Tree[] childTrees = tree.children();
        for (Tree childTree : childTrees) {
            if (isEdgeNode(childTree)) {
                String nodeVal = childTree.value();
                if (!nodeVal.startsWith("-") && !nodeVal.startsWith("'")) {
                    ret.append(nodeVal).append(" ");
                }
            } else {
                ret.append(flattenTree(childTree));
            }
        }
        return ret;
    }

    /**
     * True only for a node with exactly one child, and that child is a leaf.
     */
    private boolean isEdgeNode(Tree node) {
        Tree[] nodeChildren = node.children();
        if (nodeChildren.length == 1 && nodeChildren[0].isLeaf()) {
            return true;
        }
        return false;
    }
}
