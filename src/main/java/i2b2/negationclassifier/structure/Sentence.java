/*
 * Holds one sentence, the phrase whose negation is tested, a negative flag and a normalized flag.
 * NegExInterface reads the sentence and phrase. The constructor does not set the phrase, so it
 * stays null until setPhraseTested is called.
 */
package i2b2.negationclassifier.structure;

public class Sentence {

    private String sentence;
    /**
     * Passed to negCheck as the phrase to test within the sentence.
     */
    private String phraseTested;
    private boolean negative;
    private boolean normalized;

    public Sentence(String sentence, boolean isNegative, boolean isNormalized) {
        this.sentence = sentence;
        this.negative = isNegative;
        this.normalized = isNormalized;
    }

    public boolean isNegative() {
        return negative;
    }

    public void setNegative(boolean negative) {
        this.negative = negative;
    }

    public boolean isNormalized() {
        return normalized;
    }

    public void setNormalized(boolean normalized) {
        this.normalized = normalized;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getPhraseTested() {
        return phraseTested;
    }

    public void setPhraseTested(String phraseTested) {
        this.phraseTested = phraseTested;
    }

}
