/*
 * Stand-in for GenNegEx, the NegEx algorithm's Java implementation, which no registry serves.
 * Written from its caller (NegExInterface) and the published description of the algorithm.
 */
package i2b2.negationclassifier.negex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GenNegEx {

    /**
     * How many words may lie between a trigger and the phrase it reaches.
     */
    private static final int WINDOW = 5;

    /**
     * rules are trigger lines: a phrase, tab(s) and its kind, [PREN], [POST], [PREP], [POSP],
     * [PSEU] or [CONJ]. Returns the sentence, a tab, and "negated", "possible" or "affirmed".
     */
    public String negCheck(String sentence, String phrase, ArrayList rules, boolean negatePossible) {
        // Each trigger's words, with its kind.
        List<Map.Entry<String[], String>> triggers = new ArrayList<Map.Entry<String[], String>>();
        for (Object rule : rules) {
            String[] fields = rule.toString().split("\t+");
            String[] triggerWords = words(fields[0]);
            if (fields.length >= 2 && triggerWords.length > 0) {
                triggers.add(Map.entry(triggerWords, fields[fields.length - 1].trim()));
            }
        }
        // Longest trigger first, so "no evidence of" is found before "no".
        triggers.sort(Comparator.comparingInt((Map.Entry<String[], String> t) -> t.getKey().length).reversed());

        String[] words = words(sentence);
        String[] phraseWords = words(phrase);
        String[] kinds = new String[words.length];
        for (int i = 0; i < words.length;) {
            int matched = 0;
            for (Map.Entry<String[], String> trigger : triggers) {
                if (startsAt(words, trigger.getKey(), i)) {
                    Arrays.fill(kinds, i, i + trigger.getKey().length, trigger.getValue());
                    matched = trigger.getKey().length;
                    break;
                }
            }
            i += Math.max(matched, 1);
        }

        int start = -1;
        for (int i = 0; phraseWords.length > 0 && i < words.length && start < 0; i++) {
            if (startsAt(words, phraseWords, i)) {
                start = i;
            }
        }
        boolean negated = false;
        boolean possible = false;
        if (start >= 0) {
            for (int i = start - 1; i >= 0 && start - 1 - i <= WINDOW && !"[CONJ]".equals(kinds[i]); i--) {
                negated |= "[PREN]".equals(kinds[i]);
                possible |= "[PREP]".equals(kinds[i]);
            }
            int end = start + phraseWords.length;
            for (int i = end; i < words.length && i - end <= WINDOW && !"[CONJ]".equals(kinds[i]); i++) {
                negated |= "[POST]".equals(kinds[i]);
                possible |= "[POSP]".equals(kinds[i]);
            }
        }
        String status = negated || (possible && negatePossible) ? "negated" : possible ? "possible" : "affirmed";
        return sentence + "\t" + status;
    }

    private static String[] words(String text) {
        return Arrays.stream(text.toLowerCase().split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).toArray(String[]::new);
    }

    private static boolean startsAt(String[] words, String[] part, int at) {
        return at + part.length <= words.length && Arrays.equals(words, at, at + part.length, part, 0, part.length);
    }
}
