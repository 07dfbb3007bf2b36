/*
 * Evaluates a logical OR over the gate's inputs and writes it as a formula in ABEL with '#' or in
 * entity text with '&or;'. Null inputs are skipped, and operands that are not switches are
 * bracketed.
 */
package synotec;

public class Or extends BinaeresSynotec {

	public Or(Punkt ol) {
		super(ol);
		displayInSymbol = ">=1";
	}

	@Override
	public boolean isTrue() {
		// No inputs, or only null or false inputs, gives false.
		for(int i=0; i<inputs.size(); i++) {
			Synotec g = inputs.get(i);
			if(g != null && g.isTrue()) return true;
		}
		return false;
	}

	@Override
	public String getABELFormular() {
		StringBuffer s = new StringBuffer();
		for(int i=0; i<inputs.size(); i++) {
			Synotec g = inputs.get(i);
			if(g == null) continue;

			// '#' separates the operands in ABEL notation, so inputs A and B give A#B.
			if(s.length() != 0) s.append('#');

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

			if(s.length() != 0) s.append("&or;");

			if(!(g instanceof InputSynotec)) s.append('(');
			s.append(g.getFormular());
			if(!(g instanceof InputSynotec)) s.append(')');
		}
		return s.toString();
	}

}
