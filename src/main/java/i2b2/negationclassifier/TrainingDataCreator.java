/*
 * Builds a sentence-level negation training set from XML corpora. writeTrainingData first calls
 * writeFile on each corpus, which selects every sentence element, labels it negative when
 * getCueNode finds a negation cue among its children, normalizes its full text and appends it to
 * one of two shared lists. Only after all corpora are read are the lists written: negative
 * sentences with label "0", then positive sentences with label "1", shuffled with a fixed seed and
 * capped at the negative count.
 */
package i2b2.negationclassifier;

import com.csvreader.CsvWriter;

import generalutils.Normalizer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TrainingDataCreator 
{    
    /**
     * The two lists are filled only by writeFile and read by writeTrainingData, so sentences from
     * every corpus this instance reads accumulate together.
     */
    private Normalizer normalizer;
    private List<String> positiveSentences;
    private List<String> negativeSentences;
    
    public TrainingDataCreator()
    {
        normalizer = new Normalizer(true, true, false, false, true, true);
        this.positiveSentences = new LinkedList<String>();
        this.negativeSentences = new LinkedList<String>();
    }
    
    public void writeTrainingData()
    {
        CsvWriter trainingDataWriter = new CsvWriter("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/negation_training.csv", ',', Charset.forName("UTF-8"));
        writeFile("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/abstracts.xml");
        writeFile("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/full_papers.xml");
        writeFile("D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/out.xml");
        
        int negativeSentencesSize = negativeSentences.size();
        // A fixed seed of 1 makes the shuffle, and so the chosen subset of positives, the same on
        // every run over the same input.
        Collections.shuffle(positiveSentences, new Random(1));

        for (String negSent : negativeSentences)
        {
            try 
            {
                trainingDataWriter.writeRecord(new String[]{negSent, "0"});
            } 
            catch (IOException ex) 
            {
                throw new UncheckedIOException(ex);
            }
        }
        
        // Balance the data: write at most as many positive sentences as negative ones
        int counter = 0;
        // For example 300 negatives and 1000 positives write 300 of each; with only 100 positives
        // all 100 are written and the two classes differ in size.
        for (String posSent : positiveSentences)
        {
            if(counter < negativeSentencesSize)
            {
                counter++;
                try 
                {
                    trainingDataWriter.writeRecord(new String[]{posSent, "1"});
                } 
                catch (IOException ex) 
                {
                    throw new UncheckedIOException(ex);
                }
            }
            else
            {
                break;
            }
        }
        trainingDataWriter.close();
    }
    
    /**
     * Sentence text is the trimmed text of all descendants, cue words included. Any exception is
     * printed and the rest of that file skipped; sentences already added from it stay in the lists
     * and the next corpus is still read.
     */
    private void writeFile(String fileToRead)
    {
        try
        {
            
            DOMParser parser = new DOMParser();
            
            // These features stop the parser from loading an external DTD or expanding external
            // entities, so only the file itself is read.
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The path is read from the working folder, like the CsvWriter's.
            parser.parse(new File(fileToRead).toURI().toString());

            Document document = parser.getDocument();

            XPathFactory xPathFactory = XPathFactory.newInstance();
            XPath xPath = xPathFactory.newXPath();
            XPathExpression expression = xPath.compile("//sentence");
            NodeList sentenceNodes = (NodeList) expression.evaluate(document, XPathConstants.NODESET);
            for (int i = 0; i < sentenceNodes.getLength(); i++)
            {
                Node sentenceNode = sentenceNodes.item(i);
                String sentenceText = sentenceNode.getTextContent().trim();
                NodeList sentenceNodeChildren = sentenceNode.getChildNodes();
                boolean isSentenceNegative = false;
                // Only direct children go to getCueNode, and one negation cue among them makes the
                // whole sentence negative; cues of other types leave it positive.
                for (int j = 0; j < sentenceNodeChildren.getLength(); j++)
                {
                    Node sentenceNodeChild = sentenceNodeChildren.item(j);
                    Node cueNode = getCueNode(sentenceNodeChild);
                    if (cueNode != null)
                    {
                        // The type attribute is compared ignoring case, so "Negation" and
                        // "negation" both count.
                        String nodeType = cueNode.getAttributes().getNamedItem("type").getTextContent();
                        if (nodeType.equalsIgnoreCase("negation"))
                        {
                            isSentenceNegative = true;
                        }
                    }
                }
                
                if (isSentenceNegative)
                {
                    negativeSentences.add(normalizer.normalize(sentenceText));
                }
                else
                {
                    positiveSentences.add(normalizer.normalize(sentenceText));
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns the node itself if it is a cue, else a negation cue found depth-first under an
     * xcope, or the first cue there when it holds none. Other elements and text nodes give null,
     * so cues under them are not seen.
     */
    private Node getCueNode(Node node)
    {
        String nodeName = node.getNodeName();
        if (nodeName.equalsIgnoreCase("cue"))
        {
            return node;
        }
        else if (nodeName.equalsIgnoreCase("xcope"))
        {
            NodeList nodeChildren = node.getChildNodes();
            Node foundCueNode = null;
            for (int i = 0; i < nodeChildren.getLength(); i++)
            {
                Node nodeChild = nodeChildren.item(i);
                Node cueNode = getCueNode(nodeChild);
                // A negation cue anywhere in the xcope takes the place of an earlier cue.
                if (cueNode != null && (foundCueNode == null
                        || cueNode.getAttributes().getNamedItem("type").getTextContent().equalsIgnoreCase("negation")))
                {
                    foundCueNode = cueNode;
                }
            }
            return foundCueNode;
        }
		
        return null;
    }
    
    public static void main(String[] args)
    {
        TrainingDataCreator tdc = new TrainingDataCreator();
        tdc.writeTrainingData();
    }
}
