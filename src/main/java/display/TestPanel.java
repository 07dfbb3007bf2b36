/*
 * Swing drawing surface for a logic-circuit editor. It keeps an ordered list of circuit elements,
 * paints them at an integer zoom, and turns mouse presses, drags and releases into adding, moving,
 * deleting, wiring or toggling elements, depending on the current tool. A press stores the element
 * under the pointer in gin, and the delete, wire, move and toggle actions that follow use it.
 * Before each edit the whole circuit is stored as text in an undo list, in the same line format
 * that saveCircuit writes and loadCircuit reads. The tool and the normal/interactive mode are
 * static, so every panel shares them, and init must create the static file chooser before any save
 * or load.
 */
package display;

import synotec.And;
import synotec.Synotec;
import synotec.Lampe;
import synotec.LampenFactory;
import synotec.Nand;
import synotec.Nor;
import synotec.Not;
import synotec.Nxor;
import synotec.Or;
import synotec.OutputSynotec;
import synotec.Punkt;
import synotec.Schalter;
import synotec.SchalterFactory;
import synotec.Xor;

import helpers.TruthTable;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class TestPanel extends JPanel implements MouseListener, MouseMotionListener {
  /**
   * For the gate, switch and lamp tools, the character also tags that element type in the save
   * format: 'a' And, 'A' Nand, 'o' Or, 'O' Nor, 'x' Xor, 'X' Nxor, 'n' Not, 's' Schalter, 'l'
   * Lampe.
   */
  public static final char MODE_AND = 'a', MODE_NAND = 'A', MODE_OR = 'o', MODE_NOR = 'O', MODE_XOR = 'x',
      MODE_NXOR = 'X', MODE_INPUT = 's', MODE_OUTPUT = 'l', MODE_NOT = 'n', MODE_WIRE = 'c', MODE_MOVE = 'm',
      MODE_DELETE = 'd', MODE_SIMULATE = 'i';
  /**
   * setMode accepts a character only if it appears here, so any new MODE_ constant must be added
   * to this string as well.
   */
  private final static String modes = "aAoOxXslncmdi";
  /**
   * Circuit snapshots in getSaveString format, oldest first.
   */
  private ArrayList<String> undoList = new ArrayList<String>();
  /**
   * undo loads the entry at this index next, and the entry at undoIndex + 1, when one exists, is
   * the state on screen; -1 means there is nothing left to undo.
   */
  private int undoIndex = -1;

  /**
   * File last saved to or loaded from; it is null before the first save or load and after a load
   * fails.
   */
  private File file;
  private Font f = null;
  /**
   * Order matters: saved connection indices are positions in this list, hit tests take the first
   * match, and paint draws later elements over earlier ones.
   */
  private ArrayList<Synotec> synotec;
  /**
   * Zoom factors: paint multiplies by them and the mouse handlers divide by them; setScale keeps
   * both positive.
   */
  private double sx = 1, sy = 1;
  /**
   * Static, so a tool chosen on one panel applies to every panel.
   */
  private static char tool;

  /**
   * gin is the element under the last press, or null if there was none; gout is the element under
   * the release in wire mode, and a wire runs from gin to gout.
   */
  Synotec gin, gout;

  private Internal parent;
  private final SchalterFactory schalterFactory = new SchalterFactory();
  private final LampenFactory lampenFactory = new LampenFactory();
  private static JFileChooser fc;

  /**
   * Must run before saveCircuit or loadCircuit, because both use fc; the chooser opens in the
   * working directory.
   */
  public static void init() {
    fc = new JFileChooser(".");
  }

  public SchalterFactory getSchalterFactory() {
    return schalterFactory;
  }

  /**
   * The null layout means child components are not arranged, and the preferred size stays 3000 by
   * 3000 at every zoom.
   */
  public TestPanel(Internal parent) {
    super(null);
    synotec = new ArrayList<Synotec>();
    this.parent = parent;
    setPreferredSize(new Dimension(3000, 3000));
  }

  /**
   * For a character not in modes, this returns false and leaves tool and mode unchanged. The
   * simulate tool makes releases toggle switches, and every other tool switches back to editing.
   */
  public boolean setMode(char mode) {
    if (modes.indexOf(mode) >= 0) {
      tool = mode;
      if (tool == MODE_SIMULATE)
        TestPanel.mode = INTERACTIVE;
      else
        TestPanel.mode = NORMAL;
    }
    return modes.indexOf(mode) >= 0;
  }

  private void addUndo() {
    String save = getSaveString();
    // The entries past undoIndex are redo states; a new edit starts a new branch, so they are
    // dropped.
    while (undoList.size() > undoIndex + 1)
      undoList.remove(undoList.size() - 1);

    // A snapshot equal to the last entry is skipped, so repeated presses in move mode without
    // dragging add only one entry.
    if (undoList.size() <= 0 || !save.equals(undoList.get(undoList.size() - 1))) {
      undoList.add(getSaveString());
      undoIndex++;
    }
  }

  /**
   * Example: with [S0,S1,S2] and undoIndex 0, S1 is on screen; since 0 < 1, the index becomes 1
   * and S2 loads. Loading goes through setCircuit with isUndo true, so the list itself is left
   * unchanged.
   */
  public void redo() {
    // The entry after undoIndex is the state shown now, so redo loads the one after that.
    if (undoIndex < undoList.size() - 2) {
      undoIndex++;
      String s = undoList.get(undoIndex + 1);
      loadFromString(s);
      update();
    }
  }

  /**
   * Example: after two edits the list is [S0,S1] with undoIndex 1 and S2 on screen; undo appends
   * S2, loads S1 and sets the index to 0, so redo can reach S2 again.
   */
  public void undo() {
    if (undoIndex < 0)
      return;
    // The first undo after an edit keeps the newest state, so redo can step forward to it.
    if (undoIndex == undoList.size() - 1)
      undoList.add(getSaveString());
    String s = undoList.get(undoIndex);
    undoIndex--;
    loadFromString(s);
    update();
  }

  /**
   * A non-positive factor becomes 1, so zoomOut at 1 gives 0, which is reset to 1; the zoom never
   * drops below 1.
   */
  private void setScale(double sx, double sy) {
    this.sx = sx > 0 ? sx : 1;
    this.sy = sy > 0 ? sy : 1;
  }

  /**
   * The zoom moves in whole steps, for example 1, then 2, then 3.
   */
  public void zoomIn() {
    setScale(sx + 1, sy + 1);
    invalidrepaint();
  }

  public void zoomOut() {
    setScale(sx - 1, sy - 1);
    invalidrepaint();
  }

  /**
   * invalidate marks the layout stale and repaint schedules a paint that uses the new scale.
   */
  private void invalidrepaint() {
    invalidate();
    repaint();
  }

  public void update() {
    invalidrepaint();
  }

  public void paint(Graphics gr) {
    super.paint(gr);
    Graphics2D g = (Graphics2D) gr;
    g.setStroke(new BasicStroke(3));
    // The font is built once, bold at size 16 from the first Graphics font's name, and reused on
    // later paints.
    if (f == null) {
      f = g.getFont();
      f = new Font(f.getName(), Font.BOLD, 16);
    }
    g.setFont(f);
    g.setBackground(Color.white);
    // Only the clip area is cleared, in screen coordinates, because the scale is applied
    // afterwards; the stroke of width 3 is scaled along with the elements.
    Rectangle r = g.getClipBounds();
    g.clearRect(r.x, r.y, r.width, r.height);
    g.scale(sx, sy);

    for (int i = 0; i < synotec.size(); i++) {
      if (synotec.get(i) != null) {
        synotec.get(i).paint(g);
      }
    }
  }

  public double getSx() {
    return sx;
  }

  public double getSy() {
    return sy;
  }

  /**
   * isUndo false stores the current circuit for undo first; undo, redo and both load paths pass
   * true, so restoring adds no entry.
   */
  public void setCircuit(ArrayList<Synotec> g, boolean isUndo) {
    if (!isUndo)
      addUndo();
    // Each old element gets delete() before it leaves the list.
    while (synotec.size() > 0) {
      synotec.remove(0).delete();
    }
    for (Synotec ga : g) {
      synotec.add(ga);
      // Each switch and lamp is passed to its factory's information method as it is added.
      if (ga instanceof Schalter)
        schalterFactory.information((Schalter) ga);
      if (ga instanceof Lampe)
        lampenFactory.information((Lampe) ga);
    }
    invalidate();
    repaint();
  }

  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Example: a press at (300,150) at zoom 3 becomes (100,50), the space in which element positions
   * live.
   */
  public void mousePressed(MouseEvent e) {
    // map the screen position back into unscaled circuit coordinates
    int x = e.getX();
    int y = e.getY();
    // Moving the event to the origin first lets the second call set the scaled point directly.
    e.translatePoint(-e.getX(), -e.getY());
    e.translatePoint((int) (x / getSx()), (int) (y / getSy()));

    // The search stops at the first element whose inArea contains the point; gin ends null if none
    // does.
    gin = null;
    for (int i = 0; i < synotec.size(); i++) {
      if (synotec.get(i) != null) {
        gin = synotec.get(i);
        if (gin.inArea(e.getX(), e.getY())) {
          // mouseDragged records no undo entry, so the state before a move is stored here.
          if (tool == MODE_MOVE)
            addUndo();
          return;
        }
        gin = null;
      }
    }

  }

  /**
   * Any Throwable is shown in a message dialog titled "Fehler" instead of propagating, and the
   * panel is repainted either way.
   */
  public void mouseReleased(MouseEvent e) {
    try {
      int x = e.getX();
      int y = e.getY();
      e.translatePoint(-e.getX(), -e.getY());
      e.translatePoint((int) (x / getSx()), (int) (y / getSy()));
      // The static mode chooses the handler, and setMode keeps it in step with the tool.
      switch (mode) {
      case NORMAL:
        mouseReleasedInNormalMode(e);
        break;
      case INTERACTIVE:
        mouseReleasedInInteractiveMode();
        break;
      }
    } catch (Throwable t) {
      JOptionPane.showMessageDialog(parent, t.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
    invalidate();
    repaint();
  }

  /**
   * This acts on the element under the press, not the release, so releasing over empty space after
   * pressing a switch still toggles it; other elements are ignored.
   */
  private void mouseReleasedInInteractiveMode() {
    if (gin != null && gin instanceof Schalter) {
      ((Schalter) gin).toggleStatus();
    }
  }

  /**
   * The gate, switch and lamp tools store an undo entry, then place a new element at the release
   * point, with switches and lamps made by their factories. Move and any other tool do nothing
   * here.
   */
  public void mouseReleasedInNormalMode(MouseEvent e) {
    switch (tool) {
    case MODE_NAND:
      addUndo();
      synotec.add(new Nand(new Punkt(e.getX(), e.getY())));
      break;
    case MODE_NOR:
      addUndo();
      synotec.add(new Nor(new Punkt(e.getX(), e.getY())));
      break;
    case MODE_NXOR:
      addUndo();
      synotec.add(new Nxor(new Punkt(e.getX(), e.getY())));
      break;
    case MODE_AND:
      addUndo();
      synotec.add(new And(new Punkt(e.getX(), e.getY())));
      break;
    // The pressed element is detached by delete, then removed; later elements move down one index.
    case MODE_DELETE:
      if (gin != null) {
        addUndo();
        gin.delete();
        synotec.remove(gin);
      }
      break;
    case MODE_INPUT:
      addUndo();
      synotec.add(schalterFactory.getSchalter(new Punkt(e.getX(), e.getY())));
      break;
    case MODE_OUTPUT:
      addUndo();
      synotec.add(lampenFactory.getLampe(new Punkt(e.getX(), e.getY())));
      break;
    case MODE_NOT:
      addUndo();
      synotec.add(new Not(new Punkt(e.getX(), e.getY())));
      break;
    case MODE_OR:
      addUndo();
      synotec.add(new Or(new Punkt(e.getX(), e.getY())));
      break;
    // Finds the element under the release point, first match only.
    case MODE_WIRE:
      gout = null;
      for (int i = 0; i < synotec.size(); i++) {
        if (synotec.get(i) != null) {
          gout = synotec.get(i);
          if (gout.inArea(e.getX(), e.getY())) {
            break;
          }
          gout = null;
        }
      }
      // The wire needs two distinct elements, and each end records the other, gin as an output
      // source and gout as the receiver.
      if (gin != null && gout != null) {
        if (!gin.equals(gout)) {
          addUndo();
          // The left button connects; any other button removes that same connection.
          if (e.getButton() == MouseEvent.BUTTON1) {
            gout.addInput(gin);
            gin.addOutput(gout);
          } else {
            gout.deleteInput(gin);
            gin.deleteOutput(gout);
          }
        }
      }
      break;
    case MODE_XOR:
      addUndo();
      synotec.add(new Xor(new Punkt(e.getX(), e.getY())));
      break;
    default:
      break;
    }
    invalidate();
    repaint();

  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  /**
   * On each drag event, moves the pressed element to the pointer in circuit coordinates.
   */
  public void mouseDragged(MouseEvent e) {
    if (tool == MODE_MOVE && gin != null) {
      int x = e.getX();
      int y = e.getY();
      e.translatePoint(-e.getX(), -e.getY());
      e.translatePoint((int) (x / getSx()), (int) (y / getSy()));
      gin.setPosition(e.getX(), e.getY());
      invalidate();
      repaint();
    }
  }

  public void mouseMoved(MouseEvent e) {
  }

  /**
   * Asks each element to reorder its inputs and outputs, then repaints.
   */
  public void reorderPuts() {
    for (int i = 0; i < synotec.size(); i++) {
      synotec.get(i).reorderInputs();
      synotec.get(i).reorderOutputs();
    }
    update();
  }

  /**
   * Opens one dialog per OutputSynotec element: the element's text, "=" and its getABELFormular
   * result in large HTML above, and the same with getFormular in an editable field below.
   */
  public void showFormular() {
    for (int i = 0; i < synotec.size(); i++) {
      Synotec g = synotec.get(i);
      if (g instanceof OutputSynotec) {
        String s = g + "=" + g.getABELFormular();

        JDialog jd = new JDialog();
        jd.setTitle("Formel");
        JPanel wrap = new JPanel(new BorderLayout());
        JScrollPane p = new JScrollPane(
            new JEditorPane("text/html", "<html>FORMEL<br><font size=30>" + s + "</font><br></html>"));
        JTextField tf = new JTextField(g + "=" + g.getFormular());
        wrap.add(p, BorderLayout.CENTER);
        wrap.add(tf, BorderLayout.SOUTH);
        jd.getContentPane().add(wrap);
        jd.pack();

        jd.setVisible(true);
      }
    }
  }

  public TruthTable getTruthTable() {
    return new TruthTable(synotec);
  }

  /**
   * Opens one dialog per OutputSynotec element, each with a TruthTable built from the whole list;
   * a circuit with no output element opens none.
   */
  public void showTruthTable() {
    for (int i = 0; i < synotec.size(); i++) {
      if (synotec.get(i) instanceof OutputSynotec) {
        TruthTable truthTable = new TruthTable(synotec);
        JDialog jd = new JDialog();

        jd.setTitle("Truth-Table");
        jd.getContentPane()
            .add(new JScrollPane(new JEditorPane("text/html", truthTable.getHTMLString())));
        jd.pack();

        jd.setVisible(true);
      }

    }
    invalidate();
    repaint();

  }

  /**
   * chooseFile true works as "save as"; otherwise the dialog appears only while no file is set.
   * Cancelling returns false.
   */
  public boolean saveCircuit(boolean chooseFile) {
    if (chooseFile || file == null) {
      fc.setFileFilter(new FileFilter() {
        public boolean accept(File f) {
          if (f.toString().toLowerCase().endsWith(".digital"))
            return true;
          else
            return false;
        }

        public String getDescription() {
          return "Digital";
        }
      });
      fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int returnVal = fc.showSaveDialog(parent);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile();
        // The extension check ignores case: "adder" becomes "adder.digital", and "A.DIGITAL" is
        // kept as is.
        if (!file.toString().toLowerCase().endsWith(".digital"))
          file = new File(file.toString() + ".digital");
        return saveCircuit(file);
      }
      else
        return false;
    }
    else
      return saveCircuit(file);
  }

  /**
   * Overwrites the file with getSaveString; on failure it shows the exception class and message,
   * prints the stack trace and returns false.
   */
  public boolean saveCircuit(File file) {
    try {
      FileWriter fw = new FileWriter(file);
      fw.write(getSaveString());
      fw.flush();
      fw.close();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(parent, e.getClass() + ": " + e.getMessage(), "Fehler",
          JOptionPane.ERROR_MESSAGE);
      e.printStackTrace();

      return false;
    }
    // Only a successful write sets file, so later plain saves and getName use it.
    this.file = file;
    return true;
  }

  /**
   * Each element gives three lines: a header with its type character and position, then its input
   * indices, then its output indices. The loaders read the two tokens after the type as x and y.
   */
  private String getSaveString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < synotec.size(); i++) {
      Synotec g = synotec.get(i);
      if (g.getClass() == Nxor.class)
        sb.append("X " + g.getPosition() + "\n");
      if (g.getClass() == Xor.class)
        sb.append("x " + g.getPosition() + "\n");
      if (g.getClass() == Nand.class)
        sb.append("A " + g.getPosition() + "\n");
      if (g.getClass() == And.class)
        sb.append("a " + g.getPosition() + "\n");
      if (g.getClass() == Nor.class)
        sb.append("O " + g.getPosition() + "\n");
      if (g.getClass() == Or.class)
        sb.append("o " + g.getPosition() + "\n");
      if (g.getClass() == Not.class)
        sb.append("n " + g.getPosition() + "\n");
      if (g.getClass() == Schalter.class)
        sb.append("s" + ((Schalter) g).getNumber() + " " + g.getPosition() + "\n");
      if (g.getClass() == Lampe.class)
        sb.append("l " + g.getPosition() + " " + ((Lampe) g).getNumber() + "\n");
      // Index lines start and end with a space, so an element with inputs at 0 and 2 writes " 0 2
      // ", and one with none writes two spaces. The "\n" tokenizer in loadFromString skips empty
      // tokens, so a truly empty line would shift the pairing.
      sb.append(" ");
      for (int in = 0; in < g.getInputCount(); in++)
        sb.append(synotec.indexOf(g.getInput(in)) + " ");
      sb.append(" \n");
      for (int out = 0; out < g.getOutputCount(); out++)
        sb.append(synotec.indexOf(g.getOutput(out)) + " ");
      sb.append(" \n");
    }
    return sb.toString();
  }

  /**
   * Parses getSaveString output in two passes, because a saved index can refer to an element that
   * is built later in the list.
   */
  private void loadFromString(String s) {
    StringTokenizer stLine = new StringTokenizer(s, "\n");
    ArrayList<Synotec> circuit = new ArrayList<Synotec>();
    ArrayList<String> puts = new ArrayList<String>();
    while (stLine.hasMoreTokens()) {
      s = stLine.nextToken();
      StringTokenizer st = new StringTokenizer(s, " ");
      s = st.nextToken();
      int x = Integer.parseInt(st.nextToken());
      int y = Integer.parseInt(st.nextToken());
      if (s.charAt(0) == 'a')
        circuit.add(new And(new Punkt(x, y)));
      if (s.charAt(0) == 'A')
        circuit.add(new Nand(new Punkt(x, y)));
      if (s.charAt(0) == 'o')
        circuit.add(new Or(new Punkt(x, y)));
      if (s.charAt(0) == 'O')
        circuit.add(new Nor(new Punkt(x, y)));
      if (s.charAt(0) == 'x')
        circuit.add(new Xor(new Punkt(x, y)));
      if (s.charAt(0) == 'X')
        circuit.add(new Nxor(new Punkt(x, y)));
      if (s.charAt(0) == 'n')
        circuit.add(new Not(new Punkt(x, y)));
      // Unlike loadCircuit, this path always reads charAt(1), which getSaveString always writes.
      if (s.charAt(0) == 's')
        circuit.add(schalterFactory.getSchalter(new Punkt(x, y), s.charAt(1)));
      if (s.charAt(0) == 'l')
        circuit.add(lampenFactory.getLampe(new Punkt(x, y), Integer.parseInt(st.nextToken())));
      // The two lines after each header hold that element's input and output index lists.
      puts.add(stLine.nextToken());
      puts.add(stLine.nextToken());
    }

    // Entries i and i + 1 belong to element i / 2; for example, entries 4 and 5 connect element 2.
    for (int i = 0; i < puts.size(); i = i + 2) {
      StringTokenizer st = new StringTokenizer(puts.get(i), " ");
      while (st.hasMoreTokens()) {
        circuit.get(i / 2).addInput(circuit.get(Integer.parseInt(st.nextToken())));
      }
      StringTokenizer st1 = new StringTokenizer(puts.get(i + 1), " ");
      while (st1.hasMoreTokens()) {
        circuit.get(i / 2).addOutput(circuit.get(Integer.parseInt(st1.nextToken())));
      }
    }
    // isUndo true keeps the restore from storing a new undo entry.
    setCircuit(circuit, true);
    invalidate();
    repaint();
  }

  /**
   * Parses a file in the getSaveString format by the same two passes as loadFromString. readLine
   * keeps blank lines, so the index lines pair up here too.
   */
  public boolean loadCircuit() {
    fc.setFileFilter(new FileFilter() {
      public boolean accept(File f) {
        if (f.toString().toLowerCase().endsWith(".digital"))
          return true;
        else
          return false;
      }

      public String getDescription() {
        return "Digital";
      }
    });
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    int returnVal = fc.showOpenDialog(parent);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      // file is set before reading and cleared in the catch block, so a failed load leaves no file
      // name for getName or later saves.
      file = fc.getSelectedFile();
      try (BufferedReader br = new BufferedReader(new FileReader(file))) {
        ArrayList<Synotec> circuit = new ArrayList<Synotec>();
        ArrayList<String> puts = new ArrayList<String>();
        String s;
        while ((s = br.readLine()) != null) {
          StringTokenizer st = new StringTokenizer(s, " ");
          s = st.nextToken();
          int x = Integer.parseInt(st.nextToken());
          int y = Integer.parseInt(st.nextToken());
          if (s.charAt(0) == 'a')
            circuit.add(new And(new Punkt(x, y)));
          if (s.charAt(0) == 'A')
            circuit.add(new Nand(new Punkt(x, y)));
          if (s.charAt(0) == 'o')
            circuit.add(new Or(new Punkt(x, y)));
          if (s.charAt(0) == 'O')
            circuit.add(new Nor(new Punkt(x, y)));
          if (s.charAt(0) == 'x')
            circuit.add(new Xor(new Punkt(x, y)));
          if (s.charAt(0) == 'X')
            circuit.add(new Nxor(new Punkt(x, y)));
          if (s.charAt(0) == 'n')
            circuit.add(new Not(new Punkt(x, y)));
          // A header of just "s" gets a switch numbered by the factory.
          if (s.charAt(0) == 's')
            if (s.length() > 1)
              circuit.add(schalterFactory.getSchalter(new Punkt(x, y), s.charAt(1)));
            else
              circuit.add(schalterFactory.getSchalter(new Punkt(x, y)));
          if (s.charAt(0) == 'l')
            circuit.add(lampenFactory.getLampe(new Punkt(x, y), Integer.parseInt(st.nextToken())));
          // These calls read the input line and output line that follow each header.
          puts.add(br.readLine());
          puts.add(br.readLine());
        }
        for (int i = 0; i < puts.size(); i = i + 2) {
          StringTokenizer st = new StringTokenizer(puts.get(i), " ");
          while (st.hasMoreTokens()) {
            circuit.get(i / 2).addInput(circuit.get(Integer.parseInt(st.nextToken())));
          }
          StringTokenizer st1 = new StringTokenizer(puts.get(i + 1), " ");
          while (st1.hasMoreTokens()) {
            circuit.get(i / 2).addOutput(circuit.get(Integer.parseInt(st1.nextToken())));
          }
        }
        setCircuit(circuit, true);
        invalidate();
        repaint();
        return true;
      } catch (Exception e) {
        file = null;
        JOptionPane.showMessageDialog(parent, e.getClass() + ": " + e.getMessage(), "Fehler",
            JOptionPane.ERROR_MESSAGE);
        e.printStackTrace();

        return false;
      }

    } else {
      return false;
    }

  }

  /**
   * Overrides Component.getName to give the file path, or "unnamed" before any successful save or
   * load.
   */
  public String getName() {
    if (file == null)
      return "unnamed";
    else
      return file.toString();
  }

  /**
   * Static like tool: NORMAL routes releases to editing, and INTERACTIVE routes them to toggling
   * switches.
   */
  private static final int NORMAL = 0, INTERACTIVE = 1;
  private static int mode = NORMAL;

  public LampenFactory getLampenFactory() {
    return lampenFactory;
  }
}
