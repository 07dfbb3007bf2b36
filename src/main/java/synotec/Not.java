/*
 * Single-input inverter: evaluation negates the input. The formulas prefix '!' or '&not;' and
 * bracket any operand that is not a switch.
 */
package synotec;

public class Not extends UnaeresSynotec {

	public Not(Punkt ol) {
		super(ol);
		negatedOutput = true;
		displayInSymbol = "1";
		setOut();
	}

	@Override
	public boolean isTrue() {
		// An unconnected inverter reads false, not the negation of nothing.
		if(getInput(0) == null) return false;
		return !getInput(0).isTrue();
	}

	@Override
	public void addInput(Synotec g) {
		// Only the first connection is kept; later ones are dropped silently.
		if(inputs.size() > 0) return;
		super.addInput(g);
	}

	@Override
	public String getABELFormular() {
		// Error text replaces the formula when there is no input.
		if(inputs.size() <= 0 || getInput(0) == null) return "FEHLER IN NOT (NO INPUT)";
		StringBuffer s = new StringBuffer();
		Synotec g = inputs.get(0);
		s.append('!');
		if(!(g instanceof InputSynotec)) s.append('(');
		s.append(g.getABELFormular());
		if(!(g instanceof InputSynotec)) s.append(')');
		return s.toString();
	}

	@Override
	public String getFormular() {
		if(inputs.size() <= 0 || getInput(0) == null) return "FEHLER IN NOT (NO INPUT)";
		StringBuffer s = new StringBuffer();
		Synotec g = inputs.get(0);
		s.append("&not;");
		if(!(g instanceof InputSynotec)) s.append('(');
		s.append(g.getFormular());
		if(!(g instanceof InputSynotec)) s.append(')');
		return s.toString();
	}

}
