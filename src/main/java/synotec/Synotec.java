/*
 * Base element of a logic circuit drawing. Each element keeps ordered lists of the elements that
 * feed it and the elements it feeds; addInput and addOutput sort those lists by vertical position
 * so that wires do not cross. Subclasses set width and height and must call setOut after changing
 * them so the output point stays in place. paint draws the incoming wires, the box and the symbol,
 * red when true. isTrue and the formula methods recurse through the inputs.
 */
package synotec;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public abstract class Synotec {

	/**
	 * Diameter of the negation circle; negated gates widen their box by this amount.
	 */
	protected static final int notRadius = 6;

	/**
	 * Global counter; each constructor takes the next value as its id.
	 */
	public static long synotecIdCounter = 0l;
	public long synotecId = 0l;

	/**
	 * Kept in descending y order by addInput and reorderInputs; entries may be null.
	 */
	protected ArrayList<Synotec> inputs = new ArrayList<Synotec>();

	/**
	 * Kept in ascending y order by addOutput and reorderOutputs.
	 */
	protected ArrayList<Synotec> output = new ArrayList<Synotec>();

	protected int maxInputs = 0;

	protected boolean hasOutput = false;

	protected boolean negatedOutput = false;

	protected String displayInSymbol = "";

	protected Punkt ol;
	protected int width;
	protected int height;

	protected ArrayList<Punkt> incons = new ArrayList<Punkt>();

	/**
	 * Absolute point where outgoing wires start; it is recomputed by setOut.
	 */
	protected Punkt outcon;

	protected Synotec(int maxInputs, boolean hasOutput) {
		super();
		this.maxInputs = maxInputs;
		this.hasOutput = hasOutput;
		synotecId = synotecIdCounter++;
	}

	public void setPosition(int x, int y) {
		ol.x = x;
		ol.y = y;
		setOut();
	}

	public void setX(int x) {
		ol.x = x;
		setOut();
	}

	public void setY(int y) {
		ol.y = y;
		setOut();
	}

	public Punkt getPosition() {
		return ol;
	}

	/**
	 * Right edge at mid-height, offset by the position; with ol (100,50) and a 40x40 box the point
	 * is (140,70).
	 */
	protected void setOut() {
		outcon = new Punkt(width, height/2);
		outcon.add(ol);
	}

	public void paint(Graphics2D g) {
		paintConector(g);
		g.setColor(Color.black);
		// The negation circle takes up the last notRadius pixels, so the rectangle stops short of
		// it.
		g.drawRect(ol.x, ol.y, width-(negatedOutput ? notRadius : 0), height);
		if(negatedOutput) {
			g.drawOval(ol.x+width-notRadius, ol.y+height/2-3, notRadius, notRadius);
		}
		if(isTrue()) g.setColor(Color.red);
		else g.setColor(Color.black);

		setTextCentered(g, displayInSymbol, ol.x, ol.y, width-(negatedOutput ? notRadius : 0), height);
	}

	protected void setTextCentered(Graphics2D g, String s) {
		setTextCentered(g, s, ol.x, ol.y, width, height);
	}

	/**
	 * The text is centred in the given box; with x 100, width 40 and text 10 wide, it starts at
	 * 100+20-5=115. The baseline sits half the text height below the middle.
	 */
	protected void setTextCentered(Graphics2D g, String s, int x, int y, int width, int height) {
		FontRenderContext frc = g.getFontRenderContext();
		Font f = g.getFont();
		TextLayout tl = new TextLayout(s, f, frc);
		Rectangle2D r = tl.getBounds();
		x = (int) (x+(width/2-r.getWidth()/2));
		y = (int) (y+(height/2+r.getHeight()/2));
		g.drawString(s, x, y);
	}

	protected void setTextLeft(Graphics2D g, String s, int x, int y, int width, int height) {
		FontRenderContext frc = g.getFontRenderContext();
		Font f = g.getFont();
		TextLayout tl = new TextLayout(s, f, frc);
		Rectangle2D r = tl.getBounds();
		x += 2;
		y = (int) (y+(height/2+r.getHeight()/2));
		g.drawString(s, x, y);
	}

	/**
	 * Edges count as inside.
	 */
	public boolean inArea(int x, int y) {
		return ol.x <= x && ol.y <= y && ol.x+width >= x && ol.y+height >= y;
	}

	/**
	 * Draws a wire from each input's output point to this element's left edge. The wires enter at
	 * evenly spaced heights: 40 high with 2 inputs gives steps of 13, at +13 and +26.
	 */
	protected void paintConector(Graphics2D g) {
		int deltay = height/(getInputCount()+1);
		int y = deltay;
		int median = inputs.size()/2;
		int addx1 = median*5+10;
		// Iterates in reverse so the input that is highest on screen, stored last, gets the top
		// slot.
		for(int i=inputs.size()-1; i >= 0; i--) {
			if(inputs.get(i)== null) continue;
			// Staggers the vertical runs away from the box; with 2 inputs the median is 1, so
			// input 1 turns at 15 pixels and input 0 at 10.
			int addx = addx1-Math.abs(i-median)*5;
			if(inputs.get(i).isTrue()) g.setColor(Color.red);
			else g.setColor(Color.black);
			Punkt a = inputs.get(i).outcon;
			// The horizontal run is shifted 4 pixels per position in the source's output list, so
			// several wires from one source stay apart.
			int outIndex = inputs.get(i).getOutputIndex(this);
			g.drawLine(a.x+3, a.y, a.x+10, a.y);
			g.drawLine(a.x+10, a.y, a.x+10, a.y+outIndex*4);
			g.drawLine(a.x+10, a.y+outIndex*4, ol.x-addx, a.y+outIndex*4);
			g.drawLine(ol.x-addx, a.y+outIndex*4, ol.x-addx, ol.y+y);
			g.drawLine(ol.x-addx, ol.y+y, ol.x, ol.y+y);
			y+=deltay;
		}
	}

	/**
	 * Inserts before the first non-null input lying higher than g, which keeps descending y; with
	 * inputs at y 80 and 30, a new input at 50 goes to index 1.
	 */
	public void addInput(Synotec g) {
		for(int i=0; i < inputs.size(); i++) {
			if(inputs.get(i) == null) continue;
			if(inputs.get(i).ol.y < g.ol.y) {
				inputs.add(i, g);
				return;
			}
		}
		inputs.add(g);
	}

	/**
	 * ArrayList.set throws if i is not below the current count.
	 */
	public void setInput(int i, Synotec g) {
		inputs.set(i, g);
	}

	public void deleteInput(int i) {
		if(i >= inputs.size()) return;
		inputs.remove(i);
	}

	public void deleteInput(Synotec g) {
		inputs.remove(g);
	}

	public Synotec getInput(int i) {
		if(i >= inputs.size()) return null;
		return inputs.get(i);
	}

	public int getInputCount() {
		return inputs.size();
	}

	public int getMaximumInputs() {
		return maxInputs;
	}

	public boolean hasInputs() {
		return maxInputs > 0;
	}

	/**
	 * Inserts before the first output lying lower than g, which keeps ascending y.
	 */
	public void addOutput(Synotec g) {
		for(int i=0; i < output.size(); i++) {
			if(output.get(i) == null) continue;
			if(output.get(i).ol.y > g.ol.y) {
				output.add(i, g);
				return;
			}
		}
		output.add(g);
	}

	public void deleteOutput(Synotec g) {
		output.remove(g);
	}

	/**
	 * Unlike getInput there is no range check, so ArrayList throws past the end.
	 */
	public Synotec getOutput(int i) {
		return output.get(i);
	}

	public int getOutputIndex(Synotec g) {
		return output.indexOf(g);
	}

	/**
	 * Swap sort into descending y; gi follows the swapped-in element so the later comparisons use
	 * the current one.
	 */
	public void reorderInputs() {
		for(int i=0; i<inputs.size(); i++) {
			Synotec gi = inputs.get(i);
			for(int j=i+1; j<inputs.size(); j++) {
				Synotec gj = inputs.get(j);
				if(gi.ol.y < gj.ol.y) {
					inputs.set(i, gj);
					inputs.set(j, gi);
					gi = gj;
				}
			}
		}
	}

	/**
	 * Same swap sort as reorderInputs, but into ascending y.
	 */
	public void reorderOutputs() {
		for(int i=0; i<output.size(); i++) {
			Synotec gi = output.get(i);
			for(int j=i+1; j<output.size(); j++) {
				Synotec gj = output.get(j);
				if(gi.ol.y > gj.ol.y) {
					output.set(i, gj);
					output.set(j, gi);
					gi = gj;
				}
			}
		}
	}

	public abstract boolean isTrue();

	public boolean hasOutput() {
		return hasOutput;
	}


	public String toString() {
		return (negatedOutput ? "!" : "")+displayInSymbol;
	}

	public int getOutputCount() {
		return output.size();
	}

	/**
	 * Unlinks the element in both directions: each input drops it as an output and each output
	 * drops it as an input, leaving both lists empty.
	 */
	public void delete() {
		while(inputs.size() > 0) {
			Synotec g = inputs.remove(0);
			if(g == null) continue;
			g.deleteOutput(this);
		}
		while(output.size() > 0) {
			Synotec g = output.remove(0);
			if(g == null) continue;
			g.deleteInput(this);
		}
	}

	public abstract String getABELFormular();

	public abstract String getFormular();

}
