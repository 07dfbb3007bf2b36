/*
 * Builds the main window of a logic editor: a desktop pane for internal editor frames, a toolbar
 * and a menu bar. Menu items that need no open document get this frame as their ActionListener and
 * are handled in actionPerformed. Items and toolbar buttons that act on a document are collected
 * in jmiForInternalFrames; when an Internal frame opens it is added as a listener to all of them
 * and they are enabled, and when it closes it is removed again. The buttons are disabled whenever
 * no frame remains, so document actions only fire while a frame exists.
 */
package display;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * MainFrame, welches den InternalFrames Platz zu Verfuegung stellt.
 * Hier werden alle Menus beherbergt.
 *
 */
public class TestFrame extends JFrame implements ActionListener, InternalFrameListener {

	/*
	 * MenuItems & Menu
	 */
	private JMenuItem jmiDateiNeu = new JMenuItem("Neu",KeyEvent.VK_N);
	private JMenuItem jmiDateiOffnen = new JMenuItem("\u00f6ffnen",KeyEvent.VK_F);
	private JMenuItem jmiDateiSpeichern = new JMenuItem("speichern",KeyEvent.VK_S);
	private JMenuItem jmiDateiSpeichernUnter = new JMenuItem("speichern unter",KeyEvent.VK_U);
	private JMenuItem jmiDateiParseBin = new JMenuItem("parse (nur 2-Synotec)",KeyEvent.VK_A);
	private JMenuItem jmiDateiParseMulti = new JMenuItem("parse (mulit Synotec)",KeyEvent.VK_P);
	private JMenuItem jmiDateiExit = new JMenuItem("exit",KeyEvent.VK_X);
	
	private JMenuItem jmiHelpHelp = new JMenuItem("Help",KeyEvent.VK_F1);
	private JMenuItem jmiHelpAbout = new JMenuItem("About",KeyEvent.VK_A);

	private JMenuItem jmiAnsichtFormular = new JMenuItem("Formel",KeyEvent.VK_F);
	private JMenuItem jmiAnsichtTruthTable = new JMenuItem("Wahrheitstabelle",KeyEvent.VK_T);
	private JMenuItem jmiAnsichtKVDiagramm = new JMenuItem("KV-Diagramm",KeyEvent.VK_K);
	private JMenuItem jmiAnsichtZoomIn = new JMenuItem("Zoom in",KeyEvent.VK_I);
	private JMenuItem jmiAnsichtZoomOut = new JMenuItem("Zoom out",KeyEvent.VK_O);
	private JMenuItem jmiAnsichtReorder = new JMenuItem("Reorder In/Outputs",KeyEvent.VK_R);

	private JMenuItem jmiEditUndo = new JMenuItem("Undo",KeyEvent.VK_U);
	private JMenuItem jmiEditRedo = new JMenuItem("Redo",KeyEvent.VK_R);
	
	private JMenu dateiMenu = new JMenu("Datei");
	private JMenu editMenu = new JMenu("Bearbeiten");
	private JMenu helpMenu = new JMenu("Help");
	private JMenu windowMenu = new JMenu("Fenster");
	private JMenu ansichtMenu = new JMenu("Ansicht");

	/**
	 * Holds menu items and toolbar buttons together, so every element must be an AbstractButton
	 * for the casts in the enable, disable and listener loops.
	 */
	private ArrayList jmiForInternalFrames = new ArrayList();  // enthält alle MenuItems und Buttons, die erst bei einem geoeffneten Fenster ihre Funktion haben.

	/*
	 * Weitere Controls / Layout-Komponenten
	 */
	private ButtonPanel toolBar;
	
	/**
	 * Package-visible; actionPerformed reads its selected frame, and internalFrameClosing counts
	 * its frames.
	 */
	JDesktopPane desktopPane;
	
	/**
	 * Konstruktor
	 *
	 * @throws HeadlessException
	 */
	public TestFrame() {
		super("TGI Logic Editor");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// initGUI must run before disableAllInternalButtons, because the toolbar buttons and the
		// document menu items only enter jmiForInternalFrames while the GUI is built.
		initGUI();
		this.disableAllInternalButtons();
		TestPanel.init();
		this.setSize(800,600);
		this.setVisible(true);
	}

