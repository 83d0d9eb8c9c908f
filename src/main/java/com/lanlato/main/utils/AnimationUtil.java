/*
 * Builds property animators that shake or pulse a View: one scales and rocks the view, another
 * slides it sideways, and a third replays that sideways slide once more and starts it. The shared
 * instance holds no state, so each call builds a fresh ObjectAnimator. Only the shock method
 * starts its animator; the other two return an unstarted animator that the caller must start.
 */
package com.lanlato.main.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.lanlato.main.R;

public class AnimationUtil {

    private static AnimationUtil instance;

    /**
     * Creates the shared instance on the first call and returns the same object on later calls.
     */
    public static AnimationUtil getInstance() {
        if (instance == null) {
            synchronized (AnimationUtil.class) {
                instance = new AnimationUtil();
            }
        }
        return instance;
    }


    public void setShockAnimation(View view) {
        ObjectAnimator animation = nope(view);
        // A repeat count of 1 plays the 500 ms slide twice, so the whole shake lasts about one
        // second.
        animation.setRepeatCount(1);
        animation.start();

    }

    public ObjectAnimator tada(View view) {
        // A factor of 1 keeps each rotation swing at plus or minus 3 degrees.
        return tada(view, 1f);
    }

    public ObjectAnimator tada(View view, float shakeFactor) {

        // Scale dips to 0.9 over the first 20% of the run, grows to 1.1 from 30% to 90%, and
        // returns to 1 at the end. X and Y share the same frames, so the view keeps its
        // proportions.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        // Rotation changes sign at each 10% step from 30% on and ends at 0, so the view comes to
        // rest upright. With shakeFactor 2, each swing reaches 6 degrees.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).
                setDuration(1000);
    }

    public ObjectAnimator nope(View view) {

        // The swing width is the spacing_medium dimension in whole pixels, so the shake distance
        // follows screen density.
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);

        // After the first swing the keyframes are 0.16 apart, so over 500 ms each swing takes
        // about 80 ms. The last frame returns the view to a translation of 0.
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).
                setDuration(500);
    }

}
