/*
 * Builds and drives the in-game HUD on the ui layer. It shows the score, crystal, bomb and shield
 * counters, the life icons, the boss health bar, the burst timer bar, the pause menu and the
 * supply purchase dialog. init fetches the three atlases that initRes queues, then creates the
 * HUD, the dimming mask, the bars and the hint group. run is then called each frame to copy values
 * from GPlayData into the counters and clip widths. Bomb and shield presses spend a stocked item
 * or, with none left, pause the game and open drawSupply. Most state is static, so the single
 * instance from getUI and the static helpers share the same groups and flags.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.MainActivity;
import com.sg.cyvidex.core.action.exAction.GScreenShakeAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.GMenu;

/**
 * 功能： UI类
 */
public class GPlayUI {

    /**
     * Dialog types passed to drawSupply. The value also indexes supplyInfoStrings and offsets the
     * supply icon region name, so it must stay within 0..5; drawSupply also handles a bare 5 that
     * has no named constant.
     */
    public static final int SUPPLY_REBORN = 2;
    public static final int SUPPLY_BOMB = 1;
    public static final int SUPPLY_SHIELD = 0;
    public static final int SUPPLY_GIFTS = 3;
    public static final int PAUSE_GIFTS = 4;
    /**
     * Holds either one icon per life or one icon plus a count label; drawPlaneLives empties and
     * refills it on each call.
     */
    static Group lifeGroup;
    public static GNumSprite gSpriteShield;
    public static GScreen screen;
    /**
     * Counters created in ui() and overwritten every frame by run().
     */
    public static GNumSprite gSpriteScore, gSpriteCrystal, gSpriteBomb;
    /**
     * Together with GMessage.isShowPay, this chooses whether drawSupply sends a platform message
     * or builds the dialog itself; drawSupply resets it to false when it builds.
     */
    static boolean isShowPay = false;
    static boolean isTransforming = false;
    /**
     * Full-screen black rectangle at alpha 0.8 shown behind dialogs; getCountAction fades and
     * hides it when play resumes.
     */
    public static GShapeSprite gShapeMask;
    public static byte isFirstReborn = 0;
    /**
     * Hint groups; bomb() and shield() dereference tishiGroup, so drawTishi must run before either
     * is pressed.
     */
    public static Group tishiGroup, tishiGroup2;
    /**
     * The most recently opened supply dialog; drawSupply replaces it with a new group on every
     * call, and getAction compares it with null.
     */
    public static Group supplyGroup;
    public static Group pauseGroup;
    static boolean isShowBossHp = false;
    /**
     * True while the gift option is selected in the supply dialog; the OK listener reads it to
     * choose what to send.
     */
    public static boolean isBuyGift = false;
    /**
     * When true, cancelling a gifts dialog opens the reborn dialog instead of counting down back
     * into play.
     */
    public static boolean isRebornGifts = false;
    /**
     * Set the first time drawSupply(5) sends message 15, so later calls with type 5 send 4
     * instead.
     */
    public static boolean isSupplyTuhaojin = false;
    /**
     * Info-panel region names indexed by dialog type, six entries for types 0 to 5.
     */
    static String[] supplyInfoStrings = {"001", "002", "020", "031", "031", "031"};
    static TextureAtlas playAtlas, supplyAtlas, pauseAtlas, evaluateAtlas;
    /**
     * Shared instance returned by getUI; init, run and destroy are called on it.
     */
    private static GPlayUI ui = new GPlayUI();

    /**
     * The fade-in length scales with i, at 0.2 s per step; for example, i = 5 gives a one-second
     * fade from fully transparent.
     */
    static void addNumAction(GNumSprite gNumSprite, int i, int time) {
        gNumSprite.setColor(1, 1, 1, 0);
        gNumSprite.addAction(Actions.fadeIn(0.2f * i));
    }

    /**
     * Spends one bomb, but only when no bomb run is active; while one is active the press only
     * plays the sound. With an empty stock it opens the bomb supply dialog and pauses the game and
     * sound.
     */
    public static void bomb() {
        GSound.playSound("sure.ogg");

        if (!BombPlane.isBomb()) {
            if (GPlayData.getBomb() > 0) {
                // Spending the last bomb after rank 1 shows the hint group, and also the guide tip
                // unless GMessage.isBuyed[18] is set.
                if (GPlayData.getBomb() == 1 && GPlayData.getRank() > 1) {
                    tishiGroup.setVisible(true);
                    if (!GMessage.isBuyed[18]) {
                        GMenu.drawYindaoTiShi(3);
                    }
                }
                // The stock drops before BombPlane.initBomb starts the bomb, and the use is then
                // counted in GPlayData.
                GPlayData.setBomb(GPlayData.getBomb() - 1);
                BombPlane.initBomb();
                GPlayData.addBombUse();
            } else {
                drawSupply(SUPPLY_BOMB);
                GScene.pauseGame(true);
                GSound.pause();
            }
        }
    }

    /**
     * Returns an action that counts the sprite from oldNum to targetNum over time seconds. The last
     * frame snaps to targetNum, so truncation never leaves it short.
     */
    public static Action changeNumAction(final GNumSprite gNumSprite, final int oldNum, final int targetNum, final float time) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            float runTime = 0;
            // diff is fixed when the action is created. For example, oldNum 100, targetNum 200 and
            // time 2 give a display of (int)(100 + 100 * 0.5 / 2) = 125 at runTime 0.5.
            int diff = targetNum - oldNum;

