/*
 * Game screen drawn through GLObjectView. initRenderer builds the header buttons, the point and
 * level panels, five tree buttons, two tree bars, the crop layer and a fade overlay. onReady
 * reloads textures into the texture cache for the current GL context, and onViewChanged lays
 * everything out from the view width and height. Public methods either change sprites directly or
 * queue TargetAction objects with addTrigger; update resolves each queued action's target ids to
 * sprites, runs it, starts the returned Timeline on the TweenManager and empties the queue. The
 * queue, the TweenManager and the panel state that update reads are shared under triggerLock,
 * which initRenderer creates, so initRenderer must run before anything queues an action. Drop
 * items are tracked by a sprite name built from their slot and animals by the animals list, and
 * onPause removes animals, drop items, pending actions and tweens.
 */
package jp.co.telvivio.growtree.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.opengles.GL10;

import jp.co.telvivio.ui.DebugLog;
import jp.co.telvivio.glgame.GLObjectAccessor;
import jp.co.telvivio.glgame.GLObjectView;
import jp.co.telvivio.glgame.GLSpriteObject;
import jp.co.telvivio.glgame.Sprite;
import jp.co.telvivio.glgame.TextSprite;
import jp.co.telvivio.glgame.TextureAtlas;
import jp.co.telvivio.glgame.TextureCache;
import jp.co.telvivio.growtree.core.TNKDef;
import jp.co.telvivio.growtree.network.ResourceUtils;
import jp.co.telvivio.rollingzombie.R;

public class GameView extends GLObjectView
{
    /** マップ内の動物。 */
    List animals;

    /** マップから退場中の動物。 */
    List leavingAnimals;

    /** 削除済みフルーツリスト */
    List removedDropItems;
    /**
     * Created in initRenderer with room for 200 tweens. update starts the timelines returned by
     * actions on it and advances it each call. clearAnimator kills all tweens, and
     * removeTriggersFor kills the tweens of the given sprites.
     */
    private TweenManager animator;
    /**
     * setFruitState writes to it under triggerLock. onReady resets it and resetCropLayer hides it.
     * updateCropLayer places it below the nuts level panel's button.
     */
    private FruitGroup cropLayer; /// フルーツイメージの集合

    /** 描画スレッドから投入される準備完了の通知。 */
    private final Runnable preparedNotifier = new PreparedNotifier(this);

    /**
     * Guards pendingTriggers, the animator, the crop layer and the level panels that update reads.
     * It is created in initRenderer, so a lock taken before initRenderer has run would find a null
     * field.
     */
    private ReentrantLock triggerLock;
    /**
     * All three header buttons share z-order 2, are placed side by side by
     * LayoutUtils.layoutTriple and are switched together by setHeaderButtonEnabled.
     */
    private GLSpriteObject albumButton; /// アルバムボタン
    private GLSpriteObject trophyButton; /// 実績ボタン
    private GLSpriteObject shopButton; /// ショップボタン
    /**
     * Panel id 1, set through setDPointText. Its bottom decides where pointPanel goes, and its top
     * is the upper end of the range used for the level panel row.
     */
    private PointPanel dpointPanel;
    /**
     * Panel id 2, set through setPointText. flyFruitToNode uses its position as the destination
     * for leaf drops.
     */
    private PointPanel pointPanel;
    /**
     * Tied to the incidence ability type. It is placed against the right edge, and its button
     * bottom and right place the crop layer.
     */
    private LevelPanel nutsLevelPanel;
    /**
     * Tied to the drop ability type. It is placed to the left of nutsLevelPanel's button.
     */
    private LevelPanel leafLevelPanel;
    /**
     * Z-order 1 and not touchable. It moves together with treeBar through PairMoveAction when the
     * tree type changes.
     */
    Background treeBarBackground; /// 背景
    /**
     * Holds the current background index, which changeTreeType and onReady pass back to
     * loadBackground.
     */
    private Background treeBar; /// 木の下のブロック
    /** 
     * 画面下の木ボタン。
     **/
    List treeSelectButtons;

    /** 実行待ちのアクションです。 */
    private List pendingTriggers;
    /** フェードアウト用ボードです。 */
    private GLSpriteObject fadeOverlay;
    /**
     * Built in onReady from DroidRegular.fnt, handed to every panel and tree button, and released
     * in onPause.
     */
    private TextureAtlas font; /// フォントテクスチャ
    /** 準備完了の通知を投入済みかどうかのフラグです。 */
    private boolean preparedNotified;
    /**
     * 表示イメージのキャッシュ。
     */
    TextureCache textureManager;

    /**
     * The listener fields are package-private, so classes in this package can read them directly.
     * Each one is set only through its setter.
     */
    EndEventListener endListener;
    StartListener startListener;
    PreparedListener preparedListener;

    /**
     * ゲーム画面のレイアウトを行うオブジェクトを生成します。
     * 
     * @param context
     *            コンテキスト
     */
    public GameView(Context context)
    {
        super(context);
        // Both constructors create only the animal and drop-item lists. All sprites, the lock and
        // the queue are built later in initRenderer.
        initLists(context);
    }

