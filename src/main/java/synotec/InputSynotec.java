/*
 * Base for signal sources that hold a boolean status which can be set or toggled. Sources take no
 * inputs.
 */
package synotec;

import java.awt.Color;
import java.awt.Graphics2D;

public abstract class InputSynotec extends Synotec {
	protected boolean status = false;

	public InputSynotec(Punkt ol) {
		super(0, true);
		this.ol = ol;
	}

	/**
	 * Deliberately ignored, so no wire can ever feed a source.
	 */
	public void addInput(Synotec g) {
		return;
	}

	public void setInput(int i, Synotec g) {
		return;
	}

	public void setStatus(boolean b) {
		status = b;
	}

	public boolean getStatus() {
		return status;
	}

	public void toggleStatus() {
		status = !status;
	}

	public void paint(Graphics2D g) {
		g.setColor(Color.black);
	}

}
