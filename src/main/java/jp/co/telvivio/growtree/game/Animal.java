/*
 * Drives one animal slot in the game scene. It owns the animal sprite, its balloon sprite and a
 * falling-item spawner tied to the animal sprite, and places all three in a slot chosen by index.
 * It builds tween-engine Timelines for arrival, departure, balloon pop, pop-out and fruit
 * reactions. updateLayout must run before any animation that reads defaultRect or balloonRect,
 * because those rects are only set there. Builders pick a variant with the shared Random from
 * ResourceUtils, may move or rescale the sprite at once as a starting pose, and return the
 * Timeline without starting it.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.graphics.RectF;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import java.util.Random;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.TextureCache;
import jp.co.telvivio.growtree.network.ResourceUtils;

/**
 * Class to store information of single animal and provide the animation for
 * client classes.
 * 
 */
public class Animal {

    /**
     * Variant codes for createComingAnimation; one is drawn uniformly and matched by its switch,
     * so each value here needs a case there.
     */
    private static final int[] hopKinds = {
        1, 2, 3, 4
    };
    /**
     * Variant codes for createGoAwayAnimation, drawn the same way and matched only inside that
     * method's switch.
     */
    private static final int[] goAwayKinds = {
        5, 6, 7, 8
    };
    /**
     * Spawner bound to animalSprite at construction; createPopOutAnimation starts it and
     * detachFromView clears it.
     */
    private FallingItemSpawner bubbleEffect;
    private BalloonSprite balloon;
    private GLSpriteObject animalSprite;
    /**
     * Copy of the slot rect from the last updateLayout; departure, pop-out and fruit animations
     * return the sprite to its center, and it stays null until updateLayout runs.
     */
    private RectF defaultRect;
    /**
     * Balloon bounds captured right after layoutTitle places it, used by createFruitAnimation to
     * reset the balloon's center.
     */
    private RectF balloonRect;
    private int index;
    /**
     * Plain flag for callers; nothing in this class reads it except isActive.
     */
    private boolean active;
    private int animalType;
    private Context context;

    /**
     * Builds the sprites but loads no image: loadBitmap sets the animal drawable, setBalloonState
     * draws the balloon, and updateLayout places them. The view is only passed on to the spawner.
     */
    public Animal(Context context, int animalType, int index, GameView view,
            TextureCache cache) {
        this.index = index;
        this.animalType = animalType;
        this.context = context;
        animalSprite = new GLSpriteObject("NAME_ANIMAL");
        animalSprite.setVisible(true);
        balloon = new BalloonSprite(context, "NAME_ANIMAL");
        balloon.setVisible(true);
        // The balloon starts untouchable; createPopAnimation and createFruitAnimation turn touch
        // on.
        balloon.setTouchable(false);
        bubbleEffect = new FallingItemSpawner(context, view, cache, animalSprite);
    }

    /**
     * Gives the animal, balloon and spawner one z-order so they stay in the same layer.
     */
    public void setLayer(int layer) {

        animalSprite.setZOrder(layer);
        balloon.setZOrder(layer);
        bubbleEffect.setZOrder(layer);
    }

    /**
     * Adjust positions and sizes of objects.
     * 
     * @param parentWidth width of parent area
     * @param heightOffset offset passed to the slot layout
     */
    public void updateLayout(int parentWidth, float heightOffset) {
        // defaultRect holds its own copy, independent of the RectF handed to setRect and
        // setBounds.
        RectF rect = LayoutUtils.slotRect(parentWidth, heightOffset, index);
        defaultRect = new RectF(rect);
        animalSprite.setRect(rect);
        LayoutUtils.layoutTitle(parentWidth, this.balloon, rect);
        // Read only after layoutTitle, so it reflects the balloon's laid-out position.
        this.balloonRect = new RectF(this.balloon.getBounds());
        bubbleEffect.setBounds(rect);
    }

    /**
     * is_new picks balloon kind 2, otherwise 1; BalloonSprite.setContent skips the redraw when
     * kind, level and count are all unchanged.
     */
    public void setBalloonState(int icon_index, boolean is_new,
            int nutsCount) {
        balloon.setContent(is_new ? 2 : 1,
                icon_index, nutsCount);
    }

