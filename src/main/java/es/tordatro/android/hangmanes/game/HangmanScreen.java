/*
 * Ties the on-screen letter keyboard and the gallows picture to the state of a Hangman game.
 * initButtons gives all 27 letter buttons (A to N, Ñ, then O to Z) one shared click listener and
 * enables each one only while the game's letter list lacks that letter. paintErrors swaps the
 * gallows drawable to match the error count. Both methods are static and only reflect the state
 * passed in at call time, so they must be called again after that state changes or the view is
 * rebuilt.
 */
package es.tordatro.android.hangmanes.game;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import es.tordatro.android.hangmanes.R;

/**
 * Holds no state of its own; all the work is done by the static methods, which take everything
 * they need as arguments.
 */
public class HangmanScreen {

	/**
	 * Log tag used by paintErrors for its debug line.
	 */
	private static final String TAG = "HangmanScreen";
	
	/**
	 * Nothing to set up, since no member reads instance state.
	 */
	public HangmanScreen() {
		
	}
	
	/**
	 * The view must contain every letter button id, or findViewById returns null and the next
	 * setOnClickListener throws NullPointerException. One listener serves all 27 buttons, so it
	 * has to tell letters apart from the clicked view. Both branches set the enabled flag on
	 * purpose: a button disabled in an earlier game is switched back on when the current letter
	 * list lacks its letter.
	 */
	public static void initButtons(Hangman hangman, View view, View.OnClickListener buttonListener) {
		
		Button btn = (Button) view.findViewById(R.id.btnA);
		btn.setOnClickListener(buttonListener);
		// Example: if the letter list contains "A", the A button is disabled and, being disabled,
		// delivers no clicks to the listener; otherwise it is enabled and clickable.
		if( hangman.getLetters().contains("A") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnB);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("B") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnC);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("C") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnD);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("D") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnE);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("E") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnF);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("F") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnG);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("G") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnH);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("H") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnI);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("I") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnJ);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("J") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}

		btn = (Button) view.findViewById(R.id.btnK);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("K") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnL);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("L") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnM);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("M") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnN);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("N") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		// Ñ is matched as the literal "Ñ", so the letter list must hold that exact precomposed
		// uppercase character; an N followed by a combining tilde would not match and the button
		// would stay enabled.
		btn = (Button) view.findViewById(R.id.btnNTilde);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("Ñ") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnO);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("O") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnP);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("P") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnQ);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("Q") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnR);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("R") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnS);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("S") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnT);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("T") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnU);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("U") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnV);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("V") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnW);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("W") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnX);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("X") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		btn = (Button) view.findViewById(R.id.btnY);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("Y") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}
		
		// Z closes the run, which follows alphabet order with Ñ placed after N.
		btn = (Button) view.findViewById(R.id.btnZ);
		btn.setOnClickListener(buttonListener);
		if( hangman.getLetters().contains("Z") ) {
			btn.setEnabled( false );
		} else {
			btn.setEnabled( true );
		}

	}
	
	/**
	 * Counts 1 to 6 select drawables hangman1 to hangman6. Any other count, including 0 or
	 * anything above 6, matches no case and leaves the drawable the ImageView already shows, so
	 * clearing the picture for a new game is not done here.
	 */
	public static void paintErrors(Hangman hangman, ImageView imgHangman, Context context){
		
		// Example: three errors selects case 3 and loads hangman3, while seven errors matches
		// nothing and changes no image.
		switch( hangman.getNumErrors() ) {
			case 1:
				imgHangman.setImageDrawable( context.getResources().getDrawable( R.drawable.hangman1 ) );
				break;
			case 2:
				imgHangman.setImageDrawable( context.getResources().getDrawable( R.drawable.hangman2 ) );
				break;
			case 3:
				imgHangman.setImageDrawable( context.getResources().getDrawable( R.drawable.hangman3 ) );
				break;
			case 4:
				imgHangman.setImageDrawable( context.getResources().getDrawable( R.drawable.hangman4 ) );
				break;
			case 5:
				imgHangman.setImageDrawable( context.getResources().getDrawable( R.drawable.hangman5 ) );
				break;
			case 6:
				imgHangman.setImageDrawable( context.getResources().getDrawable( R.drawable.hangman6 ) );
				break;
		}
		// Logs the count after the switch, whether or not the image changed.
		Log.d(TAG, "Errores: " + hangman.getNumErrors() );
		
	}
	
}