            @Override
            public boolean act(float delta, Actor actor) {
                // re becomes true only on the frame that snaps to targetNum.
                boolean re = false;
                runTime += delta;
                if (runTime >= time) {
                    gNumSprite.setNum(targetNum);
                    re = true;
                } else {
                    int curNum = (int) (oldNum + diff * runTime / time);
                    gNumSprite.setNum(curNum);
                }

                return re;
            }
        });
    }

    /**
     * Rebuilds the life display from GPlayData.getLife(). It is called from init, from run when a
     * boss appears or leaves, and from getAction.
     */
    public static void drawPlaneLives() {
        if (lifeGroup.getChildren().size > 0) {
            // Clearing first keeps repeated calls from stacking icons on top of old ones.
            lifeGroup.clear();
        }
        float y1 = 0;
        // While a boss exists the group moves from y 50 to y 80.
        if (GPlayData.getBoss() != null) {
            y1 = 30;
        }

        lifeGroup.setPosition(10, 50 + y1);
        // The region name comes from the current plane index; for example, plane 1 gives "023-2".
        Image life = new Image(playAtlas.findRegion("0" + (22 + GPlayData.getCurPlane()) + "-2"));

        if (GPlayData.getLife() < 14) {
            for (int i = 0; i < GPlayData.getLife(); i++) {
                life = new Image(playAtlas.findRegion("0" + (22 + GPlayData.getCurPlane()) + "-2"));
                // Below 14 lives i / 14 is always 0, so the icons form one row spaced width + 2
                // apart. For example, icon 3 sits at x = 3 * (w + 2), y = 2.
                life.setPosition(i % 14 * (life.getWidth() + 2), i / 14 * life.getHeight() + 2);
                life.setOrigin(life.getWidth() / 2, life.getHeight() / 2);
                lifeGroup.addActor(life);
            }
        } else {
            // At 14 or more lives, one icon sits a slot to the right and the label at (65, 8)
            // shows the count, for example "X20".
            life.setPosition(life.getWidth() + 2, 0);
            life.setOrigin(life.getWidth() / 2, life.getHeight() / 2);
            Label text = GUITools.getText("X" + GPlayData.getLife(), Color.WHITE, 1);
            text.setPosition(65, 8);
            lifeGroup.addActor(text);
            lifeGroup.addActor(life);
        }
    }

    /**
     * Opens the purchase flow for a type. With both pay flags clear it only sends a platform
     * message chosen by type, though the mask and the new group still go on screen. Otherwise it
     * builds the dialog with a gift option, a supply option, OK and cancel, and swings it in from
     * scale 0.
     */
    public static void drawSupply(final int type) {
        isBuyGift = false;
        gShapeMask.setVisible(true);
        // A new 384x262 group on each call, centred at x 240 (left edge 48), with its origin in
        // the middle so scale actions grow from the centre.
        supplyGroup = new Group();
        supplyGroup.setHeight(262);
        supplyGroup.setWidth(384);
        supplyGroup.setPosition(240 - supplyGroup.getWidth() / 2, GMain.screenHeight / 2 - supplyGroup.getHeight() / 2);
        supplyGroup.setOrigin(supplyGroup.getWidth() / 2, supplyGroup.getHeight() / 2);
        GStage.addToLayer(GLayer.ui, supplyGroup);

        // Message ids by type: bomb 2, reborn 4, gifts 12, pause gifts 13, shield (the default
        // branch) 3, and type 5 sends 15 the first time and 4 after that.
        if (!GMessage.isShowPay && !isShowPay) {
            int sendMessageId = 0;
            if (type == SUPPLY_BOMB) {
                sendMessageId = 2;
            } else if (type == SUPPLY_REBORN) {
                sendMessageId = 4;
                isFirstReborn = 1;
            } else if (type == SUPPLY_GIFTS) {
                sendMessageId = 12;
            }else if(type == PAUSE_GIFTS){
                sendMessageId = 13;
            }else if(type == 5){
                if(isSupplyTuhaojin){
                    sendMessageId = 4;
                }else{
                    isSupplyTuhaojin = true;
                    sendMessageId = 15;
                }
            } else {
                sendMessageId = 3;
            }
            MainActivity.sendMessage(sendMessageId);

        } else {
            // Clears the local flag and starts with the gift option selected; scale 0 is the start
            // point for the swing-out at the end.
            isShowPay = false;
            isBuyGift = true;
            supplyGroup.setScale(0);

            Image supplyBottom = new Image(supplyAtlas.findRegion("027"));
            supplyGroup.addActor(supplyBottom);

            // selectFrame marks the chosen option. Tapping giftOption moves it there and sets
            // isBuyGift. Tapping supplyOption moves it there and clears isBuyGift. OK reads
            // isBuyGift to decide what to send.
            final Image selectFrame = new Image(supplyAtlas.findRegion("030"));
            supplyGroup.addActor(selectFrame);
            final Image giftOption = new Image(supplyAtlas.findRegion("028"));
            giftOption.setPosition(27, 50);
            selectFrame.setPosition(giftOption.getX() - 9, giftOption.getY());
            giftOption.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                         int button) {
                    selectFrame.setPosition(giftOption.getX() - 9, giftOption.getY());
                    isBuyGift = true;
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            supplyGroup.addActor(giftOption);

            // The info image is picked by type and centred horizontally near the dialog's edge at
            // y 5.
            Image imageInfo = new Image(supplyAtlas.findRegion(supplyInfoStrings[type]));
            imageInfo.setPosition(supplyGroup.getWidth() / 2 - imageInfo.getWidth() / 2, 5);

            supplyGroup.addActor(imageInfo);
            final Image supplyOptionBg = new Image(supplyAtlas.findRegion("029"));
            final Group supplyOption = new Group();
            supplyOption.setWidth(supplyOptionBg.getWidth());
            supplyOption.setHeight(supplyOptionBg.getHeight());
            supplyOption.setPosition(supplyGroup.getWidth() - supplyOption.getWidth() - 37, 70);
            supplyOption.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                         int button) {
                    selectFrame.setPosition(supplyOption.getX() - 19, supplyOption.getY() - 19);
                    isBuyGift = false;
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            supplyOption.addActor(supplyOptionBg);
            supplyGroup.addActor(supplyOption);

            // The icon region is "00" + (3 + type): shield gives "003", bomb "004", reborn "005".
            Image supplyDirection = new Image(supplyAtlas.findRegion("00" + (3 + type)));
            supplyDirection.setPosition(supplyOption.getWidth() / 2 - supplyDirection.getWidth() / 2, 8);
            supplyOption.addActor(supplyDirection);
            Image timesSign = new Image(supplyAtlas.findRegion("010"));
            timesSign.setPosition(22, 71);
            supplyOption.addActor(timesSign);
            // The count shown beside the times sign is 2 for reborn and 5 for every other type.
            int supplyCount = 0;
            if (type == SUPPLY_REBORN) {
                supplyCount = 2;
            } else {
                supplyCount = 5;
            }
            GNumSprite supplyNum = new GNumSprite(GMenu.publicAtlas.findRegion("002"), supplyCount, -5, (byte) 0);
            supplyNum.setPosition(55, 70);
            supplyOption.addActor(supplyNum);
            Button supplyOk = GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
            supplyOk.setPosition(supplyGroup.getWidth() - supplyOk.getWidth() - 10, supplyGroup.getHeight() - 5
                    - supplyOk.getHeight());
            supplyOk.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // With the gift selected it sends GMessage 13 whatever the type. Otherwise
                    // shield and bomb send their message and leave the dialog up, while reborn,
                    // gifts and type 5 first hide the mask and remove the dialog.
                    if (isBuyGift) {
                        GMessage.send(13);
                    } else {
                        switch (type) {
                            case SUPPLY_SHIELD:
                                MainActivity.sendMessage(3);
                                break;
                            case SUPPLY_BOMB:
                                MainActivity.sendMessage(2);
                                break;
                            case SUPPLY_REBORN:
                                gShapeMask.setVisible(false);
                                if (supplyGroup != null) {
                                    supplyGroup.remove();
                                }
                                isFirstReborn = 1;
                                MainActivity.sendMessage(4);
                                break;
                            case SUPPLY_GIFTS:
                                supplyGroup.remove();
                                gShapeMask.setVisible(false);
                                GMessage.send(12);
                                break;
                            case 5:
                                gShapeMask.setVisible(false);
                                if (supplyGroup != null) {
                                    supplyGroup.remove();
                                }
                                isSupplyTuhaojin = true;
                                MainActivity.sendMessage(15);
                                break;
                        }
                    }
                    super.clicked(event, x, y);
                }
            });
            Button supplyCancel = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
            supplyCancel.setPosition(10, supplyGroup.getHeight() - 5 - supplyCancel.getHeight());
            supplyCancel.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Reborn and type 5 leave for the menu and reload record 0. Gifts reopens the
                    // reborn dialog when isRebornGifts is set. Every other path shrinks the dialog
                    // and counts back into play.
                    if (type == SUPPLY_REBORN) {
                        screen.setScreen(GMain.menuScreen());
                        GRecord.readRecord(0, null);
                    } else if (type == SUPPLY_GIFTS) {
                        if (isRebornGifts) {
                            supplyGroup.remove();
                            drawSupply(SUPPLY_REBORN);
                        } else {
                            supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
                            // These two actions run side by side: the 0.1 s shrink and the 3 s
                            // countdown, which removes supplyGroup when it ends.
                            supplyGroup.addAction(getCountAction(3, supplyGroup));
                        }
                    }else if(type == 5 ){
                        screen.setScreen(GMain.menuScreen());
                        GRecord.readRecord(0, null);
                    }else {
                        supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
                        supplyGroup.addAction(getCountAction(3, supplyGroup));
                    }
                    super.clicked(event, x, y);
                }
            });

            // The gifts dialog shows only the gift option, centred, and OK and cancel trade
            // places.
            if (type == SUPPLY_GIFTS) {
                giftOption.setPosition(supplyGroup.getWidth() / 2 - giftOption.getWidth() / 2, 50);
                selectFrame.setPosition(giftOption.getX() - 9, giftOption.getY());
                supplyOption.setVisible(false);
                float okX = supplyOk.getX();
                float okY = supplyOk.getY();
                supplyOk.setPosition(supplyCancel.getX(), supplyCancel.getY());
                supplyCancel.setPosition(okX, okY);
            }
            // Reborn and type 5 show only the centred supply option with the frame on it, so OK
            // takes the supply branch.
            if (type == SUPPLY_REBORN) {
                isBuyGift = false;
                supplyOption.setPosition(supplyGroup.getWidth() / 2 - supplyOption.getWidth() / 2, 70);
                giftOption.setVisible(false);
                selectFrame.setPosition(supplyOption.getX() - 19, supplyOption.getY() - 19);
            }else if(type == 5){
                isBuyGift = false;
                supplyOption.setPosition(supplyGroup.getWidth() / 2 - supplyOption.getWidth() / 2, 70);
                giftOption.setVisible(false);
                selectFrame.setPosition(supplyOption.getX() - 19, supplyOption.getY() - 19);
            }

            supplyGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
            // The buttons are added last, so they draw above the options and the frame.
            supplyGroup.addActor(supplyOk);
            supplyGroup.addActor(supplyCancel);
        }
    }

    /**
     * Builds the looping hint particle and its header, visible from the start only when there are
     * no bombs and the rank is above 1. init calls it, which gives bomb() and shield() a group to
     * show.
     */
    public static void drawTishi() {
        tishiGroup = new Group();
        if (GPlayData.getBomb() == 0 && GPlayData.getRank() > 1) {
            tishiGroup.setVisible(true);
        } else {
            tishiGroup.setVisible(false);
        }
        Image header = new Image(playAtlas.findRegion("026"));
        header.setPosition(3, GMain.screenHeight - 105);
        GParticleSprite tishiL = GScene.getParticleSystem("tishi").create(tishiGroup, 33, GMain.screenHeight - 32);
        tishiL.setLoop(true);
        tishiGroup.addActor(tishiL);
        tishiGroup.addActor(header);
        GStage.addToLayer(GLayer.ui, tishiGroup);
    }

    /**
     * Same hint layout kept in tishiGroup2, visible whenever the rank is above 1; a press on the
     * bomb button hides it.
     */
    public static void drawTishi2() {
        tishiGroup2 = new Group();
        if (GPlayData.getRank() > 1) {
            tishiGroup2.setVisible(true);
        } else {
            tishiGroup2.setVisible(false);
        }
        Image header = new Image(playAtlas.findRegion("026"));
        header.setPosition(3, GMain.screenHeight - 105);
        GParticleSprite tishiL = GScene.getParticleSystem("tishi").create(tishiGroup2, 33, GMain.screenHeight - 32);
        tishiL.setLoop(true);
        tishiGroup2.addActor(tishiL);
        tishiGroup2.addActor(header);
        GStage.addToLayer(GLayer.ui, tishiGroup2);
    }

    /**
     * Countdown back into play over repeatTime seconds, run on a dialog or the pause menu. At the
     * end it restores and hides the mask, unpauses the game and sound, and removes delGroup and
     * the actor the action runs on.
     */
    public static GSimpleAction getCountAction(final float repeatTime, final Group delGroup) {

        GSimpleAction simpleAction = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

            float repeat = 0;

            @Override
            public boolean act(float delta, Actor actor) {
                // repeat is still 0 only on the first call, so the particle spawns at the screen
                // centre and the sound plays once.
                if (repeat == 0) {
                    GScene.addParticle("ui_countdown", GLayer.ui.getGroup(), 240, GMain.screenHeight / 2, false);
                    GSound.playSound("count.ogg");
                }
                // The mask fades from 0.8 toward 0.3. For example, with repeatTime 3 the alpha is
                // 0.8 - 1.5 / 3 / 2 = 0.55 at 1.5 s.
                gShapeMask.setColor(0, 0, 0, 0.8f - repeat / repeatTime / 2);
                repeat += delta;
                boolean re = false;
                if (!(repeat < repeatTime)) {
                    // The alpha is reset so the next dialog starts fully dimmed.
                    gShapeMask.setColor(0, 0, 0, 0.8f);
                    gShapeMask.setVisible(false);
                    GScene.pauseGame(false);
                    GSound.resume();
                    if (delGroup != null) {
                        delGroup.remove();
                    }
                    actor.remove();
                    re = true;
                }
                return re;
            }

        });
        return simpleAction;
    }

    public static GPlayUI getUI() {

        // Every call also marks the current screen id as the play UI.
        GMain.screenId = GMain.PLAYUI_ID;
        return ui;
    }

    /**
     * Opens the pause menu, but only when the game is not already paused and the player's plane
     * has hp left. The menu holds a gift button and five buttons stacked 80 px apart from y 100:
     * resume, exit dialog, sound toggle, shield supply and bomb supply.
     */
    public static void initPause() {

        if ((!GScene.isGamePause()) && (GScene.getUserPlane().getHp() > 0)) {

            pauseGroup = new Group();
            if (pauseGroup.getActions().size <= 0) {
                pauseGroup.setPosition(0, 150);
                pauseGroup.setWidth(GMain.GAME_WIDTH);
                pauseGroup.setHeight(415);
                pauseGroup.setOrigin(pauseGroup.getWidth() / 2, pauseGroup.getHeight() / 2);
                // The menu starts at scale 0 around its centre and springs to full size once it is
                // built.
                pauseGroup.setScale(0);
                final Button pauseGifts = GUI.creatButton(pauseAtlas.findRegion("007"));
                pauseGifts.setPosition(240 - pauseGifts.getWidth() / 2, 0);
                pauseGifts.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The gift button sets MainActivity.deadofchaozhi and clears isRebornGifts
                        // so that cancel counts back into play. It then replaces the pause menu
                        // with the pause-gifts flow while keeping the game paused.
                        MainActivity.deadofchaozhi = true;
                        isRebornGifts = false;
                        drawSupply(PAUSE_GIFTS);
                        GScene.pauseGame(true);
                        pauseGroup.remove();
                        gShapeMask.setVisible(true);
                        super.clicked(event, x, y);
                    }

                    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                             int button) {
                        pauseGifts.setColor(Color.GRAY);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        pauseGifts.setColor(Color.WHITE);
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
                pauseGroup.addActor(pauseGifts);
                GUITools.addButtonPaticle(pauseGifts, "ui_libao",pauseGroup);
                for (int i = 0; i < 5; i++) {
                    Button pauseButton = null;

                    // The sound button takes four regions, and their order is swapped by the
                    // current silence state.
                    if (i == 2) {
                        if (!GPlayData.getIsSilence()) {
                            pauseButton = GUI.creatButton(pauseAtlas.findRegion("00" + (1 + i) + "-3"),
                                    pauseAtlas.findRegion("00" + (1 + i) + "-4"), pauseAtlas.findRegion("00" + (1 + i)),
                                    pauseAtlas.findRegion("00" + (1 + i) + "-2"));
                        } else {
                            pauseButton = GUI.creatButton(pauseAtlas.findRegion("00" + (1 + i)),
                                    pauseAtlas.findRegion("00" + (1 + i) + "-2"),
                                    pauseAtlas.findRegion("00" + (1 + i) + "-3"),
                                    pauseAtlas.findRegion("00" + (1 + i) + "-4"));
                        }
                    } else {
                        pauseButton = GUI.creatButton(pauseAtlas.findRegion("00" + (1 + i)));
                    }
                    pauseButton.setPosition(240 - pauseButton.getWidth() / 2, 100 + i * 80);
                    final Button localButton = pauseButton;
                    final int index = i;
                    pauseButton.addListener(new ClickListener() {
                        public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                                 int button) {
                            // All buttons except the sound toggle turn gray while held.
                            if (index != 2) {
                                localButton.setColor(Color.GRAY);
                            }
                            return super.touchDown(event, x, y, pointer, button);
                        }

                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            if (index != 2) {
                                localButton.setColor(Color.WHITE);
                            }
                            super.touchUp(event, x, y, pointer, button);
                        }

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            switch (index) {
                                case 0:
                                    // Resume shrinks the menu, then runs the 3 s countdown, which
                                    // removes pauseGroup and unpauses.
                                    pauseGroup.addAction(Actions.sequence(
                                            Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut), getCountAction(3,
                                                    pauseGroup)));
                                    break;
                                case 1:
                                    GUITools.exitDialog(1);
                                    break;
                                case 2:
                                    // Flips silence and applies the new value to both music and
                                    // sound effects.
                                    if (GPlayData.getIsSilence()) {
                                        GPlayData.setIsSilence(false);
                                    } else {
                                        GPlayData.setIsSilence(true);
                                    }
                                    GSound.setMusicSilence(GPlayData.getIsSilence());
                                    GSound.setSoundSilence(GPlayData.getIsSilence());
                                    break;
                                case 3:
                                    drawSupply(SUPPLY_SHIELD);
                                    GScene.pauseGame(true);
                                    pauseGroup.remove();
                                    gShapeMask.setVisible(true);
                                    break;
                                case 4:
                                    drawSupply(SUPPLY_BOMB);
                                    pauseGroup.remove();
                                    GScene.pauseGame(true);
                                    gShapeMask.setVisible(true);
                                    break;
                            }
                            // Plays after every button, including the toggle, so it is heard once
                            // sound is turned back on.
                            GSound.playSound("sure.ogg");
                            super.clicked(event, x, y);
                        }

                    });
                    pauseGroup.addActor(pauseButton);
                }

                pauseGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.elasticOut));
                gShapeMask.setVisible(true);
                GScene.pauseGame(true);
                GSound.pause();
                GStage.addToLayer(GLayer.ui, pauseGroup);
            } else {
                pauseGroup.remove();
            }
        }
    }

    /**
     * Queues the three atlases that init fetches and destroy unloads.
     */
    public static void initRes() {
        GAssetsManager.loadTextureAtlas("ui/supply.pack");
        GAssetsManager.loadTextureAtlas("ui/pause.pack");
        GAssetsManager.loadTextureAtlas("ui/play.pack");
    }

    /**
     * Shows the mission particle and a number: the rank in rank mode, the boss rank otherwise. The
     * number starts transparent at 0.2 scale at y - 150. After 0.1 s it moves to y, fades in and
     * reaches full scale over 0.5 s, holds for 1.1 s, slides 300 px right in 0.5 s and removes
     * itself, 2.2 s in all.
     */
    public static void missionStart() {
        float y = GMain.screenHeight / 2 - 50;
        PEffectGroup effectGroup = GScene.getPEffectFS();

        GScene.addParticle("mission", effectGroup, 240, y, false);
        int number = 1;
        if (GMap.getGameMode() == GMap.MODE_RANK) {
            number = GPlayData.getRank();
        } else {
            number = GPlayData.getBossRank();
        }
        GNumSprite numSprite = new GNumSprite(playAtlas.findRegion("14"), number, -15);
        numSprite.setScale(0.2f);
        numSprite.setAnchor(4);
        numSprite.setColor(1, 1, 1, 0);
        numSprite.setPosition(340, y - 150);
        effectGroup.addActor(numSprite);

        SequenceAction seAction = Actions.sequence();
        seAction.addAction(Actions.delay(0.1f));
        seAction.addAction(Actions.parallel(Actions.moveBy(0, 150, 0.5f, Interpolation.pow3Out), Actions.fadeIn(0.5f),
                Actions.scaleTo(1, 1, 0.5f)));
        seAction.addAction(Actions.delay(1.1f));
        seAction.addAction(Actions.moveBy(300, 0, 0.5f));
        seAction.addAction(Actions.removeActor());
        numSprite.addAction(seAction);
    }

    /**
     * Spends a shield. It shakes the sprite layer for 0.5 s, hides the map, sets the plane's
     * crystal change time to 1, refreshes its shield effect and spawns a particle at the plane.
     * With no shields left it pauses and opens the shield supply dialog.
     */
    public static void shield() {
        GSound.playSound("shield.ogg");
        if (GPlayData.getShield() > 0) {
            // The last-shield hint follows the same rule as the last bomb in bomb().
            if (GPlayData.getShield() == 1 && GPlayData.getRank() > 1) {
                tishiGroup.setVisible(true);
                if (!GMessage.isBuyed[18]) {
                    GMenu.drawYindaoTiShi(3);
                }
            }
            GPlayData.reduceShield();
            GScreenShakeAction action = GScreenShakeAction.screenShake(0.5f, GLayer.sprite);
            UserPlane plane = GScene.getUserPlane();
            GMap.setMapVisible(false);
            plane.addAction(action);
            plane.setChangeCrystalTime(1);
            plane.updateShieldEffect();
            GScene.addParticle("useshield", GScene.getPEffectFG(), plane.getX(), plane.getY(), false);
        } else {
            GScene.pauseGame(true);
            GSound.pause();
            drawSupply(SUPPLY_SHIELD);
        }
    }

    /**
     * Creates the fixed HUD. The score and crystal panels sit at y 0 with counters 65 px into
     * each, the pause button sits at x 426, and the bomb and shield buttons sit at screenHeight -
     * 65 with their counts beside them. It then wires the listeners.
     */
    private void ui() {
        Image scoreBg = new Image(playAtlas.findRegion("10"));
        Image crystalBg = new Image(playAtlas.findRegion("9"));
        final Button pause = GUI.creatButton(playAtlas.findRegion("13-2"));
        Button bomb = GUI.creatButton(playAtlas.findRegion("5"));
        Button shield = GUI.creatButton(playAtlas.findRegion("7"));

        gSpriteScore = new GNumSprite(playAtlas.findRegion("12"), GPlayData.getScore(), -3);
        gSpriteCrystal = new GNumSprite(playAtlas.findRegion("12"), GPlayData.getTotalCrystal(), -3);
        gSpriteBomb = new GNumSprite(playAtlas.findRegion("11"), GPlayData.getBomb(), 0, (byte) 0);
        gSpriteShield = new GNumSprite(playAtlas.findRegion("11"), GPlayData.getShield(), 0, (byte) 6);

        scoreBg.setPosition(1, 0);
        gSpriteScore.setPosition(scoreBg.getX() + 65, 13);
        crystalBg.setPosition(171, 0);
        gSpriteCrystal.setPosition(crystalBg.getX() + 65, 13);

        pause.setPosition(426, 0);

        bomb.setPosition(6, GMain.screenHeight - 65);
        shield.setPosition(383, GMain.screenHeight - 65);

        gSpriteBomb.setPosition(bomb.getX() + 55, GMain.screenHeight - 25);
        gSpriteShield.setPosition(shield.getX() + 40, GMain.screenHeight - 25);

        GStage.addToLayer(GLayer.ui, scoreBg);
        GStage.addToLayer(GLayer.ui, crystalBg);
        GStage.addToLayer(GLayer.ui, gSpriteScore);
        GStage.addToLayer(GLayer.ui, gSpriteCrystal);
        GStage.addToLayer(GLayer.ui, pause);
        GStage.addToLayer(GLayer.ui, bomb);
        GStage.addToLayer(GLayer.ui, shield);
        GStage.addToLayer(GLayer.ui, gSpriteBomb);
        GStage.addToLayer(GLayer.ui, gSpriteShield);

        // Pause turns gray while held, white on release, and a click opens initPause.
        pause.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                GSound.playSound("pause.mp3");
                initPause();
                super.clicked(event, x, y);
            }

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pause.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pause.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        bomb.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
            }

            // Bomb and shield act in touchDown and return true, so they fire on press rather than
            // on release.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bomb();
                if (tishiGroup2 != null) {
                    tishiGroup2.setVisible(false);
                }
                return true;
            }
        });
        shield.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                shield();
                return true;
            }
        });
    }

    /**
     * Clears the ui layer, unloads the three atlases, calls finishLoading, drops the boss and
     * playAtlas, and resets the screen id to -1.
     */
    public void destroy() {
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unloadTextureAtlas("ui/supply.pack");
        GAssetsManager.unloadTextureAtlas("ui/pause.pack");
        GAssetsManager.unloadTextureAtlas("ui/play.pack");
        GAssetsManager.finishLoading();
        GPlayData.setBoss(null);
        playAtlas = null;
        GMain.setScreenId(-1);
    }

    /**
     * Builds the boss bar and the burst bar, both hidden at first. The boss bar is a frame, a base
     * image bossHpImage2, and a clip group whose clip width is set by run and getAction.
     * bossHpImage is created here but enters the clip only during getAction.
     */
    void drawHpAndTransTime() {
        bossHpGroup = new Group();

        bossHpKuang = new Image(playAtlas.findRegion("1"));
        bossHpKuang.setPosition(11, 46);
        bossHpKuang.setVisible(false);
        bossHpImage = new Image(playAtlas.findRegion("2-2"));
        bossHpImage2 = new Image(playAtlas.findRegion("2"));
        bossHpImage2.setPosition(66, 47);
        bossHpImage2.setVisible(false);
        bossHpClipGroup = new GClipGroup();
        bossHpClipGroup.setPosition(66, 47);
        bossHpClipGroup.setWidth(bossHpImage.getWidth());
        bossHpClipGroup.setHeight(bossHpImage.getHeight());
        bossHpClipGroup.setVisible(false);
        bossHpGroup.addActor(bossHpImage2);
        bossHpGroup.addActor(bossHpClipGroup);
        GStage.addToLayer(GLayer.ui, bossHpKuang);
        transformKuang = new Image(playAtlas.findRegion("3"));
        transformKuang.setPosition(110, GMain.screenHeight - 30);
        Image transtime = new Image(playAtlas.findRegion("4"));
        transTimeClipGroup = new GClipGroup();
        transTimeClipGroup.setVisible(false);
        // The burst bar is one image inside a clip group at (163, screenHeight - 27); run sets its
        // clip width.
        transTimeClipGroup.setPosition(163, GMain.screenHeight - 27);
        transTimeClipGroup.setWidth(transtime.getWidth());
        transTimeClipGroup.setHeight(transtime.getHeight());

        transTimeClipGroup.addActor(transtime);
        GStage.addToLayer(GLayer.ui, transformKuang);
        GStage.addToLayer(GLayer.ui, transTimeClipGroup);
    }

    /**
     * Created by drawHpAndTransTime. run, getAction and resetHpPro move bossHpImage2 between
     * bossHpGroup and the clip group.
     */
    Image transformKuang;
    GClipGroup transTimeClipGroup, bossHpClipGroup;
    Group bossHpGroup;
    Image bossHpKuang, bossHpImage, bossHpImage2;

    /**
     * Boss bar intro over repeatTime seconds, queued by run after a 4 s delay. For example, with
     * repeatTime 2 the first clip is half width at 0.5 s, and at 1.5 s the overlay is half width
     * on a full base.
     */
    GSimpleAction getAction(final float repeatTime, final GClipGroup clipGroup) {
        GSimpleAction simpleAction = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

            float repeat = 0;

            @Override
            public boolean act(float delta, Actor actor) {
                boolean re = true;
                repeat += delta;
                if (repeat <= repeatTime / 2) {
                    // first half: fill the bar while moving it into the clip group
                    if (bossHpImage2.getParent() != clipGroup) {
                        bossHpKuang.setVisible(true);
                        bossHpImage2.setVisible(true);
                        bossHpImage2.setPosition(0, 0);
                        drawPlaneLives();
                        clipGroup.addActor(bossHpImage2);
                    }
                    clipGroup.setClipArea(0, 0, repeat * clipGroup.getWidth() / (repeatTime / 2), clipGroup.getHeight());
                } else {
                    // second half: fill the overlay bar on top of the full one
                    if (bossHpImage2.getParent() == clipGroup) {
                        bossHpImage2.setPosition(66, 47);
                        bossHpGroup.addActor(bossHpImage2);
                        clipGroup.addActor(bossHpImage);
                        // swapActor moves the clip group to the end of the child list, so the
                        // overlay draws after the base image.
                        bossHpGroup.swapActor(bossHpImage2, clipGroup);
                    }
                    // The second-half width is at least 1 px.
                    float wi = Math.max((repeat - repeatTime / 2) * clipGroup.getWidth() / (repeatTime / 2), 1);
                    clipGroup.setClipArea(0, 0, wi, clipGroup.getHeight());
                }
                // re stays false until repeatTime is reached; repeat then resets to 0.
                if (repeat < repeatTime) {
                    re = false;
                } else {
                    repeat = 0;
                    if (GPlayData.getRank() != 12) {
                        if (GPlayData.getShield() <= 0 && supplyGroup == null && !GScene.isGamePause()) {
                            Group group = pauseGroup;
                        }
                    } else if (supplyGroup == null && !GScene.isGamePause()) {
                        Group group = pauseGroup;
                    }
                }
                return re;
            }
        });
        return simpleAction;
    }

    /**
     * Order matters. The atlases must be fetched before ui() and drawHpAndTransTime read them, and
     * lifeGroup must exist before drawPlaneLives. The mask goes on the ui layer after the HUD,
     * bars, lives and hint so it covers them, and dialogs added later draw above it.
     */
    public void init(GScreen screen) {
        GMenu.isTishiguo = false;

        supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
        pauseAtlas = GAssetsManager.getTextureAtlas("ui/pause.pack");
        playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");
        // True means the boss bar intro has not started; run starts it on the first frame a boss
        // exists.
        isHpAction = true;
        lifeGroup = new Group();

        GScene.pauseGame(false);
        GPlayUI.screen = screen;
        ui();
        gShapeMask = new GShapeSprite();
        gShapeMask.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
        gShapeMask.setColor(0, 0, 0, 0.8f);
        gShapeMask.setVisible(false);
        drawHpAndTransTime();
        drawPlaneLives();
        GStage.addToLayer(GLayer.ui, bossHpGroup);
        GStage.addToLayer(GLayer.ui, lifeGroup);
        drawTishi();
        GStage.addToLayer(GLayer.ui, gShapeMask);
        GUITools.addAchtolayer();
    }

    boolean isHpAction;

    /**
     * Per-frame sync from GPlayData into the counters, the boss bar and the burst bar.
     */
    public void run() {
        gSpriteScore.setNum(GPlayData.getScore());
        gSpriteCrystal.setNum(GPlayData.getCrystal());
        gSpriteBomb.setNum(GPlayData.getBomb());
        gSpriteShield.setNum(GPlayData.getShield());
        isShowBossHp = GPlayData.getBoss() != null;
        isTransforming = GPlayData.getCurBurstTime() > 0;
        // The burst bar width is curBurstTime / burstTime of the full width, at least 1 px. For
        // example, 3 of 10 s on a 100 px bar gives 30 px.
        float burstWidth = GPlayData.getCurBurstTime() * transTimeClipGroup.getWidth() / GPlayData.getBurstTime();
        if (burstWidth < 1) {
            burstWidth = 1;
        }
        if (!isShowBossHp) {
            // When the boss leaves, lives are redrawn once to drop back to y 50, and the flag is
            // re-armed for the next boss.
            if (!isHpAction) {
                drawPlaneLives();
            }
            isHpAction = true;
            bossHpKuang.setVisible(false);
            bossHpClipGroup.setVisible(false);
        } else {
            // When a boss first appears, the bar is reset, the 4 s delay and the 2 s intro are
            // queued, and lives are redrawn at y 80.
            if (isHpAction) {
                resetHpPro();
                DelayAction delayAction = Actions.delay(4);
                GSimpleAction simpleAction = getAction(2, bossHpClipGroup);
                bossHpClipGroup.addAction(Actions.sequence(delayAction, simpleAction));
                drawPlaneLives();
                isHpAction = false;
            }
            bossHpClipGroup.setVisible(true);
            Boss boss = GPlayData.getBoss();
            // At or below the transform threshold the base image moves into the clip, with width
            // hp / threshold. For example, hp 250 of 500 on a 200 px bar gives 100 px.
            if (boss.getHp() <= boss.getTranformHp()) {
                float wi = boss.getHp() * bossHpClipGroup.getWidth() / boss.getTranformHp();
                if (wi < 1) {
                    wi = 1;
                }
                if (bossHpImage2.getParent() != bossHpClipGroup) {
                    bossHpImage2.setPosition(0, 0);
                    bossHpClipGroup.addActor(bossHpImage2);
                }
                bossHpClipGroup.setClipArea(0, 0, wi, bossHpClipGroup.getHeight());
            } else {
                // Above the threshold only the part above it is shown. For example, hp 750,
                // threshold 500 and max 1000 give half width.
                float wi = (boss.getHp() - boss.getTranformHp()) * bossHpClipGroup.getWidth() / (boss.getHpMax() - boss.getTranformHp());
                if (wi < 1) {
                    wi = 1;
                }
                bossHpClipGroup.setClipArea(0, 0, wi, bossHpClipGroup.getHeight());
            }
        }
        if (!isTransforming) {
            transformKuang.setVisible(false);
            transTimeClipGroup.setVisible(false);
        } else {
            transformKuang.setVisible(true);
            transTimeClipGroup.setClipArea(0, 0, burstWidth, transTimeClipGroup.getHeight());
            transTimeClipGroup.setVisible(true);
        }
    }

    /**
     * Puts the boss bar back in its pre-intro layout so getAction can run again for the next boss.
     * bossHpImage2 returns, hidden, to bossHpGroup at (66, 47), and the overlay is taken out of
     * the clip.
     */
    void resetHpPro() {

        bossHpImage2.setPosition(66, 47);
        bossHpImage2.setVisible(false);
        bossHpGroup.addActor(bossHpImage2);
        bossHpClipGroup.removeActor(bossHpImage);
    }

}
