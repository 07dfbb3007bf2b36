/*
 * Builds a truth table for a circuit, either by driving the input gates of a diagram through every
 * input combination or directly from a bit pattern. The diagram constructor first sorts the gates
 * into inputs and outputs. generateHTMLString then names the columns, sets each input per row and
 * reads the outputs into tt. Only after that is a disjunctive normal form built per output. The
 * getters expose names, rows, DNF strings and the HTML table.
 */
package helpers;

import synotec.Synotec;
import synotec.InputSynotec;
import synotec.OutputSynotec;

import java.util.ArrayList;

public class TruthTable {
    private ArrayList<Synotec> synotec;
    private ArrayList<InputSynotec> inputs = new ArrayList<InputSynotec>();
    private ArrayList<OutputSynotec> outputs = new ArrayList<OutputSynotec>();
    private String html;
    /**
     * Row index bit i holds the value of input i, so each output has 2^inputs rows.
     */
    private boolean[][] tt; //[output][state]
    private String[] ttout;
    private String[] ttin;
    private StringBuffer[] dnf;

    /**
     * generierung einer wahrheitstabelle aus einem schaltbild
     * @param synotec ArrayList mit allen gatterobjekten aus dem bild
     */
    public TruthTable (ArrayList<Synotec> synotec) {
        this.synotec = synotec;
        findInOutputs();
        tt = new boolean[outputs.size()][1<<inputs.size()];
        ttout = new String[outputs.size()];
        ttin = new String[inputs.size()];
        // Must run before generateDNF, because it is what fills ttin, ttout and tt.
        generateHTMLString();
        dnf = new StringBuffer[outputs.size()];
        for (int i=0;i<dnf.length;i++)
            dnf[i] = generateDNF(i);
        // Dropped only after the DNF loop, since getDNFTerm still reads inputs.
        this.synotec = null; //ref löschen für garbage collection
        inputs = null;
        outputs = null;
    }

    /**
     * generieren aus dem truth pattern der aufgabe
     * @param in - anzahl der inputs
     * @param pattern - long mit der wahrheitstabelle
     */
    public TruthTable(int in, long pattern) {
        tt = new boolean[1][1<<in];
        ttout = new String[]{"x"};
        ttin = new String[in];
        for (int i=0; i<ttin.length; i++)
            ttin[i] = "" + (char)('a'+i);
        html = "";
        dnf = new StringBuffer[1];
        for (int i=0;i<dnf.length;i++)
            dnf[i] = new StringBuffer("?");
        for (int i=0; i<tt[0].length; i++) {
            // Bit i of pattern becomes row i; with in=2 and pattern 8 (binary 1000) only row 3
            // (a=1, b=1) is true.
            tt[0][i] = (pattern & (1l<<i))!=0;
        }
    }

    /**
     * Joins one bracketed minterm per true row with "#", so an output that is never true yields an
     * empty string.
     */
    private StringBuffer generateDNF(int outIndex) {
        StringBuffer erg = new StringBuffer();
        for (int j=0;j<tt[outIndex].length;j++) {
            if (tt[outIndex][j]) {
                if (erg.length()>0)
                    erg.append("#");
                erg.append("(" + getDNFTerm(j) + ")");
            }
        }
        return erg;
    }

    /**
     * Walks inputs from the highest index down, negating those whose bit is clear; with two
     * inputs, row 2 gives "in1&!in0" using each input's toString.
     */
    private String getDNFTerm(int zeile) {
        String erg = "";
        for (int i=inputs.size()-1; i>=0; i--) {
            if ((zeile & (1 << i))==0)
                erg += "!";
            erg += inputs.get(i);
            if (i>0)
                erg += "&";
        }
        return erg;
    }

    public String getDNF(int i) {
        return dnf[i].toString();
    }

    public int getOutCount() {
        return ttout.length;
    }

    public boolean[] getTT(int i) {
        return tt[i];
    }

    public String getTTout(int i) {
        return ttout[i];
    }

    public String[] getTTin() {
        return ttin;
    }

    /**
     * Keeps diagram order, which fixes each gate's bit position and column.
     */
    private void findInOutputs() {
        for (int i=0;i<synotec.size();i++) {
            if (synotec.get(i) instanceof InputSynotec)
                inputs.add((InputSynotec) synotec.get(i));
            if (synotec.get(i) instanceof OutputSynotec)
                outputs.add((OutputSynotec) synotec.get(i));
        }
    }

    private void generateHTMLString() {
        StringBuffer s = new StringBuffer();
        s.append("<html><table border=1><tr>");
        for (int i = inputs.size()-1; i>=0; i--) {
            // Assigns the column name into ttin while appending, so ttin is only filled here.
            s.append("<th><font size=18>" + (ttin[i] = inputs.get(i).toString()) + "</font></th>");
        }
        s.append("<td>&nbsp;</td>");
        for (int i = outputs.size()-1; i>=0; i--){
            s.append("<th><font size=18>" + (ttout[i] = outputs.get(i).toString()) + "</font></th>");
        }
        s.append("</tr>");
        for (int state = 0; state < 1<<inputs.size(); state++) {
            s.append("<tr>");
            for (int i = inputs.size()-1; i>=0; i--) {
                s.append("<td align=center><font size=18>");
                InputSynotec g = inputs.get(i);
                // Highest-index input is printed leftmost, so the row reads as binary: state 2
                // with two inputs shows 1 0.
                g.setStatus((state & (1<<i))>0);
                s.append(g.getStatus()?"1":"0");
                s.append("</font></td>");
            }
            s.append("<td>&nbsp;</td>");
            for (int i=outputs.size()-1; i>=0; i--) {
                s.append("<td align=center><font size=18>" + (outputs.get(i).isTrue()?"1":"0") + "</font></td>");
                // Read after every input of this row is set, storing the same value that was
                // printed.
                tt[i][state] = outputs.get(i).isTrue();
            }
            s.append("</tr>");
        }
        s.append("</table></html>");
        html = s.toString();
    }

    public String getHTMLString() {
        return this.html;
    }


}
