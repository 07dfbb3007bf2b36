/*
 * Drives a TestPanel without a window: tools are chosen through setMode, and mouse events are
 * passed straight to its handlers. Results are read back through its truth table, its saved file,
 * its pixels and its lamps' formulas. Some tests build circuits by hand, linking each pair of
 * gates in both directions and handing the list to setCircuit.
 */
package display;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import helpers.Parser;
import helpers.Parser2;
import helpers.TruthTable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import synotec.And;
import synotec.Lampe;
import synotec.Nand;
import synotec.Nor;
import synotec.Not;
import synotec.Nxor;
import synotec.Or;
import synotec.Punkt;
import synotec.Schalter;
import synotec.Synotec;
import synotec.Xor;

/**
 * Drives a TestPanel as its window does: tools through setMode, clicks and drags through its mouse
 * handlers.
 */
class TestPanelTest {

	/**
	 * JUnit makes a new test instance per method, so each test starts with an empty panel.
	 */
	private final TestPanel panel = new TestPanel(null);

	@TempDir
	Path dir;

	/**
	 * A single click with no modifier keys, using the given button, whose source is the panel.
	 */
	private MouseEvent event(int id, int x, int y, int button) {
		return new MouseEvent(panel, id, 0, 0, x, y, 1, false, button);
	}

	/**
	 * The tool is set before every press, because the handlers act on the current mode.
	 */
	private void press(char mode, int x, int y) {
		panel.setMode(mode);
		panel.mousePressed(event(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1));
	}

	private void click(char mode, int x, int y) {
		press(mode, x, y);
		panel.mouseReleased(event(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1));
	}

	/**
	 * Pressing on one gate and releasing on another links the two; BUTTON3 is used to unlink them.
	 */
	private void wire(int x1, int y1, int x2, int y2, int button) {
		panel.setMode(TestPanel.MODE_WIRE);
		panel.mousePressed(event(MouseEvent.MOUSE_PRESSED, x1, y1, button));
		panel.mouseReleased(event(MouseEvent.MOUSE_RELEASED, x2, y2, button));
	}

