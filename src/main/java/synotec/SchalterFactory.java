package synotec;

import java.util.BitSet;

public class SchalterFactory {

	/**
	 * Switch letters run 'a' to 'z'; bit i stands for 'a'+i.
	 */
	private final BitSet usedChars = new BitSet(26);

	/**
	 * Does not reserve c; use information() to mark it taken.
	 */
	public Schalter getSchalter(Punkt ol, char c) {
		return new Schalter(ol, c, this);
	}

	public Schalter getSchalter(Punkt ol) {
		return getSchalter(ol, getNextFreeChar());
	}

	private char getNextFreeChar() {
		int number = usedChars.nextClearBit(0);
		// The lowest free letter is reused first. All 26 taken throws.
		if (number >= 26)
			throw new RuntimeException("Too many inputs!");
		usedChars.set(number);
		return (char) ('a' + number);
	}

	public void free(char c) {
		usedChars.clear(c - 'a');
	}

	public void information(Schalter s) {
		usedChars.set(s.getNumber() - 'a');
	}
}
