package lanteren;

import generalutils.FileOperations;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AssociatedTextGetter {
    private String fileText ;

    /**
     * Each line gets "\n" appended, so span offsets count line breaks. If reading fails, fileText
     * stays null.
     */
    public AssociatedTextGetter(String fileName) {
        try {
            List<String> fileTexts = FileOperations.readFile(fileName) ;

            fileText = "" ;
            for (String ft : fileTexts) {
                fileText = fileText + ft + "\n" ;
            }
        } catch (Exception ex) {
            Logger.getLogger(AssociatedTextGetter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Negative or reversed spans get a placeholder; spans past the text length throw. spanEnd is
     * exclusive.
     */
    public String getAssociatedText(int spanStart, int spanEnd) {
        if (spanStart < 0 || spanEnd < 0 || spanStart > spanEnd) {
            return "No Text Associated" ;
        }
        return fileText.substring(spanStart, spanEnd) ;
    }

}
