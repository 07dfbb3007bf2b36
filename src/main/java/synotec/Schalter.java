/*
 * Switch input named by a single character. Its status is its truth value, and that character is
 * its formula in both notations. Paint draws a toggle square on the right with the label to its
 * left. Deleting a switch returns its character to the factory.
 */
package synotec;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;

public class Schalter extends InputSynotec {

	/**
	 * Shared by every switch: each constructor adds to it and delete removes from it.
	 */
	private static final ArrayList<Schalter> schalterList = new ArrayList<Schalter>();
	private static final Stroke smallStroke = new BasicStroke(1f);
	private SchalterFactory factory;
	private char c;

	public Schalter(Punkt ol, char c, SchalterFactory factory) {
		super(ol);
		this.width = 45;
		this.height = 14;
		setOut();
		schalterList.add(this);
		this.factory = factory;
		this.c = c;
	}

	@Override
	public void paint(Graphics2D g) {
		// Label strip left of the toggle square: 45-14 gives 31 pixels.
		int xtextoff = width-height;
		g.setColor(Color.black);
		g.drawRect(ol.x+xtextoff, ol.y, width-xtextoff, height);
		if(status) {
			g.setColor(Color.red);
			// The fill is inset by 2 pixels on each side, inside the 14x14 square.
			g.fillOval(ol.x+2+xtextoff, ol.y+2, width-4-xtextoff, height-4);
			g.setColor(Color.black);
		}
		// The caller's stroke is saved and restored so the thin outline does not change later
		// drawing.
		Stroke s = g.getStroke();
		g.setStroke(smallStroke);
		g.drawOval(ol.x+2+xtextoff, ol.y+2, width-4-xtextoff, height-4);
		g.setStroke(s);
		setTextCentered(g, toString(), ol.x, ol.y, xtextoff, height);
	}

	@Override
	public void delete() {
		super.delete();
		schalterList.remove(this);
		if(factory != null)
			factory.free(c);
	}

	@Override
	public boolean isTrue() {
		return status;
	}

	@Override
	public String toString() {
		return ""+c;
	}

	@Override
	public String getABELFormular() {
		return toString();
	}

	@Override
	public String getFormular() {
		return toString();
	}

	public char getNumber() {
		return c;
	}
}
