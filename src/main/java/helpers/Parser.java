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
 * Parser class; recursive descent, builds a gate circuit from a formula
 */
public class Parser {

    /**
     * Index 0 is the output lamp. parse connects the result to it, and setPositions lays out every
     * gate listed here.
     */
    private ArrayList<Synotec> synotec = new ArrayList<Synotec>();
    /**
     * One switch per letter, indexed by the char itself, so a repeated variable reuses the same
     * switch.
     */
    private Schalter[] input = new Schalter[256];
    private String formular;
    private int index;
    private TestPanel testpanel;
    private boolean error = false;

    public Parser(String formular, TestPanel testpanel) {//strip spaces, the output lamp is the first gate
        this.testpanel = testpanel;
        // Only ' ' is removed; any other whitespace reaches the grammar and is reported as a wrong
        // symbol.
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

    private Schalter input() {//See whether the input is in a-z
        char c = formular.charAt(index++);//get the current char
        if (c < 'a' || c > 'z') {
            fehler(4);
        }
        if (input[c] == null) {//first use of this variable
            input[c] = testpanel.getSchalterFactory().getSchalter(new Punkt(0, 0), c);//give it a switch
            synotec.add(input[c]);
        }
        return input[c];
    }

//grammar: or -> and { '#' and }, and -> faktor { '&' faktor }
    private Synotec or() {
        // '&' binds tighter than '#': "a#b&c" is a OR (b AND c). The Or is built before the
        // operand count is known and is added to synotec only if it gets a second input.
        Or or = new Or(new Punkt(0, 0));
        Synotec a = and();//Call and() to describe the lower level expression
        or.addInput(a);//put the lower level expression therein
        a.addOutput(or);
//further operands separated by #
        while (formular.length() > index && formular.charAt(index) == '#') {
            index++;//skip the '#'
            Synotec b = and();
            or.addInput(b);//insert the running result therein
            b.addOutput(or);
        }
        if (or.getInputCount() > 1) {
            synotec.add(or);//more than one operand: keep the or gate
            return or;
        } else {//single operand: the or gate is not needed
            or.delete();
            return a;
        }
    }

    private Synotec and() {//Add a and as wrapper
        And and = new And(new Punkt(0, 0));
        Synotec a = faktor();
        and.addInput(a);
        a.addOutput(and);
        while (formular.length() > index && formular.charAt(index) == '&') {
            index++;
            Synotec b = faktor();
            and.addInput(b);//same as or
            b.addOutput(and);
        }
        if (and.getInputCount() > 1) {
            synotec.add(and);
            return and;
        }
        and.delete();
        return a;
    }


//faktor: simpleFaktor
//| '!' simpleFaktor, differentiate !a and a
    private Synotec faktor() {//Need to prepare a not when !
        // Only one '!' per factor: "!!a" is a wrong symbol, while "!(!a)" works. An operator at
        // the end of the string makes this charAt throw, which parse catches and prints.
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


    private Synotec simpleFaktor() {//variable or parenthesized expression
        // After an error this returns null; the caller's addOutput then throws, and parse catches
        // it.
        if (!(formular.length() > index)) {
            fehler(3);
        } else if (formular.charAt(index) <= 'z' && formular.charAt(index) >= 'a') {
            return input();
        } else if (formular.charAt(index) == '(') {
            index++;
            Synotec g = or();//nested expression, e.g. (((a#g)&f))
            // A nested expression that runs to the end of the string throws here instead of
            // reporting ") expected".
            if (formular.charAt(index) == ')') {
                index++;
            } else {
                fehler(1);
            }
            return g;
        } else {
            fehler(2);
        }
        return null;
    }

    private void fehler(int i) {//print error message
        error = true;
        switch (i) {
            case 1:
                System.err.println(") expected: " + formular);
                // Pads by the prefix length plus index so the '^' sits under the offending char.
                // Example: "(a&b]" puts it under ']' at column 16.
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

    public void parse() {//parse the input and construct the gate
        try {
            // Characters after a complete expression are not read: "a)b" yields just a.
            Synotec g = or();
            if (error) {
                throw new RuntimeException("Syntaxerror");
            }
            synotec.get(0).addInput(g);
            g.addOutput(synotec.get(0));
            setPositions();
            testpanel.setCircuit(synotec, false);
        } catch (Exception e) {
            e.printStackTrace();//print the error message
        }
    }

    private void setPositions() {//arrange the gates in layers from the inputs towards the lamp
        // Layers are assigned by a walk from the switches. A gate reached again from a later layer
        // is overwritten with the larger number, so it ends one column right of its deepest input.
        // The walk ends because the parser only builds cycle-free circuits.
        int[] layer = new int[synotec.size()];//inductive from left to right
        BitSet b = new BitSet(synotec.size());//current layer
        BitSet t = new BitSet();
        int x = 1;
        boolean found = true;
        for (int i = 0; i < synotec.size(); i++) {
            if (synotec.get(i) instanceof InputSynotec) {
                b.set(i);//the input gates form the first layer
            }
        }

        /*b holds the current layer, t collects the next one*/
        while (found) {
            found = false;
            // xor with itself clears t for the next layer.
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
            t = tmp;//the loop stops when a layer has no outputs
            x++;
        }
        //place the gates of each layer in a column
        for (int lay = 1; lay < x + 1; lay++) {
            int y = 1;
            for (int i = 0; i < synotec.size(); i++) {
                if (layer[i] == lay) {
                    Synotec g = synotec.get(i);
                    // 80-pixel grid: the column comes from the layer, the row from the order in
                    // synotec.
                    g.setPosition(lay * 80, y++ * 80);
                }
            }
        }
//The line below makes the circuit a little more nicer
        for (int i = 0; i < synotec.size(); i++) {
            synotec.get(i).reorderInputs();//order the input
        }
    }


}
