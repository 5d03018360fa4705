/*
 * Stand-in for the ABNER toolkit's Trainer, which no registry serves. Written from this
 * project's callers; the CRF itself is MALLET's.
 */
package abner;

import cc.mallet.fst.CRF;
import cc.mallet.fst.CRFTrainerByLabelLikelihood;
import cc.mallet.pipe.Pipe;
import cc.mallet.types.Alphabet;
import cc.mallet.types.FeatureVector;
import cc.mallet.types.FeatureVectorSequence;
import cc.mallet.types.Instance;
import cc.mallet.types.InstanceList;
import cc.mallet.types.Label;
import cc.mallet.types.LabelAlphabet;
import cc.mallet.types.LabelSequence;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Trainer {

    /**
     * Trains a linear-chain CRF on every non-empty line of word|tag tokens and writes it, with its
     * feature pipe, to trainedModelFile.
     */
    public void train(String trainingDataFile, String trainedModelFile) {
        Pipe pipe = new WordFeatures();
        InstanceList instances = new InstanceList(pipe);
        try {
            for (String line : Files.readAllLines(Paths.get(trainingDataFile), StandardCharsets.UTF_8)) {
                String[] tokens = line.trim().split(" +");
                if (tokens[0].isEmpty()) {
                    continue;
                }
                String[] words = new String[tokens.length];
                String[] tags = new String[tokens.length];
                for (int i = 0; i < tokens.length; i++) {
                    int bar = tokens[i].lastIndexOf('|');
                    words[i] = tokens[i].substring(0, bar);
                    tags[i] = tokens[i].substring(bar + 1);
                }
                instances.addThruPipe(new Instance(words, tags, null, null));
            }
            CRF crf = new CRF(pipe, null);
            crf.addFullyConnectedStatesForLabels();
            CRFTrainerByLabelLikelihood crfTrainer = new CRFTrainerByLabelLikelihood(crf);
            // A wider prior than MALLET's default, so that small training sets are still learnt.
            crfTrainer.setGaussianPriorVariance(10.0);
            crfTrainer.train(instances, 500);
            pipe.getDataAlphabet().stopGrowth();
            pipe.getTargetAlphabet().stopGrowth();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(trainedModelFile))) {
                out.writeObject(crf);
            }
        } catch (IOException ex) {
            Logger.getLogger(Trainer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Turns an array of words into one feature vector a word: the lowercased word and the
     * lowercased words before and after it. An array of tags, where given, becomes the labels.
     */
    static class WordFeatures extends Pipe {

        private static final long serialVersionUID = 1L;

        WordFeatures() {
            super(new Alphabet(), new LabelAlphabet());
        }

        @Override
        public Instance pipe(Instance carrier) {
            String[] words = (String[]) carrier.getData();
            FeatureVector[] vectors = new FeatureVector[words.length];
            for (int i = 0; i < words.length; i++) {
                List<String> features = new ArrayList<String>();
                features.add("W=" + words[i].toLowerCase());
                if (i > 0) {
                    features.add("W-1=" + words[i - 1].toLowerCase());
                }
                if (i + 1 < words.length) {
                    features.add("W+1=" + words[i + 1].toLowerCase());
                }
                // Features unseen in training are left out once the alphabet has stopped growing.
                int[] indices = features.stream().mapToInt(f -> getDataAlphabet().lookupIndex(f))
                        .filter(index -> index >= 0).sorted().toArray();
                vectors[i] = new FeatureVector(getDataAlphabet(), indices);
            }
            carrier.setData(new FeatureVectorSequence(vectors));
            if (carrier.getTarget() instanceof String[]) {
                String[] tags = (String[]) carrier.getTarget();
                Label[] labels = new Label[tags.length];
                for (int i = 0; i < tags.length; i++) {
                    labels[i] = ((LabelAlphabet) getTargetAlphabet()).lookupLabel(tags[i]);
                }
                carrier.setTarget(new LabelSequence(labels));
            }
            return carrier;
        }
    }
}
