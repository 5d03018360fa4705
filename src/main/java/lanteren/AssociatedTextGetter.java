/*
 * Loads a whole file into one string at construction and returns substrings of it by character
 * offsets.
 */
package lanteren;

import generalutils.FileOperations;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

public class AssociatedTextGetter {
    private String fileText ;

    /**
     * Each line gets "\n" appended, so span offsets count line breaks. If reading fails, this
     * throws UncheckedIOException.
     */
    public AssociatedTextGetter(String fileName) {
        try {
            List<String> fileTexts = FileOperations.readFile(fileName) ;

            fileText = "" ;
            for (String ft : fileTexts) {
                // Each line is joined by string concatenation, so the whole text is rebuilt on
                // every line.
                fileText = fileText + ft + "\n" ;
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * A negative or reversed span returns a placeholder. An end beyond the text length still
     * throws StringIndexOutOfBoundsException. Span (0, 5) gives the first five characters.
     */
    public String getAssociatedText(int spanStart, int spanEnd) {
        if (spanStart < 0 || spanEnd < 0 || spanStart > spanEnd) {
            return "No Text Associated" ;
        }
        return fileText.substring(spanStart, spanEnd) ;
    }

}