    /**
     * Adds only the two sprites; the spawner got the view at construction instead.
     */
    public void addSprites(GLObjectView glview) {
        glview.addObject(animalSprite);
        glview.addObject(balloon);
    }

    /**
     * Triggers are dropped and the spawner cleared first. Then the animal sprite is removed by id,
     * and the balloon removes itself, which also recycles its bitmap.
     */
    public void removeFromView(GameView view) {
        detachFromView(view);
        view.removeObjectById(animalSprite.getId());
        balloon.removeFromView(view);
    }

    /**
     * Only the animal sprite's touch flag changes; balloon touch is set by the pop and fruit
     * animations.
     */
    public void setEnabled(boolean is_enabled) {
        animalSprite.setTouchable(is_enabled);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Reference comparison, so it matches only these exact sprite instances.
     */
    public boolean contains(Sprite sprite) {
        return animalSprite == sprite || balloon == sprite;
    }

    /**
     * Create animation for coming the animal from other place to new position.
     * 
     * @param parentWidth width of space which view is bounded to.
     * @return created animation
     */
    public Timeline createComingAnimation(int parentWidth) {
        float duration = 0;
        Random random = ResourceUtils.getRandom();
        // One of four entry variants is chosen. Each case moves or rescales the sprite right away
        // as a starting pose, so the sprite leaves its slot when this is built, not when the
        // Timeline starts.
        switch (hopKinds[random.nextInt(hopKinds.length)]) {
            case 1: {
                /* jump from out of the screen vertical */
                float targetX = 0;
                boolean isLeft = random.nextBoolean();
                // The target is the slot's left edge, read before the sprite is moved off screen.
                targetX = animalSprite.getLeft();
                float adjust = LayoutUtils.scaleBy640(parentWidth, 40.0f);
                // The hop peak sits a scaled 40 units above the current top; buildHops alternates
                // between this and the rest top.
                float bufferY = animalSprite.getTop() - adjust;
                // Starts one sprite width past the left edge or at the right edge, chosen by
                // isLeft.
                animalSprite.moveLeft(isLeft ? -animalSprite.getWidth() : parentWidth);
                duration = 0.1f;
                // One hop per scaled 50 units of distance, truncated: 320 units away with a step
                // of 50 gives repeat 6. A distance under one step gives 0 hops and a zero-length
                // slide.
                int repeat = (int) (Math.abs(targetX - animalSprite.getLeft()) / LayoutUtils
                        .scaleBy640(parentWidth, 50f));
                DebugLog.logDebug(Animal.class.getSimpleName(),
                        String.format(
                                "createComingAnimation jump repeat=%d targetX=%f " +
                                        "mSpriteAnimal.getX()=%f parentWidth=%d",
                                repeat, targetX, animalSprite.getLeft(),
                                parentWidth));
                Timeline jumpAnimation = buildHops(repeat, duration,
                        animalSprite.getTop(), bufferY);

                // The slide lasts repeat * 0.1 * 2 seconds, the same as the hop sequence of two
                // 0.1 s tweens per hop, so 6 hops and the 1.2 s slide finish together.
                Timeline main = Timeline.createParallel().beginParallel()
                        .push(Tween.to(animalSprite, 9, repeat * duration * 2.0f)
                                .target(targetX)
                                .ease(Linear.INOUT))
                        .push(jumpAnimation).end();
                return main;
            }
            case 2: {
                /* walk from out of the screen */
                float posX = animalSprite.getCenterX();
                float posY = animalSprite.getCenterY();

                duration = 3.0f;
                float brokenPointX = 0.0f;
                int kind = ResourceUtils.getRandom().nextInt(3);
                // Starting x: kind 0 passes half the parent width to moveLeft, and kinds 1 and 2
                // pass minus or plus the full width; every kind then lifts the top by one sprite
                // height.
                switch (kind) {
                    case 0:
                        brokenPointX = parentWidth / 2.0f;
                        animalSprite.moveLeft(brokenPointX);
                        break;
                    case 1:
                        animalSprite.moveLeft(-parentWidth);
                        break;
                    case 2:
                        animalSprite.moveLeft(parentWidth);
                }
                animalSprite.moveTop(-animalSprite.getHeight());

                // A single 3 s tween of type 2 back to the saved center, wrapped in a sequence so
                // every variant returns a Timeline.
                Timeline main = Timeline.createSequence().beginSequence()
                        .push(Tween.to(animalSprite, 2, duration).target(posX, posY))
                        .end();
                return main;

            }
            case 3: {
                /* expand and fade in */
                animalSprite.setScaleX(0.3f);
                animalSprite.setScaleY(0.3f);
                animalSprite.setAlpha(0.0f);
                float adjust = LayoutUtils.scaleBy640(parentWidth, 40.0f);
                float bufferY = animalSprite.getTop() - adjust;
                // 10 hops of two 0.1 s tweens last 2 s, matching the 2 s tweens of types 3 and 5.
                int repeat = 10;

                duration = 0.1f;
                Timeline jumpAnimation = buildHops(repeat, duration,
                        animalSprite.getTop(), bufferY);

                duration = 2.0f;
                Timeline sub = Timeline.createParallel().beginParallel()
                        .push(Tween.to(animalSprite, 3, duration).target(1.0f, 1.0f))
                        .push(Tween.to(animalSprite, 5, duration).target(1.0f))
                        .push(jumpAnimation).end();
                return sub;
            }

            case 4: {
                /* rotate */
                float posX = animalSprite.getCenterX();

                // The sprite is shifted one parent width right when isLeft and left otherwise;
                // positionDirection makes the spin negative for the right shift.
                int positionDirection = 1;
                boolean isLeft = ResourceUtils.getRandom().nextBoolean();
                if (isLeft) {
                    animalSprite.moveLeft(animalSprite.getLeft() + parentWidth);
                    positionDirection = -1;
                }
                else {
                    animalSprite.moveLeft(animalSprite.getLeft() - parentWidth);
                }
                duration = 2.0f;

                // 4 laps of two half-turns give 8 tweens of 2 / 4 / 2 = 0.25 s each, 2 s in all,
                // matching the horizontal tween.
                int laps = 4;
                float lapDuration = duration / (float) laps;
                float halfTurnDuration = lapDuration / 2.0f;
                float rotate = 0;
                Timeline spinAnim = Timeline.createSequence().beginSequence();
                for (int i = 0; i < laps; i++) {
                    for (int j = 0; j < 2; j++) {
                        rotate += 180;
                        // Cumulative angle in radians: rotate runs 180, 360 and on to 1440, so the
                        // targets are π, 2π and on to 8π times the direction, each tween going
                        // half a turn further.
                        float value = positionDirection
                                * (float) Math.PI * rotate / 180.0f;
                        spinAnim.push(Tween.to(animalSprite, 4, halfTurnDuration)
                                .target(value).ease(Linear.INOUT));
                    }
                }
                spinAnim.end();

                duration = 2.0f;
                Timeline main = Timeline.createParallel().beginParallel()
                        .push(Tween.to(animalSprite, 6, duration).target(posX))
                        .push(spinAnim).end();
                return main;

            }

        }
        return null;
    }

    /**
     * Load animal image into the sprite.
     */
    public void loadBitmap() {
        // Picks the drawable for animalType; the sprite has no image until this runs.
        animalSprite.setDrawable(context.getResources(),
                ResourceUtils.getFriendDrawableId(context, animalType));
    }

    public void removeBalloon(GameView view) {
        // Drops the balloon's trigger with the view; removeFromView is what removes the balloon
        // object.
        if (balloon != null) {
            view.removeTrigger(balloon);
        }

    }

    public void setActive(boolean is_active) {
        this.active = is_active;
    }

    /**
     * The current left edge of the animal sprite, which moves during animations, not the slot
     * position.
     */
    public float getX() {
        return animalSprite.getLeft();
    }

    /**
     * Builds a departure: a shared 0.2 s reset (hide the balloon, type 3 tween to 1,1 and type 2
     * tween to the slot center) followed by one of four exits. Returns null before changing
     * anything when updateLayout has not run yet.
     */
    public Timeline createGoAwayAnimation(int parentWidth) {
        Timeline main = null;
        if (defaultRect == null) {
            return main;
        }
        Random random = ResourceUtils.getRandom();
        int kind = goAwayKinds[random.nextInt(goAwayKinds.length)];
        DebugLog.logDebug(
                Animal.class.getSimpleName(),
                String.format("createGoAwayAnimation mSpriteAnimal = %s mDefaultAnimalRect = %s",
                        animalSprite != null ? "true" : "false",
                        defaultRect != null ? "true" : "false"));
        // The slot center comes from defaultRect, not the sprite, so the reset undoes any offset
        // left by an earlier animation.
        float posX = defaultRect.centerX();
        float posY = defaultRect.centerY();

        // Rotation is zeroed at once, not tweened, so a spin left by the rotate entry does not
        // carry into the exit.
        animalSprite.setRotation(0.0f);

        float duration = 0;
        duration = 0.2f;
        Timeline hideBaloon = balloon.createHideAnimation();
        Timeline sub = Timeline.createParallel().beginParallel()
                .push(hideBaloon)
                .push(Tween.to(animalSprite, 3, duration).target(1.0f, 1.0f))
                .push(Tween.to(animalSprite, 2, duration).target(posX, posY))
                .end();

        duration = 3.0f;
        switch (kind) {
            case 5: {
                /* jump from out of the screen vertical */
                float targetX = 0;
                boolean isLeft = random.nextBoolean();
                if (isLeft) {
                    // The exit x is either one sprite width past the left edge or the right edge.
                    targetX = -animalSprite.getWidth();
                }
                else {
                    targetX = parentWidth;
                }

                float adjust = LayoutUtils.scaleBy640(parentWidth, 40.0f);
                float bufferY = animalSprite.getTop() - adjust;

                // Distance is measured from the sprite's left at build time, before the reset has
                // played, so the hop count follows wherever the sprite sits now.
                int repeat = (int) (Math.abs(targetX - animalSprite.getLeft()) / LayoutUtils
                        .scaleBy640(
                                parentWidth, 50f));
                duration = 0.1f;
                Timeline jumpAnimation = buildHops(repeat, duration,
                        animalSprite.getTop(), bufferY);

                // The reset comes first, then the slide and hops in parallel; both last repeat *
                // 0.2 s, as in the entry jump.
                main = Timeline.createSequence().beginSequence()
                        .push(sub)
                        .push(Timeline.createParallel().beginParallel()
                                .push(Tween.to(animalSprite, 9, repeat * duration * 2.0f)
                                        .target(targetX)
                                        .ease(Linear.INOUT))
                                .push(jumpAnimation)
                                .end())
                        .end();
                return main;
            }
            case 6: {
                /* walk from out of the screen */
                float brokenPointX = 0.0f;
                int walkKind = ResourceUtils.getRandom().nextInt(3);
                // The end point x is half the parent width, or minus or plus the full width; y is
                // one sprite height above the top.
                switch (walkKind) {
                    case 0:
                        brokenPointX = parentWidth / 2.0f;
                        break;
                    case 1:
                        brokenPointX = -parentWidth;
                        break;
                    case 2:
                        brokenPointX = parentWidth;
                }
                float brokenPointY = -animalSprite.getHeight();

                duration = 1.0f;
                // The sprite first rises to a scaled 100 units above the slot center in 1 s, then
                // runs a 3 s type 2 tween to the end point, so the whole exit takes 0.2 + 1 + 3 =
                // 4.2 s.
                float targetY = defaultRect.centerY()
                        - LayoutUtils.scaleBy640(parentWidth, 100.0f);
                main = Timeline.createSequence().beginSequence()
                        .push(sub)
                        .push(Tween.to(animalSprite, 7, duration).target(targetY))
                        .push(Tween.to(animalSprite, 2, 3.0f).target(brokenPointX,
                                brokenPointY))
                        .end();
                return main;

            }
            case 7: {
                /* shrink and fade out */
                float adjust = LayoutUtils.scaleBy640(parentWidth, 40.0f);
                // The hops use the slot top from defaultRect rather than the live sprite top, so
                // the bounce is anchored to where the reset puts the sprite.
                float bufferY = defaultRect.top - adjust;
                int repeat = 10;

                duration = 0.1f;
                Timeline jumpAnimation = buildHops(repeat, duration, defaultRect.top,
                        bufferY);

                duration = 2.0f;
                // 10 hops of 0.2 s last 2 s, the same as the type 3 tween to 0.3 and the type 5
                // tween to 0, so all end together.
                main = Timeline.createSequence().beginSequence()
                        .push(sub)
                        .push(Timeline.createParallel().beginParallel()
                                .push(Tween.to(animalSprite, 3, duration).target(0.3f, 0.3f))
                                .push(Tween.to(animalSprite, 5, duration).target(0.0f))
                                .push(jumpAnimation)
                                .end())
                        .end();
                return main;

            }

            case 8: {
                /* rotate */
                int positionDirection = 1;
                float targetX = 0;
                boolean isLeft = ResourceUtils.getRandom().nextBoolean();

                /* select center left or right */
                if (isLeft) {
                    // The exit x is one parent width right of the slot with positive spin, or one
                    // width left with negative spin, the opposite pairing from the rotate entry.
                    targetX = defaultRect.left + parentWidth;
                }
                else {
                    targetX = defaultRect.left - parentWidth;
                    positionDirection = -1;
                }
                animalSprite.setRotation(0.0f);

                duration = 2.0f;
                int laps = 4;
                float lapDuration = duration / (float) laps;
                float halfTurnDuration = lapDuration / 2.0f;
                float rotate = 0;
                Timeline spinAnim = Timeline.createSequence().beginSequence();
                for (int i = 0; i < laps; i++) {
                    for (int j = 0; j < 2; j++) {
                        rotate += 180;
                        // The same 8 half-turns of 0.25 s as the rotate entry, reaching 8π, in
                        // step with the 2 s type 6 tween to targetX.
                        float value = positionDirection
                                * (float) Math.PI * rotate / 180.0f;
                        spinAnim.push(Tween.to(animalSprite, 4, halfTurnDuration)
                                .target(value).ease(Linear.INOUT));
                    }
                }
                spinAnim.end();

                duration = 2.0f;
                main = Timeline.createSequence().beginSequence()
                        .push(sub)
                        .push(Timeline.createParallel().beginParallel()
                                .push(Tween.to(animalSprite, 6, duration).target(targetX))
                                .push(spinAnim)
                                .end())
                        .end();
                return main;
            }
        }
        return null;
    }

    /**
     * Drops the animal sprite's trigger with the view; the sprite object itself is removed in
     * removeFromView.
     */
    public void removeAnimal(GameView view) {
        if (animalSprite != null) {
            view.removeTrigger(animalSprite);
        }
    }

    /**
     * Hides or shows both sprites together; the spawner is not touched.
     */
    public void setHighlighted(boolean hilighted) {
        animalSprite.setVisible(hilighted);
        balloon.setVisible(hilighted);
    }

    /**
     * The balloon becomes touchable as soon as the Timeline is built, before its 0.7 s show
     * animation plays.
     */
    public Timeline createPopAnimation() {
        balloon.setTouchable(true);
        Timeline main = balloon.createShowAnimation();
        return main;
    }

    /**
     * Make animation when close the balloon.
     */
    public Timeline createPopOutAnimation(int parentWidth) {
        // Rotation is zeroed at once, before the reset that returns the sprite to its slot.
        animalSprite.setRotation(0.0f);

        float duration = 0;

        // defaultRect is read without a check here, so updateLayout must have run first.
        float posX = defaultRect.centerX();
        float posY = defaultRect.centerY();
        duration = 0.2f;
        Timeline hideBaloon = balloon.createHideAnimation();
        // The same 0.2 s reset as the departure: the balloon hides while the sprite returns to
        // scale 1 and the slot center.
        Timeline sub = Timeline.createParallel().beginParallel()
                .push(hideBaloon)
                .push(Tween.to(animalSprite, 3, duration).target(1.0f, 1.0f))
                .push(Tween.to(animalSprite, 2, duration).target(posX, posY))
                .end();

        float adjust = LayoutUtils.scaleBy640(parentWidth, 40.0f);
        float bufferY = defaultRect.top - adjust;
        int repeat = 10;

        duration = 0.1f;
        Timeline jumpAnimation = buildHops(repeat, duration, defaultRect.top,
                bufferY);
        duration = 2.0f;
        // After the reset, the type 3 tween grows to 2.2 over 2 s. The type 5 tween waits 1 s,
        // then runs 1 s to 0, and 10 hops of 0.2 s also last 2 s, so all three end together.
        Timeline main = Timeline.createSequence().beginSequence()
                .push(sub)
                .push(Timeline.createParallel().beginParallel()
                        .push(Tween.to(animalSprite, 3, duration).target(2.2f, 2.2f))
                        .push(Tween.to(animalSprite, 5, 1.0f).target(0.0f).delay(1.0f))
                        .push(jumpAnimation)
                        .end())
                .end();
        // The spawner starts here, when the Timeline is built, not when the caller plays it.
        bubbleEffect.start();
        return main;
    }

    /**
     * Makes repeat hops, each a pair of type 8 tweens: up to bufferY, then back to posY, so the
     * total length is repeat * 2 * duration. A repeat of 0 or less yields an empty sequence.
     */
    private Timeline buildHops(int repeat, float duration, float posY, float bufferY) {
        Timeline jumpAnimation = Timeline.createSequence().beginSequence();
        for (int i = 0; i < repeat; i++) {
            jumpAnimation.push(Tween.to(animalSprite, 8, duration)
                    .target(bufferY)
                    .ease(Linear.INOUT))
                    .push(Tween.to(animalSprite, 8, duration)
                            .target(posY)
                            .ease(Linear.INOUT));
        }
        jumpAnimation.end();
        return jumpAnimation;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Remove the sprites of this animal from the view and clear the bubble effect.
     */
    public void detachFromView(GameView view) {
        // Each removal is null-checked. This only unhooks triggers and clears the spawner;
        // removeFromView calls it before taking the sprites out.
        removeAnimal(view);
        removeBalloon(view);
        if (bubbleEffect != null) {
            bubbleEffect.clear();
        }
    }

    /**
     * Resets both sprites to scale 1 and their laid-out centers, then picks a reaction that moves
     * them together while the balloon pulses in scale. balloonRect and defaultRect must already be
     * set by updateLayout.
     */
    public Timeline createFruitAnimation() {
        Timeline result = null;

        animalSprite.setScaleX(1.0f);
        animalSprite.setScaleY(1.0f);

        float posBalloonX = balloonRect.centerX();
        float posBalloonY = balloonRect.centerY();
        balloon.setCenterX(posBalloonX);
        balloon.setCenterY(posBalloonY);
        balloon.setTouchable(true);
        // The balloon is made touchable and fully opaque at build time, undoing an earlier hide
        // animation.
        balloon.setAlpha(1.0f);
        balloon.setScaleX(1.0f);
        balloon.setScaleY(1.0f);

        float posAnimalX = defaultRect.centerX();
        float posAnimalY = defaultRect.centerY();
        animalSprite.setCenterX(posAnimalX);
        animalSprite.setCenterY(posAnimalY);

        // Draws 0 to 9: values 1, 2 and 3 pick kinds 10, 11 and 12, and the other seven values
        // fall to kind 9, so that kind comes up seven times in ten.
        int animal_kind = ResourceUtils.getRandom().nextInt(10);
        int balloon_kind = 9;
        if (animal_kind == 1) {
            balloon_kind = 10;
        }
        else if (animal_kind == 2) {
            balloon_kind = 11;
        }
        else if (animal_kind == 3) {
            balloon_kind = 12;
        }

        switch (balloon_kind) {
            case 9: {
                float duration = 1.0f;
                Timeline showBaloonAnim = balloon.createScaleAnimation(duration, 0.7f, 1);
                // The type 3 tween to 1.1 runs 1 s with one yoyo repeat, so it takes 2 s, the same
                // as the 1 s balloon scale with one repeat.
                result = Timeline.createParallel().beginParallel()
                        .push(Tween.to(animalSprite, 3, 1.0f)
                                .target(1.1f, 1.1f).repeatYoyo(1, 0.0f))
                        .push(showBaloonAnim).end();

            }
                break;
            case 10: {
                int direct = 1;
                boolean enabled = ResourceUtils.getRandom().nextBoolean();
                if (!enabled) {
                    direct = -1;
                }
                // The side step is a third of the slot width, and each hop rises a quarter of its
                // height; direct sets right or left.
                float layoutmovex = defaultRect.width() / 3.0f;
                float layoutmoveY = defaultRect.height() / 4.0f;

                float duration = 0.6f;
                Timeline showBaloonAnim = balloon.createScaleAnimation(duration, 0.7f, 3);

                Timeline followAnim = Timeline.createSequence().beginSequence();

                // Four out-and-back rounds of 0.3 s each way take 2.4 s in all, and each 0.15 s
                // vertical tween yoyos once, giving one hop per 0.3 s leg. The balloon's 0.6 s
                // scale with 3 repeats also spans 4 * 0.6 = 2.4 s.
                for (int i = 0; i < 4; i++) {
                    Timeline outAnim = Timeline.createParallel().beginParallel()
                            .push(Tween.to(animalSprite, 6, 0.3f)
                                    .target(direct * layoutmovex + posAnimalX))
                            .push(Tween.to(animalSprite, 7, 0.15f)
                                    .target(posAnimalY - layoutmoveY).repeatYoyo(1, 0.0f))
                            .push(Tween.to(balloon, 6, 0.3f)
                                    .target(direct * layoutmovex + posBalloonX))
                            .push(Tween.to(balloon, 7, 0.15f)
                                    .target(posBalloonY - layoutmoveY).repeatYoyo(1, 0.0f))
                            .end();
                    followAnim.push(outAnim);

                    Timeline backAnim = Timeline.createParallel().beginParallel()
                            .push(Tween.to(animalSprite, 6, 0.3f)
                                    .target(posAnimalX))
                            .push(Tween.to(animalSprite, 7, 0.15f)
                                    .target(posAnimalY - layoutmoveY).repeatYoyo(1, 0.0f))
                            .push(Tween.to(balloon, 6, 0.3f)
                                    .target(posBalloonX))
                            .push(Tween.to(balloon, 7, 0.15f)
                                    .target(posBalloonY - layoutmoveY).repeatYoyo(1, 0.0f))
                            .end();
                    followAnim.push(backAnim);
                }
                followAnim.end();

                result = Timeline.createParallel().beginParallel();
                result.push(followAnim);
                result.push(showBaloonAnim);
                result.end();

            }
                break;
            case 11: {
                float duration = 0.8f;
                Timeline showBaloonAnim = balloon.createScaleAnimation(duration, 0.7f, 1);
                Timeline followAnim = Timeline.createSequence().beginSequence();
                // Each bounce rises half the slot height with Cubic.OUT and falls back with
                // Cubic.IN.
                float layoutmoveY = defaultRect.height() / 2.0f;
                int num = 2;
                // Two bounces of 0.4 s up and 0.4 s down last 1.6 s, matching the 0.8 s balloon
                // scale with one repeat.
                for (int i = 0; i < num; i++) {
                    Timeline outAnim = Timeline.createParallel().beginParallel()
                            .push(Tween.to(animalSprite, 7, duration / 2.0f)
                                    .target(posAnimalY - layoutmoveY).ease(Cubic.OUT))
                            .push(Tween.to(balloon, 7, duration / 2.0f)
                                    .target(posBalloonY - layoutmoveY).ease(Cubic.OUT))
                            .end();
                    followAnim.push(outAnim);

                    Timeline backAnim = Timeline.createParallel().beginParallel()
                            .push(Tween.to(animalSprite, 7, duration / 2.0f)
                                    .target(posAnimalY).ease(Cubic.IN))
                            .push(Tween.to(balloon, 7, duration / 2.0f)
                                    .target(posBalloonY).ease(Cubic.IN))
                            .end();
                    followAnim.push(backAnim);
                }

                followAnim.end();
                result = Timeline.createParallel().beginParallel()
                        .push(followAnim)
                        .push(showBaloonAnim)
                        .end();
            }
                break;
            case 12: {
                float duration = 0.8f;
                Timeline showBaloonAnim = balloon.createScaleAnimation(duration, 0.7f, 1);

                /* vibe */
                Timeline followAnim = Timeline.createSequence().beginSequence();
                // 16 cycles of two 0.05 s tweens shift x by two units and back, 1.6 s in all,
                // matching the balloon scale.
                int num = 16;
                for (int i = 0; i < num; i++) {
                    followAnim.push(Tween.to(animalSprite, 6, duration / (float) num)
                            .target(posAnimalX + 2.0f));
                    followAnim.push(Tween.to(animalSprite, 6, duration / (float) num)
                            .target(posAnimalX));
                }

                followAnim.end();

                result = Timeline.createParallel().beginParallel()
                        .push(showBaloonAnim)
                        .push(followAnim)
                        .end();
            }

                break;

        }

        return result;
    }

    /**
     * Ids come in a fixed order: the animal sprite first, then the balloon.
     */
    public int[] getSpriteIds() {
        int[] result = {
                animalSprite.getId(), balloon.getId()
        };
        return result;

    }
}
