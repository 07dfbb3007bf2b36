/*
 * Checks WC.frc on a temporary folder tree. It counts the lines of .java files, and descends into
 * subfolders. It prints one quoted path per file and per folder, with the folder total after its
 * contents, and returns the grand total.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WCTest {

	@Test
	void countsJavaFilesPerFileAndFolderWithTheTotalLast(@TempDir Path dir) throws IOException {
		// Three lines: the empty middle line counts, and the last line has no trailing newline.
		Files.writeString(dir.resolve("A.java"), "a\n\nb");
		// A .txt file, which the expected total of 5 leaves out.
		Files.writeString(dir.resolve("notes.txt"), "1\n2\n3\n");
		Files.createDirectory(dir.resolve("sub"));
		// Two lines; the trailing newline does not add a third.
		Files.writeString(dir.resolve("sub").resolve("B.java"), "x\ny\n");

		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output goes to a buffer so the printed lines can be checked; the finally block restores
		// System.out even if frc throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			assertEquals(5, WC.frc(dir.toFile()));
		} finally {
			System.setOut(out);
		}
		// \R matches any line break, so the split works on every platform.
		String[] lines = buffer.toString().split("\\R");
		assertEquals(4, lines.length);
		assertTrue(lines[0].startsWith("\"" + dir.resolve("A.java") + "\"") && lines[0].endsWith(".3"));
		assertTrue(lines[2].startsWith("\"" + dir.resolve("sub") + "\"") && lines[2].endsWith(".2"));
		assertTrue(lines[3].startsWith("\"" + dir + "\"") && lines[3].endsWith(".5"));
	}
}
