// Stand-in for Play Games: leaderboards keep submitted scores in memory per board;
// the leaderboard intent names its board.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {
    private Games() {}

    public static final class Leaderboards {
        public static final String ACTION_VIEW = "com.google.android.gms.games.VIEW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
        private static final Map<String, List<Long>> SCORES = new HashMap<>();

        private Leaderboards() {}

        public static synchronized void submitScore(GoogleApiClient client, String boardId, long score) {
            SCORES.computeIfAbsent(boardId, k -> new ArrayList<>()).add(score);
        }

        /** The scores submitted to a board in this process, oldest first. */
        public static synchronized List<Long> getSubmittedScores(String boardId) {
            return new ArrayList<>(SCORES.getOrDefault(boardId, new ArrayList<>()));
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String boardId) {
            return new Intent(ACTION_VIEW).putExtra(EXTRA_LEADERBOARD_ID, boardId);
        }
    }
}
