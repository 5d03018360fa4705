/*
 * Stand-in for the author's generalutils library (Normalizer), which no registry serves.
 * Only the members this project calls.
 */
package generalutils;

public class Normalizer {

    private boolean lowerCase;
    private boolean removePunctuation;
    private boolean replaceNumbers;
    private boolean removeNonAscii;
    private boolean collapseWhitespace;
    private boolean trim;

    public Normalizer(boolean lowerCase, boolean removePunctuation, boolean replaceNumbers,
            boolean removeNonAscii, boolean collapseWhitespace, boolean trim) {
        this.lowerCase = lowerCase;
        this.removePunctuation = removePunctuation;
        this.replaceNumbers = replaceNumbers;
        this.removeNonAscii = removeNonAscii;
        this.collapseWhitespace = collapseWhitespace;
        this.trim = trim;
    }

    /**
     * Applies the steps that are switched on, in the constructor's order. Digits become "#".
     */
    public String normalize(String text) {
        if (lowerCase) {
            text = text.toLowerCase();
        }
        if (removePunctuation) {
            text = text.replaceAll("\\p{Punct}", "");
        }
        if (replaceNumbers) {
            text = text.replaceAll("\\d", "#");
        }
        if (removeNonAscii) {
            text = text.replaceAll("[^\\p{ASCII}]", "");
        }
        if (collapseWhitespace) {
            text = text.replaceAll("\\s+", " ");
        }
        if (trim) {
            text = text.trim();
        }
        return text;
    }
}
