/*
 * Drives the playback highlight for a tablature. Each measure index has its own ObjectAnimator,
 * and each line of measures has a line animator and an overlay animator. Callers register all of
 * these first. Then play or playWithOffset start a measure's animator, and they also run the line
 * animators whenever playback crosses onto another line. pause, resume and stopMeasure act on the
 * current measure animator, and currentIndex, currentAnimator, pausedPlayTime and duration carry
 * that state between calls, with -1 meaning none.
 */
package eu.norveto.sgptviewer.util.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.util.SparseArray;

import eu.norveto.sgptviewer.listener.PlaybackListener;
import eu.norveto.sgptviewer.model.Measure;
import eu.norveto.sgptviewer.iu.tablature.common.LineOfMeasures;

import java.util.Map;
import java.util.TreeMap;

public class AnimationManager implements PlaybackListener {

  /**
   * A TreeMap needs LineOfMeasures keys that are comparable. Lookups scan the keys in sorted order
   * and take the first line whose inclusive first..last index range contains the measure.
   */
  private Map<LineOfMeasures, Animator> lineAnimators = new TreeMap<LineOfMeasures, Animator>();
  private Map<LineOfMeasures, Animator> lineOverlayAnimators = new TreeMap<LineOfMeasures, Animator>();
  /**
   * This array and measuresByIndex are both keyed by measure index, as filled by
   * registerMeasureAnimator.
   */
  private SparseArray<ObjectAnimator> animatorsByIndex = new SparseArray<ObjectAnimator>();
  private SparseArray<Measure> measuresByIndex = new SparseArray<Measure>();
  private ObjectAnimator currentAnimator = null;
  private int currentIndex = -1;
  private long pausedPlayTime = -1;
  private long duration = -1;


  private Animator findLineAnimator(Measure measure) {

    Animator animator = null;
    for(LineOfMeasures lineOfMeasures : lineAnimators.keySet())
      if(measure.getIndex() >= lineOfMeasures.getFirstIndex() && measure.getIndex() <= lineOfMeasures.getLastIndex()) {
        animator = lineAnimators.get(lineOfMeasures);
        break;
      }
    if(animator == null) Log.d("", " line returned  is: null for meas: " + measure);
    return animator;
  }

  private Animator findOverlayAnimator(Measure measure) {
    Animator animator = null;
    for(LineOfMeasures lineOfMeasures : lineOverlayAnimators.keySet())
      if(measure.getIndex() >= lineOfMeasures.getFirstIndex() && measure.getIndex() <= lineOfMeasures.getLastIndex()) {
        animator = lineOverlayAnimators.get(lineOfMeasures);
        break;
      }
    return animator;
  }

  @Override
  public int pause() {
    // currentIndex is deliberately kept, so that resume() restarts the same measure.
    int oldIndex = currentIndex;
    if(currentAnimator != null) {
      // The play time is read before cancel() so that resume() can seek back to the same point.
      pausedPlayTime = currentAnimator.getCurrentPlayTime();
      currentAnimator.cancel();
      duration = currentAnimator.getDuration();
    }

    return oldIndex;
  }


  @Override
  public int play(int index, int prevIndex, long newDuration) {
    return playWithOffset(index, prevIndex, newDuration, -1);
  }

  @Override
  public int playWithOffset(int index, int prevIndex, long newDuration, long offset) {

    // It stays -1 when the measure is on the same line as the previous one, so -1 tells the caller
    // that no line change happened.
    int lineNumber = -1;
    int line = findLineNumber(index);
    int oldLine = findLineNumber(prevIndex);

    if(line != oldLine) {
      // A zero duration makes the old line's overlay and the new line's animator jump straight to
      // their end state.
      animateOverlay(prevIndex, 0);
      animateMeasure(index, 0);
      lineNumber = line;
    }



    Measure measure = measuresByIndex.get(index);
    if(measure != null) {
      ObjectAnimator animator = animatorsByIndex.get(measure.getIndex());
      if(animator != null) {
        animator.setDuration(newDuration);
        currentAnimator = animator;
        currentIndex = index;
        animator.start();
        // Seeking has to come after start(). play() passes -1, so any offset of zero or less plays
        // from the beginning.
        if(offset > 0) animator.setCurrentPlayTime(offset);
      } else {
        // 0 is also what a change to the first line returns, so a caller cannot tell a missing
        // measure or animator from that case.
        lineNumber = 0;
      }
    } else {
      lineNumber = 0;
    }
    return lineNumber;
  }



