package synotec;

/**
 * A point of the drawing, in unscaled circuit coordinates.
 */
public class Punkt {

	public int x;
	public int y;

	public Punkt(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Moves this point by the other one's coordinates.
	 */
	public void add(Punkt p) {
		x += p.x;
		y += p.y;
	}

	/**
	 * "x y", the form the save file holds after a gate's tag.
	 */
	public String toString() {
		return x + " " + y;
	}
}
