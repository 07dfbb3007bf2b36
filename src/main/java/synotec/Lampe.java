/*
 * Output lamp that shows the truth value of its single input. It paints a circle that is filled
 * red when on, followed by the label "L<number>". Deleting a lamp gives its number back to the
 * factory.
 */
package synotec;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class Lampe extends OutputSynotec {

	/**
	 * Shared by every lamp: each constructor adds to it and delete removes from it.
	 */
	private static ArrayList<Lampe> lampenList = new ArrayList<Lampe>();
	private LampenFactory factory;
	private int number;

	public Lampe(Punkt ol, LampenFactory f, int number) {
		super(ol);
		factory = f;
		this.number = number;
		height = 20;
		// The width is the circle diameter plus a 32 pixel label strip; paint recovers the strip
		// as width-height, so 52-20 gives 32.
		width = height+32;
		setOut();
		lampenList.add(this);
	}

	@Override
	public void paint(Graphics2D g) {
		super.paint(g);
		int xtextoff = width-height;
		if(isTrue()) {
			g.setColor(Color.red);
			g.fillOval(ol.x, ol.y, width-xtextoff, height);
		}
		g.setColor(Color.black);
		g.drawOval(ol.x, ol.y, width-xtextoff, height);
		setTextLeft(g, toString(), ol.x+width-xtextoff, ol.y, xtextoff, height);
	}

	@Override
	public boolean isTrue() {
		if(inputs.size() <= 0) return false;
		if(inputs.get(0) == null) return false;
		return inputs.get(0).isTrue();
	}

	@Override
	public void addInput(Synotec g) {
		// Only the first connection is kept; later ones are dropped silently.
		if(inputs.size() > 0) return;
		super.addInput(g);
	}

	@Override
	public String getABELFormular() {
		// "?" marks an unconnected lamp in both formula notations.
		if(inputs.size() <= 0 || getInput(0) == null) return "?";
		return getInput(0).getABELFormular();
	}

	@Override
	public String getFormular() {
		if(inputs.size() <= 0 || getInput(0) == null) return "?";
		return getInput(0).getFormular();
	}

	@Override
	public void delete() {
		super.delete();
		lampenList.remove(this);
		if(factory != null)
			factory.free(this);
	}

	public int getNumber() {
		return number;
	}

	public String toString() {
		return "L"+number;
	}

}
