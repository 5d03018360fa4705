/*
 * Checks NegationParser on BioScope sentence XML and LeafPosTagger against the POS model that
 * DataFolder.build copies in.
 */
package i2b2.negationclassifier;

import static org.junit.Assert.assertEquals;

import i2b2.negationclassifier.crf.LeafPosTagger;
import i2b2.negationclassifier.parser.NegationParser;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class ParsersTest {

    @BeforeClass
    public static void buildDataFolder() throws Exception {
        DataFolder.build();
    }

    @Test
    public void negationParserKeepsTheCueWordAndLabelsTheRest() {
        String returned = new NegationParser().parseSentence("No evidence of pneumonia .",
                "<sentence id=\"S1\"><xcope id=\"X1\"><cue type=\"negation\" ref=\"X1\">No</cue> evidence of pneumonia</xcope> .</sentence>");
        // Cue words stay as they are and the other parts become labels: "evidence" gives NN and
        // "of pneumonia" gives PP.
        assertEquals(Arrays.asList("No", "NN", "PP", "."), Arrays.asList(returned.trim().split(" +")));
        // The text after the first cue starts with a space, which starts no word.
        returned = new NegationParser().parseSentence("Possible pneumonia without effusion .",
                "<sentence id=\"S1\"><xcope id=\"X1\"><cue type=\"speculation\" ref=\"X1\">Possible</cue> pneumonia "
                + "<xcope id=\"X2\"><cue type=\"negation\" ref=\"X2\">without</cue> effusion</xcope></xcope>.</sentence>");
        // Here the speculation cue "Possible" is labelled with the noun it opens, and the negation
        // cue "without" keeps its word.
        assertEquals(Arrays.asList("NP", "without", "NP", "."), Arrays.asList(returned.trim().split(" +")));
    }

    @Test
    public void leafPosTaggerGivesTagsAndWords() {
        LeafPosTagger tagger = new LeafPosTagger(Constants.POS_GRAMMER_LOCATION);
        // markTextWithPos gives only the tags, one per token of the spaced text.
        assertEquals("DT NN IN NN .", tagger.markTextWithPos("No evidence of pneumonia ."));
        // getOnlyWords splits the final period off "pneumonia." as a word of its own.
        assertEquals(Arrays.asList("No", "evidence", "of", "pneumonia", "."), tagger.getOnlyWords("No evidence of pneumonia."));
    }
}
