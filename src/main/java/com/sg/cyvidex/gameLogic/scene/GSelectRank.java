/*
 * Builds and runs the rank-selection screen: a horizontally paged map of twelve rank stars, a
 * framed preview of the boss for the player's current rank with difficulty bars, edge panels that
 * slide in, and back and start buttons. loadRes queues the atlases and boss animations that init
 * then reads. init's drawing steps depend on each other: initRes creates the groups and mapIndex,
 * drawStar creates mapIndexImage, and drawArrow creates the arrow sprites that the paging handlers
 * later show or hide. The static mapIndex is the shared page state. Arrow taps, flings and touch
 * releases change or read it, then move the map, background and page indicator to match.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GSelectRank extends GScreen {
	/**
	 * Keeps the start button from starting the loading sequence more than once; init resets it to
	 * false as its last step.
	 */
	static boolean isPressed;
	/**
	 * Width of one map page; page n sits at x = -n * 480 in totalMapGroup, so four pages span 1920
	 * units, which covers the star x values up to 1836.
	 */
	static final int EACH_MAPW = 480;
	final int FIRST_STAR_X = 0;
	final int FIRST_STAR_Y = 0;
	/**
	 * Current page, 0 to 3, read and written by every paging handler. initRes derives it from the
	 * rank as (rank - 1) / 3, so ranks 1-3 open page 0 and rank 5 opens page 1.
	 */
	static int mapIndex;
	static float moveX;
	TextureAtlas selectRankAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas selectAtlas;
	Group kuangGroup;
	Group topGroup;
	Group bottomGroup;
	Group mapGroup;
	Group textGroup;
	Group totalMapGroup;
	Group mapBgGroup;
	Image mapIndexImage;
	GParticleSprite leftSprite;
	GParticleSprite rightSprite;
	/**
	 * Set to the newest instance in the constructor and cleared in dispose.
	 */
	public static GSelectRank me;
	/**
	 * One row per rank, indexed by rank - 1: an x offset and a y offset, each added to 110 for the
	 * boss preview position, and a scale from which drawKuang subtracts 0.1.
	 */
	float[][] bossOffsetInfo = new float[][] {{40.0F,0.0F,0.65F},{30.0F,-10.0F,0.8F},{40.0F,-3.0F,0.65F},{30.0F,10.0F,0.8F},{30.0F,-10.0F,0.8F},
											{30.0F,0.0F,0.65F},{30.0F,-10.0F,0.65F},{30.0F,-10.0F,0.8F},{30.0F,0.0F,0.65F},{40.0F,10.0F,0.8F},{30.0F,-10.0F,0.8F},
											{30.0F,0.0F,0.65F}};
	/**
	 * One row per rank, indexed by rank - 1, holding three counts; initDiffFlag draws each count
	 * as a row of bar images beside the boss preview.
	 */
	byte[][] bossValues = new byte[][]{
												{2,3,2},
												{2,3,3},
												{4,3,2},
												{4,4,3},
												{4,3,4},
												{5,4,3},
												{4,4,5},
												{5,4,4},
												{5,4,5},
												{5,5,4},
												{4,5,5},
												{5,5,5}
									};
	/**
	 * Centre of each rank's star in mapGroup coordinates, with index = rank - 1. Three stars fall
	 * on each 480-wide page; for example, stars 3-5 at x 563-855 lie on page 1 (480-960).
	 */
	int [][] starPosition = new int[][] {
											{108,554},{248,435},{396,583},{563,467},{694,579},{855,435},
											{1053,585},{1196,441},{1358,592},{1527,438},{1682,612},{1836,435}
											};

	public GSelectRank() {
		me = this;
	}

	/**
	 * Zero-pads to three characters for atlas region names: 4 gives "004" and 15 gives "015".
	 */
	static String getName(int i) {
		return i >= 10 ? "0" + i : "00" + i;
	}

	@Override
	public void init() {
		GMain.setScreenId(GMain.SELECT_RANK_ID);
		// Has to come first: it fills in the atlases, groups and mapIndex that every later draw
		// step reads.
		initRes();
		GAssetsManager.finishLoading();
		// Runs before moveMap and drawArrow because it creates mapIndexImage, which their handlers
		// move.
		drawStar(0, 0);
		moveMap();
		drawKuang(0.2f);
		drawEdge();
		drawButton();
		drawArrow();
		GMenu.drawShopButton(-50);
		GMenu.drawMeng();
		GMenu.drawShop();
		isPressed=false;
	}

	void initRes() {
		selectRankAtlas = GAssetsManager.getTextureAtlas("ui/select_rank.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		kuangGroup = new Group();
		topGroup = new Group();
		bottomGroup = new Group();
		mapGroup = new Group();
		textGroup = new Group();
		totalMapGroup = new Group();
		mapBgGroup = new Group();
		mapIndex = (GPlayData.getRank() - 1) / 3;
	}

	void drawArrow(){
		GParticleSystem leftArrow =GScene.getParticleSystem("ui_leftarrow");
		GParticleSystem rightArrow =GScene.getParticleSystem("ui_rightarrow");
		// The arrow particles at x 48 and 432 sit inside the invisible 70-wide tap areas that
		// addMovebutton places at x 20 and 390.
		leftSprite=leftArrow.create(48, GMain.screenHeight-143);
		leftSprite.setLoop(true);
		rightSprite=rightArrow.create(432, GMain.screenHeight-143);
		rightSprite.setLoop(true);
		GStage.addToLayer(GLayer.ui, leftSprite);
		GStage.addToLayer(GLayer.ui, rightSprite);
		// An arrow shows only where a neighbouring page exists: none to the left of page 0 and
		// none to the right of page 3.
		if(mapIndex==0)
		leftSprite.setVisible(false);
		else leftSprite.setVisible(true);
		if(mapIndex!=3)
		rightSprite.setVisible(true);
		else {
			rightSprite.setVisible(false);
		}
		addMovebutton();
	}

	void addMovebutton(){
		// Transparent 70x80 actor that serves only as a tap target over the left arrow; a tap
		// moves one page back, clamped at 0.
		Actor leftActor = new Actor();
		leftActor.setPosition(20, GMain.screenHeight-190);
		leftActor.setWidth(70);
		leftActor.setHeight(80);
		leftActor.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapIndex--;
				if(mapIndex<=0)
					mapIndex=0;
				moveToMapIndex();
				super.clicked(event, x, y);
			}
			
		});
		GStage.addToLayer(GLayer.ui, leftActor);		
		
		// Tap target over the right arrow; a tap moves one page forward, clamped at 3.
		Actor rightActor = new Actor();
		rightActor.setPosition(390, GMain.screenHeight-190);
		rightActor.setWidth(70);
		rightActor.setHeight(80);
		rightActor.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapIndex++;
				if(mapIndex>=4)
					mapIndex=3;
				moveToMapIndex();
				super.clicked(event, x, y);
			}
			
		});
		GStage.addToLayer(GLayer.ui, rightActor);
	}
	
	/**
	 * Animates to the page in mapIndex over 0.3 s. The indicator jumps at once because moveTo
	 * without a duration finishes immediately. Example: mapIndex 2 puts the map at x -960, the
	 * background at -336 and the indicator at 238.
	 */
	void moveToMapIndex(){
		totalMapGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW, totalMapGroup.getY(), 0.3f));
		// the background scrolls at 35% of the map's speed
		mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(),0.3f));
		mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
		if(mapIndex==0)
		leftSprite.setVisible(false);
		else leftSprite.setVisible(true);
		if(mapIndex==3)
		rightSprite.setVisible(false);
		else {
			rightSprite.setVisible(true);
		}
		
	}
	/**
	 * Installs the same swipe handling twice: on a transparent 465x300 actor at (15, 372) and on
	 * totalMapGroup itself, so touches on either one page the map.
	 */
	void moveMap() {
		Actor actor = new Actor();
		actor.setPosition(15, 372);
		actor.setWidth(465);
		actor.setHeight(300);
		actor.addListener(new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				// A fling with positive velocityX goes one page back and any other fling goes one
				// page forward, clamped to 0..3. Only the index changes here; touchUp does the
				// moving.
				if(velocityX>0){
					mapIndex--;
				if(mapIndex<=0)
					mapIndex=0;}
				else {
					mapIndex++;
					if(mapIndex>=4)
						mapIndex=3;
					
				}	
				super.fling(event, velocityX, velocityY, button);
			}

			
			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				// Only the map follows the finger; the background and indicator stay put until
				// touchUp.
				totalMapGroup.setX(totalMapGroup.getX()+deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Snaps to the page in mapIndex. After a fling has changed the index, the map
				// settles on the neighbouring page; a drag without a fling springs back to the
				// page it started from.
				totalMapGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW, totalMapGroup.getY(), 0.3f));
				mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(),0.3f));
				mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
				if(mapIndex==0)
				leftSprite.setVisible(false);
				else leftSprite.setVisible(true);
				if(mapIndex==3)
					rightSprite.setVisible(false);
				else {
					rightSprite.setVisible(true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
			
		});

		// Same handlers as on the overlay actor, attached to the map group so touches that land on
		// the map content also page it.
		totalMapGroup.addListener(new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				if(velocityX>0){
					mapIndex--;
				if(mapIndex<=0)
					mapIndex=0;}
				else {
					mapIndex++;
					if(mapIndex>=4)
						mapIndex=3;
					
				}	
				super.fling(event, velocityX, velocityY, button);
			}

			
			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				totalMapGroup.setX(totalMapGroup.getX()+deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				totalMapGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW, totalMapGroup.getY(), 0.3f));
				mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(),0.3f));
				mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
				if(mapIndex==0)
				leftSprite.setVisible(false);
				else leftSprite.setVisible(true);
				if(mapIndex==3)
					rightSprite.setVisible(false);
				else {
					rightSprite.setVisible(true);
				}

				super.touchUp(event, x, y, pointer, button);
			}
			
		});

		GStage.addToLayer(GLayer.ui, actor);

	}

	/**
	 * Returns an action that sends a shine particle from star starIndex to star starIndex + 1 over
	 * duration seconds, so starIndex can be at most 10. The particle is created on the first act
	 * call, while the accumulated time is still zero. The action reports done once the summed
	 * deltas reach duration, which holds up the enclosing sequence for that long.
	 */
	Action getShineAction(
			GParticleSystem shineSystem, int starIndex,
			float duration) {

		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			GParticleSprite shapeSprite;
			float repeat;
			
			@Override
			public boolean act(float delta,Actor actor) {
				if (repeat == 0) {
					shapeSprite = shineSystem.create(mapGroup,
							starPosition[starIndex][0],
							starPosition[starIndex][1]);
					int moveToX = starPosition[starIndex + 1][0];
					int moveToY = starPosition[starIndex + 1][1];
					shapeSprite.addAction(Actions.moveTo(moveToX, moveToY,
							duration));
					mapGroup.addActor(shapeSprite);
				}
				
				repeat += delta;
				return repeat >= duration ? true : false;
			}
		});
	}
	
	/**
	 * One-step action that swaps the two labels by queuing visibility actions on them. It returns
	 * true on its first call, so the sequence moves on in the same frame.
	 */
	Action getCurrentStarNameAction(final Image hideImage,final Image showImage){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){

			@Override
			public boolean act(float delta,Actor actor) {
				hideImage.addAction(Actions.visible(false));
				showImage.addAction(Actions.visible(true));
				
				return true;
			}
			
		});
		
	}

	/**
	 * Builds the scrolling content. The background goes into mapBgGroup and the page indicator
	 * into bottomGroup. For each of the twelve ranks, a star, a label and a hidden alternate label
	 * go into mapGroup and textGroup. The groups are then moved to the page for mapIndex.
	 */
	void drawStar(int x, int y) {
		Image mapBgImage = new Image(selectBgAtlas.findRegion("002"));
		mapBgImage.setPosition(x, y);
		mapBgImage.setScale(2);
		Image bottomStar = new Image(selectRankAtlas.findRegion("041"));
		mapIndexImage = new Image(selectRankAtlas.findRegion("042"));
		bottomStar.setPosition( 187+x, 89 +
								y);
		// The indicator steps 13 units per page from x 212; for example, page 3 puts it at 251
		// when x is 0.
		mapIndexImage.setPosition(212+x+mapIndex*13, 89 +
									y);
		mapIndexImage.setOrigin(mapIndexImage.getWidth()/2, mapIndexImage.getHeight()/2);
		mapBgGroup.addActor(mapBgImage);
		bottomGroup.addActor(bottomStar);
		bottomGroup.addActor(mapIndexImage);


		for (int i = 0; i < starPosition.length; i++) {
			// Star regions are named "016" to "027", one per rank.
			Image clickStar = new Image(selectRankAtlas.findRegion("0"
					+ (i + 16)));
			clickStar.setPosition(starPosition[i][0]
					- clickStar.getWidth() / 2, starPosition[i][1]
					- clickStar.getHeight() / 2);
			// A rank's own label region getName(i + 4), "004" to "015", is used when achievement 3
			// is complete or the rank is below the player's current rank; otherwise region "003"
			// is used.
			String ss=GAchieveData.getData(3).isCompleted()?getName(i + 4):
				(GPlayData.getRank()>i+1)?getName(i + 4):"003";
			Image star = new Image(
					selectRankAtlas.findRegion(ss));
			Image currentStar = new Image(
					selectRankAtlas.findRegion(getName(i + 4)));
			currentStar.setVisible(false);
			// Only the current rank's alternate label is placed; the others stay hidden at the
			// origin.
			if(GPlayData.getRank()==i+1)
				currentStar.setPosition(starPosition[i][0]
						- currentStar.getWidth() / 2, starPosition[i][1]
						+ clickStar.getHeight() / 2);
			
			star.setPosition(starPosition[i][0] - star.getWidth() / 2,
						starPosition[i][1] + clickStar.getHeight() / 2);

			// No stars or labels are added while the rank is 0 or less.
			if (GPlayData.getRank() > 0) {
				// The current rank plays an intro: after 0.8 s comes a shine travelling from the
				// previous star (left out for the first rank), then the label swap, the unlock
				// sound and three particle effects at and above the star.
				if (i + 1 == GPlayData.getRank()) {
					GParticleSystem system = GScene.getParticleSystem("ui_current_rank");
					GParticleSystem system2=GScene.getParticleSystem("ui_rank_suipian");
					GParticleSystem system3=GScene.getParticleSystem("ui_choose_text");
					GParticleSystem rank_shineSystem = GScene.getParticleSystem("ui_rank_shine");
					float currentStarX=starPosition[i][0];
					float currentStarY=starPosition[i][1];
					// The shard and text particles sit half the star's height plus 15 units from
					// its centre.
					float pianOffsetHeight=15+clickStar.getHeight() / 2;
					GSimpleAction action4 = GUITools.getAction(system, currentStarX, currentStarY, mapGroup, 0);
					GSimpleAction action5 = GUITools.getAction(system2, currentStarX, currentStarY+pianOffsetHeight, mapGroup, 0.3f);
					GSimpleAction action6=GUITools.getAction(system3, currentStarX, currentStarY+pianOffsetHeight, mapGroup, 0.4f);
					Action getStarNameAction=getCurrentStarNameAction(star, currentStar);
					Action musicAction = GUITools.addMusicAction("unlockrank.ogg");
					if(i!=0){
					Action getShineAction = getShineAction(rank_shineSystem,i-1,0.5f);
					SequenceAction action2=Actions.sequence(Actions.delay(0.8f),getShineAction,getStarNameAction,musicAction,action5,action6,action4);
					mapGroup.addAction(action2);
					}else {
						SequenceAction action2=Actions.sequence(Actions.delay(0.8f),getStarNameAction,musicAction,action5,action6,action4);
						mapGroup.addAction(action2);
					}
				}
				mapGroup.addActor(clickStar);
				textGroup.addActor(currentStar);
				mapGroup.addActor(star);
			}
			

		}

		// textGroup is added after mapGroup so labels draw over stars; both scroll together inside
		// totalMapGroup.
		totalMapGroup.addActor(mapGroup);
		totalMapGroup.addActor(textGroup);
		// Here the map reaches its page in 0.2 s and the background in 0.3 s.
		totalMapGroup.addAction(Actions.moveTo(mapIndex * -EACH_MAPW, totalMapGroup.getY(), 0.2f));
		mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(),0.3f));
		GStage.addToLayer(GLayer.ui, mapBgGroup);
		GStage.addToLayer(GLayer.ui, totalMapGroup);

	}

	/**
	 * Builds the boss preview frame, which starts at scale 0 and alpha 0. It fades in over 0.1 s
	 * while, after waiting time seconds, it scales to 1 with a swing-out overshoot over 0.3 s and
	 * then starts the looping scan particle.
	 */
	void drawKuang(float time) {
		
		final int value=GPlayData.getRank();
		kuangGroup.setPosition(25, 124);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		kuangGroup.setOrigin(kuangGroup.getWidth() / 2,
				kuangGroup.getHeight() / 2);
		kuangGroup.setScale(0);
		kuangGroup.setColor(1, 1, 1, 0);

		// Every lookup here is indexed by rank - 1, so the rank must be 1 to 12.
		GPlaneAniData bossData = GPlaneAniData.getBoss(value-1);
		GClipGroup clip=new GClipGroup();
		GSimpleAnimation boss = new GSimpleAnimation(bossData.getPack(),
				bossData.getName());
		// Example: rank 2 uses {30, -10, 0.8}, giving scale 0.7 and position (140, 100).
		boss.setScale(bossOffsetInfo[value-1][2]-0.1f);
		boss.setPosition(110+bossOffsetInfo[value-1][0], 110+bossOffsetInfo[value-1][1]);
		boss.setOrigin(boss.getWidth() / 2,	boss.getHeight() / 2);
		boss.setTouchable(Touchable.disabled);
		if(value>GPlayData.getRank() && !GAchieveData.getData(3).isCompleted())
		boss.setColor(0.1f, 0.1f, 0.1f, 1);
		
		Image kuang = new Image(selectRankAtlas.findRegion("00"));
		DelayAction waitAction = Actions.delay(time);
		GParticleSystem colorsSystem = GScene.getParticleSystem("ui_rank_scan");
		colorsSystem.setLoop(true);
		GSimpleAction action1 = GSelectBoss.getAction(
				colorsSystem, kuangGroup.getWidth() / 2-2,
				124,kuangGroup);
		
		SequenceAction scaleAction = Actions.sequence(waitAction,
				Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
				action1);
		kuang.setOrigin(kuang.getWidth() / 2, kuang.getHeight() / 2);
		kuang.setPosition(0, 0);
		kuangGroup.addActor(kuang);
		Image word = null;
		Image wordImage=null;
		Image wordbg=null;
		if(!GAchieveData.getData(3).isCompleted()){
			if(value>GPlayData.getRank()){
				word = new Image(selectRankAtlas.findRegion("047"));
				wordImage=new Image(selectRankAtlas.findRegion("050"));
				wordbg=new Image(selectRankAtlas.findRegion("049-1"));
				}else {
					// getName(rank + 28) gives "029" for rank 1, and the rank number itself names
					// the second image's region.
					word = new Image(selectRankAtlas.findRegion(getName(value + 28)));
					wordImage=new Image(selectRankAtlas.findRegion(""+value));
					wordbg=new Image(selectRankAtlas.findRegion("049"));
				}
		}else {
			word = new Image(selectRankAtlas.findRegion(getName(value + 28)));
			wordImage=new Image(selectRankAtlas.findRegion(""+value));
			wordbg=new Image(selectRankAtlas.findRegion("049"));
		}
		
							
							

		word.setPosition(275, 10);
		wordImage.setPosition(265, 60);
		wordbg.setPosition(265, 150);
		kuangGroup.addActor(word);
		kuangGroup.addActor(wordImage);
		kuangGroup.addActor(wordbg);

		clip.setWidth(433);
		clip.setHeight(248);
		// Clips the boss to the frame's inner strip, trimming 8 units from the bottom and the top
		// of the 248-high frame.
		clip.setClipArea(0, 8, 433, 232);
		clip.addActor(boss);
		kuangGroup.addActor(clip);
		// The frame and everything in it ignore touches.
		kuangGroup.setTouchable(Touchable.disabled);
		SequenceAction addAction = Actions.sequence(Actions.parallel(Actions
				.fadeIn(0.1f), scaleAction));
		kuangGroup.addAction(addAction);
		// The difficulty bars are anchored to the label background's position, (265, 150).
		initDiffFlag(value-1,wordbg.getX(),wordbg.getY());
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}

	/**
	 * Slides the frame edges in. The mirrored left edge and the right edge at x 480 each move 17
	 * units inward over 0.5 s. The top group moves 168 along y, bringing its edge from -168 to 0.
	 * The bottom group starts at screenHeight and moves -192 over 0.9 s.
	 */
	void drawEdge() {

		Image leftEdge = new Image(selectAtlas.findRegion("003"));
		// Flipping around the default origin makes the image hang to the left of its x position.
		leftEdge.setScaleX(-1);
		leftEdge.setPosition(0, 0);
		leftEdge.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftEdge);
		Image rightEdge = new Image(selectAtlas.findRegion("003"));
		rightEdge.setPosition(480, 0);
		rightEdge.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightEdge);

		Image topEdge = new Image(selectAtlas.findRegion("001"));
		topEdge.setPosition(0, -168);
		topGroup.addActor(topEdge);
		Image bottomEdge = new Image(selectAtlas.findRegion("002"));
		bottomGroup.setPosition(0, GMain.screenHeight);
		bottomGroup.addActor(bottomEdge);
		Image wordRight = new Image(selectRankAtlas.findRegion("001"));
		wordRight.setPosition(5, -168 + 10);
		topGroup.addActor(wordRight);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.90f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}

	/**
	 * Puts the back and start buttons in a group at screenHeight - 60. The group then moves -192
	 * along y, which leaves the back button at screenHeight - 60 and the start button at
	 * screenHeight - 88.
	 */
	void drawButton() {
		Group buttonGroup = new Group();
		buttonGroup.setPosition(0, GMain.screenHeight - 60);
		
		Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5, 192);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				GTransitionSlice trans = GTransitionSlice.init(0.3f, 2,
						240, Interpolation.circleOut);
				// Unloads the boss animation this screen previewed; for rank 12 it unloads indices
				// 5 to 11, the range that loadRes always loads.
				setScreen(GMain.selectPlaneScreen(), trans);
				int value=GPlayData.getRank();
				if(value!=12)
				GAnimationManager.unload(GData.bossAnimation[value-1]);
				else{
					for (int i = 6; i <=12; i++) {
						GAnimationManager.unload(GData.bossAnimation[i-1]);
					}
				}
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// A pressed button tints gray and returns to white on release.
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		buttonGroup.addActor(backButton);

		Button startGameButton = GUI.creatButton(selectAtlas
				.findRegion("005"));
		startGameButton.setPosition(300, 164);
		startGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GMap.setGameMode(GMap.MODE_RANK);
				// Only the first click after init starts loading. Later clicks still play the
				// sound and set the game mode, but do nothing more.
				if (!isPressed) {
					isPressed=true;
					GLoad.initLoadingGroup(GLoad.MENU2RANK, GSelectRank.this);
					super.clicked(event, x, y);
				}
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startGameButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				startGameButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		buttonGroup.addActor(startGameButton);
		buttonGroup.addAction(Actions.moveBy(0, -192, 0.50f));
		GUITools.addBigButtonPaticle(startGameButton, buttonGroup);
		GStage.addToLayer(GLayer.ui, buttonGroup);
		GUITools.addTuhaojin(230, 207, buttonGroup);
	}
	
	/**
	 * Draws bossValues[i] as three rows of bars, with row j at y + 6 + 22j and bar c at x + 38 +
	 * 12c. Example: rank 1, {2, 3, 2}, from (265, 150) puts two bars at x 303 and 315 on y 156,
	 * three on y 178 and two on y 200.
	 */
	void initDiffFlag(int i,float x,float y){
		for (int j = 0; j < bossValues[i].length; j++) {
			for (int c = 0; c < bossValues[i][j]; c++) {
				Image bar = new Image(selectRankAtlas.findRegion("048"));
				bar.setPosition(x+38+c*12, y+6+j*22);
				kuangGroup.addActor(bar);
			}
		}

	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Clears the ui layer, where this screen put its actors, then releases the atlases that
		// loadRes loaded.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GMain.setScreenId(-1);
		me = null;
	}

	/**
	 * Queues assets before the screen is shown: the three atlases init reads, the boss animation
	 * for rank % 12 when that is nonzero, and bosses 6 to 12 every time. For rank 12 the modulo
	 * gives 0, and the loop loads that boss.
	 */
	public static void loadRes() {
		GMap.wrapRank();
		GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
		int value=GPlayData.getRank()%12;
		if(value!=0)
		GData.loadAnimation(GData.bossAnimation[value-1]);
		for (int i = 6; i <=12; i++) {
			GData.loadAnimation(GData.bossAnimation[i-1]);
		}

	}
}
