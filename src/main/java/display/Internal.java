/*
 * Wraps one circuit TestPanel in an internal frame, beside a read-only HTML pane for the truth
 * table, and routes menu, toolbar and window-menu actions to that panel. The constructor makes the
 * panel its own mouse listener and registers the parent TestFrame for frame events.
 * actionPerformed handles "front" and mode toggle buttons for any frame, but runs editing commands
 * only when this frame is selected, then calls panel.update(). The static parseString is shared by
 * all frames, so the last ABEL text entered anywhere prefills the next parse dialog.
 */
package display;

import helpers.Parser;
import helpers.Parser2;
import helpers.TruthTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/**
 * A simple template of a InternalFrame containing a TestPanel, where you can draw
 * Circuits, next to a pane showing the truth table.
 *
 */

public class Internal extends JInternalFrame implements ActionListener{
	
	/** {@link TestPanel} in the InternalFrame, where you can draw Circuits */
	private TestPanel panel;
	/** JMenuItem that brings this frame to the front */
	private JMenuItem jmi;
	/** String you typed in last time (for utility) */
	private static String parseString="";
	/**
	 * Filled from TruthTable.getHTMLString() on the "truthTable" command; it starts as a single
	 * space.
	 */
	private JEditorPane truthTable=new JEditorPane("text/html"," ");
	/** Frame from which this frame was created */
	private TestFrame parent;
	
	/**
	 * You need only to call this contructor t create a new Instance of this Class.
	 * It creates a new {@link TestPanel}, sets the Frame-Properties and makes it visible.
	 */
	public Internal(TestFrame parent) {
		super("TGI Logic Editor",true,true,true,true);
		
		this.setSize(800, 600);
		this.parent=parent;
		panel=new TestPanel(this);
		
		truthTable.setPreferredSize(new Dimension(100,100));

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JScrollPane jsTT=new JScrollPane(truthTable);
		jsTT.setPreferredSize(new Dimension(10,100));
		
		// Disabled so the table is shown but cannot be edited.
		truthTable.setEnabled(false);
		JScrollPane jsP=new JScrollPane(panel);
		jsP.setPreferredSize(new Dimension(600,100));
		
		JSplitPane jsp=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,jsP,jsTT);
		jsp.setOneTouchExpandable(true);
		jsp.setDividerSize(10);
		this.getContentPane().add(jsp,BorderLayout.CENTER);
		// The panel handles its own mouse and drag events, which drive drawing in its current
		// mode.
		panel.addMouseListener(panel);
		panel.addMouseMotionListener(panel);

		// The parent TestFrame receives this frame's open, close and activation events.
		this.addInternalFrameListener(parent);
		
		// The menu item sends "front" back to this frame, so picking it in a window menu raises
		// and selects the frame.
		jmi=new JMenuItem(panel.getName());
		jmi.setActionCommand("front");
		jmi.addActionListener(this);
		this.setTitle(panel.getName());
		