    /**
     * ゲーム画面のレイアウトを行うオブジェクトを生成します。
     * 
     * @param context
     *            コンテキスト
     * @param attrs
     *            属性
     */
    public GameView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLists(context);
    }

    /**
     * Detaches the animal, marks it highlighted and queues a FruitAnimationAction for it.
     */
    void prepareAnimal(Animal animal)
    {
        animal.detachFromView(this);
        animal.setHighlighted(true);

        // The action is only queued. It runs at the next update, and only if all of its target
        // sprites still exist then.
        TargetAction act = new FruitAnimationAction(this, animal);
        addTrigger(act);
    }

    /**
     * Lays an animal out once. A positive x marks it as already placed, so it keeps that position.
     * A zero width or bottom skips layout, for example before the tree button row has a y, so
     * onViewChanged places the animal later.
     */
    private void updateAnimal(Animal animal, int width, float bottom)
    {
        if (width > 0 && bottom > 0 && animal.getX() <= 0.0f)
        {
            animal.updateLayout(width, bottom);
        }
    }

    /**
     * Sizes a drop item only while its width or height is still zero. The rectangle comes from its
     * slot, and the bottom is the top of the tree button row.
     */
    private void updateDropItem(Fruit fruit, int width, float bottom)
    {
        if (width > 0 && bottom > 0 && fruit != null && (fruit.getWidth() <= 0 || fruit.getHeight() <= 0))
        {
            fruit.setRect(LayoutUtils.smallSlotRect(width, bottom, fruit.getSlot()));
        }
    }

    /**
     * Runs only while back has no width yet. It scales back's texture to the full height and
     * centres it horizontally, and both bars get the same bounds. Example: h 1136, texture 800 by
     * 1136, w 640 gives r 1, adjusted_w 800, reduced_w -160, x -80, so both bars get x -80 and w +
     * |x| 720.
     */
    private void layoutTreeBars(Background back, Background front, int w, int h)
    {
        if (back != null && w > 0 && h > 0 && !(back.getWidth() > 0))
        {
            float r = (float) h / back.getSharedTextureInfo().getOrgHeight();
            float adjusted_w = back.getSharedTextureInfo().getOrgWidth() * r;
            float reduced_w = w - adjusted_w;
            float x = reduced_w / 2;

            back.setBounds(x, 0, w + Math.abs(x), h);
            front.setBounds(x, 0, w + Math.abs(x), h);
        }
    }

    /**
     * Queues a FruitAppearAction for the button. It runs at the next update.
     */
    void startTreeSelectAnimation(FruitNode button)
    {
        TargetAction act = new FruitAppearAction(this, button);
        addTrigger(act);
    }

    void startAnimalAnimation(Animal animal)
    {
        // Used both for animals placed without an entrance animation and for every animal again
        // after a size change.
        animal.setHighlighted(true);
        // アクションキューに追加します。
        TargetAction ac = new BalloonShowAction(this, animal);
        addTrigger(ac);
    }

    /**
     * Drops the pending actions without running them. onPause calls this before clearing the
     * animator.
     */
    private void clearTriggers()
    {
        try
        {
            triggerLock.lock();
            pendingTriggers.clear();
        } finally
        {
            triggerLock.unlock();
        }
    }

    /**
     * Kills all tweens under the same lock, so update cannot be advancing them at the same time.
     */
    private void clearAnimator()
    {
        try
        {
            triggerLock.lock();
            animator.killAll();
        } finally
        {
            triggerLock.unlock();
        }
    }

    /**
     * The first button's y stands for the whole row, which layoutRow places together. An empty
     * list gives 0, which updateAnimal and updateDropItem treat as not laid out yet.
     */
    private float getTreeSelectButtonTop()
    {
        return treeSelectButtons.size() > 0 ? ((FruitNode) treeSelectButtons.get(0)).getY() : 0.0f;
    }

    /**
     * Named sprites at z-order 2. onReady sets their drawables and onViewChanged places them.
     */
    private void initButtons()
    {
        albumButton = new GLSpriteObject("NAME_BUTTON_ALBUM");
        albumButton.setZOrder(2);
        addObject(albumButton);

        trophyButton = new GLSpriteObject("NAME_BUTTON_TROPHY");
        trophyButton.setZOrder(2);
        addObject(trophyButton);

        shopButton = new GLSpriteObject("NAME_BUTTON_SHOP");
        shopButton.setZOrder(2);
        addObject(shopButton);
    }

    private void initMenuBars()
    {
        Context context = getContext();
        // Panel ids 1 and 2 here and 3 and 4 for the level panels. setTreeAbility selects panels by
        // these same numbers.
        dpointPanel = new PointPanel(context, 1);
        dpointPanel.setZOrder(2);
        dpointPanel.addSprites(this);

        pointPanel = new PointPanel(context, 2);
        pointPanel.setZOrder(2);
        pointPanel.addSprites(this);
    }

    /**
     * マップ内の動物を取得します。
     * 
     * @param pos
     *            動物の配置位置
     * @return 動物 動物がいない場合はnullを返却します。
     */
    private Animal getAnimal(int pos)
    {
        // Linear scan that returns the first animal whose index equals pos, or null when none
        // matches.
        Animal ret = null;
        Animal anim = null;
        for (int i = 0; i < animals.size(); i++)
        {
            anim = (Animal) animals.get(i);
            if (anim.getIndex() == pos)
            {
                ret = anim;
                break;
            }
        }
        return ret;
    }

    /**
     * Each panel is keyed by an ability type. setTreeAbility, getLevelTypeOf and the level getters
     * look panels up by the same types.
     */
    private void initNutsBars()
    {
        Context context = getContext();

        nutsLevelPanel = new LevelPanel(context, TNKDef.TreeAbilityTypeIncidence);
        nutsLevelPanel.setZOrder(2);
        nutsLevelPanel.addSprites(this);

        leafLevelPanel = new LevelPanel(context, TNKDef.TreeAbilityTypeDrop);
        leafLevelPanel.setZOrder(2);
        leafLevelPanel.addSprites(this);
    }

    /**
     * Finds a drop item by the name addDropItem gives it. An item that discardDropItem has renamed
     * to an empty string is no longer found here.
     */
    private Fruit getDropItemAt(int pos)
    {
        Fruit obj = null;
        Sprite sprite = findObjectByName("NAME_DROPITEM_POS_".concat(Integer.toString(pos)));
        if (sprite != null && sprite instanceof Fruit)
        {
            obj = (Fruit) sprite;
        }
        return obj;
    }

    /**
     * Five buttons with indices 1 to 5, added in that order. getTreeSelectButtonTop reads the
     * first of them.
     */
    private void initTreeSelectButtons()
    {
        Context context = getContext();
        treeSelectButtons = new ArrayList();
        for (int i = 1; i <= 5; i++)
        {
            FruitNode o = new FruitNode(context, i);
            o.setZOrder(2);
            o.addSprites(this);

            treeSelectButtons.add(o);
        }
    }

    /**
     * 木の選択ボタンを取得します。
     * 
     * @param bgIndex
     *            ボタンの番号
     * @return ボタン 見つからない場合はnullを返却します。
     */
    private FruitNode getTreeSelectButton(int bgIndex)
    {
        FruitNode ret = null;
        FruitNode obj = null;
        for (int i = 0; i < treeSelectButtons.size(); i++)
        {
            obj = (FruitNode) treeSelectButtons.get(i);
            if (obj.getIndex() == bgIndex)
            {
                ret = obj;
                break;
            }
        }

        return ret;
    }

    /**
     * Both bars sit at z-order 1, below the buttons and panels at 2. Only the background is made
     * untouchable here.
     */
    private void initTreeBars()
    {
        // 木の幹を追加。
        Context context = getContext();
        treeBarBackground = new Background(context);
        treeBarBackground.setZOrder(1); // 背景
        treeBarBackground.setTouchable(false);
        addObject(treeBarBackground);

        treeBar = new Background(context);
        treeBar.setZOrder(1);
        addObject(treeBar);
    }

    @Override
    protected void initRenderer()
    {
        super.initRenderer();

        // In the layout editor nothing below is built, so the animator, queue, lock and sprites
        // stay null.
        if (isInEditMode())
        {
            return;
        }

        // アニメーションの管理を準備します。
        animator = new TweenManager();
        // The queue and lock are created together here, before any sprite is added.
        animator.ensureCapacity(200);
        pendingTriggers = new ArrayList();
        triggerLock = new ReentrantLock();
        // These are static Tween settings: accessors for both sprite classes, at most 4 combined
        // attributes and at most 2 waypoints per tween.
        Tween.registerAccessor(GLSpriteObject.class, new GLObjectAccessor());
        Tween.registerAccessor(TextSprite.class, new GLObjectAccessor());
        Tween.setCombinedAttributesLimit(4);
        Tween.setWaypointsLimit(2);

        // The cache is created before the sprites that load from it. Its textures are filled in
        // onReady.
        textureManager = new TextureCache();
        initButtons();
        initMenuBars();
        initNutsBars();
        initTreeSelectButtons();
        initTreeBars();
        cropLayer = new FruitGroup(getContext());
        cropLayer.addSprites(this);
        cropLayer.setZOrder(2);

        // Z-order 5 puts the overlay above every other layer set in this class. It has no drawable
        // until onReady.
        fadeOverlay = new GLSpriteObject();
        fadeOverlay.setZOrder(5);
        fadeOverlay.setTouchable(false);
        fadeOverlay.setVisible(true);
        addObject(fadeOverlay);
    }

    protected void initLists(Context context)
    {
        // Animals in play, animals leaving after removeAnimal, and discarded drop items waiting
        // for onPause to remove them.
        animals = new ArrayList();
        leavingAnimals = new ArrayList();
        removedDropItems = new ArrayList();
    }

    public void changeTreeType(int oldType, int newType)
    {
        // A real change disables touch and queues PairMoveAction with the ids of the background
        // and the bar, in that order. With the same type, only a treeBar showing another index is
        // reloaded, at once and without animation.
        if (oldType != newType)
        {
            setTouchEnabled(false);
            Sprite[] targets = new Sprite[] { treeBarBackground, treeBar };
            int[] targetIndices = new int[targets.length];
            for (int i = 0; i < targetIndices.length; ++i)
            {
                targetIndices[i] = targets[i].getId();
            }

            TargetAction act = new PairMoveAction(this, targetIndices, oldType, newType);
            addTrigger(act);
        } else if (treeBar.getBgIndex() != newType)
        {
            treeBar.loadBackground(newType, textureManager);
        }
    }

    /**
     * An animal already at pos only has its balloon state updated. A new one is enabled at once
     * and its balloon shown when animated is false. Otherwise it stays disabled and a
     * ComingAnimalAction is queued.
     */
    public void addAnimal(int pos, int animalType, int nutsType, int nutsCount, boolean isNew, boolean animated)
    {
        // The pos is the animal's slot index, matched through getIndex.
        DebugLog.logDebug(GameView.class.getSimpleName(), String.format("addAnimal pos = %d", pos));
        Animal animal = getAnimal(pos);
        if (animal != null)
        {
            try
            {
                triggerLock.lock();
                // For an animal that is already present, animalType and animated are not used.
                animal.setBalloonState(nutsType, isNew, nutsCount);
            } finally
            {
                triggerLock.unlock();
            }
        } else
        {
            DebugLog.logDebug(GameView.class.getSimpleName(), String.format("addAnimal no exist"));
            animal = new Animal(getContext(), animalType, pos, this, textureManager);
            animal.loadBitmap();
            animal.setLayer(3);
            // New animals start disabled. Only the non-animated path enables them here.
            animal.setEnabled(false);
            animal.setBalloonState(nutsType, isNew, nutsCount);
            animal.addSprites(this);
            animal.setHighlighted(!animated);
            // Placed now if the view already has a size. Otherwise onViewChanged places it.
            updateAnimal(animal, getViewWidth(), getTreeSelectButtonTop());
            animals.add(animal);
            if (animated)
            {
                addTrigger(new ComingAnimalAction(this, animal));
            } else
            {
                animal.setEnabled(true);
                startAnimalAnimation(animal);
            }
        }
    }

    /**
     * Only the ability types of the two level panels (incidence and drop) are recognised. Any
     * other type is ignored. A panel counts as maxed only when necessaryPoint is
     * TREEABILITYLEVELUPPOINT_NONE and it is disabled.
     */
    public void setTreeAbility(int abilityType, int level, int necessaryPoint, boolean enabled)
    {
        LevelPanel bar = null;
        switch (abilityType)
        {
        case TNKDef.TreeAbilityTypeIncidence:
            bar = nutsLevelPanel;
            break;

        case TNKDef.TreeAbilityTypeDrop:
            bar = leafLevelPanel;
            break;
        }
        if (bar != null)
        {
            bar.setCount(level);
            bar.setPointText(necessaryPoint);
            bar.setEnabled(enabled);
            // Example: a level-up point of TREEABILITYLEVELUPPOINT_NONE with enabled false marks
            // the panel maxed, and the same point with enabled true does not.
            bar.setMaxed(necessaryPoint == TNKDef.TREEABILITYLEVELUPPOINT_NONE && !enabled);
        }
    }

    public void addDropItem(int pos, int treeType, int kind, boolean animated, boolean highlighted)
    {
        // An item already at pos is only logged. The new item is added regardless.
        if (getDropItemAt(pos) != null)
        {
            DebugLog.logDebug(GameView.class.getSimpleName(),
                    String.format("addDropItem exist positionId=%d", pos));
        }

        DebugLog.logDebug(GameView.class.getSimpleName(), String
                .format(
                        "addDropItem positionId=%d treeType=%d dropType=%d fallAnimated=%s fadeInAnimated=%s",
                        pos, treeType, kind, animated ? "true" : "false", highlighted ? "true" : "false"));

        // The name encodes the slot. getDropItemAt, onReady and onPause find items by it.
        String name = "NAME_DROPITEM_POS_" + pos;
        Fruit img = new Fruit(getContext(), name, treeType, kind, pos);
        img.loadImage(textureManager);
        img.setTouchable(false);
        // Z-order 4 puts drop items under fadeOverlay and above the buttons and panels at 2.
        img.setZOrder(4);
        DebugLog.logDebug(GameView.class.getSimpleName(), "addDropItem() addDrawObject begin");
        addObject(img);
        DebugLog.logDebug(GameView.class.getSimpleName(), "addDropItem() addDrawObject end");
        // Sized now if the tree button row is already laid out. Otherwise onViewChanged sizes it.
        updateDropItem(img, getViewWidth(), getTreeSelectButtonTop());
        // Falling items stay hidden until FallAction runs. Highlighted items get a
        // ShowAction. Only items with neither animation become touchable at once.
        if (animated)
        {
            img.setVisible(false);
            addTrigger(new FallAction(this, img.getId()));
        } else if (highlighted)
        {
            addTrigger(new ShowAction(this, img.getId()));
        } else
        {
            img.setTouchable(true);
        }
    }

    public void setTreeSelectCount(int treeId, int count, boolean highlighted)
    {
        // An unknown treeId is ignored.
        FruitNode button = getTreeSelectButton(treeId);
        if (button != null)
        {
            button.setCount(count);
        }
    }

    public void setPointText(int point, boolean animated)
    {
        pointPanel.setPointText(point);
    }

    /**
     * Taken under triggerLock because the crop layer is also read during update().
     */
    public void setFruitState(int type, boolean animated, long elapsedTime, long stateTime)
    {
        try
        {
            triggerLock.lock();
            cropLayer.setFruitState(type, animated, elapsedTime, stateTime);
        } finally
        {
            triggerLock.unlock();
        }
    }

    /**
     * Animals that are happy or eaten move to leavingAnimals until onPause removes them. The
     * others are removed from the view at once. Removing a null from animals is a no-op, so an
     * unknown pos changes nothing.
     */
    public void removeAnimal(int pos, boolean happy, boolean eaten)
    {
        Animal animal = getAnimal(pos);
        if (animal != null)
        {
            // The animal is detached and unhighlighted whether it leaves with an animation or is
            // removed at once.
            animal.setActive(true);
            animal.detachFromView(this);
            animal.setHighlighted(false);
            if (happy || eaten)
            {
                leavingAnimals.add(animal);
                // An eaten animal that is not happy still leaves through LeaveAction, with happy
                // passed as false.
                addTrigger(new LeaveAction(this, animal, happy));
            } else
            {
                animal.removeFromView(this);
            }
        }

        animals.remove(animal);
    }

    @Override
    public void onReady(GL10 gl)
    {
        super.onReady(gl);
        DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onViewInitialized begin"));
        // Resetting the flag makes the next update post preparedNotifier again for this GL
        // context.
        preparedNotified = false;
        this.setTouchEnabled(true);
        try
        {
            // テクスチャキャッシュ破棄
            textureManager.releaseAll(null);
            treeBarBackground.setTouchable(false);
            treeBar.setAlpha(1.0f);
            DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onViewInitialized2"));
            Context context = this.getContext();
            Resources res = getResources();
            Drawable drawable = null;
            font = new TextureAtlas(gl, res, "DroidRegular.fnt");
            dpointPanel.setFont(font);
            pointPanel.setFont(font);
            nutsLevelPanel.setFont(font);
            leafLevelPanel.setFont(font);
            // 木の選択ボタンにフォントオブジェクトを登録します。
            int i = 0;
            for (i = 0; i < treeSelectButtons.size(); i++)
            {
                ((FruitNode) treeSelectButtons.get(i)).setFont(font);
                ((FruitNode) treeSelectButtons.get(i)).hideOutline();
            }
            // 木イメージを順番に読み込みます。
            int retId = 0;
            // Leaf, fruit and heart images use ARGB_4444, level icons use ARGB_8888, and
            // backgrounds use RGB_565 without alpha. Each texture is keyed by its resource id as a
            // string, and only the level icons pass true for the flag.
            Bitmap.Config format = Bitmap.Config.ARGB_4444;
            String name = null;
            // Leaf images fruit_leaf001 to fruit_leaf009, then fruit images for indices 1 to 5.
            for (i = 1; i <= 9; i++)
            {
                name = String.format("fruit_leaf%03d", i);
                retId = ResourceUtils.getDrawableId(context, name);
                drawable = res.getDrawable(retId);
                textureManager.addTexture(gl, drawable, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), format, false, String.valueOf(retId));
            }
            for (i = 1; i <= 5; i++)
            {
                retId = ResourceUtils.getFruitDrawableId(context, i);
                drawable = res.getDrawable(retId);
                textureManager.addTexture(gl, drawable, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), format, false, String.valueOf(retId));
            }
            format = Bitmap.Config.ARGB_8888;
            int[] drawable_ids = new int[] { R.drawable.farm_level_icon_wood_up, R.drawable.farm_level_icon_wood_ds,
                    R.drawable.farm_level_leaf_up, R.drawable.farm_level_icon_white_up,
                    R.drawable.farm_level_icon_white_ds, R.drawable.farm_level_lv_ds, R.drawable.farm_level_leaf_ds,
                    R.drawable.farm_level_lv_up, R.drawable.farm_level_lv_dn };
            for (i = 0; i < drawable_ids.length; i++)
            {
                retId = drawable_ids[i];
                drawable = res.getDrawable(retId);
                textureManager.addTexture(gl, drawable, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), format, true, String.valueOf(retId));
            }
            format = Bitmap.Config.ARGB_4444;
            drawable_ids = new int[] { R.drawable.farm_hart_pink, R.drawable.farm_hart_white };
            for (i = 0; i < drawable_ids.length; i++)
            {
                retId = drawable_ids[i];
                drawable = res.getDrawable(retId);
                textureManager.addTexture(gl, drawable, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), format, false, String.valueOf(retId));
            }
            format = Bitmap.Config.RGB_565;
            // Backgrounds farm_bg001 to farm_bg005.
            for (i = 1; i <= 5; i++)
            {
                name = String.format("farm_bg%03d", i);
                retId = ResourceUtils.getDrawableId(context, name);
                drawable = res.getDrawable(retId);
                textureManager.addTexture(gl, drawable, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), format, false, String.valueOf(retId));
            }
            cropLayer.resetAll();
            albumButton.setDrawable(res, R.drawable.farm_btn_album);
            trophyButton.setDrawable(res, R.drawable.farm_btn_trophy);
            shopButton.setDrawable(res, R.drawable.farm_btn_shop);
            fadeOverlay.setDrawable(res, R.drawable.game_fadeout);
            fadeOverlay.setTouchable(false);
            dpointPanel.loadIcon();
            pointPanel.loadIcon();
            nutsLevelPanel.loadImages(textureManager);
            leafLevelPanel.loadImages(textureManager);
            cropLayer.loadResources(context);
            // 木の選択ボタンを再描画します。
            for (i = 0; i < treeSelectButtons.size(); i++)
            {
                ((FruitNode) treeSelectButtons.get(i)).refreshImage();
            }
            // 背景木を再描画します。
            treeBar.loadBackground(treeBar.getBgIndex(), textureManager);
            // Drop items are found by slot name, so items renamed by discardDropItem do not reload
            // here.
            for (i = 0; i < TNKDef.DROPED_ITEM_MAX; i++)
            {
                Sprite obj = findObjectByName("NAME_DROPITEM_POS_".concat(Integer.toString(i)));
                if (obj != null)
                {
                    DebugLog.logDebug(GameView.class.getSimpleName(), String.format(
                            "onViewInitialized getDrawableObjectByName() %d position = %d obj = %s", obj.hashCode(),
                            i, obj != null ? "true" : "false"));
                }
                if (obj != null && obj instanceof Fruit)
                {
                    ((Fruit) (obj)).loadImage(textureManager);
                }
            }
            // Animals reload their bitmaps after the cache has been refilled.
            for (i = 0; i < animals.size(); i++)
            {
                ((Animal) (animals.get(i))).loadBitmap();
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onViewInitialized end"));
    }

    @Override
    public void update(GL10 gl, float elapsedSeconds)
    {
        // The notifier is posted only once after each onReady, through View.post, so it runs on
        // the UI thread.
        if (!preparedNotified)
        {
            DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onUpdate prepared"));
            post(preparedNotifier);
            preparedNotified = true;
        }
        try
        {
            triggerLock.lock();
            // 経験値スライドを更新します。
            nutsLevelPanel.updateImages(textureManager);
            leafLevelPanel.updateImages(textureManager);
            int[] targetObjectIds = null;
            // Runs on the GL thread under triggerLock. An action whose target is gone is dropped, not
            // kept for later, because the whole queue is cleared afterwards. execute must not call
            // addTrigger: triggerLock is reentrant, so the add would change the list during this loop.
            for (TargetAction act : (List<TargetAction>) pendingTriggers)
            {
                targetObjectIds = act.getTargetIds();
                // Sprites are resolved in the order of getTargetIds, so execute receives them
                // indexed the same way.
                Sprite[] targetObjects = new Sprite[targetObjectIds.length];
                boolean allTargetsExists = true;
                for (int i = 0; i < targetObjects.length; ++i)
                {
                    Sprite sprite = findObjectById(targetObjectIds[i]);
                    if (sprite != null)
                    {
                        targetObjects[i] = sprite;
                    } else
                    {
                        allTargetsExists = false;
                        break;
                    }
                }

                if (allTargetsExists)
                {
                    Timeline ag = act.execute(targetObjects);
                    // A null timeline means there is nothing to animate. Only non-null timelines
                    // are started.
                    if (ag != null)
                    {
                        ag.start(animator);
                    }
                }
            }
            pendingTriggers.clear();
            // Timelines started in this call are advanced by the same elapsed time as the older
            // ones.
            animator.update(elapsedSeconds);
        } finally
        {
            triggerLock.unlock();
        }
    }

    @Override
    public void onViewChanged(GL10 gl, int width, int height)
    {
        super.onViewChanged(gl, width, height);
        DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onViewSizeChanged begin"));
        // The order matters. The header buttons are placed first because dpointPanel uses
        // albumButton's bottom. pointPanel uses dpointPanel's bottom, leafLevelPanel uses nutsLevelPanel's
        // button left, updateCropLayer reads nutsLevelPanel's button bottom and right, and the tree
        // button row must be placed before its top is read.
        fadeOverlay.setBounds(0, 0, width, height);
        // treeBar is passed as back, so its texture decides the bounds of both bars.
        layoutTreeBars(treeBar, treeBarBackground, width, height);
        // 3つのボタンをレイアウトします。
        LayoutUtils.layoutTriple(width, albumButton, trophyButton, shopButton);
        // Text sizes 40 and 30 are scaled to the width through scaleBy640.
        float textSize = LayoutUtils.scaleBy640(width, 40.0f);
        dpointPanel.layout(width, albumButton.getBottom());
        dpointPanel.setFontSize(textSize);
        pointPanel.layout(width, dpointPanel.getBackgroundBottom() + LayoutUtils.scaleBy640(width, 4.0f));
        pointPanel.setFontSize(textSize);
        textSize = LayoutUtils.scaleBy640(width, 30.0f);
        // The level row's top is the midpoint between dpointPanel's top and pointPanel's bottom.
        // Example: a top of 100 and a bottom of 220 give 160.
        float nutBarTop = dpointPanel.getBackgroundTop() + (pointPanel.getBackgroundBottom() - dpointPanel.getBackgroundTop()) / 2.0f;
        // The nuts panel's right limit is the width minus a scaled 20. The leaf panel's right
        // limit is the nuts button's left minus a scaled 10.
        nutsLevelPanel.layoutButtons(width, nutBarTop, width - LayoutUtils.scaleBy640(width, 20.0f));
        nutsLevelPanel.setFontSize(textSize);
        leafLevelPanel.layoutButtons(width, nutBarTop, nutsLevelPanel.getButtonLeft() - LayoutUtils.scaleBy640(width, 10.0f));
        leafLevelPanel.setFontSize(textSize);
        updateCropLayer();
        LayoutUtils.layoutRow(width, height, treeSelectButtons);
        textSize = LayoutUtils.scaleBy640(width, 30.0f);
        for (int i = 0; i < treeSelectButtons.size(); i++)
        {
            ((FruitNode) treeSelectButtons.get(i)).setFontSize(textSize);
        }
        // The tree button top is the bottom limit for drop items and animals.
        float treeButtonTop = getTreeSelectButtonTop();
        // 落ちているドロップアイテムを配置します。
        Fruit obj = null;
        // Only drop items that are still unsized get a rectangle here. See updateDropItem.
        for (int i = 0; i < TNKDef.DROPED_ITEM_MAX; i++)
        {
            obj = getDropItemAt(i);
            if (obj != null)
            {
                updateDropItem(obj, width, treeButtonTop);
            }
        }
        // 動物を配置し直します。
        for (int i = 0; i < animals.size(); i++)
        {
            // Every animal is detached and its balloon animation queued again after a size change.
            Animal anim = (Animal) animals.get(i);
            anim.detachFromView(this);
            updateAnimal(anim, width, treeButtonTop);
            startAnimalAnimation(anim);
        }
        DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onViewSizeChanged end"));
    }

    /**
     * Queued actions run once, in insertion order, at the next update.
     */
    public void addTrigger(TargetAction trigger)
    {
        try
        {
            triggerLock.lock();
            pendingTriggers.add(trigger);
        } finally
        {
            triggerLock.unlock();
        }
    }

    public void setStartListenerAndFade(StartListener listener)
    {
        startListener = listener;
        // The overlay starts fully transparent and is made touchable before FadeInAction is
        // queued.
        fadeOverlay.setAlpha(0.0f);
        fadeOverlay.setTouchable(true);
        TargetAction act = new FadeInAction(this, fadeOverlay.getId());
        addTrigger(act);
    }

    public void removeTriggersFor(Sprite[] targetObjects)
    {
        Sprite obj = null;
        int[] targetObjectIds = null;
        try
        {
            triggerLock.lock();
            // Walks the queue backwards, so removing an entry does not shift the ones still to be
            // checked.
            for (int i = pendingTriggers.size() - 1; i >= 0; --i)
            {
                TargetAction act = (TargetAction) pendingTriggers.get(i);
                targetObjectIds = act.getTargetIds();
                boolean releaseFound = false;
                for (int j = 0; j < targetObjectIds.length; ++j)
                {
                    // An action is removed only when every one of its target ids is among
                    // targetObjects. Example: for targets {A}, an action on [A] is removed and one
                    // on [A, B] stays. An action with no target ids stays.
                    releaseFound = false;
                    for (int k = 0; k < targetObjects.length; ++k)
                    {
                        obj = targetObjects[k];
                        if (targetObjectIds[j] == obj.getId())
                        {
                            releaseFound = true;
                            break;
                        }
                    }

                    if (!releaseFound)
                    {
                        break;
                    }
                }

                if (releaseFound)
                {
                    pendingTriggers.remove(act);
                }
            }

            // Tweens already running on each given sprite are killed as well.
            for (int i = 0; i < targetObjects.length; ++i)
            {
                Sprite b = targetObjects[i];
                animator.killTarget(b);
            }

        } finally
        {
            triggerLock.unlock();
        }
    }

    public void setTreeSelectState(int index, boolean enabled, boolean highlighted)
    {
        // An unknown index is ignored.
        FruitNode button = getTreeSelectButton(index);
        if (button != null)
        {
            button.setEnabled(enabled);
            button.setSelected(highlighted);
        }
    }

    public void removeTrigger(Sprite trigger)
    {
        removeTriggersFor(new Sprite[] { trigger });
    }

    public int findAnimalIndex(Sprite obj)
    {
        // Returns the slot index of the first animal that contains the sprite, or -1 when none
        // does.
        int ret = -1;

        for (int i = 0; i < animals.size(); i++)
        {
            Animal anim = (Animal) animals.get(i);
            if (anim.contains(obj))
            {
                ret = anim.getIndex();
                break;
            }
        }
        return ret;
    }

    public void removeAllAnimals()
    {
        // Only the animals list is cleared, without the lock. Leaving animals are left for
        // onPause.
        for (int i = 0; i < animals.size(); i++)
        {
            Animal anim = (Animal) animals.get(i);
            anim.removeFromView(this);
        }
        animals.clear();
    }

    public void setDPointText(int dpoint)
    {
        dpointPanel.setPointText(dpoint);
    }

    public void resetCropLayer()
    {
        // Hides the crop layer without taking triggerLock.
        cropLayer.hideAll();
    }

    /**
     * 配置された落下物を削除します。
     * 
     * @param pos
     *            配置位置
     */
    public void removeDropItem(int pos)
    {
        // Removes the item at once, without animation. Actions still queued for it are skipped in
        // update because their target is gone.
        Fruit img = getDropItemAt(pos);
        if (img != null)
        {
            removeObjectById(img.getId());
        }
    }

    public boolean isDropItem(Sprite sprite)
    {
        // Any Fruit counts as a drop item, including one renamed by discardDropItem.
        return (sprite != null && sprite instanceof Fruit);
    }

    public int getDropItemSlot(Sprite sprite)
    {
        // Returns the fruit's slot, or -1 for anything that is not a drop item.
        return (isDropItem(sprite) ? ((Fruit) sprite).getSlot() : -1);
    }

    /**
     * The crop row sits a scaled gap of 8 below the level button's bottom.
     */
    public void updateCropLayer()
    {
        int width = getViewWidth();
        float ofs = nutsLevelPanel.getButtonBottom();
        // The gap is scaled to the width before being added to the button's bottom.
        ofs = ofs + LayoutUtils.scaleBy640(width, 8.0f);
        cropLayer.layoutFruits(getViewWidth(), ofs, nutsLevelPanel.getButtonRight());
    }

    public void discardDropItem(int pos)
    {
        Fruit oneTarget = getDropItemAt(pos);
        if (oneTarget != null)
        {
            // Clearing the name frees the slot's name for a new addDropItem and keeps the item out
            // of the name scans in onReady and onPause. removedDropItems keeps it so onPause can
            // remove it.
            oneTarget.setName("");
            removedDropItems.add(oneTarget);
            // Pending actions and tweens on the item are dropped before HideAction is queued.
            removeTrigger(oneTarget);
            TargetAction harvest = new HideAction(this, oneTarget.getId());
            addTrigger(harvest);
        }
    }

    /**
     * leafLevelPanel is checked first. Returns -1 for a sprite that is not a level button.
     */
    public int getLevelTypeOf(Sprite sprite)
    {
        return leafLevelPanel.isLevelButton(sprite) ? leafLevelPanel.getLevelType() : nutsLevelPanel.isLevelButton(sprite) ? nutsLevelPanel
                .getLevelType() : -1;
    }

    /**
     * Kind 1 flies to pointPanel. Kind 2 flies to the tree button whose index equals the fruit's
     * tree type. For any other kind, or when no button matches, destPoint is null and
     * destNodeIndex is -1.
     */
    public void flyFruitToNode(int pos)
    {
        Fruit oneTarget = getDropItemAt(pos);
        if (oneTarget != null)
        {
            // The fruit is hidden here, and FlyToAction receives the fruit itself as well as its
            // id.
            oneTarget.setVisible(false);
            FruitNode destNode = null;
            int kind = oneTarget.getKind();
            PointF destPoint = null;
            switch (kind)
            {
            case TNKDef.TREE_TO_DROP_TYPE_LEAF:
                destPoint = pointPanel.getPosition();
                break;

            case TNKDef.TREE_TO_DROP_TYPE_NUTS:
                int treeType = oneTarget.getTreeType();
                FruitNode gotTarget = null;
                for (int i = 0; i < treeSelectButtons.size(); ++i)
                {
                    gotTarget = (FruitNode) treeSelectButtons.get(i);
                    if (gotTarget.getIndex() == treeType)
                    {
                        destNode = gotTarget;
                        destPoint = destNode.getPosition();
                        break;
                    }
                }

                break;
            }

            int destNodeIndex = destNode != null ? destNode.getIndex() : -1;
            TargetAction act = new FlyToAction(this, oneTarget.getId(), oneTarget, destPoint, kind, destNodeIndex);
            addTrigger(act);
        }
    }

    public int getTreeSelectType(Sprite sprite)
    {
        // Returns the index of the tree button that owns the sprite, or -1 when none does.
        int ret = -1;
        FruitNode oneTarget = null;
        for (int i = 0; i < treeSelectButtons.size(); ++i)
        {
            oneTarget = (FruitNode) treeSelectButtons.get(i);
            if (oneTarget.isButton(sprite))
            {
                ret = oneTarget.getIndex();
                break;
            }
        }

        return ret;
    }

    /**
     * TUTORIALINDEX_LEVELUP returns two points, one per level panel, with the button bottom as y.
     * TUTORIALINDEX_TREECHOISE returns the position of tree button 2. Any other index returns null.
     */
    public Point[] getNodePoints(int tutorialIndex)
    {
        Point[] pt = null;
        switch (tutorialIndex)
        {
        case TNKDef.TUTORIALINDEX_LEVELUP:
            // 一対だけ取り出します。
            pt = new Point[] { new Point((int) nutsLevelPanel.getButtonX(), (int) nutsLevelPanel.getButtonBottom()),
                    new Point((int) leafLevelPanel.getButtonX(), (int) leafLevelPanel.getButtonBottom()) };
            break;

        case TNKDef.TUTORIALINDEX_TREECHOISE:
            FruitNode target = null;
            for (int i = 0; i < treeSelectButtons.size(); ++i)
            {
                target = (FruitNode) treeSelectButtons.get(i);
                if (target.getIndex() == 2)
                {
                    // Coordinates are truncated to int.
                    pt = new Point[] { new Point((int) target.getX(), (int) target.getY()) };
                    break;
                }
            }
            // 一つだけ取り出します。
            break;
        }

        return pt;
    }

    /**
     * leafLevelPanel wins if both panels have the same level type. Returns 0 when neither matches.
     */
    public int getTreeAbilityLevel(int type)
    {
        LevelPanel targetBar = null;
        if (leafLevelPanel.getLevelType() == type)
        {
            targetBar = leafLevelPanel;
        } else if (nutsLevelPanel.getLevelType() == type)
        {
            targetBar = nutsLevelPanel;
        }

        // The count of the matched panel, or 0 when no panel matches.
        return targetBar != null ? targetBar.getCount() : 0;
    }

    public boolean isTreeAbilityLevelUpEnabled(int type)
    {
        LevelPanel targetBar = null;
        if (leafLevelPanel.getLevelType() == type)
        {
            targetBar = leafLevelPanel;
        } else if (nutsLevelPanel.getLevelType() == type)
        {
            targetBar = nutsLevelPanel;
        }

        // Returns false when no panel has this type.
        return targetBar != null ? targetBar.isButtonActive() : false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onPause begin"));
        // Cancels the prepared notification if it has been posted but has not run yet.
        removeCallbacks(preparedNotifier);
        if (font != null)
        {
            font.release(null);
        }
        // 実行待ちのアクションとアニメーションを破棄します。
        clearTriggers();
        clearAnimator();
        DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onPause 2"));

        if (animals != null)
        {
            for (int i = 0; i < animals.size(); i++)
            {
                DebugLog.logDebug(GameView.class.getSimpleName(), String.format("AnimalObject remove begin"));
                Animal anim = (Animal) animals.get(i);
                anim.removeFromView(this);
                DebugLog.logDebug(GameView.class.getSimpleName(), String.format("AnimalObject remove end"));
            }
            animals.clear();
        }

        if (leavingAnimals != null)
        {
            // 退場中の動物を削除します。
            for (int i = 0; i < leavingAnimals.size(); i++)
            {
                DebugLog.logDebug(GameView.class.getSimpleName(), String.format("AnimalObject2 remove begin"));
                Animal anim = (Animal) leavingAnimals.get(i);
                anim.removeFromView(this);
                DebugLog.logDebug(GameView.class.getSimpleName(), String.format("AnimalObject2 remove end"));
            }
            leavingAnimals.clear();
        }

        Sprite sp = null;
        Fruit dropItem = null;
        // Only items still named by slot are found here. Discarded items are removed from
        // removedDropItems below.
        for (int i = 0; i < TNKDef.DROPED_ITEM_MAX; i++)
        {
            sp = findObjectByName("NAME_DROPITEM_POS_".concat(Integer.toString(i)));
            if (sp != null && sp instanceof Fruit)
            {
                dropItem = (Fruit) sp;
                DebugLog.logDebug(GameView.class.getSimpleName(), String.format(
                        "onPause removeDropItem %d position = %d", sp.hashCode(), dropItem.getSlot()));
                this.removeObjectById(sp.getId());
            }
        }

        if (treeBarBackground != null)
        {
            // Pending moves and tweens of the tree bars are dropped and their shared texture
            // references cleared. onReady reloads treeBar's background from the rebuilt cache.
            removeTrigger(treeBarBackground);
            treeBarBackground.setSharedTextureInfo(null);
        }
        if (treeBar != null)
        {
            removeTrigger(treeBar);
            treeBar.setSharedTextureInfo(null);
        }

        // Each discarded item has its queued actions and tweens dropped before it is removed from
        // the view.
        for (int i = 0; i < removedDropItems.size(); i++)
        {
            Fruit obj = (Fruit) removedDropItems.get(i);
            DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onPause removeDropItem2 %d",
                    obj.hashCode()));

            removeTrigger(obj);
            this.removeObjectById(obj.getId());
        }

        removedDropItems.clear();
        DebugLog.logDebug(GameView.class.getSimpleName(), String.format("onPause end"));
    }

    public void setHeaderButtonEnabled(boolean enabled)
    {
        // Enables or disables all three header buttons together.
        albumButton.setEnabled(enabled);
        trophyButton.setEnabled(enabled);
        shopButton.setEnabled(enabled);
    }

    public void setNutsLevelUpButtonTreeType(int treeType)
    {
        try
        {
            // Locked because update reads the nuts panel while it updates the panel images.
            triggerLock.lock();
            nutsLevelPanel.setFruitLevel(treeType);
        } finally
        {
            triggerLock.unlock();
        }
    }

    public void setOnEndEventListener(EndEventListener listener)
    {
        // Stores the end listener for later use.
        endListener = listener;
    }

    public void setOnPreparedListener(PreparedListener listener)
    {
        // Stores the prepared listener for later use.
        preparedListener = listener;
    }
}
