/*
 * Chains the route player's segments: each animation that ends moves owner.index on by one and
 * calls owner.animateStep for the next step. Android also calls onAnimationEnd after cancel, so a
 * cancelled segment still advances the index.
 */
package playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.belrotro.platform.RoutePlayerView;

/**
 * When a segment's animation ends, moves the player on to the next segment.
 */
public final class PlaybackListener extends AnimatorListenerAdapter {
    public final int id;
    public final RoutePlayerView owner;

    public PlaybackListener(int id, RoutePlayerView owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.index++;
        this.owner.animateStep();
    }
}