	private void move(int x1, int y1, int x2, int y2) {
		press(TestPanel.MODE_MOVE, x1, y1);
		panel.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1));
		panel.mouseReleased(event(MouseEvent.MOUSE_RELEASED, x2, y2, MouseEvent.BUTTON1));
	}

	/**
	 * Paints the whole panel into a 400x300 image and tests one pixel, since a true signal is
	 * drawn in red.
	 */
	private boolean isRed(int x, int y) {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setClip(0, 0, 400, 300);
		panel.paint(g);
		g.dispose();
		return image.getRGB(x, y) == Color.red.getRGB();
	}

	private String saved() throws IOException {
		File file = Files.createTempFile(dir, "circuit", ".digital").toFile();
		assertTrue(panel.saveCircuit(file));
		return Files.readString(file.toPath());
	}

	private String table() {
		return panel.getTruthTable().getHTMLString();
	}

	/**
	 * Both directions are set, because the receiving gate keeps its inputs and the sending gate
	 * keeps its outputs separately.
	 */
	private static void connect(Synotec from, Synotec to) {
		to.addInput(from);
		from.addOutput(to);
	}

	/**
	 * Two switches feed an AND gate, which drives a lamp. Each wire is pressed inside the source
	 * gate and released inside the target gate.
	 */
	@Test
	void wiredCircuitIsSimulatedAndOtherButtonDisconnects() {
		click(TestPanel.MODE_INPUT, 10, 10);
		click(TestPanel.MODE_INPUT, 10, 100);
		click(TestPanel.MODE_AND, 100, 40);
		click(TestPanel.MODE_OUTPUT, 200, 50);
		wire(20, 15, 110, 50, MouseEvent.BUTTON1);
		wire(20, 105, 110, 50, MouseEvent.BUTTON1);
		wire(110, 50, 210, 60, MouseEvent.BUTTON1);

		// With only one switch on, the AND gate stays false and the lamp is not red.
		click(TestPanel.MODE_SIMULATE, 20, 15);
		assertFalse(isRed(210, 60));
		click(TestPanel.MODE_SIMULATE, 20, 105);
		assertTrue(isRed(210, 60));
		// Right-button wiring between the gate and the lamp removes the link, so the lamp goes
		// dark.
		wire(110, 50, 210, 60, MouseEvent.BUTTON3);
		assertFalse(isRed(210, 60));
	}

	@Test
	void inputLettersAreReusedAndTheTwentySeventhFails() {
		click(TestPanel.MODE_INPUT, 10, 10);
		click(TestPanel.MODE_INPUT, 10, 40);
		click(TestPanel.MODE_INPUT, 10, 70);
		// The click lands inside the second switch, which frees its letter b.
		click(TestPanel.MODE_DELETE, 20, 45);
		click(TestPanel.MODE_INPUT, 10, 100);
		// The new switch takes b, the lowest free letter. The table keeps circuit order, which
		// gives a, c, b.
		assertArrayEquals(new String[] { "a", "c", "b" }, panel.getTruthTable().getTTin());

		// 23 more switches bring the total to 26 letters, so the next one has no letter left.
		for (int i = 3; i < 26; i++)
			click(TestPanel.MODE_INPUT, 100, 20 * i);
		// The "Fehler" dialog cannot open without a display.
		assertThrows(HeadlessException.class, () -> click(TestPanel.MODE_INPUT, 200, 10));
	}

	@Test
	void bothParsersBuildTheFormulaAndAWrongOneChangesNothing() throws IOException {
		// Four variables give 16 rows; bit 0 of the row number is a, bit 1 is b, and so on.
		String formula = "a&b&c # !a&d";
		new Parser(formula, panel).parse();
		boolean[] rows = panel.getTruthTable().getTT(0);
		for (int r = 0; r < 16; r++) {
			boolean a = (r & 1) != 0, b = (r & 2) != 0, c = (r & 4) != 0, d = (r & 8) != 0;
			assertEquals(a && b && c || !a && d, rows[r], "row " + r);
		}
		String multi = saved();
		// Counts the lines starting with the AND tag "a " after the first line: Parser builds two
		// AND gates for the two products.
		assertEquals(2, multi.split("\na ").length - 1);

		// The upper-case B makes the parse fail, and the saved circuit must stay the same.
		new Parser("a#B", panel).parse();
		assertEquals(multi, saved());

		// Parser2 gives the same table with three AND gates.
		new Parser2(formula, panel).parse();
		assertArrayEquals(rows, panel.getTruthTable().getTT(0));
		assertEquals(3, saved().split("\na ").length - 1);
	}

	@Test
	void truthTableFollowsEveryGateRule() {
		Schalter a = panel.getSchalterFactory().getSchalter(new Punkt(10, 10));
		Schalter b = panel.getSchalterFactory().getSchalter(new Punkt(10, 50));
		Synotec[] gates = { new And(new Punkt(100, 0)), new Nand(new Punkt(100, 50)), new Or(new Punkt(100, 100)),
				new Nor(new Punkt(100, 150)), new Xor(new Punkt(100, 200)), new Nxor(new Punkt(100, 250)),
				new Not(new Punkt(100, 300)), new Nand(new Punkt(100, 350)) };
		ArrayList<Synotec> circuit = new ArrayList<Synotec>(Arrays.asList(a, b));
		// Gates 0 to 5 get both switches and the Not gets only a. The second Nand gets no input,
		// and its lamp is expected to be false in every row.
		for (int i = 0; i < gates.length; i++) {
			if (i < 7)
				connect(a, gates[i]);
			if (i < 6)
				connect(b, gates[i]);
			Lampe lampe = panel.getLampenFactory().getLampe(new Punkt(200, 50 * i));
			connect(gates[i], lampe);
			circuit.add(gates[i]);
			circuit.add(lampe);
		}
		panel.setCircuit(circuit, false);

		TruthTable tt = panel.getTruthTable();
		assertEquals(8, tt.getOutCount());
		// Eight lamps are named L0 to L7.
		assertTrue(tt.getHTMLString().contains(">L7<"));
		for (int r = 0; r < 4; r++) {
			boolean x = (r & 1) != 0, y = (r & 2) != 0;
			boolean[] expected = { x && y, !(x && y), x || y, !(x || y), x != y, x == y, !x, false };
			for (int o = 0; o < 8; o++)
				assertEquals(expected[o], tt.getTT(o)[r], "lamp " + o + " row " + r);
		}
	}

	@Test
	void kvDiagramOfTheCircuitFindsTheLoopOverTheCorners() {
		// The three products cover all four c/d pairs under !a&!b, so the KV diagram merges them
		// into one loop.
		new Parser("c&d&!a&!b # !c&!a&!b # c&!d&!a&!b", panel).parse();
		KVDiagrammPanel kv = new KVDiagrammPanel(panel.getTruthTable(), 0);
		assertEquals("(!a&!b)", kv.getDNF());
	}

	@Test
	void lampShowsTheFormulaOfItsGates() {
		Schalter a = panel.getSchalterFactory().getSchalter(new Punkt(10, 10));
		Schalter b = panel.getSchalterFactory().getSchalter(new Punkt(10, 50));
		Not not = new Not(new Punkt(60, 50));
		Nand nand = new Nand(new Punkt(120, 20));
		Lampe lampe = panel.getLampenFactory().getLampe(new Punkt(200, 20));
		connect(b, not);
		connect(a, nand);
		connect(not, nand);
		connect(nand, lampe);
		panel.setCircuit(new ArrayList<Synotec>(Arrays.asList(a, b, not, nand, lampe)), false);

		assertEquals("L0", lampe.toString());
		// getABELFormular uses plain operators, and getFormular uses the HTML entities for the
		// same tree.
		assertEquals("!((!b)&a)", lampe.getABELFormular());
		assertEquals("&not;((&not;b)&and;a)", lampe.getFormular());

		// An empty input slot reads as unconnected.
		Xor xor = new Xor(new Punkt(60, 100));
		connect(a, xor);
		connect(b, xor);
		// Clearing single slots checks the messages shown for a missing input.
		xor.setInput(0, null);
		not.setInput(0, null);
		lampe.setInput(0, null);
		assertEquals("XOR muss 2 Inputs haben", xor.getFormular());
		assertEquals("FEHLER IN NOT (NO INPUT)", not.getABELFormular());
		assertEquals("?", lampe.getABELFormular());
	}

	@Test
	void clickAtZoomTwoLandsAtHalfTheCoordinates() throws IOException {
		// After zoomIn the scale is 2, so the click at 200,100 is stored at 100,50.
		panel.zoomIn();
		click(TestPanel.MODE_AND, 200, 100);
		assertTrue(saved().startsWith("a 100 50\n"));
		panel.zoomOut();
		panel.zoomOut();
		// The scale does not go below 1.
		assertEquals(1, panel.getSx());
	}

	@Test
	void reorderSortsInputsAfterAMove() {
		Schalter a = panel.getSchalterFactory().getSchalter(new Punkt(10, 10));
		Schalter b = panel.getSchalterFactory().getSchalter(new Punkt(10, 100));
		And and = new And(new Punkt(100, 50));
		Lampe lampe = panel.getLampenFactory().getLampe(new Punkt(200, 50));
		connect(a, and);
		connect(b, and);
		connect(and, lampe);
		panel.setCircuit(new ArrayList<Synotec>(Arrays.asList(a, b, and, lampe)), false);
		// The And's input order gives b&a at first.
		assertEquals("b&a", lampe.getABELFormular());

		// Dragging switch a below b alone leaves the formula unchanged.
		move(20, 15, 10, 200);
		assertEquals("b&a", lampe.getABELFormular());
		// reorderPuts reorders the inputs by height, and the formula becomes a&b.
		panel.reorderPuts();
		assertEquals("a&b", lampe.getABELFormular());
	}

	@Test
	void saveWritesTagPositionAndConnections() throws IOException {
		click(TestPanel.MODE_INPUT, 10, 20);
		click(TestPanel.MODE_OUTPUT, 100, 20);
		wire(20, 25, 110, 25, MouseEvent.BUTTON1);
		File file = dir.resolve("x.digital").toFile();
		assertTrue(panel.saveCircuit(file));
		// Each gate is saved as its tag and position, followed by its connection lines.
		assertEquals("sa 10 20\n  \n1  \nl 100 20 0\n 0  \n \n", Files.readString(file.toPath()));
		// After saving, the panel's name is the file path.
		assertEquals(file.toString(), panel.getName());
	}

	@Test
	void undoAndRedoStepThroughThreeEdits() {
		new Parser("a&b", panel).parse();
		String and = table();
		new Parser("a#b", panel).parse();
		String or = table();
		new Parser("!a", panel).parse();
		String not = table();

		panel.undo();
		assertEquals(or, table());
		panel.undo();
		assertEquals(and, table());
		panel.redo();
		assertEquals(or, table());
		panel.redo();
		assertEquals(not, table());
		// Redo at the newest state changes nothing.
		panel.redo();
		assertEquals(not, table());

		panel.undo();
		// A new edit after an undo replaces the redo step, so redo keeps b and a single undo
		// returns to the or table.
		new Parser("b", panel).parse();
		String b = table();
		panel.redo();
		assertEquals(b, table());
		panel.undo();
		assertEquals(or, table());
	}

	@Test
	void undoTakesBackAMoveOfTheFirstGate() throws IOException {
		click(TestPanel.MODE_AND, 100, 100);
		click(TestPanel.MODE_OR, 100, 200);
		String before = saved();
		// The drag starts inside the first gate, the AND placed at 100,100.
		move(110, 110, 300, 300);
		assertNotEquals(before, saved());
		panel.undo();
		assertEquals(before, saved());
	}
}
