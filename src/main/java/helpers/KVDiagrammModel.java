/*
 * Builds a reduced disjunctive form for a KV map of one to four variables. The constructor copies
 * the boolean map into kv, and findKringel then builds the groups. It starts from one 1×1 Kringel
 * per true cell, recursively merges neighbouring equal-sized blocks that may wrap around the map's
 * edges, and prunes blocks whose cells are already covered. Each surviving Kringel turns itself
 * into a product term through getTerm and isNegated. The terms are joined with '#' into a plain
 * string and an HTML string. Kringel is an inner class because getTerm reads the enclosing
 * anzahlVariablen and vars.
 */
package helpers;

import display.KVDiagrammPanel;

import java.util.ArrayList;

/**
 * class try to minimize DNF
 */
public class KVDiagrammModel {

    /**
     * Taken from vars.length; it selects the map size here and the column and row layout in
     * isNegated.
     */
    private int anzahlVariablen;
    private int[][] kv;
    /**
     * Final groups, in the order used for the term output and for the color index in
     * initMinDNFhtml.
     */
    private ArrayList<Kringel> kringel;
    /**
     * Map size: 2×1, 2×2, 4×2 or 4×4 for one to four variables; also the wrap-around size handed
     * to every Kringel.
     */
    private int width, height;
    private String[] vars;
    private String minDNF,minDNFhtml;

