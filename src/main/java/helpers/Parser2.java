/*
 * Parses a formula over the letters a–z, with '!' as NOT, '&' as AND, '#' as OR and with
 * parentheses, by recursive descent (or → and → faktor → simpleFaktor), and builds a circuit of
 * gates fed by one switch per letter. Every created part is appended to synotec, whose first entry
 * is the output lamp. parse links the root to that lamp, places the parts in columns by their
 * distance from the switches and hands the list to the panel. Operators with more than two
 * operands become chains of two-input gates. index and synotec are never reset, so each instance
 * parses once.
 */
package helpers;

import display.TestPanel;

import synotec.And;
import synotec.Synotec;
import synotec.InputSynotec;
import synotec.Not;
import synotec.Or;
import synotec.Punkt;
import synotec.Schalter;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Like Parser, but builds chains of two-input gates
 */
public class Parser2{

    /**
     * Insertion order decides each part's row in setPositions.
     */
    private ArrayList<Synotec> synotec = new ArrayList<Synotec>();
    /**
     * Indexed by character code, so a repeated letter reuses its single switch.
     */
    private Schalter[] input = new Schalter[256];
    private String formular;
    private int index;
    private TestPanel testpanel;
    private boolean error = false;

    public Parser2(String formular, TestPanel testpanel) {
        this.testpanel = testpanel;
        StringBuffer sb = new StringBuffer(formular);
        for (int i = sb.length() - 1; i >= 0; i--) {
            if (sb.charAt(i) == ' ') {
                sb.deleteCharAt(i);
            }
        }
        this.formular = sb.toString();
        index = 0;
        synotec.add(testpanel.getLampenFactory().getLampe(new Punkt(0, 0), 0));
    }

    private Schalter input() {
        char c = formular.charAt(index++);
        if(c>'z'||c<'a'){
            fehler(4);
        }
        if (input[c] == null) {
            input[c] = testpanel.getSchalterFactory().getSchalter(new Punkt(0, 0), c);
            synotec.add(input[c]);
        }
        return input[c];
    }


    private Synotec or() {
        // Builds a left-leaning chain of two-input Or gates: "a#b#c" gives Or(Or(a,b),c). Each
        // gate is added to synotec once it has its second input, then becomes the first input of a
        // fresh gate.
        Or or = new Or(new Punkt(0, 0));
        Synotec a = and();
        or.addInput(a);
        a.addOutput(or);
        while (formular.length() > index && formular.charAt(index) == '#') {
            index++;
            Synotec b = and();
            or.addInput(b);
            b.addOutput(or);
            synotec.add(or);
            a=or;
            or=new Or(new Punkt(0, 0));
            or.addInput(a);
            a.addOutput(or);
        }
        // The loop leaves or with only a as input, so this returns a (the last completed gate, or
        // the lone operand) and deletes the spare gate.
        if (or.getInputCount() > 1) {
            return or;
        } else {
            or.delete();
            return a;
        }
    }

    /**
     * Called from or(), so '&' binds tighter than '#'; "a&b&c" yields And(And(a,b),c).
     */
    private Synotec and() {
        And and = new And(new Punkt(0, 0));
        Synotec a = faktor();
        and.addInput(a);
        a.addOutput(and);
        while (formular.length() > index && formular.charAt(index) == '&') {
            index++;
            Synotec b = faktor();
            and.addInput(b);
            b.addOutput(and);
            synotec.add(and);
            a=and;
            and=new And(new Punkt(0, 0));
            and.addInput(a);
            a.addOutput(and);
        }
        if (and.getInputCount() > 1) {
            return and;
        } else {
            and.delete();
            return a;
        }
    }

//faktor: 
//| simpleFaktor
//| '!' simpleFaktor
    private Synotec faktor() {
        // '!' applies to one simpleFaktor, so "!!a" reaches the wrong-symbol case. At the end of
        // the text, charAt throws, and parse catches the exception.
        if (formular.charAt(index) == '!') {
            index++;
            Not not = new Not(new Punkt(0, 0));
            synotec.add(not);
            Synotec simplefaktor = simpleFaktor();
            simplefaktor.addOutput(not);
            not.addInput(simplefaktor);
            return not;
        } else {
            return simpleFaktor();
        }

    }


    private Synotec simpleFaktor() {
        if (!(formular.length() > index)) {
            fehler(3);
        } else if (formular.charAt(index) <= 'z' && formular.charAt(index) >= 'a') {
            return input();
        } else if (formular.charAt(index) == '(') {
            index++;
            Synotec g = or();
            if (formular.charAt(index) == ')') {
                index++;
            } else {
                fehler(1);
            }
            return g;
        } else {
            fehler(2);
        }
        // Any failure, whether the error flag or an exception from this null, ends in parse's
        // catch, so no circuit reaches the panel.
        return null;
    }


	
    private void fehler(int i) {
        error = true;
        switch (i) {
            case 1:
                System.err.println(") expected: " + formular);
                // The caret sits index plus the prefix length (12) columns in, under the position
                // where ')' was expected.
                for (int j = 0; j < index + ") expected: ".length(); j++) {
                    System.err.print(" ");
                }
                System.err.println("^");
                break;
            case 2:
                System.err.println("wrong symbol: " + formular.substring(0, index) + "\n\t" + formular.substring(index));
                System.err.println(index);
                break;
            case 3:
                System.err.println("&#$ expected");
                System.err.println(index);
                break;

            case 4:
                System.err.println("a-z expected");
                System.err.println(index);
                break;
            default:
                System.err.println("internal error");
                break;
        }
    }

    public void parse() {
        try {
            Synotec g = or();
            if (error) {
                throw new RuntimeException("Syntaxerror");
            }
            synotec.get(0).addInput(g);
            g.addOutput(synotec.get(0));
            setPositions();
            testpanel.setCircuit(synotec, false);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Gates are layered outward from the switches. A gate reached again on a later pass gets the
     * higher layer, so it ends up one column past its deepest input. The loop stops at the first
     * layer whose members have no outputs.
     */
    private void setPositions() {
        int[] layer = new int[synotec.size()];
        BitSet b = new BitSet(synotec.size());
        BitSet t = new BitSet();

        int x = 1;
        boolean found = true;
        for (int i = 0; i < synotec.size(); i++) {
            if (synotec.get(i) instanceof InputSynotec) {
                b.set(i);
            }
        }
        while (found) {
            found = false;
            t.xor(t);
            for (int i = 0; i < synotec.size(); i++) {
                if (b.get(i)) {
                    Synotec g = synotec.get(i);
                    layer[i] = x;
                    for (int o = 0; o < g.getOutputCount(); o++) {
                        int oind = synotec.indexOf(g.getOutput(o));
                        t.set(oind);
                        found = true;
                        layer[oind] = x + 1;
                    }
                }
            }
            BitSet tmp = b;
            b = t;
            t = tmp;
            x++;

        }

        for (int lay = 1; lay < x + 1; lay++) {
            int y = 1;
            for (int i = 0; i < synotec.size(); i++) {
                if (layer[i] == lay) {
                    Synotec g = synotec.get(i);
                    // An 80-pixel grid: e.g. the third part of layer 2 goes to (160, 240).
                    g.setPosition(lay * 80, y++ * 80);
                }
            }
        }

        // This runs only after every part has its final position.
        for (int i = 0; i < synotec.size(); i++) {
            synotec.get(i).reorderInputs();

        }

    }


}
