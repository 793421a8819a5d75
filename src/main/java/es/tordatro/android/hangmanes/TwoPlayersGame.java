/*
 * Runs a two-player hangman round inside one activity, where each player in turn types a hidden
 * word and the shared Hangman instance is set up with it. The letter buttons feed guesses to that
 * Hangman, then writeWord redraws the hidden word and checkResult decides whether the round has
 * ended. When player one's round ends the turn passes to player two and a new word is asked for;
 * when player two's round ends both scores are shown in a result dialog. A banner area flips
 * between a MobFox view and an AdMob view, with MobFox refreshes posted to a background
 * HandlerThread and AdMob tried whenever MobFox returns nothing.
 */
package es.tordatro.android.hangmanes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.Mode;
import com.mobfox.sdk.RequestException;

import es.tordatro.android.hangmanes.game.Hangman;
import es.tordatro.android.hangmanes.game.HangmanScreen;
import es.tordatro.android.hangmanes.utils.StringUtils;
import es.tordatro.android.hangmanes.words.WordPoints;

/**
 * @name TwoPlayersGame
 * @description Esta actividad contiene la pantalla de juego multijugador
 */
public class TwoPlayersGame extends Activity implements BannerListener,
        AdListener {
    
    private static final String TAG = "TwoPlayersGame";

    private static final int REQUEST_CODE_PREFERENCES = 1;

    /**
     * Selects which stored word, win flag and point total askForWord, initGame and checkResult
     * read and write.
     */
    private enum Turn {
        PLAYER1, PLAYER2
    };

    /**
     * The word typed in the dialog after accent stripping; it is empty until the OK button is
     * pressed.
     */
    private String _word1;
    private String _word2;
    /**
     * Recomputed from zero by checkResult at the end of each player's round, so resetGame does not
     * need to clear it.
     */
    private int _points1;
    private int _points2;

    private Turn _turn;
    private Hangman _hangman;
    private LinearLayout layKeys1;
    private LinearLayout layKeys2;
    private LinearLayout layKeys3;
    private ImageView imgHangman;
    private TextView txtAnswer;
    /**
     * Set only when that player's round ends with no letters left, and compared in checkResult to
     * choose the result title.
     */
    private boolean _win1;
    private boolean _win2;

    private LinearLayout bannerLayout;
    private ViewFlipper viewFlipper;
    private MobFoxView mobfoxView;
    private AdView adMobView;
    private AdRequest adMobRequest;
    /**
     * Owned by the refresh HandlerThread; onDestroy quits it and clears both this field and
     * refreshHandler.
     */
    private Looper refreshLooper;
    private Handler refreshHandler;

    // ---------------------------------------------------------------

    // Handler que atiende todas las acciones del juego
    View.OnClickListener buttonListener = new View.OnClickListener() {
        // Runs for every letter button; the button is disabled first so the same letter cannot be
        // submitted twice in one round.
        @Override
        public void onClick(View v) {
            final Button btn = (Button) v;
            // Desactivamos el botón
            v.setEnabled(false);
            // Obtenemos la letra seleccionada
            Log.d(TAG, "Clicked " + btn.getText());
            // The button's own label is the guessed letter, so the key text must match what
            // Hangman.checkLetter expects.
            String letter = btn.getText().toString();
            // Comprobamos la letra seleccionada
            if (!_hangman.checkLetter(letter)) {
                // Si la letra no se encuentra, pintamos los errores
                HangmanScreen.paintErrors(_hangman, imgHangman, getApplicationContext());
            }
            // The hidden word is redrawn before checkResult so the final letter is visible even
            // when a dialog opens right after.
            writeWord();
            checkResult();
        }
    };

    // ---------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views, builds both banners and the ad refresh thread, then starts the first
        // round by asking player one for a word.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twoplayer);

        // Guardamos la referencia al Ahorcado
        _hangman = Hangman.getInstance(this);

        // Guardamos una referencia a los layout
        this.layKeys1 = (LinearLayout) findViewById(R.id.layKeys1);
        // The three key rows are made visible by showKeyboard once a word has been entered.
        this.layKeys2 = (LinearLayout) findViewById(R.id.layKeys2);
        this.layKeys3 = (LinearLayout) findViewById(R.id.layKeys3);
        this.imgHangman = (ImageView) findViewById(R.id.imgHangman);
        this.txtAnswer = (TextView) findViewById(R.id.txtAnswer);

        // includeLocation and animate are passed to MobFoxView. animate also decides whether the
        // flipper animations below are set.
        boolean includeLocation = false;
        boolean animate = true;

        // Banner de MobFox
        mobfoxView = new MobFoxView(this, Constants.MOBFOX_UD,
                Mode.LIVE, includeLocation, animate);

        // This activity receives the MobFox callbacks bannerLoadSucceeded, noAdFound and
        // bannerLoadFailed.
        mobfoxView.setBannerListener(this);

        // Banner de AdMob
        adMobView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        // This activity receives the AdMob callbacks, including onReceiveAd and
        // onFailedToReceiveAd.
        adMobView.setAdListener(this);
        adMobRequest = buildAdMobRequest();

        // An IllegalArgumentException thrown while detaching is caught here and the flipper just
        // stops flipping instead of letting it escape.
        viewFlipper = new ViewFlipper(this) {
            @Override
            protected void onDetachedFromWindow() {
                try {
                    super.onDetachedFromWindow();
                } catch (IllegalArgumentException e) {
                    stopFlipping();
                }
            }
        };

        // Add children
        viewFlipper.addView(mobfoxView);
        // Child order matters: index 0 is MobFox and index 1 is AdMob, the indices that
        // bannerLoadSucceeded and onReceiveAd pass to setDisplayedChild.
        viewFlipper.addView(adMobView);

        // Prepare animation
        if (animate) {
            // Starts one full view height below (Y delta 1.0) and slides up to its place (0.0)
            // over 1000 ms.
            Animation inAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            inAnimation.setDuration(1000);

            // Slides the outgoing banner from its place (0.0) up by one full height (-1.0) over
            // 1000 ms.
            Animation outAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            outAnimation.setDuration(1000);
            viewFlipper.setInAnimation(inAnimation);
            viewFlipper.setOutAnimation(outAnimation);
            viewFlipper.setAnimateFirstView(true);
        }

        bannerLayout = (LinearLayout) findViewById(R.id.banner_adview);
        // The flipper is created in code, so it is added to the banner_adview container from the
        // layout.
        bannerLayout.addView(viewFlipper);

        // Ad refreshes run on a background thread with its own Looper, so message REFRESH_AD can
        // call loadNextAd off the UI thread. getLooper waits for that Looper; refreshHandler is null
        // again after onDestroy, which is why every use of it checks for null first.
        HandlerThread refreshThread = new HandlerThread("refresh");
        refreshThread.start();
        refreshLooper = refreshThread.getLooper();
        refreshHandler = new Handler(refreshLooper) {
            @Override
            public void handleMessage(Message msg) {
                // REFRESH_AD is the only message code this handler reacts to. Any other "what"
                // value is ignored.
                switch (msg.what) {
                    case Constants.REFRESH_AD: {
                        mobfoxView.loadNextAd();
                        break;
                    }
                }
            }
        };

        // Same starting state that resetGame sets again before each new game.
        this._turn = Turn.PLAYER1;
        this._win1 = false;
        this._win2 = false;
        this._word1 = "";
        this._word2 = "";
        askForWord();
    }

    // ---------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates menu_with_points, which holds the points, settings and exit items handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu_with_points, menu);
        return true;
    }

    // ---------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean output = false;
        switch (item.getItemId()) {
            case R.id.menPoints: {
                showScore();
                output = true;
                break;
            }
            case R.id.menSettings: {
                Intent i = new Intent(this, SettingsActivity.class);
                startActivityForResult(i, REQUEST_CODE_PREFERENCES);
                output = true;
                break;
            }
            case R.id.menExit: {
                // Sends the whole task to the background rather than finishing the activity, so
                // the game state stays in memory.
                moveTaskToBack(true);
                output = true;
                break;
            }
            default: {
                // Items not handled here fall back to the Activity default, which returns false
                // for unknown items.
                output = super.onOptionsItemSelected(item);
                break;
            }
        }
        return output;
    }

    // ---------------------------------------------------------------

    /**
     * Muestra los puntos.
     */
    private void showScore() {
        // Obtenemos la vista del layout
        View layout = getLayoutInflater().inflate(R.layout.score, null);
        // Construimos la ventana
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The score layout is inflated without being filled in here; the dialog only displays it
        // with an OK button.
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(getResources().getString(R.string.score_title))
                .setView(layout)
                .setPositiveButton(getResources().getString(R.string.btnOk),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling simply closes the dialog; no game state changes.
                                dialog.cancel();
                            }
                        });
        // Mostramos la ventana de puntos
        AlertDialog alert = builder.create();
        alert.show();
    }

    // ---------------------------------------------------------------

    /**
     * Reseteamos los valores del juego
     */
    private void resetGame() {
        // Points are left as they are because checkResult sets them to 0 before computing them
        // again.
        this._turn = Turn.PLAYER1;
        this._win1 = false;
        this._win2 = false;
        this._word1 = "";
        this._word2 = "";
    }

    // ---------------------------------------------------------------

    /**
     * Solicita la introducción de una palabra
     */
    private void askForWord() {
        // The title is picked from _turn, so callers must change the turn before calling this
        // method for the second player.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        if (_turn == Turn.PLAYER1) {
            alert.setTitle(getResources().getString(R.string.player_one));
        } else if (_turn == Turn.PLAYER2) {
            alert.setTitle(getResources().getString(R.string.player_two));
        }
        alert.setMessage(getResources().getString(R.string.write_your_word));

        // Filtro sobre el input para que acepte solo letras
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                // Checks each inserted character from start to end; a single non-letter rejects
                // the whole inserted chunk, so pasting "ab1" inserts nothing.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetter(source.charAt(i))) {
                        return "";
                    }
                }
                // Returning null tells the EditText to accept the source text unchanged.
                return null; // keep original
            }
        };

        // Set an EditText view to get user input
        final EditText input = new EditText(this);
        // Uses only this filter, which takes the place of any filters the new EditText already
        // had.
        input.setFilters(new InputFilter[] { filter });
        alert.setView(input);

        // Pulsado el botón OK
        alert.setPositiveButton(getResources().getString(R.string.btnOk),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Accent stripping means the stored word and the later WordPoints lookup
                        // use unaccented letters.
                        String value = input.getText().toString();
                        if (_turn == Turn.PLAYER1) {
                            _word1 = StringUtils.stripAccents(value);
                        } else if (_turn == Turn.PLAYER2) {
                            _word2 = StringUtils.stripAccents(value);
                        }
                        // Iniciamos el juego con la palabra introducida
                        initGame();
                    }
                });
        // Pulsado el botón Cancelar
        alert.setNegativeButton(getResources().getString(R.string.btnCancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Volvemos al home
                        Intent newIntent = new Intent(getApplicationContext(),
                                HomeV2Activity.class);
                        // Opens the home screen with a new intent; the dialog closes and this
                        // activity is not finished.
                        startActivity(newIntent);
                    }
                });

        alert.show();
    }

    // ---------------------------------------------------------------

    /**
     * Incia el juego configurando los botones y las letras escondidas
     */
    private void initGame() {
        // Picks the word from the current turn; the "" default is only used if _turn is neither
        // value.
        String word = "";
        if (_turn == Turn.PLAYER1) {
            word = _word1;
        } else if (_turn == Turn.PLAYER2) {
            word = _word2;
        }
        Log.d(TAG, "Word: " + word);
        // Resets the shared Hangman to the new word, so any progress from the previous round is
        // gone.
        _hangman.init2PlayersGame(word);
        // Restores the base hangman image that paintErrors replaced during the previous round.
        imgHangman.setImageDrawable(getResources().getDrawable(
                R.drawable.hangman));
        // Inicializamos el estado de los botones
        HangmanScreen.initButtons(_hangman, findViewById(R.id.layRoot), buttonListener);
        // initButtons runs before the keyboard is shown so the rows appear with their buttons
        // already set up for the new word.
        showKeyboard();
        // Mostramos la palabra oculta
        writeWord();
    }

    // ---------------------------------------------------------------

    /**
     * Muesta el teclado en pantalla
     */
    private void showKeyboard() {
        this.layKeys1.setVisibility(View.VISIBLE);
        this.layKeys2.setVisibility(View.VISIBLE);
        this.layKeys3.setVisibility(View.VISIBLE);
    }

    // ---------------------------------------------------------------

    /**
     * Muestra la palabra escondida.
     */
    private void writeWord() {
        txtAnswer.setText(_hangman.getHideWord());
    }

    // ---------------------------------------------------------------

    /**
     * Comprueba si el juego ha terminado.
     */
    private void checkResult() {
        // Errors are tested before letters left, so a guess that reaches MAX_ERRORS counts as a
        // loss even if no letters remain.
        boolean gotoResult = false;
        boolean win = false;
        if (_hangman.getNumErrors() >= Constants.MAX_ERRORS) {
            gotoResult = true;
        } else if (_hangman.getNumLeft() == 0) {
            // Zero letters left means the whole word was revealed.
            gotoResult = true;
            win = true;
        }

        // If neither limit is reached nothing happens and play continues with the next button
        // press.
        if (gotoResult) {
            // Comprobamos el turno actual y en consecuencia finalizamos
            if (_turn == Turn.PLAYER1) {
                // Calculamos los puntos del jugador 1
                _points1 = 0;
                // Score is word points minus errors; for example a word worth 10 guessed with 2
                // errors gives 8, and a lost round gives 0.
                if (win) {
                    _win1 = true;
                    // Puntos de la palabra menos numero de errores
                    _points1 = WordPoints.getWordPoints(_word1.toUpperCase()) - _hangman.getNumErrors();
                }

                // Cambio de turno
                _turn = Turn.PLAYER2;
                // Passes play to player two through another word dialog; this branch shows no
                // result.
                askForWord();
            } else {
                // Calculamos los puntos del jugador 2
                _points2 = 0;
                // Same scoring rule as player one, applied to _word2 and the errors of the second
                // round.
                if (win) {
                    _win2 = true;
                    // Puntos de la palabra menos numero de errores
                    _points2 = WordPoints.getWordPoints(_word2.toUpperCase()) - _hangman.getNumErrors();
                }

                // Obtenemos los mensajes a mostrar
                String messageResult = "";
                String messageP1 = "";
                String messageP2 = "";

                // The title depends only on the two win flags: a win for exactly one flag picks a
                // winner string, and both true or both false picks the draw string.
                if (_win1 && !_win2) {
                    // Gana el jugador 2
                    messageResult = getResources().getString(
                            R.string.player_two_wins);
                } else if (!_win1 && _win2) {
                    // Gana el jugador 1
                    messageResult = getResources().getString(
                            R.string.player_one_wins);
                } else {
                    // Empate
                    messageResult = getResources().getString(
                            R.string.player_draw);
                }
                // Each line joins a localized label with a number, giving e.g. the label followed
                // by " 8".
                messageP1 = getResources().getString(R.string.player_one_points) + " " + _points2;
                messageP2 = getResources().getString(R.string.player_two_points) + " " + _points1;

                // Only reached after player two's round, so both rounds are finished when the
                // dialog opens.
                showResult(messageResult, messageP1, messageP2);
            }
        }
    }

    // ---------------------------------------------------------------

    /**
     * Muesta la ventana con los puntuaciones
     * 
     * @param resultMessage
     *            Texto a mostrar en el final del juego
     * @param p1Points
     *            Texto con los puntos del jugador 1
     * @param p2Points
     *            Texto con los puntos del jugador 2
     */
    private void showResult(String resultMessage, String p1Points, String p2Points) {
        // Ventana modal
        final Dialog dialog = new Dialog(this);
        // The dialog uses the result2p layout, which must contain txtP1Fails, txtP2Fails,
        // btnNewGame and btnHome or the lookups below return null.
        dialog.setContentView(R.layout.result2p);
        dialog.setTitle(resultMessage);
        // Cancelling with back closes the dialog without starting a new game, leaving the finished
        // round on screen.
        dialog.setCancelable(true);
        TextView textPlayerOnePoints = (TextView) dialog
                .findViewById(R.id.txtP1Fails);
        TextView textPlayerTwoPoints = (TextView) dialog
                .findViewById(R.id.txtP2Fails);

        // Mostramos los mensajes
        textPlayerOnePoints.setText(p1Points);
        textPlayerTwoPoints.setText(p2Points);

        // Boton de nuevo juego
        Button buttonNewGame = (Button) dialog.findViewById(R.id.btnNewGame);
        buttonNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cierra la ventana
                dialog.dismiss();
                // resetGame sets the turn back to player one before askForWord, so the new dialog
                // is titled for player one.
                resetGame();
                askForWord();
            }
        });

        // Boton para volver a la portada
        Button buttonHome = (Button) dialog.findViewById(R.id.btnHome);
        // Unlike the new game button, this one starts the home screen without dismissing the
        // dialog.
        buttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volvemos a la portada
                Intent newIntent = new Intent(getApplicationContext(),
                        HomeV2Activity.class);
                startActivity(newIntent);
            }
        });

        // Muestra la ventana
        dialog.show();
    }

    // ---------------------------------------------------------------

    public AdRequest buildAdMobRequest() {
        // Built once in onCreate and reused for every AdMob load in noAdFound and
        // bannerLoadFailed.
        final AdRequest request = new AdRequest();
        request.addKeyword("game");
        // setTesting(false) asks for live ads rather than test ads.
        request.setTesting(false);
        return request;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears any pending MobFox refresh so no load is started while the activity is paused.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(Constants.REFRESH_AD);
        }
        if (adMobView != null) {
            adMobView.stopLoading();
        }
        // Not guarded by a null check, unlike the two calls above, since mobfoxView is always set
        // in onCreate.
        mobfoxView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshHandler != null) {
            // Removing first keeps at most one refresh pending, then an immediate REFRESH_AD loads
            // a MobFox ad on the refresh thread.
            refreshHandler.removeMessages(Constants.REFRESH_AD);
            refreshHandler.sendEmptyMessage(Constants.REFRESH_AD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshLooper != null) {
            // quit stops the background loop and drops its pending messages; the callbacks' null
            // checks then skip scheduling.
            refreshLooper.quit();
            refreshLooper = null;
            refreshHandler = null;
        }
    }

    @Override
    public void bannerLoadSucceeded() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Posted to the UI thread because it changes views; it switches to child 0 only
                // when MobFox is not already shown.
                if (viewFlipper.getCurrentView() != mobfoxView) {
                    viewFlipper.setDisplayedChild(0);
                }
            }
        });
    }

    @Override
    public void noAdFound() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Loading successful to unhide banner, but no ad to show
            }
        });
        // If MobFox has no ad, AdMob is tried in its place. If that call throws, a MobFox retry is
        // scheduled after REFRESH_INTERVAL (30 s).
        try {
            adMobView.loadAd(adMobRequest);
        } catch (Exception e) {
            if (refreshHandler != null) {
                refreshHandler.sendEmptyMessageDelayed(
                        Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
            }
        }
    }

    @Override
    public void bannerLoadFailed(RequestException e) {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
        // Same fallback as noAdFound: try AdMob, and if that call throws, queue a MobFox refresh
        // after REFRESH_INTERVAL.
        try {
            adMobView.loadAd(adMobRequest);
        } catch (Exception f) {
            if (refreshHandler != null) {
                refreshHandler.sendEmptyMessageDelayed(
                        Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
            }
        }
    }

    @Override
    public void onDismissScreen(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
        // When AdMob also gets no ad, the next MobFox attempt is queued after REFRESH_INTERVAL,
        // continuing the refresh cycle.
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD,
                    Constants.REFRESH_INTERVAL);
        }
    }

    @Override
    public void onLeaveApplication(Ad ad) {
    }

    @Override
    public void onPresentScreen(Ad ad) {
    }

    @Override
    public void onReceiveAd(Ad ad) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Switches the flipper to child 1, the AdMob view, on the UI thread when a
                // different view is currently shown.
                if (viewFlipper.getCurrentView() != adMobView) {
                    viewFlipper.setDisplayedChild(1);
                }
            }
        });
        // After an AdMob ad is shown, a MobFox refresh is queued after REFRESH_INTERVAL so the two
        // networks keep alternating.
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD,
                    Constants.REFRESH_INTERVAL);
        }
    }
}