		this.setVisible(true);
	}
	
	/**
	 * Title and menu text are refreshed afterwards because loading can change the panel's name.
	 */
	public boolean loadFromFile(){
		boolean b=panel.loadCircuit();
		this.setTitle(panel.getName());
		jmi.setText(panel.getName());
		return b;
	}
	
	/**
	 * As with loading, saving can give the panel a new name, so title and menu text follow it.
	 */
	public boolean saveToFile(boolean chooseFile){
		boolean b=panel.saveCircuit(chooseFile);
		this.setTitle(panel.getName());
		jmi.setText(panel.getName());
		return b;
	}
	
	public JMenuItem getMenuItem(){
		return jmi;
	}
	
	public TestPanel getTestPanel(){
		return panel;
	}

	public void actionPerformed(ActionEvent e) {
		String actionCommand=e.getActionCommand();
		if(actionCommand.equals("front")){
			try {
				toFront();
				// De-iconifies and selects the frame; a veto from a listener is only printed.
				setIcon(false);
				setSelected(true);
			} catch (PropertyVetoException e1){
				e1.printStackTrace();
			}
		}
		// Maps the toggle button's action command (the mode names set in ButtonPanel) to a
		// TestPanel mode; unknown commands leave the mode unchanged.
		if(e.getSource() instanceof JToggleButton){
			JToggleButton jtb=(JToggleButton)e.getSource();
			if(jtb.getActionCommand().equals("not")) panel.setMode(TestPanel.MODE_NOT);
			if(jtb.getActionCommand().equals("and")) panel.setMode(TestPanel.MODE_AND);
			if(jtb.getActionCommand().equals("nand")) panel.setMode(TestPanel.MODE_NAND);
			if(jtb.getActionCommand().equals("or")) panel.setMode(TestPanel.MODE_OR);
			if(jtb.getActionCommand().equals("nor")) panel.setMode(TestPanel.MODE_NOR);
			if(jtb.getActionCommand().equals("xor")) panel.setMode(TestPanel.MODE_XOR);
			if(jtb.getActionCommand().equals("nxor")) panel.setMode(TestPanel.MODE_NXOR);
			if(jtb.getActionCommand().equals("in")) panel.setMode(TestPanel.MODE_INPUT);
			if(jtb.getActionCommand().equals("out")) panel.setMode(TestPanel.MODE_OUTPUT);
			if(jtb.getActionCommand().equals("wire")) panel.setMode(TestPanel.MODE_WIRE);
			if(jtb.getActionCommand().equals("delete")) panel.setMode(TestPanel.MODE_DELETE);
			if(jtb.getActionCommand().equals("move")) panel.setMode(TestPanel.MODE_MOVE);
			if(jtb.getActionCommand().equals("simulate")) panel.setMode(TestPanel.MODE_SIMULATE);
		}
		// Every frame may hear the same shared actions, so only the selected one applies them; the
		// rest return without updating.
		if(!isSelected()) return;
		if(actionCommand.equals("undo")) panel.undo();
		if(actionCommand.equals("redo")) panel.redo();
		if(actionCommand.equals("+")) panel.zoomIn();
		if(actionCommand.equals("-")) panel.zoomOut();
		if(actionCommand.equals("Reorder")) panel.reorderPuts();
		if(actionCommand.equals("formel")){ panel.showFormular();}
		if(actionCommand.equals("truthTable")){
			TruthTable tt=panel.getTruthTable();
			this.truthTable.setText(tt.getHTMLString());
		}
		if(actionCommand.equals("KV")){
			TruthTable tt=panel.getTruthTable();
			// Without outputs no map is shown, and the method returns before panel.update().
			if(tt.getOutCount()==0) return;
			JDialog jd=new JDialog(parent);
			// GridLayout uses the row count and derives columns from it, so the column argument
			// has no effect: 5 outputs give ceil(sqrt 5)=3 rows and 2 columns.
			JPanel p = new JPanel(new GridLayout((int)Math.ceil(Math.sqrt(tt.getOutCount())),(int)Math.ceil(tt.getOutCount())));
			for(int i=0;i<tt.getOutCount();i++){
				KVDiagrammPanel kvp=new KVDiagrammPanel(tt,i);
				JPanel kvpanel =new JPanel(new BorderLayout());
				kvpanel.add(kvp,BorderLayout.CENTER);
				kvpanel.add(new JScrollPane(new JEditorPane("text/html",kvp.getDNFhtml())),BorderLayout.WEST);
				
				// One row with as many columns as added components, placing the two checkboxes
				// side by side.
				JPanel zeige=new JPanel(new GridLayout(1,0));
				zeige.add(kvp.zeigeRaster,kvp.zeigeKringel);
				zeige.add(kvp.zeigeKringel,kvp.zeigeKringel);
				kvpanel.add(zeige,BorderLayout.SOUTH);
				p.add(kvpanel);
			}
			jd.getContentPane().add(new JScrollPane(p),BorderLayout.CENTER);
			jd.pack();
			jd.setVisible(true);
		}
		if(actionCommand.equals("parse") || actionCommand.equals("Parse")){
			String s=JOptionPane.showInputDialog(this,"Insert Circuit in ABEL:",parseString);
			// Cancelling the dialog returns null and leaves parseString and the panel untouched.
			if(s==null) return;
			// "Parse" and "parse" pick different parser classes; both store the text for the next
			// dialog.
			if(actionCommand.equals("Parse")){
				parseString=s;
				new Parser(s,panel).parse();
			}
			else{
				parseString=s;
				new Parser2(s,panel).parse();	
			}
		}
		panel.update();
	}
}
