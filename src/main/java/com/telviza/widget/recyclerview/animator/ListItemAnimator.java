/*
 * Collects RecyclerView's add, remove and move requests in pending lists and starts them as one
 * staged batch in runPendingAnimations: removals at once, moves after the remove duration,
 * additions after remove plus move durations. Each started animation is tracked in a running list
 * until its listener's onAnimationEnd removes it and reports that holder's finish. Moves and
 * additions waiting on their delay sit as batches in movesList and additionsList. isRunning checks
 * all eight lists, and dispatchFinishedWhenDone reports the whole run finished once every one is
 * empty. endAnimation and endAnimations jump queued and delayed work to its end state and cancel
 * running animations.
 */
package com.telviza.widget.recyclerview.animator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.telviza.widget.recyclerview.animation.AnimationViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List item animator: a removed row slides out to the left while fading, an added row slides in
 * from the left while fading in, and the remaining rows then move into place. A holder that is an
 * AnimationViewHolder runs its own add and remove animations. Changed rows are not animated.
 * <p>
 * Removals run first; moves start when they are done, and additions after the moves.
 */
public class ListItemAnimator extends SimpleItemAnimator {

    /**
     * Requests recorded since the last runPendingAnimations; added and moved views already hold
     * their start state.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();

    /**
     * Holders whose animation has started and not yet ended; each entry leaves in its listener's
     * onAnimationEnd.
     */
    private final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

    /**
     * Batches handed to a delayed Runnable but not yet started; endAnimation can take a holder out
     * of its batch so the Runnable skips it.
     */
    private final List<List<RecyclerView.ViewHolder>> movesList = new ArrayList<>();
    private final List<List<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending first finishes and reports any older animation of this holder before it is queued
        // again.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // An AnimationViewHolder gets no start state here; its look during the add comes from
        // animateAddImpl.
        if (!(holder instanceof AnimationViewHolder)) {
            // The row starts off screen to the left and transparent.
            View view = holder.itemView;
            ViewCompat.setTranslationX(view, -view.getWidth());
            ViewCompat.setAlpha(view, 0f);
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Any translation left from an interrupted animation is added so the move starts where the
        // row is drawn; e.g. fromY 100 with translationY 20 gives 120. It is read before
        // endAnimation, which can zero the translation.
        fromX += (int) ViewCompat.getTranslationX(view);
        fromY += (int) ViewCompat.getTranslationY(view);
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to move: the finish is reported at once and false tells RecyclerView this holder
        // needs no pending run.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The row is laid out at its new place already; it is drawn at the old one and animated
        // back to no translation.
        ViewCompat.setTranslationX(view, -deltaX);
        ViewCompat.setTranslationY(view, -deltaY);
        pendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Changes are reported finished at once; the second check keeps a reused holder from being
        // reported twice.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // The flags are read before the lists are cleared, since the delays below depend on which
        // stages had work.
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        if (!removals && !moves && !additions) {
            return;
        }

        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveNow(holder);
        }
        pendingRemovals.clear();

        // A stage with no work adds no delay: with moves and additions but no removals, moves
        // start now and additions wait only getMoveDuration().
        long removeDuration = removals ? getRemoveDuration() : 0;
        if (moves) {
            // The batch is copied so requests arriving during the delay go into the emptied
            // pending list, not into this batch.
            final List<RecyclerView.ViewHolder> movesToRun = new ArrayList<>(pendingMoves);
            movesList.add(movesToRun);
            pendingMoves.clear();
            Runnable mover = new Runnable() {
                @Override
                public void run() {
                    // Holders already ended by endAnimation were removed from the batch and are
                    // not started.
                    for (RecyclerView.ViewHolder holder : movesToRun) {
                        animateMoveNow(holder);
                    }
                    movesToRun.clear();
                    movesList.remove(movesToRun);
                }
            };
            // Posted through the first row's view, so the moves start on an animation frame after
            // the removals' duration.
            runAfter(movesToRun.get(0).itemView, mover, removeDuration);
        }

