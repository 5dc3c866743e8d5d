/*
 * Builds the view-and-name pairs for a shared-element transition, dropping pairs with no view so
 * that a missing view does not break it.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class TransitionHelper {

    /**
     * The participants for a scene transition, leaving out any whose view is null, with the
     * status bar's background added when asked for and present.
     */
    @SafeVarargs
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar, Pair<View, String>... participants) {
        List<Pair<View, String>> safe = new ArrayList<>();
        View statusBar = includeStatusBar ? activity.findViewById(android.R.id.statusBarBackground) : null;
        if (statusBar != null) {
            safe.add(new Pair<>(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
        }
        for (Pair<View, String> participant : participants) {
            if (participant.first != null) safe.add(participant);
        }
        // The status bar pair comes first, then the given pairs in order; for example, two pairs
        // with one null view plus a present status bar give two entries.
        return safe.toArray(new Pair[0]);
    }
}