	/**
	 * Erzeugt das Layout
	 *
	 */
	private void initGUI() {
		desktopPane = new JDesktopPane();
		this.getContentPane().add(desktopPane, BorderLayout.CENTER);
		
		this.setJMenuBar(initMenu());
		
		//ToolBar
		toolBar = new ButtonPanel();
		this.getContentPane().add(toolBar,BorderLayout.NORTH);
		
		// Registers the toolbar buttons alongside the document menu items, so opening and closing
		// frames wires and enables both in the same loop.
		for (int i=0; i<toolBar.getButtons().length; i++)
			jmiForInternalFrames.add(toolBar.getButtons()[i]);
	}

	private JMenuBar initMenu() {
		JMenuBar menuBar = new JMenuBar();

		dateiMenu.setMnemonic('D');
		editMenu.setMnemonic('B');
		helpMenu.setMnemonic('H');
		windowMenu.setMnemonic('F');
		ansichtMenu.setMnemonic('A');

		// File items other than the two parse items pass false, so this frame handles them even
		// when no document is open.
		dateiMenu.add(initMenuItem(jmiDateiNeu,KeyEvent.VK_N,KeyEvent.CTRL_MASK,false,null));
		dateiMenu.add(initMenuItem(jmiDateiOffnen,KeyEvent.VK_O,KeyEvent.CTRL_MASK,false,null));
		dateiMenu.add(initMenuItem(jmiDateiSpeichern,KeyEvent.VK_S,KeyEvent.CTRL_MASK,false,null));
		dateiMenu.add(initMenuItem(jmiDateiSpeichernUnter,KeyEvent.VK_U,KeyEvent.CTRL_MASK,false,null));
		dateiMenu.addSeparator();
		// Both parse items use P: this one needs Ctrl+Shift, the next one only Ctrl. Their action
		// commands differ only in case.
		dateiMenu.add(initMenuItem(jmiDateiParseBin,KeyEvent.VK_P,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK,true,"parse"));
		dateiMenu.add(initMenuItem(jmiDateiParseMulti,KeyEvent.VK_P,KeyEvent.CTRL_MASK,true,"Parse"));
		dateiMenu.addSeparator();
		dateiMenu.add(initMenuItem(jmiDateiExit,KeyEvent.VK_X,KeyEvent.CTRL_MASK,false,null));
		
		editMenu.add(initMenuItem(jmiEditUndo,KeyEvent.VK_Z,KeyEvent.CTRL_MASK,true,"undo"));
		editMenu.add(initMenuItem(jmiEditRedo,KeyEvent.VK_Y,KeyEvent.CTRL_MASK,true,"redo"));

		// Zoom keys use modifier 0, so plain plus and minus trigger them without Ctrl.
		ansichtMenu.add(initMenuItem(jmiAnsichtZoomIn,KeyEvent.VK_PLUS,0,true,"+"));
		ansichtMenu.add(initMenuItem(jmiAnsichtZoomOut,KeyEvent.VK_MINUS,0,true,"-"));
		ansichtMenu.add(initMenuItem(jmiAnsichtReorder,KeyEvent.VK_R,KeyEvent.CTRL_MASK,true,"Reorder"));
		ansichtMenu.addSeparator();
		ansichtMenu.add(initMenuItem(jmiAnsichtFormular,KeyEvent.VK_F,KeyEvent.CTRL_MASK,true,"formel"));
		ansichtMenu.add(initMenuItem(jmiAnsichtTruthTable,KeyEvent.VK_T,KeyEvent.CTRL_MASK,true,"truthTable"));
		ansichtMenu.add(initMenuItem(jmiAnsichtKVDiagramm,KeyEvent.VK_K,KeyEvent.CTRL_MASK,true,"KV"));

		helpMenu.add(initMenuItem(jmiHelpHelp,KeyEvent.VK_F1,0,false,null));
		helpMenu.add(initMenuItem(jmiHelpAbout,KeyEvent.VK_F2,0,false,null));

		menuBar.add(dateiMenu);
		menuBar.add(editMenu);
		menuBar.add(ansichtMenu);
		menuBar.add(windowMenu);
		menuBar.add(helpMenu);
		return menuBar;
	}

	/**
	 * Items with belongsToInternal true get no listener here; they only receive the action command
	 * that the Internal listeners added in internalFrameOpened will see. Either way the
	 * accelerator is set and the same item is returned for chaining into menu.add.
	 */
	private JMenuItem initMenuItem(JMenuItem mi, int keyCode, int modifiers, boolean belongsToInternal, String actionCommand) {
		if (!belongsToInternal) mi.addActionListener(this);
		else {
			jmiForInternalFrames.add(mi);
			mi.setActionCommand(actionCommand);
		}
		
		mi.setAccelerator(KeyStroke.getKeyStroke(keyCode,modifiers));
		return mi;
	}
	
