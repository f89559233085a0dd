package jp.co.telvivio.growtree.game;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import jp.co.telvivio.glgame.GLObjectAccessor;
import jp.co.telvivio.glgame.GLSpriteObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until GTApplication compiles
public class TweenActionTest {
	@Test
	public void alphaTweenMovesTheSprite() {
		// until GameView compiles: its animator set-up, with a fade-in like ScaleInAction's
		TweenManager animator = new TweenManager();
		Tween.registerAccessor(GLSpriteObject.class, new GLObjectAccessor());
		GLSpriteObject sprite = new GLSpriteObject();
		sprite.setAlpha(0f);
		Timeline.createSequence().beginSequence().push(Tween.to(sprite, 5, 0.5f).target(1f)).end().start(animator);
		animator.update(0.25f);
		assertEquals(0.5f, sprite.getAlpha(), 0.01f);
		animator.update(0.5f);
		assertEquals(1f, sprite.getAlpha(), 0.001f);
	}
}
