/*
 * Stand-in for the ABNER toolkit's Tagger, which no registry serves. Written from this project's
 * callers; it applies a CRF that abner.Trainer wrote, through MALLET.
 */
package abner;

import cc.mallet.fst.CRF;
import cc.mallet.types.Instance;
import cc.mallet.types.Sequence;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class Tagger {

    private CRF crf;
    private boolean tokenization = true;

    /**
     * A tagger with no model, for tokenize alone.
     */
    public Tagger() {
    }

    public Tagger(File modelFile) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(modelFile))) {
            crf = (CRF) in.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            throw new IllegalArgumentException("Cannot load the model " + modelFile, ex);
        }
    }

    /**
     * With tokenization off, the text is split on white space and its tokens are kept as given.
     */
    public void setTokenization(boolean tokenization) {
        this.tokenization = tokenization;
    }

    /**
     * Each punctuation mark becomes a token of its own; tokens are separated by single spaces.
     */
    public String tokenize(String text) {
        return text.replaceAll("([\\p{Punct}&&[^-]])", " $1 ").trim().replaceAll("\\s+", " ");
    }

    /**
     * Labels the text's tokens with the CRF's best path, as word|tag tokens separated by spaces.
     */
    public String tagABNER(String text) {
        String[] words = (tokenization ? tokenize(text) : text.trim()).split("\\s+");
        if (words[0].isEmpty()) {
            return "";
        }
        Instance instance = crf.getInputPipe().instanceFrom(new Instance(words, null, null, null));
        Sequence labels = crf.transduce((Sequence) instance.getData());
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            ret.append(words[i]).append('|').append(labels.get(i)).append(' ');
        }
        return ret.toString().trim();
    }
}
