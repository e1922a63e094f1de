/*
 * Exercises TransformAnimation.of, which returns the TransformAnimation already installed as a
 * view's animation or else makes a new one and installs it. The first test shows that the cached
 * instance is dropped once another animation replaces it or the animation is cleared. The second
 * test checks the matrix and alpha that the transform produces.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.animation.TransformAnimation;

@RunWith(RobolectricTestRunner.class)
public class TransformAnimationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void oneTransformPerViewUntilItsAnimationIsReplaced() {
        View view = new View(context);
        TransformAnimation transform = TransformAnimation.of(view);
        // A value is set first, so the later lookups prove they return the same object rather than
        // a fresh one.
        transform.setTranslationY(5);
        assertSame(transform, TransformAnimation.of(view));
        assertSame(transform, view.getAnimation());
        assertNotSame(transform, TransformAnimation.of(new View(context)));

        // An unrelated animation displaces the transform, so of() must build a new one whose
        // translation starts at 0.
        view.setAnimation(new AlphaAnimation(0, 1));
        TransformAnimation fresh = TransformAnimation.of(view);
        assertNotSame(transform, fresh);
        assertSame(fresh, view.getAnimation());
        assertEquals(0, fresh.getTranslationY(), 0);

        view.clearAnimation();
        assertNotSame(fresh, TransformAnimation.of(view));
    }

    @Test
    public void scaleKeepsTheCentreInPlaceThenTranslates() {
        View view = new View(context);
        // The layout gives a 200 by 100 view, so its centre in local coordinates is (100, 50).
        view.layout(10, 20, 210, 120);
        TransformAnimation transform = TransformAnimation.of(view);
        transform.setScaleX(2);
        transform.setScaleY(3);
        transform.setTranslationY(7);
        transform.setAlpha(0.5f);

        Transformation t = new Transformation();
        transform.getTransformation(0, t);
        // The centre (100, 50) stays put; the corners move out from it
        float[] points = {100, 50, 0, 0, 200, 100};
        t.getMatrix().mapPoints(points);
        // Worked: (0, 0) lies 100 left of and 50 above the centre. Scaling by 2 and 3 moves it to
        // (100 - 200, 50 - 150) = (-100, -100), and translating by 7 gives y = -93. Likewise (200,
        // 100) goes to (300, 200) and then to (300, 207).
        assertArrayEquals(new float[]{100, 57, -100, -93, 300, 207}, points, 0.001f);
        assertEquals(0.5f, t.getAlpha(), 0);
    }
}
