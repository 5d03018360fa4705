package i2b2.negationclassifier;

import i2b2.negationclassifier.baseline.CueWordDictionary;
import i2b2.negationclassifier.crf.AbnerTrainerAndTester;
import i2b2.negationclassifier.crf.CRFTrainingDataCreator;
import i2b2.negationclassifier.crf.CRFTrainingDataCreator.MarkupType;
import i2b2.negationclassifier.crf.PosTaggedTrainingDataWriter;
import i2b2.negationclassifier.crf.PosTaggedTrainingDataWriter.ModelType;
import i2b2.negationclassifier.crf.TagAndStorePosSentences;

/**
 * Contains methods that can be used to run various programs via main()
 */

public class Drivers {

	/**
	 * Create regular scope training data
	 * @param markCommas should we mark up comma splits
	 * @param markPeriods should we mark up period splits
	 */
	public static void createHalfSplitNegationScopeTrainingData(boolean markCommas, boolean markPeriods) {
		// The half-split and all-sentences variants write the same two files and differ only in
		// the boolean below, so each run replaces the other's output.
		crfTrainingDataCreatorCommon(
				"negation", 
				MarkupType.SCOPE, 
				markCommas, 
				markPeriods,
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_testing.csv",
				false,
				"B-S",
				"I-S");
	}

	/**
	 * Create scope training data with all sentences
	 * @param markCommas should we mark up comma splits
	 * @param markPeriods should we mark up period splits
	 */
	public static void createAllSentencesNegationScopeTrainingData(boolean markCommas, boolean markPeriods) {
		crfTrainingDataCreatorCommon(
				"negation", 
				MarkupType.SCOPE, 
				markCommas, 
				markPeriods,
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_testing.csv",
				true,
				"B-S",
				"I-S");
	}
	
	/**
	 * Same as createHalfSplitNegationScopeTrainingData except that this deals with speculation
	 * @param markCommas should we mark up comma splits
	 * @param markPeriods should we mark up period splits
	 */
	public static void createHalfSplitSpeculationScopeTrainingData(boolean markCommas, boolean markPeriods) {
		crfTrainingDataCreatorCommon(
				"speculation", 
				MarkupType.SCOPE, 
				markCommas, 
				markPeriods,
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_testing.csv",
				false,
				"B-S",
				"I-S");
	}

	/**
	 * Same as createAllSentencesNegationScopeTrainingData except that this deals with speculation
	 * @param markCommas should we mark up comma splits
	 * @param markPeriods should we mark up period splits
	 */
	public static void createAllSentencesSpeculationScopeTrainingData(boolean markCommas, boolean markPeriods) {
		crfTrainingDataCreatorCommon(
				"speculation", 
				MarkupType.SCOPE, 
				markCommas, 
				markPeriods,
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_testing.csv",
				true,
				"B-S",
				"I-S");
	}
	
	/**
	 * Create regular training data that marks up only the cue word.
	 * @param markCommas should we mark up comma splits
	 * @param markPeriods should we mark up period splits
	 */
	public static void createHalfSplitNegationCueTrainingData(boolean markCommas, boolean markPeriods) {
		// Cue data is tagged B-C and I-C, and the cue train-and-test methods must test with the
		// same tags.
		crfTrainingDataCreatorCommon(
				"negation", 
				MarkupType.CUE, 
				markCommas, 
				markPeriods,
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_training.csv",			
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_testing.csv",
				false,
				"B-C",
				"I-C");
	}

	/**
	 * Same as createHalfSplitNegationCueTrainingData but used to write all the sentences. 
	 * @param markCommas should we mark up comma splits
	 * @param markPeriods should we mark up period splits
	 */
	public static void createAllSentencesNegationCueTrainingData(boolean markCommas, boolean markPeriods) {
		crfTrainingDataCreatorCommon(
				"negation", 
				MarkupType.CUE, 
				markCommas, 
				markPeriods,
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_training.csv",			
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_testing.csv",
				true,
				"B-C",
				"I-C");
	}

	/**
	 * Same as createHalfSplitNegationCueTrainingData except that this deals with speculation cues
	 * @param markCommas should we mark up comma splits
	 * @param markPeriods should we mark up period splits
	 */
	public static void createHalfSplitSpeculationCueTrainingData(boolean markCommas, boolean markPeriods) {
		crfTrainingDataCreatorCommon(
				"speculation", 
				MarkupType.CUE, 
				markCommas, 
				markPeriods,
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_training.csv",			
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_testing.csv",
				false,
				"B-C",
				"I-C");
	}
	
