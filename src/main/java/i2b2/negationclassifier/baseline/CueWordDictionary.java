package i2b2.negationclassifier.baseline;

import generalutils.FileOperations;

import i2b2.negationclassifier.AbnerTaggedSentencesTester;
import i2b2.negationclassifier.TrainerAndTester;
import i2b2.negationclassifier.crf.AbnerTrainerAndTester;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The dictionary baseline: the cues seen in the training data are looked up in each sentence.
 * markupType 1 tags the cues themselves, 2 the scopes that they open.
 */
public class CueWordDictionary implements TrainerAndTester {

    private String beginTag;
    private String intermediateTag;
    private int markupType;
    private boolean endScopeComma;
    private boolean endScopePeriod;
    /**
     * Each cue's lowercased words, longest cue first.
     */
    private List<String[]> cues = new ArrayList<String[]>();

    public CueWordDictionary(String beginTag, String intermediateTag, int markupType, boolean endScopeComma, boolean endScopePeriod) {
        this.beginTag = beginTag;
        this.intermediateTag = intermediateTag;
        this.markupType = markupType;
        this.endScopeComma = endScopeComma;
        this.endScopePeriod = endScopePeriod;
    }

    public CueWordDictionary(String modelFile, String beginTag, String intermediateTag, int markupType, boolean endScopeComma, boolean endScopePeriod) {
        this(beginTag, intermediateTag, markupType, endScopeComma, endScopePeriod);
        try {
            loadDictionary(modelFile);
        } catch (IOException ex) {
            Logger.getLogger(CueWordDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Each run of a beginTag token and the intermediateTag tokens after it is one cue. The
     * distinct cues are written to modelFile, one a line.
     */
    public void train(String trainingFile, String modelFile) {
        Set<String> dictionary = new LinkedHashSet<String>();
        try {
            for (String record : FileOperations.readFile(trainingFile)) {
                String cue = "";
                for (String element : record.trim().split(" +")) {
                    if (element.isEmpty()) {
                        continue;
                    }
                    String tag = AbnerTaggedSentencesTester.getElementTag(element);
                    String word = element.split("\\|")[0].toLowerCase();
                    if (beginTag.equalsIgnoreCase(tag)) {
                        dictionary.add(cue);
                        cue = word;
                    } else if (intermediateTag.equalsIgnoreCase(tag) && !cue.isEmpty()) {
                        cue += " " + word;
                    } else {
                        dictionary.add(cue);
                        cue = "";
                    }
                }
                dictionary.add(cue);
            }
            dictionary.remove("");
            FileOperations.writeFile(modelFile, new ArrayList<String>(dictionary));
        } catch (IOException ex) {
            Logger.getLogger(CueWordDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Tags the plain sentence of each test record and scores it against the record, as
     * AbnerTrainerAndTester.test does.
     */
    public void test(String modelFile, String testFile, String beginTag, String intermediateTag) {
        AbnerTaggedSentencesTester tester = new AbnerTaggedSentencesTester(beginTag, intermediateTag);
        try {
            loadDictionary(modelFile);
            for (String record : FileOperations.readFile(testFile)) {
                String sentence = AbnerTrainerAndTester.getSentence(record);
                String taggedSentence = markupType == 1 ? tagSentenceCue(sentence) : tagSentenceScope(sentence, beginTag, intermediateTag);
                tester.compareAnnotationsScope(record, taggedSentence);
                tester.compareAnnotation(record, taggedSentence);
            }
            tester.printAnnotationScopeAgreement();
            tester.printNegationAnnotationAgreement();
        } catch (Exception ex) {
            Logger.getLogger(CueWordDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The sentence's tokens as word|tag: the first token of each cue found gets beginTag, its
     * other tokens intermediateTag, every other token "O".
     */
    public String tagSentenceCue(String sentence) {
        String[] tokens = sentence.trim().split(" +");
        int[] cueMarks = findCues(tokens);
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            String tag = cueMarks[i] == 1 ? beginTag : cueMarks[i] == 2 ? intermediateTag : "O";
            ret.append(tokens[i]).append("|").append(tag).append(" ");
        }
        return ret.toString().trim();
    }

    /**
     * A cue opens a scope at the cue itself that runs to the end of the sentence, or to the first
     * comma or period where endScopeComma or endScopePeriod is set, that mark lying outside.
     */
    public String tagSentenceScope(String sentence, String beginTag, String intermediateTag) {
        String[] tokens = sentence.trim().split(" +");
        int[] cueMarks = findCues(tokens);
        boolean inScope = false;
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            String tag;
            if (!inScope && cueMarks[i] == 1) {
                inScope = true;
                tag = beginTag;
            } else if (inScope && ((endScopeComma && tokens[i].equals(",")) || (endScopePeriod && tokens[i].equals(".")))) {
                inScope = false;
                tag = "O";
            } else {
                tag = inScope ? intermediateTag : "O";
            }
            ret.append(tokens[i]).append("|").append(tag).append(" ");
        }
        return ret.toString().trim();
    }

    /**
     * 1 marks the first token of a cue, 2 its other tokens, 0 any other token. The longest cue
     * that matches, ignoring case, is taken.
     */
    private int[] findCues(String[] tokens) {
        int[] cueMarks = new int[tokens.length];
        for (int i = 0; i < tokens.length;) {
            int length = 0;
            for (String[] cue : cues) {
                if (matches(tokens, i, cue)) {
                    length = cue.length;
                    break;
                }
            }
            for (int j = i; j < i + length; j++) {
                cueMarks[j] = j == i ? 1 : 2;
            }
            i += Math.max(length, 1);
        }
        return cueMarks;
    }

    private boolean matches(String[] tokens, int start, String[] cue) {
        if (start + cue.length > tokens.length) {
            return false;
        }
        for (int k = 0; k < cue.length; k++) {
            if (!tokens[start + k].equalsIgnoreCase(cue[k])) {
                return false;
            }
        }
        return true;
    }

    private void loadDictionary(String modelFile) throws IOException {
        cues.clear();
        for (String line : FileOperations.readFile(modelFile)) {
            if (!line.trim().isEmpty()) {
                cues.add(line.trim().toLowerCase().split(" +"));
            }
        }
        cues.sort(Comparator.comparingInt((String[] cue) -> cue.length).reversed());
    }
}