  @Override
  public void stopMeasure(int index) {
    Measure measure = measuresByIndex.get(index);
    // An index with no registered measure leaves all playback state untouched.
    if(measure != null) {
      Animator animator = animatorsByIndex.get(measure.getIndex());
      if(animator != null)
        animator.cancel();
      currentIndex = -1;
      pausedPlayTime = -1;
      duration = -1;
      currentAnimator = null;
    }
  }


  public void animateMeasure(int index, long newDuration) {
    Measure measure = measuresByIndex.get(index);
    if(measure != null) {
      Animator animator = findLineAnimator(measure);
      if(animator != null) {
        // A newDuration of 0, as playWithOffset passes, ends the animation at once.
        animator.setDuration(newDuration);
        animator.start();
      }
    } else {
      Log.d("", "measure returned for: " + index + " is null");
    }
  }

  /**
   * This depends on pause() having left currentIndex and pausedPlayTime set, and it leaves
   * currentAnimator as pause left it.
   */
  public void resume(long newDuration) {

    Measure measure = measuresByIndex.get(currentIndex);
    if(measure != null) {
      ObjectAnimator animator = animatorsByIndex.get(measure.getIndex());
      if(animator != null) {
        animator.setDuration(newDuration);
        animator.start();
        animator.setCurrentPlayTime(pausedPlayTime);
      }
    }
  }

  public void registerMeasureAnimator(Measure measure, ObjectAnimator animator) {
    // Registering the same measure index again replaces both the animator and the measure.
    animatorsByIndex.put(measure.getIndex(), animator);
    measuresByIndex.put(measure.getIndex(), measure);
  }

  public void addLineAnimator(LineOfMeasures lineOfMeasures, Animator animator) {
    if(animator != null && lineAnimators != null)
      lineAnimators.put(lineOfMeasures, animator);
  }

  /**
   * Only lines registered through addLineAnimator are searched, and overlay-only lines are never
   * matched.
   */
  public int findLineNumber(int index) {
    for(LineOfMeasures lineOfMeasures : lineAnimators.keySet())
      if(index >= lineOfMeasures.getFirstIndex() && index <= lineOfMeasures.getLastIndex()) {
        // The line number is converted from one-based to zero-based.
        return lineOfMeasures.getLineNumber() - 1;
      }
    // An index that matches no line gives 0, the same as the first line.
    return 0;
  }

  public long getPausedPlayTime() {
    return pausedPlayTime;
  }

  public void animateOverlay(int index, long newDuration) {
    Measure measure = measuresByIndex.get(index);
    if(measure != null) {
      Animator animator = findOverlayAnimator(measure);
      if(animator != null) {
        animator.setDuration(newDuration);
        animator.start();
      }
    }
  }

  public void addOverlayAnimator(LineOfMeasures lineOfMeasures, Animator animator) {
    if(animator != null && lineOverlayAnimators != null)
      lineOverlayAnimators.put(lineOfMeasures, animator);
  }

  public int getCurrentIndex() {
    return currentIndex;
  }


  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }

  public long getDuration() {
    return duration;
  }


  /**
   * Empties every registry but leaves currentIndex, currentAnimator and the paused time as they
   * are.
   */
  public void clearAll() {
    lineAnimators.clear();
    lineOverlayAnimators.clear();
    animatorsByIndex.clear();
    measuresByIndex.clear();
  }


  /**
   * duration keeps whatever value the last pause() stored.
   */
  public void resetAll() {
    clearAll();
    currentAnimator = null;
    currentIndex = -1;
    pausedPlayTime = -1;
  }

  /**
   * Keeps every registered animator, so playback can start again without registering them anew.
   */
  public void resetPlayback() {
    currentAnimator = null;
    currentIndex = -1;
    pausedPlayTime = -1;
  }

}
