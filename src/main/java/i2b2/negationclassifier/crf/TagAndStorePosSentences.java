/*
 * Maps sentence ids to POS-tagged sentence text, kept in a two-column UTF-8 CSV of id and tagged
 * text. writeSentences creates such a file by POS-tagging each non-empty sentence node after the
 * same punctuation splitting the training writer uses. loadFile fills the in-memory map from such
 * a file, after which getSentencePos looks sentences up by id.
 */
package i2b2.negationclassifier.crf;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;

import i2b2.negationclassifier.DataCollector;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class TagAndStorePosSentences
{

    /**
     * Loading several files accumulates entries; a repeated id keeps the text read last.
     */
    private Map<String,String> fileSentencesMap;

    public TagAndStorePosSentences()
    {
        fileSentencesMap = new HashMap<String, String>();
    }

    public void loadFile(String fileToLoad)
    {
        CsvReader reader = null;
        try
        {
            reader = new CsvReader(fileToLoad, ',', Charset.forName("UTF-8"));
            while (reader.readRecord())
            {
                fileSentencesMap.put(reader.get(0), reader.get(1));
            }
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
        finally
        {
            if (reader != null)
            {
                reader.close();
            }
        }
    }

    public String getSentencePos(String sentenceId)
    {
        // Returns null for an id that no loaded file contained.
        return fileSentencesMap.get(sentenceId);
    }

    public void writeSentences(String sentencesFile, String fileToWrite, String grammerFile)
    {
        List<Node> sentences = DataCollector.collectSentences(sentencesFile);
        CsvWriter writer = new CsvWriter(fileToWrite, ',', Charset.forName("UTF-8"));
        LeafPosTagger tagger = new LeafPosTagger(grammerFile);
        for (Node sentence : sentences)
        {
            String sentenceText = sentence.getTextContent().trim();
            // Blank sentences get no record, so looking up their id later yields null.
            if (sentenceText.isEmpty())
            {
                continue;
            }
            String id = sentence.getAttributes().getNamedItem("id").getTextContent();
            String punctuationSplitText = CRFTrainingDataCreator.splitTermsByPunctuation(sentenceText);
            String posTaggedText = tagger.markTextWithPos(punctuationSplitText);
            try
            {
                writer.writeRecord(new String[]
                        {
                            id,posTaggedText
                        });
            }
            catch (IOException ex)
            {
                throw new UncheckedIOException(ex);
            }
        }
        writer.close();
    }
    
}
