/*
 * Evaluates a logical AND over the gate's inputs and writes it as a formula in two notations: ABEL
 * with '&', and entity text with '&and;'. Null inputs are skipped when the formula is built, but a
 * null input makes evaluation false.
 */
package synotec;

public class And extends BinaeresSynotec {

	public And(Punkt ol) {
		super(ol);
		displayInSymbol = "&";
		negatedOutput = false;
	}

	@Override
	public boolean isTrue() {
		// No inputs gives false rather than the vacuous true, and a null slot also gives false.
		if(inputs.size() <= 0) return false;
		for(int i=0; i<inputs.size(); i++) {
			Synotec g = inputs.get(i);
			if(g == null) return false;
			if(!g.isTrue()) return false;
		}
		return true;
	}

	@Override
	public String getABELFormular() {
		StringBuffer s = new StringBuffer();
		for(int i=0; i<inputs.size(); i++) {
			Synotec g = inputs.get(i);
			if(g == null) continue;

			if(s.length() != 0) s.append('&');

			// Switches stay bare and every other operand is bracketed, so A with an Or of B and C
			// gives A&(B#C).
			if(!(g instanceof InputSynotec)) s.append('(');
			s.append(g.getABELFormular());
			if(!(g instanceof InputSynotec)) s.append(')');
		}
		return s.toString();
	}

	@Override
	public String getFormular() {
		StringBuffer s = new StringBuffer();
		for(int i=0; i<inputs.size(); i++) {
			Synotec g = inputs.get(i);
			if(g == null) continue;

			if(s.length() != 0) s.append("&and;");

			if(!(g instanceof InputSynotec)) s.append('(');
			s.append(g.getFormular());
			if(!(g instanceof InputSynotec)) s.append(')');
		}
		return s.toString();
	}

}
