/*
 * Holds file locations as plain string constants for the negation and speculation work. They cover
 * corpus XML files and their part-of-speech CSV counterparts, and training, testing and
 * trained-model files for cue and scope taggers with and without part-of-speech input. They also
 * cover baseline cue models, test sentence files, and external trigger, parser and tagger
 * resources. Most values are bare file names or subdirectory paths with forward slashes, while a
 * few hold full absolute paths.
 */
package i2b2.negationclassifier;

public class Constants {
    
    /**
     * Ends in a slash, so a bare file name can be appended by plain string concatenation to form a
     * full path.
     */
    public static final String BASE_DIR = "D:/Users/jdoe/Documents/projects/biocreative/i2b2/data/bioscope/";
    /**
     * Each corpus XML has a matching _pos.csv name below; the clinical pair uses out and out_pos.
     */
    public static final String ABSTRACTS_XML = "abstracts.xml";
    public static final String FULL_PAPERS_XML = "full_papers.xml";
    public static final String CLINICAL_XML = "out.xml";
    public static final String ABSTRACTS_POS = "abstracts_pos.csv";
    public static final String FULL_PAPERS_POS = "full_papers_pos.csv";
    public static final String CLINICAL_POS = "out_pos.csv";
    public static final String TRAINING_DATA_FILE = "negation_training.csv";
    public static final String RANKED_TERMS_FILE =  "negation_ranked_terms.csv";
    public static final String ARFF_FILE =  "negation.arff";
    public static final String CATEGORIES_FILE =  "categories.txt";
    
    /**
     * Each task gets a training data file, a testing data file and a trained model name, all under
     * the crfs subdirectory; the model names carry no extension.
     */
    public static final String CRF_SCOPE_TRAINING_DATA_FILE = "crfs/crf_scope_negation_training.csv";
    public static final String CRF_SCOPE_TESTING_DATA_FILE = "crfs/crf_scope_negation_testing.csv";
    public static final String CRF_SCOPE_TRAINED_MODEL_FILE = "crfs/crf_scope_negation_trained_model";
    
    public static final String CRF_CUE_TRAINING_DATA_FILE = "crfs/crf_cue_negation_training.csv";
    public static final String CRF_CUE_TESTING_DATA_FILE = "crfs/crf_cue_negation_testing.csv";
    public static final String CRF_CUE_TRAINED_MODEL_FILE = "crfs/crf_cue_negation_trained_model";

    /**
     * This is the same triple for the variants with part-of-speech input, except that the testing
     * file is declared before the training file.
     */
    public static final String CRF_POS_SCOPE_TESTING_DATA_FILE = "crfs/crf_pos_scope_negation_testing.csv";
    public static final String CRF_POS_SCOPE_TRAINING_DATA_FILE = "crfs/crf_pos_scope_negation_training.csv";
    public static final String CRF_POS_SCOPE_TRAINED_MODEL_FILE = "crfs/crf_pos_scope_negation_trained_model";

    public static final String CRF_POS_CUE_TESTING_DATA_FILE = "crfs/crf_pos_cue_negation_testing.csv";
    public static final String CRF_POS_CUE_TRAINING_DATA_FILE = "crfs/crf_pos_cue_negation_training.csv";
    public static final String CRF_POS_CUE_TRAINED_MODEL_FILE = "crfs/crf_pos_cue_negation_trained_model";

    /**
     * Baseline cues have only trained model files, one for negation and one for speculation.
     */
    public static final String BASELINE_CUE_TRAINED_MODEL_FILE = "baseline/baseline_cue_negation_trained_model";
    public static final String BASELINE_CUE_TRAINED_SPECULATION_MODEL_FILE = "baseline/baseline_cue_speculation_trained_model";

    // SPECULATION FILES
    public static final String SPECULATION_SCOPE_TRAINING_DATA_FILE = "speculation/speculation_scope_speculation_training.csv";
    public static final String SPECULATION_SCOPE_TESTING_DATA_FILE = "speculation/speculation_scope_speculation_testing.csv";
    public static final String SPECULATION_SCOPE_TRAINED_MODEL_FILE = "speculation/speculation_scope_speculation_trained_model";

    public static final String SPECULATION_CUE_TRAINING_DATA_FILE = "speculation/speculation_cue_speculation_training.csv";
    public static final String SPECULATION_CUE_TESTING_DATA_FILE = "speculation/speculation_cue_speculation_testing.csv";
    public static final String SPECULATION_CUE_TRAINED_MODEL_FILE = "speculation/speculation_cue_speculation_trained_model";

    public static final String SPECULATION_POS_SCOPE_TESTING_DATA_FILE = "speculation/speculation_pos_scope_testing.csv";
    public static final String SPECULATION_POS_SCOPE_TRAINING_DATA_FILE = "speculation/speculation_pos_scope_training.csv";
    public static final String SPECULATION_POS_SCOPE_TRAINED_MODEL_FILE = "speculation/speculation_pos_scope_trained_model";

    public static final String NEGATIVE_TEST_FILE = "negativeMedicationSentence.txt";
    public static final String LIST_TEST_FILE = "listSentence.txt";
    public static final String NARRATIVE_TEST_FILE = "narrativeSentence.txt";
    public static final String WENDY_CHAPMAN_TEST_FILE = "rsAnnotations-1-120-random.txt";
    public static final String BIOSCOPE_DATA_WITH_NE = "ne_bioscope.csv";
    
    /**
     * These are absolute paths, independent of BASE_DIR: a trigger list, a serialized gzipped PCFG
     * grammar and a part-of-speech tagger model.
     */
    public static final String WENDY_CHAPMAN_RULES = "D:/Users/jdoe/Documents/projects/biocreative/negex/negex_system/negex_triggers.txt";
    public static final String PARSER_GRAMMER_LOCATION = "D:/Users/jdoe/Documents/java_libraries/stanford-parser-2008-10-26/englishPCFG.ser.gz";
    public static final String POS_GRAMMER_LOCATION = "D:/Users/jdoe/Documents/java_libraries/stanford-postagger-full-2008-09-28/models/left3words-wsj-0-18.tagger";
    /**
     * XPath expression that selects every sentence element at any depth of an XML document.
     */
    public static final String SENTENCE_XPATH = "//sentence";

}
