package i2b2.negationclassifier;

import generalutils.FileOperations;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the sentences that the training data creators work on.
 */
public class DataCollector {

    /**
     * The sentence nodes of a BioScope XML file, in document order. The path is read from the
     * working folder.
     */
    public static List<Node> collectSentences(String xmlFile) {
        List<Node> sentences = new LinkedList<Node>();
        try {
            DOMParser parser = new DOMParser();
            // Parse without the DTD file and without resolving external entities.
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.parse(new File(xmlFile).toURI().toString());
            NodeList sentenceNodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate(Constants.SENTENCE_XPATH, parser.getDocument(), XPathConstants.NODESET);
            for (int i = 0; i < sentenceNodes.getLength(); i++) {
                sentences.add(sentenceNodes.item(i));
            }
        } catch (Exception ex) {
            Logger.getLogger(DataCollector.class.getName()).log(Level.SEVERE, null, ex);
        }
        return sentences;
    }

    /**
     * The word|tag marked sentences of a CRF data file, one a line.
     */
    public static List<String> collectMarkedSentences(String markedFile) {
        try {
            return FileOperations.readFile(markedFile);
        } catch (IOException ex) {
            Logger.getLogger(DataCollector.class.getName()).log(Level.SEVERE, null, ex);
            return new LinkedList<String>();
        }
    }
}
