/*
 * Defines the scoring alphabet: 27 uppercase letters, Ñ included, each bound to a fixed point
 * value, with the most common letters worth 2 and the rarest worth 20.
 */
package es.tordatro.android.hangmanes.words;

public enum Letter {
    A('A', 2),
    B('B', 6),
    C('C', 6),
    D('D', 4),
    E('E', 2),
    F('F', 8),
    G('G', 4),
    H('H', 8),
    I('I',2),
    J('J', 16),
    K('K', 20),
    L('L', 2),
    M('M', 6),
    N('N', 2),
    /**
     * Ñ sits between N and O, following Spanish alphabet order.
     */
    Ñ('Ñ', 16),
    O('O', 2),
    P('P', 6),
    Q('Q', 10),
    R('R', 2),
    S('S', 2),
    T('T', 2),
    U('U', 2),
    V('V', 8),
    W('W', 20),
    X('X', 16),
    Y('Y', 8),
    Z('Z', 16);

    private char _letter;
    private int _points;

    Letter(char letter, int points) {
        _letter = letter;
        _points = points;
    }
    public char getLetter(){
        return _letter;
    }
    public int getPoints(){
        return _points;
    }

}