	/**
	 * Same as createAllSentencesNegationCueTrainingData except that this deals with speculation cues
	 * @param markCommas toggle to mark up comma splits
	 * @param markPeriods toggle to mark up period splits
	 */
	public static void createAllSentencesSpeculationCueTrainingData(boolean markCommas, boolean markPeriods) {
		crfTrainingDataCreatorCommon(
				"speculation", 
				MarkupType.CUE, 
				markCommas, 
				markPeriods,
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_training.csv",			
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_testing.csv",
				true,
				"B-C",
				"I-C");
	}
	
	/**
	 * A common function for creating cue or scope, negation or speculation training data. Does not create POS-tagged data.
	 * @param type "negation" or "speculation"
	 * @param markupType cue or scope
	 * @param markCommas toggle to mark up comma splits 
	 * @param markPeriods toggle to mark up period splits
	 * @param trainingFile where to write training data
	 * @param testingFile where to write testing data
	 * @param allSentencesInTraining if false: half splits. if true: all sentences.
	 * @param beginTag the beginning-scope-id designating tag 
	 * @param intermediateTag the within-scope designating tag  
	 */
	private static void crfTrainingDataCreatorCommon(
			String type, 
			MarkupType markupType, 
			boolean markCommas, 
			boolean markPeriods,
			String trainingFile,
			String testingFile,
			boolean allSentencesInTraining,
			String beginTag,
			String intermediateTag) {
		
		CRFTrainingDataCreator tdc = new CRFTrainingDataCreator(type,markupType);
		// Plain CRF data comes only from out.xml, whereas the half-split POS data also reads
		// abstracts and full papers.
		tdc.addSourceFiles("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/out.xml");
		
		tdc.setMarkCommas(markCommas);
		tdc.setMarkEndOfSentence(markPeriods);
		tdc.setBeginTag(beginTag);
		tdc.setIntermediateTag(intermediateTag);
		// "O" labels every token outside a cue or scope.
		tdc.setOtherTag("O");
		// false writes a half split; true puts all sentences in training.
		tdc.writeTrainingAndTestingData(trainingFile,testingFile,allSentencesInTraining);
	}


	/**
	 * Create training data for POS-based scope detection
	 * @param type "negation" or "speculation"
	 * @param markupType cue or scope
	 */
	public static void createHalfSplitPosTaggedTrainingData(String type, MarkupType markupType) {
		PosTaggedTrainingDataWriter tdc;
		boolean replaceCueWords = false;
		// Any type other than "negation", ignoring case, takes the speculation paths. A null type
		// throws NullPointerException here.
		if (type.equalsIgnoreCase("negation") == true) {
			// Reads the cue model that trainAndTestHalfCrfCueNegation writes, so that must have
			// run first. B-C and I-C are the cue labels that model was trained with; the scope
			// labels for the output are set below.
			tdc = new PosTaggedTrainingDataWriter(
					type, 
					markupType,
					"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_trained_model", 
					"B-C", 
					"I-C", 
					ModelType.CRF,
					replaceCueWords);
		} else {
			// Reads the model written by trainAndTestHalfCrfCueSpeculation, which must run first.
			tdc = new PosTaggedTrainingDataWriter(
					type, 
					markupType,
					"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_trained_model", 
					"B-C", 
					"I-C", 
					ModelType.CRF,
					replaceCueWords);
		}
		// Sources and POS files are added in the same order, each source followed by its POS file.
		// Keep each pair together when adding or removing data.
		tdc.addSourceFiles("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/abstracts.xml");
		tdc.addPosFile("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/abstracts_pos.csv");
		tdc.addSourceFiles("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/full_papers.xml");
		tdc.addPosFile("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/full_papers_pos.csv");
		// also use the out.xml sentences with their POS tags
		tdc.addSourceFiles("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/out.xml");
		tdc.addPosFile("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/out_pos.csv");
		
		// Comma and period marking are always off for POS-tagged data, unlike the plain CRF data
		// where callers choose.
		tdc.setMarkCommas(false);
		tdc.setMarkEndOfSentence(false);
		tdc.setBeginTag("B-S");
		tdc.setIntermediateTag("I-S");
		tdc.setOtherTag("O");

		if (type.equalsIgnoreCase("negation") == true) {
			// trainAndTestPosNegationScope reads these exact paths.
			tdc.writeTrainingAndTestingData(
					"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_pos_scope_negation_training.csv",			
					"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_pos_scope_negation_testing.csv",
					false);			
		} else {
			// trainAndTestPosSpeculationScope reads these exact paths.
			tdc.writeTrainingAndTestingData(
					"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_pos_scope_training.csv",			
					"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_pos_scope_testing.csv",
					false);						
		}


	}

