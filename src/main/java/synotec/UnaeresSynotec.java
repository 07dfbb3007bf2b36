/*
 * Base for one-input gates: it declares one input slot and a 30x20 box, then places the output
 * point from that size.
 */
package synotec;

public abstract class UnaeresSynotec extends Synotec {

	public UnaeresSynotec(Punkt ol) {
		super(1, true);
		this.ol = ol;
		width = 30;
		height = 20;
		setOut();
	}

}
