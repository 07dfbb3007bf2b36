/*
 * Builds truth tables from a bit pattern and checks their rows and the minimal DNF the KV diagram
 * finds.
 */
package helpers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import display.KVDiagrammPanel;

import org.junit.jupiter.api.Test;

class TruthTableTest {

	@Test
	void patternGivesRowsAndMinimalDnf() {
		// Bit r of the pattern is row r: rows 5 and 7, where a and c are both true, are false,
		// which gives (!a)#(!c).
		TruthTable tt = new TruthTable(3, 0x5FL);
		assertArrayEquals(new boolean[] { true, true, true, true, true, false, true, false }, tt.getTT(0));
		assertEquals("(!a)#(!c)", new KVDiagrammPanel(tt, 0).getDNF());

		// With -1 every bit is set, so all 64 rows of six inputs are true.
		boolean[] rows = new TruthTable(6, -1L).getTT(0);
		for (int i = 0; i < 64; i++)
			assertTrue(rows[i], "row " + i);
	}
}
