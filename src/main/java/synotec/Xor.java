/*
 * Exclusive-or gate that accepts at most two inputs. The ABEL text joins the operands with '$'.
 * The entity formula expands to (not a and b) or (a and not b).
 */
package synotec;

public class Xor extends BinaeresSynotec {

	public Xor(Punkt ol) {
		super(ol);
		displayInSymbol = "=1";
	}

	@Override
	public boolean isTrue() {
		int count = 0;
		for(int i=0; i<inputs.size(); i++) {
			Synotec g = inputs.get(i);
			if(g != null && g.isTrue()) count++;
		}
		// Exactly one true input is required, so with two inputs this is exclusive-or, and one or
		// both false inputs decide the case.
		return count == 1;
	}

	@Override
	public void addInput(Synotec g) {
		// A third connection is dropped silently.
		if(getInputCount() >= 2) return;
		super.addInput(g);
	}

	@Override
	public String getABELFormular() {
		StringBuffer s = new StringBuffer();
		for(int i=0; i<inputs.size(); i++) {
			Synotec g = inputs.get(i);
			if(g == null) continue;

			if(s.length() != 0) s.append('$');

			if(!(g instanceof InputSynotec)) s.append('(');
			s.append(g.getABELFormular());
			if(!(g instanceof InputSynotec)) s.append(')');
		}
		return s.toString();
	}

	@Override
	public String getFormular() {
		// The expansion needs both operands, so error text is returned otherwise.
		if(getInputCount() < 2 || getInput(0) == null || getInput(1) == null) return "XOR muss 2 Inputs haben";
		Synotec a = inputs.get(0);
		Synotec b = inputs.get(1);
		String af = a.getFormular();
		String bf = b.getFormular();
		// With A and B this builds ((&not;A)&and;B)&or;(A&and;(&not;B)).
		String s = "((&not;"+af+")&and;"+bf+")";
		s += "&or;(";
		s += af+"&and;";
		s += "(&not;"+bf+"))";
		return s;
	}

}
