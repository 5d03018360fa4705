/*
 * Checks span extraction from a two-line file, including the placeholder for a reversed span.
 */
package lanteren;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class AssociatedTextGetterTest {

    @Test
    public void spansCountLineBreaksAndAReversedSpanGetsThePlaceholder() throws Exception {
        Files.write(Paths.get("report.txt"), Arrays.asList("No fever.", "Cough."));
        AssociatedTextGetter getter = new AssociatedTextGetter("report.txt");
        assertEquals("fever", getter.getAssociatedText(3, 8));
        // "No fever." is nine characters plus one for the line break, so "Cough" starts at 10.
        assertEquals("Cough", getter.getAssociatedText(10, 15));
        assertEquals("No Text Associated", getter.getAssociatedText(8, 3));
    }
}