	/**
	 * Create training data for POS-based scope detection   
	 * @param type "negation" or "speculation"
	 * @param markupType cue or scope
	 */
	public static void createAllSentencePosTaggedTrainingData(String type, MarkupType markupType) {
		boolean replaceCueWords = false;
		// The cue model and output paths are chosen by type, as in createHalfSplitPosTaggedTrainingData.
		boolean negation = type.equalsIgnoreCase("negation");
		PosTaggedTrainingDataWriter tdc = new PosTaggedTrainingDataWriter(
				type, 
				markupType, 
				negation ? "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_trained_model"
						: "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_trained_model", 
				"B-C", 
				"I-C", 
				ModelType.CRF,
				replaceCueWords);
		// Only out.xml is read here, without the abstracts or full papers.
		tdc.addSourceFiles("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/out.xml");
		tdc.addPosFile("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/out_pos.csv");
		
		tdc.setMarkCommas(false);
		tdc.setMarkEndOfSentence(false);
		tdc.setBeginTag("B-S");
		tdc.setIntermediateTag("I-S");
		tdc.setOtherTag("O");

		tdc.writeTrainingAndTestingData(
				negation ? "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_pos_scope_negation_training.csv"
						: "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_pos_scope_training.csv",			
				negation ? "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_pos_scope_negation_testing.csv"
						: "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_pos_scope_testing.csv",
				true);			
	}

	
	/**
	 * Train and test POS-based negation scope resolution
	 */
	public static void trainAndTestPosNegationScope() {
		AbnerTrainerAndTester atnt = new AbnerTrainerAndTester();
		// Both POS creators write this training file, so the result depends on which of them ran
		// last.
		atnt.train(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_pos_scope_negation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_pos_scope_negation_trained_model");
		// Test reads the model file that train has just written, so train must come first. The
		// tags must match the scope tags the POS writer set on the data.
		atnt.test(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_pos_scope_negation_trained_model",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_pos_scope_negation_testing.csv",
				"B-S",
				"I-S"
				);
	}
	
	/**
	 * Train and test CRF-based negation scope resolution
	 */
	public static void trainAndTestHalfCrfScopeNegation() {
		AbnerTrainerAndTester atnt = new AbnerTrainerAndTester();
		atnt.train(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_trained_model");
		// Scope tags, matching the ones the scope creators set on the data.
		atnt.test(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_trained_model",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_testing.csv",
				"B-S",
				"I-S"
				);
	}
	
	/**
	 * Train and test CRF-based negation cue resolution
	 */
	public static void trainAndTestHalfCrfCueNegation() {
		AbnerTrainerAndTester atnt = new AbnerTrainerAndTester();
		// Writes the negation cue model that both POS creators read, so run it before either of
		// them.
		atnt.train(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_trained_model");
		atnt.test(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_trained_model",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_testing.csv",
				"B-C",
				"I-C"
				);
	}
		
	/**
	 * Train and test baseline negation scope resolution
	 */
	public static void trainAndTestHalfBaselineScopeNegation() {
		// The scope baseline builds its dictionary from cue training data but scores against the
		// scope testing file with scope tags. Both the negation cue creator and the negation scope
		// creator must have run. It differs from the cue baseline only in the third constructor
		// argument, 2 instead of 1, and in what it tests.
		CueWordDictionary cwd = new CueWordDictionary("B-C", "I-C", 2, true, true);
		// Same model path as trainAndTestHalfBaselineCueNegation, so whichever runs later
		// overwrites the other's model.
		cwd.train("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_training.csv", 
	    "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/baseline/baseline_cue_negation_trained_model");
		cwd.test("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/baseline/baseline_cue_negation_trained_model", 
            "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_scope_negation_testing.csv",
            "B-S",
            "I-S");					
	}

	/**
	 * Train and test baseline negation cue resolution
	 */
	public static void trainAndTestHalfBaselineCueNegation() {
		CueWordDictionary cwd = new CueWordDictionary("B-C", "I-C", 1, true, true);
		cwd.train("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_training.csv", 
	    "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/baseline/baseline_cue_negation_trained_model");
		// Tested on cue data with cue tags; the scope baseline trains at the same model path but
		// tests on scope data.
		cwd.test("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/baseline/baseline_cue_negation_trained_model", 
            "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/crfs/crf_cue_negation_testing.csv",
            "B-C",
            "I-C");					
	}


	/**
	 * Train and test baseline speculation scope resolution
	 */
	public static void trainAndTestHalfBaselineScopeSpeculation() {
		// Like trainAndTestHalfBaselineScopeNegation: trained on speculation cue data, scored
		// against the speculation scope test file.
		CueWordDictionary cwd = new CueWordDictionary("B-C", "I-C", 2, true, true);
		// Shares this model path with trainAndTestHalfBaselineCueSpeculation.
		cwd.train("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_training.csv", 
	    "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/baseline/baseline_cue_speculation_trained_model");
		cwd.test("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/baseline/baseline_cue_speculation_trained_model", 
            "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_testing.csv",
            "B-S",
            "I-S");	
	}

	/**
	 * Train and test baseline speculation cue resolution
	 */
	public static void trainAndTestHalfBaselineCueSpeculation() {
		CueWordDictionary cwd = new CueWordDictionary("B-C", "I-C", 1, true, true);
		cwd.train("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_training.csv", 
	    "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/baseline/baseline_cue_speculation_trained_model");
		cwd.test("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/baseline/baseline_cue_speculation_trained_model", 
            "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_testing.csv",
            "B-C",
            "I-C");
	}

	/**
	 * Train and test POS-based speculation scope resolution 
	 */
	public static void trainAndTestPosSpeculationScope() {
		AbnerTrainerAndTester atnt = new AbnerTrainerAndTester();
		atnt.train(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_pos_scope_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_pos_scope_trained_model");
		atnt.test(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_pos_scope_trained_model",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_pos_scope_testing.csv",
				"B-S",
				"I-S"
				);
	}

	/**
	 * Train and test CRF-based speculation scope resolution 
	 */
	public static void trainAndTestHalfCrfScopeSpeculation() {
		AbnerTrainerAndTester atnt = new AbnerTrainerAndTester();
		atnt.train(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_trained_model");
		atnt.test(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_trained_model",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_scope_speculation_testing.csv",
				"B-S",
				"I-S"
				);
	}
		
	/**
	 * Train and test CRF-based speculation cue resolution
	 */
	public static void trainAndTestHalfCrfCueSpeculation() {
		AbnerTrainerAndTester atnt = new AbnerTrainerAndTester();
		// Writes the speculation cue model that the speculation branch of
		// createHalfSplitPosTaggedTrainingData reads.
		atnt.train(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_training.csv",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_trained_model");
		atnt.test(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_trained_model",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/speculation/speculation_cue_speculation_testing.csv",
				"B-C",
				"I-C"
				);
	}
	
	/**
	 * Run POS-tagged sentence writer.
	 */
	public static void writePosTaggedSentences() {
		TagAndStorePosSentences posSentencesWriter = new TagAndStorePosSentences();
		posSentencesWriter.writeSentences(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/abstracts.xml",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/abstracts_pos.csv",
				Constants.POS_GRAMMER_LOCATION);
		posSentencesWriter.writeSentences(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/full_papers.xml",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/full_papers_pos.csv",
				Constants.POS_GRAMMER_LOCATION);
		posSentencesWriter.writeSentences(
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/out.xml",
				"D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/out_pos.csv",
				Constants.POS_GRAMMER_LOCATION);
	}
	
	/**
	 * Create negation scope data and train and test the CRF on it
	 * @param args not used
	 */
	public static void main(String args[]) {
		// Creating data must come before training, which reads the files this call writes. The
		// half split trains on one half of the sentences and tests on the other.
		createHalfSplitNegationScopeTrainingData(false, false);
		trainAndTestHalfCrfScopeNegation();
	}
}
