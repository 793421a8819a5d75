/*
 * Scores a word by adding up the point value of each of its characters, checking every character
 * against the Letter alphabet. The single static method walks the characters in order and keeps a
 * running total. It holds no state, so separate calls do not affect each other.
 */
package es.tordatro.android.hangmanes.words;

/**
 * Utility class to assign and return the point value of a word in Hangman
 */
public class WordPoints {

    /**
     * Matching is case-sensitive and exact: only the uppercase characters defined in Letter score,
     * so "CASA" gives 6+2+2+2 = 12, while "casa" gives 0 and an empty string gives 0.
     */
    public static int getWordPoints(String word) {

        int points = 0;

        // A null word fails here with a NullPointerException before any scoring happens.
        char[] chars = word.toCharArray();

        // Characters that match no branch, such as digits, spaces, lowercase letters or accented
        // vowels like Á, add nothing to the total.
        for(char c: chars) {

            // The chain tests letters in enum order, and since every Letter character is distinct,
            // at most one branch fires per character; for example, "AÑO" adds 2, 16 and 2 for a
            // total of 20.
            if(c == Letter.A.getLetter()) {
                points += Letter.A.getPoints();
            } else if (c == Letter.B.getLetter()) {
                points += Letter.B.getPoints();
            } else if (c == Letter.C.getLetter()) {
                points += Letter.C.getPoints();
            } else if (c == Letter.D.getLetter()) {
                points += Letter.D.getPoints();
            } else if (c == Letter.E.getLetter()) {
                points += Letter.E.getPoints();
            } else if (c == Letter.F.getLetter()) {
                points += Letter.F.getPoints();
            } else if (c == Letter.G.getLetter()) {
                points += Letter.G.getPoints();
            } else if (c == Letter.H.getLetter()) {
                points += Letter.H.getPoints();
            } else if (c == Letter.I.getLetter()) {
                points += Letter.I.getPoints();
            } else if (c == Letter.J.getLetter()) {
                points += Letter.J.getPoints();
            } else if (c == Letter.K.getLetter()) {
                points += Letter.K.getPoints();
            } else if (c == Letter.L.getLetter()) {
                points += Letter.L.getPoints();
            } else if (c == Letter.M.getLetter()) {
                points += Letter.M.getPoints();
            } else if (c == Letter.N.getLetter()) {
                points += Letter.N.getPoints();
            } else if (c == Letter.Ñ.getLetter()) {
                points += Letter.Ñ.getPoints();
            } else if (c == Letter.O.getLetter()) {
                points += Letter.O.getPoints();
            } else if (c == Letter.P.getLetter()) {
                points += Letter.P.getPoints();
            } else if (c == Letter.Q.getLetter()) {
                points += Letter.Q.getPoints();
            } else if (c == Letter.R.getLetter()) {
                points += Letter.R.getPoints();
            } else if (c == Letter.S.getLetter()) {
                points += Letter.S.getPoints();
            } else if (c == Letter.T.getLetter()) {
                points += Letter.T.getPoints();
            } else if (c == Letter.U.getLetter()) {
                points += Letter.U.getPoints();
            } else if (c == Letter.V.getLetter()) {
                points += Letter.V.getPoints();
            } else if (c == Letter.W.getLetter()) {
                points += Letter.W.getPoints();
            } else if (c == Letter.X.getLetter()) {
                points += Letter.X.getPoints();
            } else if (c == Letter.Y.getLetter()) {
                points += Letter.Y.getPoints();
            } else if (c == Letter.Z.getLetter()) {
                points += Letter.Z.getPoints();
            }
        }
        return points;
    }
}
