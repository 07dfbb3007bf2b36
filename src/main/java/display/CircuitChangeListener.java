/*
 * Listener interface with a single callback taking a CircuitChangeEvent.
 */
package display;

import java.util.EventListener;

public interface CircuitChangeListener extends EventListener {
	public void circuitChanged(CircuitChangeEvent cce);
}
