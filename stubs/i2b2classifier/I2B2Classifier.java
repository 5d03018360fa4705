/*
 * Stand-in for the author's i2b2classifier library, which no registry serves: only the base type
 * that this project's classifiers extend.
 */
package i2b2classifier;

public abstract class I2B2Classifier {

    /**
     * The library's text-level classification. This project's classifiers are reached through
     * their own classify(Sentence) instead.
     */
    public String classify(String sentenceText, boolean isNormalized) {
        throw new UnsupportedOperationException(
                "the i2b2classifier library's text-level classifiers are not part of this project");
    }
}
