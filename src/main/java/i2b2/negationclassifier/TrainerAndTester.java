/*
 * Contract for training a model file from training data, then testing that model on a test file.
 */
package i2b2.negationclassifier;

public interface TrainerAndTester 
{
    void train(String trainingDataFile, String trainedModelFile);
    void test(String trainedModelFile, String testFile, String beginningTag, String intermediateTag);
}
