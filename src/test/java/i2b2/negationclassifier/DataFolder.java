package i2b2.negationclassifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;

/**
 * Builds, once, the D:/ tree that the programs read, in the tests' working folder under target/:
 * the BioScope sample, its output folders, the two Stanford models and the NegEx trigger list.
 */
public final class DataFolder {

    public static final String BIOSCOPE = "D:/Users/researcher/Documents/projects/biocreative/i2b2/data/bioscope/";
    private static boolean built = false;

    public static synchronized void build() throws IOException {
        if (built) {
            return;
        }
        // Start from an empty tree, so no file of an earlier run stands in for one that a program
        // failed to write.
        if (Files.exists(Paths.get("D:"))) {
            try (Stream<Path> paths = Files.walk(Paths.get("D:"))) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        for (String folder : new String[] {"crfs", "speculation", "baseline"}) {
            Files.createDirectories(Paths.get(BIOSCOPE + folder));
        }
        for (String file : new String[] {"abstracts.xml", "full_papers.xml", "out.xml", "rsAnnotations-1-120-random.txt"}) {
            copy("/bioscope/" + file, BIOSCOPE + file);
        }
        copy("/edu/stanford/nlp/models/lexparser/englishPCFG.ser.gz", Constants.PARSER_GRAMMER_LOCATION);
        copy("/edu/stanford/nlp/models/pos-tagger/wsj3t0-18-left3words/left3words-distsim-wsj-0-18.tagger", Constants.POS_GRAMMER_LOCATION);
        Path triggers = Paths.get(Constants.WENDY_CHAPMAN_RULES);
        Files.createDirectories(triggers.getParent());
        Files.copy(Paths.get(System.getProperty("basedir"), "stubs", "negex_triggers.txt"), triggers, StandardCopyOption.REPLACE_EXISTING);
        built = true;
    }

    private static void copy(String resource, String target) throws IOException {
        Path path = Paths.get(target);
        Files.createDirectories(path.getParent());
        try (InputStream in = DataFolder.class.getResourceAsStream(resource)) {
            Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static List<String> lines(String file) throws IOException {
        return Files.readAllLines(Paths.get(file));
    }

    /**
     * What the action printed on System.out.
     */
    public static String output(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /**
     * The number printed after "name: " in the output.
     */
    public static double figure(String output, String name) {
        Matcher m = Pattern.compile("(?m)^" + Pattern.quote(name) + ": (\\S+)$").matcher(output);
        if (!m.find()) {
            throw new AssertionError("no " + name + " in:\n" + output);
        }
        return Double.parseDouble(m.group(1));
    }

    /**
     * The word|tag tokens in all lines of a data file.
     */
    public static int tokens(String file) throws IOException {
        int count = 0;
        for (String line : lines(file)) {
            count += line.trim().isEmpty() ? 0 : line.trim().split(" +").length;
        }
        return count;
    }

    /**
     * The agreement figures in the output count every token and every record of the test file.
     */
    public static void assertScoredOn(String output, String testFile) throws IOException {
        double counted = figure(output, "TP") + figure(output, "TN") + figure(output, "FP") + figure(output, "FN");
        assertEquals(tokens(testFile), counted, 0);
        assertEquals(lines(testFile).size(), figure(output, "Total"), 0);
    }
}
