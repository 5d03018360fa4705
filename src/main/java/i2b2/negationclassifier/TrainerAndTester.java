package i2b2.negationclassifier;

/**
 * The same model file is written by train and read by test.
 */
public interface TrainerAndTester 
{
    void train(String fileToBeTrained, String modelSavedInFile);
    void test(String fileToBeTested, String modelSavedInFile, String predictedOutputFileType1, String grammarLocation);
}
