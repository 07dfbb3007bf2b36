/*
 * Builds a toolbar of mutually exclusive toggle buttons, one per editing mode, from a fixed
 * two-column table; each button's action command is its mode name, and getButtons returns them in
 * table order.
 */
package display;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class ButtonPanel extends JToolBar{
	
	/**
	 * The image form uses "<name>.gif" as its icon and "b<name>.gif" when selected; the text form
	 * shows the name instead.
	 */
	private class InsButton extends JToggleButton{
		public char c;
		public String s;
		public InsButton(char c,String s,boolean b,char mnemonic){
			super(new ImageIcon(s+".gif"));
			this.setToolTipText(s);
			this.setActionCommand(s);
			this.c=c;
			this.s=s;
			this.setSelectedIcon(new ImageIcon("b"+s+".gif"));
		}
		public InsButton(char c,String s,char mnemonic){
			super(s);
			this.c=c;
			this.s=s;
			this.setActionCommand(s);
		}
	}
	/**
	 * Each row pairs a gate with its negation; a null slot becomes an empty label so the
	 * two-column layout keeps its places.
	 */
	private InsButton[][] buttons={
			{new InsButton('a',"and",true,'a'),new InsButton('A',"nand",true,'A')},
			{new InsButton('o',"or",true,'o'),new InsButton('O',"nor",true,'O')},
			{new InsButton('x',"xor",true,'x'),new InsButton('X',"nxor",true,'X')},
			{new InsButton('n',"not",true,'n'),null},
			{new InsButton('s',"in",true,'s'),new InsButton('l',"out",true,'l')},
			{new InsButton('c',"wire",'c'),new InsButton('m',"move",'m')},
			{new InsButton('d',"delete",'d'),new InsButton('i',"simulate",'i')}
	};
	private JToggleButton[] toggleButtons;
	ButtonGroup bg=new ButtonGroup();
	TestPanel testPanel;
	public ButtonPanel(){
		int count=0;
		for(int i=0;i<buttons.length;i++){
			// The bound comes from row 0, so every row must keep exactly two entries.
			for(int j=0;j<buttons[0].length;j++){
				if(buttons[i][j]==null) this.add(new JLabel(""));
				else{
					bg.add(buttons[i][j]);
					this.add(buttons[i][j]);
					count++;
				}
			}
		}
		toggleButtons=new JToggleButton[count];
		for(int i=0;i<buttons.length;i++){
			for(int j=0;j<buttons[0].length;j++){
				if(buttons[i][j]!=null){
					// count falls from the button total, so slots fill from 0 upward: with 13
					// buttons the first goes to 13-13=0.
					toggleButtons[toggleButtons.length-count]=buttons[i][j];
					count--;
				}
			}
		}
	}
	public JToggleButton[] getButtons(){
		return toggleButtons;
	}
	
}