    /**
     *
     * @param vars variable names, 1 up to 4
     * @param bkv KV diagram values, indexed [x][y]
     * @throws RuntimeException if bkv is null or the number of variables is not supported
     */
    public KVDiagrammModel(String[] vars, boolean[][] bkv) {
        anzahlVariablen = vars.length;
        this.vars = vars;
        if (bkv == null) {
            throw new RuntimeException("bla");
        }

        switch (anzahlVariablen) {
            case 1:
                width = 2;
                height = 1;
                kv = new int[2][1];
                break;
            case 2:
                width = 2;
                height = 2;
                kv = new int[2][2];
                break;
            case 3:
                width = 4;
                height = 2;
                kv = new int[4][2];
                break;
            case 4:
                width = 4;
                height = 4;
                kv = new int[4][4];
                break;
            default:
                throw new RuntimeException("only for 1 upto 4 Vars");
        }

        // Only the first width×height entries of bkv are read, so bkv must be at least that large;
        // cells beyond that are ignored.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                kv[x][y] = bkv[x][y] ? 1 : 0;
            }
        }
        // Both DNF strings are built from kringel, so it must be filled first.
        kringel = findKringel();
        minDNF = initMinDNF();
        minDNFhtml = initMinDNFhtml();
    }

    /**
     *
     * @return List of Kringel
     */
    public ArrayList<Kringel> getKringel() {
        return kringel;
    }

    public String getMinDNF() {
        return minDNF;
    }
    
    public String getMinDNFhtml(){
        return minDNFhtml;
    }

    private String initMinDNF() {
        if (kringel.size() == 0) {
            return "0";
        } else {
            // Terms are joined by '#', the OR symbol of the formula grammar, e.g. "(!a)#(b)".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < kringel.size(); i++) {
                if (i != 0) {
                    sb.append('#');
                }
                sb.append(kringel.get(i).getTerm());
            }
            return sb.toString();
        }
    }

    /**
     *
     * @return the minimal DNF as html, each term in the color of its Kringel
     */
    public String initMinDNFhtml() {
        if (kringel.size() == 0) {
            return "0";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < kringel.size(); i++) {
                if (i != 0) {
                    sb.append(" # ");
                }
                String f = "#";
                // Term i is drawn in KVDiagrammPanel.colors[i], so the list index ties the text to
                // its group's color; each channel is padded to two hex digits, e.g. red 10 gives
                // "a" and then "0a", making a #rrggbb value.
                String fr = Integer.toHexString(KVDiagrammPanel.colors[i].getRed());
                String fg = Integer.toHexString(KVDiagrammPanel.colors[i].getGreen());
                String fb = Integer.toHexString(KVDiagrammPanel.colors[i].getBlue());
                f += fr.length() == 1 ? "0" + fr : fr;
                f += fg.length() == 1 ? "0" + fg : fg;
                f += fb.length() == 1 ? "0" + fb : fb;
                sb.append("<font color=" + f + ">");
                sb.append(kringel.get(i).getTerm());
                sb.append("</font><br>");
            }
            return sb.toString();
        }
    }

    /**
     *
     * @return true if some Kringel covers no field on its own
     */
    public boolean fehler() {
        int[][] matrix = new int[width][height];
        for (Kringel k : kringel) {
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (k.isSet(x, y)) {
                        matrix[x][y]++;
                    }
                }
            }
        }
        // A Kringel with no cell of count 1 adds nothing that the others don't already cover, and
        // the first one found makes the answer true. Example: if A covers cells p and q and B
        // covers only q, B's single cell has count 2, so the result is true.
        for (int i = kringel.size() - 1; i >= 0; i--) {
            Kringel k = kringel.get(i);
            boolean good = false;
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (k.isSet(x, y)) {
                        if (matrix[x][y] == 1) {
                            good = true;
                        }
                    }
                }
            }
            if (!good) {
                return true;
            }
        }
        return false;
    }

    /**
     * A w×h rectangle on the map treated as a torus: columns wrap modulo mw and rows modulo mh. b
     * holds the covered cells and is what equals, includes and isSet compare; x, y, w and h
     * describe the same rectangle and are what isNachbar, union and getTerm use, so the two must
     * stay consistent.
     */
    public class Kringel {

        public int mw, mh;
        private boolean[][] b;
        public int x, y, w, h;

        /**
         * The origin is reduced modulo the map size and the cells are marked with wrap-around;
         * e.g. mw=4, x=3, w=2 marks columns 3 and 0.
         */
        public Kringel(int mw, int mh, int x, int y, int w, int h) {
            this.mw = mw;
            this.mh = mh;
            this.x = x % mw;
            this.y = y % mh;
            this.w = w;
            this.h = h;
            b = new boolean[mw][mh];
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    b[(x + i) % mw][(y + j) % mh] = true;
                }
            }
        }
        
        
        /**
         * Groups are neighbours when they share a start column and width and one ends where the
         * other begins vertically, or likewise with rows and height, where modulo makes opposite
         * edges adjacent. Example with mh=2: (0,0,1,1) and (0,1,1,1) have equal x and w and
         * (0+1)%2 = 1, so the result is true. A shared x with an unequal width returns false
         * without checking the row case.
         */
        public boolean isNachbar(Kringel k) {
            if (x == k.x || y == k.y) {

                // gleiche Spalte
                if (x == k.x) {
                    if (w != k.w) {   // nicht die gleiche breite
                        return false;
                    }
                    if ((y + h) % mh == k.y || (k.y + k.h) % mh == y) {
                        return true;
                    }
                }

                // gleiche zeile
                if (y == k.y) {
                    if (h != k.h) { // nicht gleiche hoehe
                        return false;
                    }
                    if ((x + w) % mw == k.x || (k.x + k.w) % mw == x) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        }

        /**
         * The cells are the OR of both b arrays, which overwrites every cell the constructor
         * marked. The width or height is summed along the shared axis, and determ recomputes the
         * origin from the cells.
         */
        public Kringel union(Kringel k) {
            Kringel erg = new Kringel(mw, mh, 0, 0, w, h);
            if (k.x == x) {
                erg.h = k.h + h;
            }

            if (k.y == y) {
                erg.w = k.w + w;
            }

            for (int i = 0; i < mw; i++) {
                for (int j = 0; j < mh; j++) {
                    erg.b[i][j] = b[i][j] || k.b[i][j];
                }
            }
            erg.determ();

            return erg;
        }

        /**
         * The origin is the first set cell whose wrap-around left neighbour (for x) or upper
         * neighbour (for y) is clear, scanning columns in the outer loop. Example: with mw=4 and
         * columns 3 and 0 set, column 0's left neighbour 3 is set while column 3's neighbour 2 is
         * clear, so x=3. A group filling a whole row or column has no such edge and falls back to
         * 0.
         */
        private void determ() {
            y = -1;
            x = -1;
            for (int i = 0; i < mw; i++) {
                for (int j = 0; j < mh; j++) {
                    if (!b[(i + mw - 1) % mw][j] && b[i][j]) {
                        if (x == -1) {
                            x = i;
                        }
                    }
                    if (!b[i][(j + mh - 1) % mh] && b[i][j]) {
                        if (y == -1) {
                            y = j;
                        }
                    }
                }
            }
            if (x == -1) {
                x = 0;
            }
            if (y == -1) {
                y = 0;
            }
        }

        public boolean includes(Kringel k) {

            for (int i = 0; i < mw; i++) {
                for (int j = 0; j < mh; j++) {
                    if (!b[i][j] && k.b[i][j]) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Equality depends only on the covered cells, not on x, y, w or h; indexOf in findKringel
         * relies on this to skip duplicate unions.
         */
        @Override
        public boolean equals(Object o) {
            Kringel k = (Kringel) o;
            for (int i = 0; i < mw; i++) {
                for (int j = 0; j < mh; j++) {
                    if (b[i][j] != k.b[i][j]) {
                        return false;
                    }
                }
            }
            return true;
        }

        public boolean intersects(Kringel k) {
            for (int i = 0; i < mw; i++) {
                for (int j = 0; j < mh; j++) {
                    if (b[i][j] && k.b[i][j]) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "Kringel (" + x + ", " + y + ", " + w + ", " + h + "," + (w * h) + ")";
        }

        /**
         * Tells whether variable varIndex is 0 in cell (x,y). Across x = 0..3 the first and third
         * variables run 00, 01, 11, 10, and the rows do the same for the second and fourth, so
         * adjacent columns or rows, including across the edge, differ in one variable.
         */
        private boolean isNegated(int varIndex, int x, int y) {
            switch (anzahlVariablen) {
                case 1:
                    return x == 0 && y == 0;
                case 2:
                    return (x == 0 && varIndex == 0) || (y == 0 && varIndex == 1);
                case 3:
                    return (x <= 1 && varIndex == 0) ||
                            (y == 0 && varIndex == 1) ||
                            ((x == 0 || x == 3) && varIndex == 2);
                case 4:
                    return (x <= 1 && varIndex == 0) ||
                            (y <= 1 && varIndex == 1) ||
                            ((x == 0 || x == 3) && varIndex == 2) ||
                            ((y == 0 || y == 3) && varIndex == 3);
                default:
                    throw new RuntimeException("only for 1 upto 4 Vars");
            }
        }

        /**
         * v[var][1] records that the variable was seen as 0 and v[var][0] that it was seen as 1; a
         * variable seen both ways drops out. Example with vars a, b and group (0,0,1,2): a is 0 in
         * both cells while b is 0 and then 1, so the term is "(!a)". A group covering the whole
         * map yields "1".
         */
        public String getTerm() {
            boolean[][] v = new boolean[anzahlVariablen][2];
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    for (int varIndex = 0; varIndex < anzahlVariablen; varIndex++) {
                        // The cells are walked from x, y, w and h, not from b.
                        if (isNegated(varIndex, (i + x) % mw, (j + y) % mh)) {
                            v[varIndex][1] = true;
                        } else {
                            v[varIndex][0] = true;
                        }
                    }
                }
            }
            String s = "";
            for (int i = 0; i < vars.length; i++) {
                if (!v[i][0] || !v[i][1]) {
                    s += (s.length() == 0 ? "" : "&") + (v[i][1] ? "!" : "") + vars[i];
                }
            }
            if (s.length() > 0) {
                return "(" + s + ")";
            } else {
                return "1";
            }
        }

        public boolean isSet(int x, int y) {
            return b[x][y];
        }
    }

    /**
     * Seeds one 1×1 Kringel per true cell and grows them through the recursive overload. That
     * overload returns null here only when no cell is true, which gives an empty list and the DNF
     * "0".
     */
    private ArrayList<Kringel> findKringel() {
        ArrayList<Kringel> al = new ArrayList<Kringel>();
        for (int x = 0; x < kv.length; x++) {
            for (int y = 0; y < kv[x].length; y++) {
                if (kv[x][y] == 1) {
                    al.add(new Kringel(width, height, x, y, 1, 1));
                }
            }
        }
        ArrayList<Kringel> al2 = findKringel(al, 0);
        if (al2 == null) {
            return new ArrayList<Kringel>(0);
        } else {
            // Removes a group that is contained in (or equal to) an earlier one, or an earlier one
            // contained in it; after each removal the inner loop breaks.
            for (int i = al2.size() - 1; i >= 0; i--) {
                for (int j = i - 1; j >= 0; j--) {
                    if (al2.get(j).includes(al2.get(i))) {
                        al2.remove(i);
                        break;
                    }
                    if (al2.get(i).includes(al2.get(j))) {
                        al2.remove(j);
                        break;
                    }
                }
            }
        }
        return al2;
    }

    /**
     * Builds erg from the union of each neighbouring pair, skipping duplicates, and then recurses
     * so that block sizes double per level. This level's groups are kept only where they add cells
     * that the larger blocks lack. Depth 5 is the last level that works; deeper calls return null,
     * which is treated like finding no larger blocks.
     */
    private ArrayList<Kringel> findKringel(ArrayList<Kringel> al, int tiefe) {
        if (al.size() > 0 && tiefe <= 5) {
            ArrayList<Kringel> erg = new ArrayList<Kringel>();
            for (int i = 0; i < al.size(); i++) {
                Kringel k = al.get(i);
                for (int j = i + 1; j < al.size(); j++) {
                    Kringel n = al.get(j);
                    if (n.isNachbar(k)) {
                        Kringel neu = n.union(k);
                        if (erg.indexOf(neu) < 0) {
                            erg.add(neu);
                        }
                    }
                }
            }

            ArrayList<Kringel> up = null;
            if (erg.size() > 0) {
                up = findKringel(erg, tiefe + 1);
            }
            if (up == null) {
                up = erg;
            }


            // alle Kringel die nichts neues beitragen rauswerfen
            ArrayList<Kringel> candidates = al;
            // candidates is the caller's list itself, so the removals also shrink the list that
            // was passed in.
            upReduce(up, candidates);

            reduce(up, candidates);

            for (Kringel k : candidates) {
                up.add(k);
            }

            // Smaller groups are appended after the larger ones, so this pass drops the later
            // entries that became redundant within the combined list.
            reduce(new ArrayList<Kringel>(), up);

            return up;
        } else {
            return null;
        }
    }


    /**
     * Drops each candidate whose cells all lie in the union of up; candidates partly outside that
     * union stay.
     */
    private void upReduce(ArrayList<Kringel> up, ArrayList<Kringel> candidates) {
        boolean[][] matrix = new boolean[width][height];
        for (Kringel k : up) {
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (k.isSet(x, y)) {
                        matrix[x][y] = true;
                    }
                }
            }
        }
        for (int i = candidates.size() - 1; i >= 0; i--) {
            Kringel k = candidates.get(i);
            boolean drin = true;
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (k.isSet(x, y)) {
                        if (!matrix[x][y]) {
                            drin = false;
                        }
                    }
                }
            }
            if (drin) {
                candidates.remove(i);
            }
        }
    }

    /**
     * Counts the coverage of candidates and up together, then walks candidates from the end and
     * drops each one covered at least twice everywhere, decrementing its cells so that later
     * checks see the new counts. Example: two candidates covering only the same cell both count 2;
     * the later one goes, the count falls to 1, and the earlier one stays. Groups in up are never
     * removed.
     */
    private void reduce(ArrayList<Kringel> up, ArrayList<Kringel> candidates) {
        int[][] matrix = new int[width][height];
        for (Kringel k : candidates) {
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (k.isSet(x, y)) {
                        matrix[x][y]++;
                    }
                }
            }
        }
        for (Kringel k : up) {
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (k.isSet(x, y)) {
                        matrix[x][y]++;
                    }
                }
            }
        }
        for (int i = candidates.size() - 1; i >= 0; i--) {
            Kringel k = candidates.get(i);
            boolean good = false;
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (k.isSet(x, y)) {
                        if (matrix[x][y] <= 1) {
                            good = true;
                        }
                    }
                }
            }
            if (!good) {
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        if (k.isSet(x, y)) {
                            matrix[x][y]--;
                        }
                    }
                }
                candidates.remove(i);
            }
        }
    }
}
