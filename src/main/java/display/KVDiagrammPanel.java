/*
 * Draws a Karnaugh map for one output of a TruthTable with one to four inputs. init copies that
 * output's truth-table values into a cell grid in map order and gives it to KVDiagrammModel, which
 * supplies the minimal DNF and the groups (Kringel) to outline. paint draws the frame, variable
 * labels and cell values for the input count, then, if enabled, each group in its own colour and
 * inset. The two public checkboxes are placed by the caller and repaint the panel when toggled.
 */
package display;

import helpers.KVDiagrammModel;
import helpers.TruthTable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class KVDiagrammPanel extends JPanel implements ActionListener{
	private int anzahlVariablen;
	/**
	 * Cell side in pixels; one cell width on the left and one cell height on top are kept free for
	 * labels.
	 */
	private static final int size=60;
	/**
	 * The label bars drawn by drawLine start 20 px into the label cell and run 40 px.
	 */
	private static final int msize=size/3;
	private static final int psize=2*size/3;
	private Font f=null;
	private Stroke stroke=null;
	private String[] vars;
	private String out;
	private boolean[][] kv=null;
	KVDiagrammModel kvm;
	private int outIndex;
	/**
	 * Rows 0..5 of the Kringel rows are placed by the owner; both checkboxes repaint this panel.
	 */
	public final JCheckBox zeigeKringel=new JCheckBox("zeige Kringel",false), zeigeRaster = new JCheckBox("zeige Raster",true);

	public KVDiagrammPanel(TruthTable tt,int outindex){
		this.outIndex=outindex;
		this.vars=tt.getTTin();
		// An index past the outputs still builds the panel, labelled "?".
		if(outindex<tt.getOutCount())
			out=tt.getTTout(outindex);
		else
			out="?";
		anzahlVariablen=vars.length;
		init(tt);
		zeigeRaster.addActionListener(this);
		zeigeKringel.addActionListener(this);
	}
	/**
	 * Returns "?" when no model exists, that is with no outputs or more than four inputs.
	 */
	public String getDNF(){
		if(kvm==null) return "?";
		return kvm.getMinDNF();
	}
	public String getDNFhtml(){
		if(kvm==null) return "?";
		return kvm.getMinDNFhtml();
	}
	public boolean fehler(){
		return kvm.fehler();
	}
	
	public void init(TruthTable tt){
		// No outputs forces the default case below, so kv and kvm stay null.
		if(tt.getOutCount()==0) anzahlVariablen=0;//ohne Ausgang kein Diagramm
		Dimension d;
		switch(anzahlVariablen){
		case 1: d=new Dimension(190,130);
			kv=new boolean[2][1];
			// kv is indexed [column][row]; with one input, column x holds truth-table row x.
			for(int x=0;x<2;x++) kv[x][0]=tt.getTT(outIndex)[x];
			break;
		case 2: d=new Dimension(190,190);
			kv=new boolean[2][2];
			for(int y=0;y<2;y++)
				for(int x=0;x<2;x++) kv[x][y]=tt.getTT(outIndex)[2*y+x];
			break;
		case 3: d=new Dimension(310,240);
			kv=new boolean[4][2];
			// Cell (x,y) takes table row per[4y+x], so the top row shows rows 0,4,5,1 left to
			// right.
			int[] per={0,4,5,1,2,6,7,3};
			for(int y=0;y<2;y++)
				for(int x=0;x<4;x++){
					kv[x][y]=tt.getTT(outIndex)[per[4*y+x]];
				}
			break;
		case 4: d=new Dimension(360,360);
			kv=new boolean[4][4];
			// Same scheme on a 4x4 grid: cell (2,1) takes row per2[6]=13.
			int[] per2={0,4,5,1,8,12,13,9,10,14,15,11,2,6,7,3};
			for(int y=0;y<4;y++)
				for(int x=0;x<4;x++) kv[x][y]=tt.getTT(outIndex)[per2[4*y+x]];
			break;
		default:d=new Dimension(360,360);//0 oder mehr als 4 Variablen
			kv=null;
		break;
		}
		// The model is only built when a grid exists, which getDNF and getDNFhtml rely on.
		kvm=kv==null?null:new KVDiagrammModel(tt.getTTin(),kv);
		setPreferredSize(d);
	}
	
	/**
	 * Group colours, reused in order by index modulo 16.
	 */
	public static final Color[] colors={new Color(100,100,235),Color.red,new Color(0,100,0),
		new Color(150,150,0),new Color(0,170,170),Color.darkGray,Color.blue,Color.magenta,Color.black,Color.gray,
		Color.orange,Color.darkGray,Color.cyan,Color.gray,Color.blue,Color.magenta};
	@Override
	public void paint(Graphics gr) {
		Graphics2D g=(Graphics2D)gr;
		super.paint(g);
		g.setBackground(Color.white);
		// Clears a fixed 1000x1000 area to white, larger than any preferred size set in init.
		g.clearRect(0,0,1000,1000);
		
		// Font and stroke are created once on first paint and reused.
		if(f==null) f=new Font(g.getFont().getName(),Font.BOLD,size/3);
		if(stroke==null) stroke=new BasicStroke(3f);
		g.setStroke(stroke);
		g.setFont(f);
		switch(anzahlVariablen){
		case 1: kvFor1(g); break;
		case 2: kvFor2(g);break;
		case 3: kvFor3(g);break;
		case 4: kvFor4(g);break;
		// Unsupported sizes print a notice and return before the output label and groups, which
		// need kv and kvm.
		default: g.drawString("only for 1 upto 4 vars", 10, 40);g.drawString("and at least 1 output", 10, 65);return;
		}
		// The output name goes into the top-left corner cell.
		setVar(g,out,0,0,size,size,false);
		if(zeigeKringel.isSelected()&&anzahlVariablen>=1&&anzahlVariablen<=4){
			ArrayList<KVDiagrammModel.Kringel> kr=kvm.getKringel();
			int versatz=3;
			for(int i=0;i<kr.size();i++){
				// Inset cycles 6, 9, 12, 15, 18 then back to 6, so consecutive groups nest
				// visibly: 18%18=0 resets to 3, plus 3 gives 6.
				versatz%=18;
				if(versatz==0) versatz=3;
				versatz+=3;
				g.setColor(Color.black);
				KVDiagrammModel.Kringel k=kr.get(i);
				g.setColor(colors[i%colors.length]);
				drawKringel(g,k,versatz);
			}
			g.setColor(Color.black);
		}
	}
	/**
	 * Outlines a group of w by h cells at (x,y) on a grid of mw by mh cells; a group passing the
	 * right or bottom edge wraps to the other side and is drawn as two or four open pieces.
	 */
	private void drawKringel(Graphics2D g, KVDiagrammModel.Kringel k, int versatz){
		boolean xover=(k.x+k.w)>k.mw;
		boolean yover=(k.y+k.h)>k.mh;
		int xo=k.x;
		int yo=k.y;
		int xu=(k.x+k.w);
		int yu=(k.y+k.h);
		if(!(xover||yover)){
			g.drawRect(k.x*size+size+versatz, k.y*size+size+versatz, k.w*size-2*versatz, k.h*size-2*versatz);
			return;
		}
		else if(!(xover)&&yover){
			int xo1=xo*size+size+versatz;
			int yo1=yo*size+size+versatz;
			int xu1=xu*size+size-versatz;
			int yu1=k.mh*size+size;
			g.drawLine(xo1, yo1, xu1, yo1);
			g.drawLine(xo1, yo1, xo1, yu1);
			g.drawLine(xu1, yo1, xu1, yu1);
			yo1=size;
			yu1=(yu-k.mh)*size+size-versatz;
			g.drawLine(xo1, yo1, xo1, yu1);
			g.drawLine(xu1, yo1, xu1, yu1);
			g.drawLine(xo1, yu1, xu1, yu1);
			return;
		}
		else if(xover&&!(yover)){
			
			int xo1=xo*size+size+versatz;
			int yo1=yo*size+size+versatz;
			int xu1=k.mw*size+size;
			int yu1=yu*size+size-versatz;
			g.drawLine(xo1, yo1, xu1, yo1);
			g.drawLine(xo1, yo1, xo1, yu1);
			g.drawLine(xo1, yu1, xu1, yu1);
			xo1=size;
			xu1=(xu-k.mw)*size+size-versatz;
			g.drawLine(xo1, yo1, xu1, yo1);
			g.drawLine(xu1, yo1, xu1, yu1);
			g.drawLine(xo1, yu1, xu1, yu1);
			return;
		}
		else if(xover&&yover){
			
			int xo1=xo*size+size+versatz;
			int yo1=yo*size+size+versatz;
			int xu1=k.mw*size+size;
			int yu1=k.mh*size+size;
			int xu2=(xu-k.mw)*size+size-versatz;
			int yu2=(yu-k.mh)*size+size-versatz;
			g.drawLine(xo1, yo1, xu1, yo1);
			g.drawLine(xo1, yo1, xo1, yu1);
			g.drawLine(size, yo1, xu2, yo1);
			g.drawLine(xu2, yo1, xu2, yu1);
			g.drawLine(xu2, size, xu2, yu2);
			g.drawLine(size, yu2, xu2, yu2);
			g.drawLine(xo1, size, xo1, yu2);
			g.drawLine(xo1, yu2, xu1, yu2);
			return;
		}
	}
	
	/**
	 * Centres s in the box (x,y,width,height) by its layout bounds; when negated, a bar is drawn 6
	 * px above the glyph top, reaching 3 px beyond each side.
	 */
	private void setVar(Graphics2D g,String s,int x,int y,int width,int height,boolean negated){
		FontRenderContext frc=g.getFontRenderContext();
		Font f=g.getFont();
		TextLayout tl=new TextLayout(s,f,frc);
		Rectangle2D r=tl.getBounds();
		double x1=x+width/2-r.getWidth()/2;
		double y1=y+height/2+r.getHeight()/2;
		g.drawString(s,(float)x1,(float)y1);
		if(negated){
			y1-=6;
			g.drawLine((int)(r.getX()+x1-3),(int)(r.getY()+y1),(int)(r.getX()+r.getWidth()+x1+3),
					(int)(r.getY()+y1));
		}
	}
	
	/**
	 * Inner grid lines over the cell area only, offset by one cell for the label margin.
	 */
	private void drawTable(int cols,int rows,Graphics2D g){
		for(int y=1;y<=rows+1;y++)g.drawLine(size, y*size, size*cols+size, y*size);
		for(int x=1;x<=cols+1;x++)g.drawLine(x*size, size, x*size, size*rows+size);
	}
	
	private void drawLine(Graphics2D g,int x,int y,int length,boolean horizontal){
		if(horizontal) g.drawLine(x, y, x+length, y);
		else g.drawLine(x, y, x, y+length);
	}

    /**
     * Each map draws its outer frame, an optional grid, label bars, labels (negated where the
     * variable is 0) and the 0/1 values.
     */
    private void kvFor1(Graphics2D g) {
        g.drawRect(size,size,2*size,size);
        if(zeigeRaster.isSelected()) drawTable(2,1, g);
        drawLine(g, 2*size, msize, psize, false);
        setVar(g,vars[0],size,0,size,size,true);
        setVar(g,vars[0],2*size,0,size,size,false);
        for(int x=0;x<2;x++) setVar(g,kv[x][0]?"1":"0",size+x*size,size,size,size,false);
    }

    private void kvFor2(Graphics2D g) {
        g.drawRect(size,size,2*size,2*size);
        if(zeigeRaster.isSelected())drawTable(2,2, g);
        drawLine(g, 2*size, msize, psize, false);
        drawLine(g, msize, 2*size, psize, true);
        setVar(g,vars[0],size,0,size,size,true);
        setVar(g,vars[0],2*size,0,size,size,false);
        setVar(g,vars[1],0,size,size,size,true);
        setVar(g,vars[1],0,2*size,size,size,false);
        for(int y=0;y<2;y++) for(int x=0;x<2;x++) setVar(g,kv[x][y]?"1":"0",size+x*size,size+y*size,
        		size,size,false);
    }

    private void kvFor3(Graphics2D g) {
        g.drawRect(size,size,4*size,2*size);
        if(zeigeRaster.isSelected()) drawTable(4,2, g);
        drawLine(g, 3*size, msize, psize, false);
        drawLine(g, msize, 2*size, psize, true);
        drawLine(g, 2*size, 3*size, psize, false);
        drawLine(g, 4*size, 3*size, psize, false);
        setVar(g,vars[0],size,0,2*size,size,true);
        setVar(g,vars[0],3*size,0,2*size,size,false);
        setVar(g,vars[1],0,size,size,size,true);
        setVar(g,vars[1],0,2*size,size,size,false);
        // The third input is labelled negated, plain over two columns, negated, in its Gray-code
        // order along the bottom.
        setVar(g,vars[2],size,3*size,size,size,true);
        setVar(g,vars[2],2*size,3*size,2*size,size,false);
        setVar(g,vars[2],4*size,3*size,size,size,true);
        for(int y=0;y<2;y++) for(int x=0;x<4;x++) setVar(g,kv[x][y]?"1":"0",size+x*size,
        		size+y*size,size,size,false);
    }

    private void kvFor4(Graphics2D g) {
        g.drawRect(size,size,4*size,4*size);
        if(zeigeRaster.isSelected()) drawTable(4,4, g);
        drawLine(g, 3*size, msize, psize, false);
        drawLine(g, msize, 3*size, psize, true);
        drawLine(g, 2*size, 5*size, psize, false);
        drawLine(g, 4*size, 5*size, psize, false);
        drawLine(g, 5*size, 2*size, psize, true);
        drawLine(g, 5*size, 4*size, psize, true);
        setVar(g,vars[0],size,0,2*size,size,true);
        setVar(g,vars[0],3*size,0,2*size,size,false);
        setVar(g,vars[1],0,size,size,2*size,true);
        setVar(g,vars[1],0,3*size,size,2*size,false);
        setVar(g,vars[2],size,5*size,size,size,true);
        setVar(g,vars[2],2*size,5*size,2*size,size,false);
        setVar(g,vars[2],4*size,5*size,size,size,true);
        // The fourth input runs down the right side in the same negated, plain, negated order.
        setVar(g,vars[3],5*size,size,size,size,true);
        setVar(g,vars[3],5*size,2*size,size,2*size,false);
        setVar(g,vars[3],5*size,4*size,size,size,true);
        for(int y=0;y<4;y++) for(int x=0;x<4;x++) setVar(g,kv[x][y]?"1":"0",size+x*size,size+y*size,
        		size,size,false);
    }

	/**
	 * Fired by both checkboxes; paint reads their state, so a repaint is all that is needed.
	 */
	public void actionPerformed(ActionEvent e) {
		invalidate();
		repaint();
	}

}