        if (additions) {
            final List<RecyclerView.ViewHolder> addsToRun = new ArrayList<>(pendingAdditions);
            additionsList.add(addsToRun);
            pendingAdditions.clear();
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    for (RecyclerView.ViewHolder holder : addsToRun) {
                        animateAddNow(holder);
                    }
                    addsToRun.clear();
                    additionsList.remove(addsToRun);
                }
            };
            long moveDuration = moves ? getMoveDuration() : 0;
            // Additions wait for both earlier stages, e.g. a remove duration of 120 and a move
            // duration of 250 give 370.
            runAfter(addsToRun.get(0).itemView, adder, removeDuration + moveDuration);
        }
    }

    /**
     * With no delay the work runs at once on the calling thread instead of being posted.
     */
    private void runAfter(View view, Runnable runnable, long delay) {
        if (delay > 0) {
            ViewCompat.postOnAnimationDelayed(view, runnable, delay);
        } else {
            runnable.run();
        }
    }

    private void animateRemoveNow(final RecyclerView.ViewHolder holder) {
        // Tracked before starting so isRunning counts the holder until onAnimationEnd.
        removeAnimations.add(holder);
        ViewPropertyAnimatorListenerAdapter listener = new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(View view) {
                // onAnimationEnd still follows a cancel and does the bookkeeping; this only puts
                // the view back.
                AnimatorUtils.resetView(view);
            }

            @Override
            public void onAnimationEnd(View view) {
                // The listener is cleared so a later animation of this view does not report into
                // this holder.
                ViewCompat.animate(view).setListener(null);
                // The view is reset after a normal end too, since a recycled view may be reused
                // for another row.
                AnimatorUtils.resetView(view);
                // The holder must leave removeAnimations before dispatchFinishedWhenDone checks,
                // or the last removal would never report the whole run finished.
                removeAnimations.remove(holder);
                dispatchRemoveFinished(holder);
                dispatchFinishedWhenDone();
            }
        };
        if (holder instanceof AnimationViewHolder) {
            ((AnimationViewHolder) holder).animateRemoveImpl(listener);
        } else {
            // The view slides left by its own width while fading out.
            View view = holder.itemView;
            ViewCompat.animate(view)
                    .translationX(-view.getWidth())
                    .alpha(0f)
                    .setDuration(getRemoveDuration())
                    .setListener(listener)
                    .start();
        }
    }

    private void animateAddNow(final RecyclerView.ViewHolder holder) {
        addAnimations.add(holder);
        ViewPropertyAnimatorListenerAdapter listener = new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(View view) {
                AnimatorUtils.resetView(view);
            }

            @Override
            public void onAnimationEnd(View view) {
                // No reset here: the animation already left the view at translation 0 and alpha 1.
                ViewCompat.animate(view).setListener(null);
                addAnimations.remove(holder);
                dispatchAddFinished(holder);
                dispatchFinishedWhenDone();
            }
        };
        if (holder instanceof AnimationViewHolder) {
            ((AnimationViewHolder) holder).animateAddImpl(listener);
        } else {
            // Animates from the start state animateAdd set back to the laid-out place, fully
            // opaque.
            ViewCompat.animate(holder.itemView)
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(getAddDuration())
                    .setListener(listener)
                    .start();
        }
    }

    private void animateMoveNow(final RecyclerView.ViewHolder holder) {
        // Tracked before starting so isRunning counts the holder until onAnimationEnd.
        moveAnimations.add(holder);
        ViewCompat.animate(holder.itemView)
                .translationX(0f)
                .translationY(0f)
                .setDuration(getMoveDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // A cancelled move snaps the row to its laid-out place.
                        ViewCompat.setTranslationX(view, 0f);
                        ViewCompat.setTranslationY(view, 0f);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        ViewCompat.animate(view).setListener(null);
                        moveAnimations.remove(holder);
                        dispatchMoveFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                })
                .start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // A running animation ends through its listener, which dispatches the finish.
        ViewCompat.animate(view).cancel();
        // Every queue is checked; each hit puts the view in its end state and reports that stage
        // finished, so RecyclerView gets a finish for each request it made.
        if (pendingMoves.remove(holder)) {
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
            dispatchMoveFinished(holder);
        }
        if (pendingRemovals.remove(holder)) {
            AnimatorUtils.resetView(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            AnimatorUtils.resetView(view);
            dispatchAddFinished(holder);
        }
        // Delayed batches are searched too, newest first so removing an emptied batch by index
        // keeps the loop's indexes valid.
        for (int i = movesList.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> moves = movesList.get(i);
            if (moves.remove(holder)) {
                ViewCompat.setTranslationX(view, 0f);
                ViewCompat.setTranslationY(view, 0f);
                dispatchMoveFinished(holder);
                if (moves.isEmpty()) {
                    movesList.remove(i);
                }
            }
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> additions = additionsList.get(i);
            if (additions.remove(holder)) {
                AnimatorUtils.resetView(view);
                dispatchAddFinished(holder);
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }
        // Reports the whole run finished if this holder was the last work left.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Queued and delayed work ends first, each holder reporting its finish without animating.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingMoves.remove(i);
            ViewCompat.setTranslationX(holder.itemView, 0f);
            ViewCompat.setTranslationY(holder.itemView, 0f);
            dispatchMoveFinished(holder);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingRemovals.remove(i);
            dispatchRemoveFinished(holder);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdditions.remove(i);
            AnimatorUtils.resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        for (int i = movesList.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> moves = movesList.remove(i);
            for (RecyclerView.ViewHolder holder : moves) {
                ViewCompat.setTranslationX(holder.itemView, 0f);
                ViewCompat.setTranslationY(holder.itemView, 0f);
                dispatchMoveFinished(holder);
            }
            moves.clear();
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> additions = additionsList.remove(i);
            for (RecyclerView.ViewHolder holder : additions) {
                AnimatorUtils.resetView(holder.itemView);
                dispatchAddFinished(holder);
            }
            additions.clear();
        }
        // With nothing started, the run is reported finished and nothing is left to cancel.
        if (!isRunning()) {
            dispatchAnimationsFinished();
            return;
        }
        // Running animations are cancelled; their listeners report each holder's finish.
        cancelAll(moveAnimations);
        cancelAll(removeAnimations);
        cancelAll(addAnimations);
        dispatchAnimationsFinished();
    }

    private void cancelAll(List<RecyclerView.ViewHolder> running) {
        // A copy is walked because each cancel ends through a listener that removes the holder
        // from the list itself.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
    }

    @Override
    public boolean isRunning() {
        // True while any stage is queued, delayed or running.
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !removeAnimations.isEmpty() || !addAnimations.isEmpty() || !moveAnimations.isEmpty()
                || !movesList.isEmpty() || !additionsList.isEmpty();
    }

    /**
     * Called after each single finish so the whole run is reported when the last one ends.
     */
    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
