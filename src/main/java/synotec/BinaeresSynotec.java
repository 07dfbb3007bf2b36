/*
 * Base for two-input gates: it declares two input slots and a 40x40 box, then places the output
 * point from that size.
 */
package synotec;

public abstract class BinaeresSynotec extends Synotec {

	public BinaeresSynotec(Punkt ol) {
		super(2, true);
		this.ol = ol;
		width = 40;
		height = 40;
		setOut();
	}

}
