/*
 * NOR gate: it negates the Or result, except that no inputs gives false. Its formulas wrap the Or
 * text in a negation.
 */
package synotec;

public class Nor extends Or {

	public Nor(Punkt ol) {
		super(ol);
		// Widened by the negation circle drawn at the output.
		width += notRadius;
		negatedOutput = true;
		setOut();
	}

	@Override
	public boolean isTrue() {
		return getInputCount() > 0 && !super.isTrue();
	}

	@Override
	public String getABELFormular() {
		return "!("+super.getABELFormular()+")";
	}

	@Override
	public String getFormular() {
		return "&not;("+super.getFormular()+")";
	}

}
