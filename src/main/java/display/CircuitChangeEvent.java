/*
 * Plain AWTEvent subclass that adds nothing beyond source and id.
 */
package display;

import java.awt.AWTEvent;

public class CircuitChangeEvent extends AWTEvent{

	public CircuitChangeEvent(Object source, int id) {
		super(source, id);
	}
	
}
