// Stands in for libpag's org.libpag.PAGView (served, but it renders through native code that can't load
// on this JVM). A plain View that keeps its composition and repeat count and plays a timeline of
// DURATION_MS per round with a ValueAnimator: progress runs 0..1, play/stop and the end of each round
// reach the PAGViewListeners (repeat count 0 or less repeats forever). It draws nothing itself.
package org.libpag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);
    }

    /** Length of one round: the stand-in doesn't decode the file's own duration. */
    private static final long DURATION_MS = 1000;
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private PAGFile composition;
    private int repeatCount;

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationStart(PAGView.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationEnd(PAGView.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationCancel(PAGView.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationRepeat(PAGView.this);
            }
        });
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    /** Plays from the start; nothing happens without a composition. */
    public void play() {
        if (composition == null || animator.isRunning()) return;
        animator.setRepeatCount(repeatCount <= 0 ? ValueAnimator.INFINITE : repeatCount - 1);
        animator.start();
    }

    public void stop() {
        animator.cancel();
    }

    public boolean isPlaying() {
        return animator.isRunning();
    }

    public double getProgress() {
        Object value = animator.getAnimatedValue();
        return value == null ? 0 : (Float) value;
    }
}