	private void disableAllInternalButtons () {
		for (int i=0; i<jmiForInternalFrames.size(); i++ )
			((AbstractButton)jmiForInternalFrames.get(i)).setEnabled(false);
	}
	
	private void enableAllInternalButtons () {
		for (int i=0; i<jmiForInternalFrames.size(); i++ )
			((AbstractButton)jmiForInternalFrames.get(i)).setEnabled(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Read before branching; it is null when no internal frame is selected, which the save
		// branch checks.
		Internal selectedFrame = (Internal)desktopPane.getSelectedFrame();
		Object s = e.getSource();
		if (s == jmiDateiNeu) {
			// The new frame gets this window, then is added, brought to front and selected; a
			// vetoed selection is only printed.
			Internal i = new Internal(this);
			desktopPane.add(i);
			try {
				i.toFront();
				i.setSelected(true);
			} catch (PropertyVetoException e1) {
				e1.printStackTrace();
			}
		}
		if (s == jmiDateiOffnen) {
			Internal i = new Internal(this);
			// The frame is loaded before it joins the desktop; if loading returns false it is
			// still added and then closed at once through its default close action.
			boolean b = i.loadFromFile();  //Ladevorgang gestartet:
			desktopPane.add(i);
			if (!b) i.doDefaultCloseAction();
			else {
				i.toFront();
				try {
					i.setSelected(true);
				} catch (PropertyVetoException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Both save items share one call; the boolean is true only for save-as, and nothing
		// happens without a selected frame.
		if (s == jmiDateiSpeichern || s == jmiDateiSpeichernUnter) {
			if (selectedFrame != null)
				selectedFrame.saveToFile(s == jmiDateiSpeichernUnter);
		}

		// Exits the whole JVM, matching the EXIT_ON_CLOSE behaviour set in the constructor.
		if (s == jmiDateiExit) System.exit(0);
		if (s == jmiHelpHelp) new Help();
		if (s == jmiHelpAbout) showHelp();
	}

	public void showHelp () {
		String s = "<html><pre>\n"+
			"TGI Logic Editor\n"+
			"Version 0.01 alpha\n\n"+
			"Coded by Max Beispiel\n"+
			"max.beispiel@mail.example\n"+
			"Es gibt keinerlei Garantie\n ";
		// The string starts with an html tag, so the dialog renders it as HTML and the pre block
		// keeps the line breaks.
		JOptionPane.showMessageDialog(this,s);
	}
	/**
	 * Start des Programms
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Das Aussehen soll dem des aktuellen Betriebssystems entsprechen
		try {
			// If the system look and feel cannot be set, the trace is printed and the window still
			// opens with the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		new TestFrame();
	}
	
	public void internalFrameOpened(InternalFrameEvent e) {
		Internal i = (Internal)e.getInternalFrame();
		// Adds the frame's own entry to the window menu, then makes the frame a listener on every
		// document button, so each open frame receives their events.
		windowMenu.add(i.getMenuItem());
		for (int j=0; j<jmiForInternalFrames.size(); j++) {
			Object jmi = jmiForInternalFrames.get(j); 
			((AbstractButton)jmi).addActionListener(i);
		}
		enableAllInternalButtons();
	}
	
	public void internalFrameClosing(InternalFrameEvent e) {
		System.out.println("close");
		Internal i = (Internal)e.getInternalFrame();
		windowMenu.remove(i.getMenuItem());
		// Mirrors internalFrameOpened: the menu entry and the listeners for this frame are removed
		// so later clicks no longer reach it.
		for (Object jmi :jmiForInternalFrames)
			((AbstractButton)jmi).removeActionListener(i);
		// The closing frame is still in the desktop pane when this event fires, so a count of one
		// means it is the last frame and the buttons are disabled.
		if (desktopPane.getAllFrames().length <= 1)
			disableAllInternalButtons();
	}
	/**
	 * The remaining InternalFrameListener callbacks are empty; all bookkeeping happens on open and
	 * closing.
	 */
	public void internalFrameClosed(InternalFrameEvent e){}
	public void internalFrameIconified(InternalFrameEvent e){}
	public void internalFrameDeiconified(InternalFrameEvent e){}
	public void internalFrameActivated(InternalFrameEvent e){};
	public void internalFrameDeactivated(InternalFrameEvent e){};
}
