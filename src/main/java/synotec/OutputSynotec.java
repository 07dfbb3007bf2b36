/*
 * Base for sinks: one input slot and no output. addOutput is ignored, and paint draws only the
 * incoming wires.
 */
package synotec;

import java.awt.Color;
import java.awt.Graphics2D;

public abstract class OutputSynotec extends Synotec {

	public OutputSynotec(Punkt ol) {
		super(1, false);
		this.ol = ol;
	}

	public boolean isTrue() {
		return false;
	}

	public void paint(Graphics2D g) {
		g.setColor(Color.black);
		paintConector(g);
	}

	public void addOutput(Synotec g) {
		return;
	}

}
