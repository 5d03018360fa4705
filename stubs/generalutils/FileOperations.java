/*
 * Stand-in for the author's generalutils library (FileOperations), which no registry serves.
 * Only the members this project calls.
 */
package generalutils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class FileOperations {

    /**
     * The file's lines, read as UTF-8.
     */
    public static List<String> readFile(String fileName) throws IOException {
        return Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8);
    }

    /**
     * Writes each element as a line. The file's folder must exist already.
     */
    public static void writeFile(String fileName, List<String> lines) throws IOException {
        Files.write(Paths.get(fileName), lines, StandardCharsets.UTF_8);
    }
}
