/*
 * Builds a help window that shows a fixed HTML text in a read-only, scrollable editor pane.
 * Creating the object sizes the window and shows it at once.
 */
package display;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Hilfefenster: erklaert die Werkzeuge, das Menue Ansicht und die Syntax der Formeln.
 */
public class Help extends JFrame {

	/**
	 * The help text is HTML that the editor pane renders, so '>' and '&' are written as the
	 * entities &gt; and &amp;.
	 */
	private static final String text = "<html><h2>TGI Logic Editor</h2>"
			+ "<p>Datei &gt; Neu oeffnet ein Fenster, dann wird ein Werkzeug gewaehlt.</p>"
			+ "<h3>Werkzeuge</h3><ul>"
			+ "<li>and, nand, or, nor, xor, nxor, not: ein Klick setzt das Gatter</li>"
			+ "<li>in: ein Klick setzt einen Schalter (a bis z)</li>"
			+ "<li>out: ein Klick setzt eine Lampe (L0, L1, ...)</li>"
			+ "<li>wire: auf einem Gatter druecken, auf einem anderen loslassen; die linke Taste verbindet, jede andere trennt</li>"
			+ "<li>move: ein Gatter ziehen</li>"
			+ "<li>delete: ein Klick loescht das Gatter</li>"
			+ "<li>simulate: ein Klick schaltet einen Schalter um; was wahr ist, wird rot</li></ul>"
			+ "<h3>Ansicht</h3><ul>"
			+ "<li>Zoom in / Zoom out (+ / -)</li>"
			+ "<li>Reorder In/Outputs: ordnet die Ein- und Ausgaenge nach ihrer Hoehe</li>"
			+ "<li>Formel: die Formel jeder Lampe</li>"
			+ "<li>Wahrheitstabelle: die Tabelle neben der Schaltung</li>"
			+ "<li>KV-Diagramm: je Lampe ein KV-Diagramm (1 bis 4 Eingaenge) mit minimaler DNF</li></ul>"
			+ "<h3>Formeln (Datei &gt; parse)</h3>"
			+ "<p>Variablen a bis z, ! nicht, &amp; und, # oder, Klammern ( ). Beispiel: (a&amp;b)#!c</p>"
			+ "</html>";

	public Help() {
		super("Help");
		// The "text/html" content type makes the pane render the markup instead of showing the
		// tags.
		JEditorPane pane = new JEditorPane("text/html", text);
		// Read-only, so the user cannot alter the help text.
		pane.setEditable(false);
		getContentPane().add(new JScrollPane(pane));
		// DISPOSE_ON_CLOSE closes only this window and leaves the rest of the program running.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(500, 650);
		setVisible(true);
	}
}
