/*
 * Hands out lamp numbers 0 to 25 from a bit set, always taking the lowest free one. free clears a
 * number when a lamp is deleted, and information marks a number as taken.
 */
package synotec;

import java.util.BitSet;

public class LampenFactory {

	private final BitSet usedNumbers = new BitSet(26);

	public Lampe getLampe(Punkt ol, int num) {
		return new Lampe(ol, this, num);
	}

	public Lampe getLampe(Punkt ol) {
		return getLampe(ol, getNextFreeNumber());
	}

	private int getNextFreeNumber() {
		// The lowest clear bit is taken, so with 0, 1 and 3 in use the result is 2.
		int number = usedNumbers.nextClearBit(0);
		// Once all 26 numbers are used, the next request throws.
		if (number >= 26)
			throw new RuntimeException("Too many outputs!");
		usedNumbers.set(number);
		return number;
	}

	public void free(Lampe c) {
		usedNumbers.clear(c.getNumber());
	}

	public void information(Lampe l) {
		usedNumbers.set(l.getNumber());
	}
}
