/*
 * Builds a boss-rank picker with three parts: a map of twelve rank stars spread over four
 * 480-pixel pages, a frame showing the chosen boss, and a difficulty popup that hands off to the
 * plane-selection screen. init must run initRes first, which fetches the atlases, creates the
 * shared groups and reads the saved rank. drawStar, drawArrow and drawKuang then create the actors
 * that the paging handlers and star taps later move or rebuild. The shared state is the static
 * 1-based selectRankId and the page index mapIndex: star taps change the rank and rebuild the
 * frame, while arrow taps and swipes change the page and slide the map. A rank above
 * GPlayData.getRank() and a difficulty above the boss's recorded level stay locked unless
 * achievement 3 is complete.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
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
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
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
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GSelectBoss extends GScreen{
final int FIRST_STAR_X=0;
final int FIRST_STAR_Y=0;
/**
 * Holds the selected boss's frame; drawKuang fills it, and a star tap clears and refills the same
 * group.
 */
Group kuangGroup;
Group topGroup;
Group bottomGroup;
/**
 * Set by the constructor and cleared in dispose, so it refers to the live screen only between
 * those calls.
 */
public static GSelectBoss me;
/**
 * Width of one map page; page n sits at x = n*480, so the map group is moved to -n*480 to show it.
 */
static final int EACH_MAPW=480;
TextureAtlas selectAtlas;
TextureAtlas selectBgAtlas;
TextureAtlas selectRankAtlas;
Group mapGroup;
Group diffGroup;
Group mapBgGroup;
static float moveX;
/**
 * 1-based rank from 1 to 12, used as rank-1 to index starPosition, bossOffsetInfo, bossValues and
 * the boss data; being static, it outlives this screen until initRes reloads it from GPlayData.
 */
public static int selectRankId;
/**
 * Must stay declared above starPosition: instance initializers run in textual order, so declared
 * below it the star rows would read 0 instead of 405.
 */
int OFFSET_Y=405;
Group textGroup;
Group totalMapGroup;
/**
 * Map page from 0 to 3; each arrow or swipe handler that changes it clamps it to that range before
 * the map slides.
 */
int mapIndex;
/**
 * Page marker created in drawStar; it steps 13 pixels per page.
 */
Image mapIndexImage;
/**
 * Arrow particles created in drawArrow; the left one is hidden on page 0 and the right one on page
 * 3.
 */
GParticleSprite leftSprite;
GParticleSprite rightSprite;
public GSelectBoss() {
me=this;
}
/**
 * Wraps particleSystem.create(group, x, y) in an action so the effect starts only when a sequence
 * reaches it; drawKuang uses it to begin the scan effect after the frame has grown to full size.
 */
static GSimpleAction getAction(final GParticleSystem particleSystem,final float x,final float y,final Group group) {
	return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
		@Override
		public boolean act(float delta, Actor actor) {
			particleSystem.create(group, x, y);
			return true;
		}
	});
}
 /**
  * Zero-pads an id to three digits for region names below 100: 5 gives "005", 29 gives "029".
  */
 static String getName(int id) {
	return id>=10?"0"+id:"00"+id;
}
/**
 * Releases what loadRes loaded, clears the ui layer and resets the screen id and the static me
 * reference.
 */
@Override
public void dispose() {
	GStage.clearLayer(GLayer.ui);
	GData.unloadBossAnimation2();
	GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
	GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
	GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
	GMain.setScreenId(-1);
	me=null;
}
/**
 * Slides the side, top and bottom frame pieces into place over 0.9 s. The left piece is mirrored
 * with scaleX -1, so at x 0 it lies left of the screen and the 17-pixel move brings its edge in;
 * the right piece at x 480 moves 17 the other way, matching the clip band in addClipGroup. The top
 * image starts at y -168 and its group moves +168, ending at 0; the bottom group starts at
 * screenHeight and ends at screenHeight-192.
 */
void drawEdge() {
	Image leftImage =new Image(selectAtlas.findRegion("003"));
	leftImage.setScaleX(-1);
	leftImage.setPosition(0, 0);
	leftImage.addAction(Actions.moveBy(17, 0, 0.9f));
	GStage.addToLayer(GLayer.ui, leftImage);
	
	Image rightImage =new Image(selectAtlas.findRegion("003"));
	rightImage.setPosition(480, 0);
	rightImage.addAction(Actions.moveBy(-17, 0, 0.9f));
	GStage.addToLayer(GLayer.ui, rightImage);
	
	Image topImage =new Image(selectAtlas.findRegion("001"));
	topImage.setPosition(0, -168);
	topGroup.addActor(topImage);
	
	Image bottomImage =new Image(selectAtlas.findRegion("002"));
	bottomImage.setTouchable(Touchable.disabled);
	bottomGroup.setPosition(0, GMain.screenHeight);
	bottomGroup.addActor(bottomImage);
	
	Image boss=new Image(selectRankAtlas.findRegion("001"));
	boss.setPosition(5, -158);
	topGroup.addActor(boss);
	
	topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
	GStage.addToLayer(GLayer.ui, topGroup);
	
	bottomGroup.addAction(Actions.moveBy(0, -192, 0.9f));
	GStage.addToLayer(GLayer.ui, bottomGroup);
}
/**
 * Loops both arrow effects and sets their visibility from the starting page, then adds the
 * invisible hit areas that make the arrows tappable.
 */
void drawArrow() {
	GParticleSystem particleSystem=GScene.getParticleSystem("ui_leftarrow");
	GParticleSystem particleSystem1=GScene.getParticleSystem("ui_rightarrow");
	leftSprite=particleSystem.create(48, GMain.screenHeight-143);
	leftSprite.setLoop(true);
	rightSprite=particleSystem1.create(432,GMain.screenHeight-143);
	rightSprite.setLoop(true);
	GStage.addToLayer(GLayer.ui, leftSprite);
	GStage.addToLayer(GLayer.ui, rightSprite);
	
	if (mapIndex==0) {
		leftSprite.setVisible(false);
	}else {
		leftSprite.setVisible(true);
	}
	if (mapIndex!=3) {
		rightSprite.setVisible(true);
	}else {
		rightSprite.setVisible(false);
	}
	addMovebutton();
}
/**
 * Each arrow gets a bare 70x80 Actor: it draws nothing but, having a size, still takes taps. A tap
 * steps mapIndex and clamps it, e.g. right on page 3 gives 4, reset to 3, so moveToMapIndex never
 * sees a page outside 0..3.
 */
void addMovebutton() {
	Actor  left=new Actor();
	left.setPosition(20, GMain.screenHeight-190);
	left.setWidth(70);
	left.setHeight(80);
	left.addListener(new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			mapIndex--;
			if (mapIndex<=0) {
				mapIndex=0;
			}
			moveToMapIndex();
			super.clicked(event, x, y);
		}
	});
	GStage.addToLayer(GLayer.ui, left);
	
	Actor  right=new Actor();
	right.setPosition(390, GMain.screenHeight-190);
	right.setWidth(70);
	right.setHeight(80);
	right.addListener(new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			mapIndex++;
			if (mapIndex>=4) {
				mapIndex=3;
			}
			moveToMapIndex();
			super.clicked(event, x, y);
		}
	});
	GStage.addToLayer(GLayer.ui, right);
}
/**
 * The button row starts at screenHeight-60 and slides by -192 over 0.5 s; both buttons turn gray
 * on touch-down and back to white on touch-up.
 */
void drawButton() {
	Group btnGroup=new Group();
	btnGroup.setPosition(0, GMain.screenHeight-60);
	
	final Button backButton=GUI.creatButton(selectAtlas.findRegion("006"));
	backButton.setPosition(5, 192);
	backButton.addListener(new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			GSound.playSound("back.ogg");
			GTransitionSlice transitionOut=GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
			setScreen(GMain.menuScreen(),transitionOut);
			super.clicked(event, x, y);
		}
@Override
public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
backButton.setColor(Color.GRAY);
	return super.touchDown(event, x, y, pointer, button);
}
@Override
public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
backButton.setColor(Color.WHITE);
	super.touchUp(event, x, y, pointer, button);
}
	});
	btnGroup.addActor(backButton);
	
	final Button startButton=GUI.creatButton(selectAtlas.findRegion("005"));
	startButton.setPosition(300, 164);
	startButton.addListener(new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			GSound.playSound("sure.ogg");
			// Same lock test as the frame: a rank above the player's reached rank shows a toast
			// unless achievement 3 is complete; otherwise the difficulty popup opens.
			if (selectRankId>GPlayData.getRank()&&GAchieveData.getData(3).isCompleted()==false) {
				GUITools.addToast(GStrRes.locked.get());
			}else {
				drawRankDifficulty();
				super.clicked(event, x, y);
			}
		}
		@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	startButton.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}
		@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		startButton.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
	});
	btnGroup.addActor(startButton);

	btnGroup.addAction(Actions.moveBy(0, -192, 0.5f));
	GUITools.addBigButtonPaticle(startButton, btnGroup);
	GStage.addToLayer(GLayer.ui, btnGroup);
	
	GUITools.addTuhaojin(230, 207, btnGroup);
}
/**
 * Rebuilds the difficulty popup each time, removing the previous one first, and grows it from
 * scale 0 to 1 about its centre over 0.2 s. The shared shapeSprite is added first so it lies under
 * the buttons; since a libGDX actor has one parent, adding it also takes it out of any earlier
 * popup.
 */
void drawRankDifficulty() {
	if (diffGroup!=null) {
		diffGroup.remove();
	}
	diffGroup=new Group();
	diffGroup.setWidth(480);
	diffGroup.setHeight(GMain.screenHeight);
	diffGroup.setOrigin(diffGroup.getWidth()/2, diffGroup.getHeight()/2);
	diffGroup.setScale(0);
	
	diffGroup.addActor(shapeSprite);
	Image hard1=new Image(selectRankAtlas.findRegion("046"));
	Image hard2=new Image(selectRankAtlas.findRegion("046"));
	hard1.setPosition(30+(240-hard1.getWidth()/2), 498);
	hard2.setPosition(30+(240-hard1.getWidth()/2), 587);
	hard1.setVisible(false);
	hard2.setVisible(false);
	final Button hard3Button=GUI.creatButton(selectRankAtlas.findRegion("043"));
	final Button hard2Button=GUI.creatButton(selectRankAtlas.findRegion("044"));
	final Button hard1Button=GUI.creatButton(selectRankAtlas.findRegion("045"));
	// getBossDiff for this boss is the highest open difficulty: 0 darkens both upper buttons and
	// shows both lock overlays, 1 opens difficulty 1 and keeps only the overlay at y 587 by the
	// difficulty-2 button, and 2 or more opens all three.
	if (GPlayData.getBossDiff(selectRankId-1)==1) {
		hard2Button.setColor(1, 1, 1, 1);
		hard1Button.setColor(Color.DARK_GRAY);
		hard1.setVisible(false);
		hard2.setVisible(true);
	}else if (GPlayData.getBossDiff(selectRankId-1)>=2) {
		hard1.setVisible(false);
		hard2.setVisible(false);
		hard2Button.setColor(1, 1, 1, 1);
		hard1Button.setColor(1, 1, 1, 1);
	}else {
		hard1.setVisible(true);
		hard2.setVisible(true);
		hard2Button.setColor(Color.DARK_GRAY);
		hard1Button.setColor(Color.DARK_GRAY);
	}
	// hard1Button maps to difficulty 2, hard2Button to 1 and hard3Button to 0.
	getButtonPro(hard1Button, 2);
	getButtonPro(hard2Button, 1);
	getButtonPro(hard3Button, 0);
	
	diffGroup.addActor(hard1Button);
	diffGroup.addActor(hard2Button);
	diffGroup.addActor(hard3Button);
	// The overlays are added after the buttons so they draw on top of them.
	diffGroup.addActor(hard1);
	diffGroup.addActor(hard2);
	
	diffGroup.addAction(Actions.scaleTo (1, 1, 0.2f));
	GStage.addToLayer(GLayer.ui, diffGroup);
}
/**
 * Places a difficulty button centred on x 240, at y 392, 468 or 564 for difficulty 0, 1 or 2, and
 * wires its touches.
 */
void getButtonPro(final Button diffButton,final int diff) {
	diffButton.setPosition(240-diffButton.getWidth()/2, diff==0?392:diff==1?468:564);
	diffButton.addListener(new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			GSound.playSound("sure.ogg");
			// Difficulty, boss mode and rank are stored before the lock check, so they are already
			// set even when the popup closes with a toast.
			GMap.setDifficult((byte)diff);
			GMap.setGameMode(GMap.MODE_BOSS);
			GPlayData.setBossRank(selectRankId);
			if (selectRankId>GPlayData.getRank()&&GAchieveData.getData(3).isCompleted()==false) {
				GUITools.addToast(GStrRes.locked.get());
				diffGroup.addAction(Actions.scaleTo(0, 0, 0.3f));
			}else {
				GTransitionRotationScale rot=GTransitionRotationScale.init(0.2f, 0);
				setScreen(GMain.selectPlaneScreen(),rot);
				super.clicked(event, x, y);
			}
		 
		}
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// For a locked difficulty the touch is kept by returning true, but ClickListener's own
			// touchDown is skipped, so the button is never marked pressed and clicked does not
			// fire on release; only the toast appears.
			if (diff>GPlayData.getBossDiff(selectRankId-1)&&GAchieveData.getData(3).isCompleted()==false) {
				GUITools.addToast(GStrRes.locked1.get());
				return true;
			}else {
			diffButton.setColor(Color.GRAY);	
			return super.touchDown(event, x, y, pointer, button);
			}
		}
			@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (selectRankId>GPlayData.getRank()&&GAchieveData.getData(3).isCompleted()==false) {
				
			}
			// Repeats the touchDown test so a locked button keeps its colour and ClickListener is
			// not told of the release.
			if (diff>GPlayData.getBossDiff(selectRankId-1)&&GAchieveData.getData(3).isCompleted()==false) {
				return;
			}
			diffButton.setColor(1, 1, 1, 1);
			super.touchUp(event, x, y, pointer, button);
		}
	});
}
/**
 * Full-screen 50% black layer built in initRes and placed behind each difficulty popup.
 */
GShapeSprite shapeSprite;
/**
 * Builds the boss frame inside kuangGroup, which starts transparent at scale 0. After delayTime it
 * grows to full size over 0.3 s and then starts the looping scan effect at (214.5, 124), while the
 * 0.1 s fade-in runs from the start in parallel. init passes 0.8 s; a star tap passes 0.
 */
void drawKuang(float delayTime) {
	kuangGroup.setPosition(25, 124);
	kuangGroup.setWidth(433);
	kuangGroup.setHeight(248);
	kuangGroup.setOrigin(kuangGroup.getWidth()/2, kuangGroup.getHeight()/2);
	kuangGroup.setScale(0);
	kuangGroup.setColor(1,1,1,0);
	
	GPlaneAniData bossData=GPlaneAniData.getBoss(selectRankId-1);
	GClipGroup clipGroup=new GClipGroup();
	GSimpleAnimation boss=new GSimpleAnimation(bossData.getPack()+"_2", "g_0");
	// For rank 2 the bossOffsetInfo row {30,-10,0.8} gives scale 0.7 and position (140, 100).
	boss.setScale(bossOffsetInfo[selectRankId-1][2]-0.1f);
	boss.setPosition(110+bossOffsetInfo[selectRankId-1][0], 110+bossOffsetInfo[selectRankId-1][1]);
	boss.setOrigin(boss.getWidth()/2, boss.getHeight()/2);
	boss.setTouchable(Touchable.disabled);
	// A locked boss is tinted to 0.1 so it shows almost black.
	if (selectRankId>GPlayData.getRank()&&GAchieveData.getData(3).isCompleted()==false) {
		boss.setColor(0.1f, 0.1f, 0.1f, 1);
	}
	
	Image kuangImage=new Image(selectRankAtlas.findRegion("00"));
	DelayAction delayAction=Actions.delay(delayTime);
	GParticleSystem pSystem=GScene.getParticleSystem("ui_rank_scan");
	pSystem.setLoop(true);
	GSimpleAction particleAction=getAction(pSystem, kuangGroup.getWidth()/2-2, 124, kuangGroup);
	SequenceAction sequenceAction=Actions.sequence(delayAction,Actions.scaleTo(1, 1, 0.3f,Interpolation.swingOut),particleAction);
	kuangImage.setOrigin(kuangImage.getWidth()/2, kuangImage.getHeight()/2);
	kuangImage.setPosition(0, 0);
	kuangGroup.addActor(kuangImage);
	
	Image lineImage;
	Image count;
	Image char_name;
	// Locked ranks use the regions 047, 050 and 049-1; open ranks use their own count region, e.g.
	// rank 1 gives "029" and rank 12 "040", plus a line region named by the plain rank number.
	if (GAchieveData.getData(3).isCompleted()==false) {
		
	if (selectRankId>GPlayData.getRank()) {
		count=new Image(selectRankAtlas.findRegion("047"));
	     lineImage=new Image(selectRankAtlas.findRegion("050"));
		 char_name=new Image(selectRankAtlas.findRegion("049"+"-1"));
	}else {
	 count=new Image(selectRankAtlas.findRegion(getName(29+(selectRankId-1))));
	 lineImage=new Image(selectRankAtlas.findRegion(selectRankId+""));
	 char_name=new Image(selectRankAtlas.findRegion("049"));
		  }
	}else {
		count=new Image(selectRankAtlas.findRegion(getName(29+(selectRankId-1))));
		 lineImage=new Image(selectRankAtlas.findRegion(selectRankId+""));
		 char_name=new Image(selectRankAtlas.findRegion("049"));
	}
	
	count.setPosition(275, 10);
	lineImage.setPosition(265,60);
	char_name.setPosition(265, 150);
	kuangGroup.addActor(count);
	kuangGroup.addActor(lineImage);
	kuangGroup.addActor(char_name);
	
	// A badge appears only once a difficulty is recorded: level 1 uses region "043-0" and level 2
	// "044-0", placed at y = frame height - 10 - badge height.
	if (GPlayData.getBossDiff(selectRankId-1)!=0) {
		Image difficultImage=new Image(selectRankAtlas.findRegion("0"+(42+GPlayData.getBossDiff(selectRankId-1))+"-0"));
		difficultImage.setPosition(13, kuangGroup.getHeight()-10-difficultImage.getHeight());
		kuangGroup.addActor(difficultImage);
	}

	clipGroup.setWidth(433);
	clipGroup.setHeight(248);
	// The clip keeps the boss animation inside the frame's inner band, from y 8 to 240.
	clipGroup.setClipArea(0, 8, 433, 232);
	clipGroup.addActor(boss);
	kuangGroup.addActor(clipGroup);
	// The frame and its children take no touches.
	kuangGroup.setTouchable(Touchable.disabled);
	kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f),sequenceAction) ));
	// Flags are laid out from char_name's position, so they move with it.
	initDiffFlag(selectRankId-1, char_name.getX(),char_name.getY());
	GStage.addToLayer(GLayer.ui, kuangGroup);
}
/**
 * One {x, y} pair per rank, indexed by rank-1. The x values run across four 480-wide pages, and
 * the y values are shifted by OFFSET_Y.
 */
int [][] starPosition=new int [][]{
{108,OFFSET_Y+149},{248,OFFSET_Y+30},{396,OFFSET_Y+178},{563,OFFSET_Y+62},{694,OFFSET_Y+174},{855,OFFSET_Y+30},
{1053,OFFSET_Y+180},{1196,OFFSET_Y+36},{1358,OFFSET_Y+187},{1527,OFFSET_Y+33},{1682,OFFSET_Y+207},{1836,OFFSET_Y+30}};
/**
 * Adds the parallax background and the page marker, then one button and label per starPosition
 * entry plus a looping marker effect on the selected rank. Star buttons use regions "016" to
 * "027"; labels use "004" to "015" once the rank is reached or achievement 3 is complete,
 * otherwise "003". Finally the map slides to the current page and the background to 35% of that
 * offset, e.g. page 2 puts the map at -960 and the background at -336.
 */
void drawStar(int x,int y) {
	Image bgImage=new Image(selectBgAtlas.findRegion("002"));
	Image title=new Image(selectRankAtlas.findRegion("041"));
	mapIndexImage=new Image(selectRankAtlas.findRegion("042"));
	final int offsetX=x;
	final int offsetY=y;
	title.setPosition(offsetX +187, offsetY +89);
	mapIndexImage.setPosition(offsetX+212+mapIndex*13,offsetY+89);
	mapIndexImage.setOrigin(mapIndexImage.getWidth()/2, mapIndexImage.getHeight()/2);
	bgImage.setPosition(offsetX, offsetY);
	bgImage.setScale(2);
	mapBgGroup.addActor(bgImage);
	bottomGroup.addActor(title);
	bottomGroup.addActor(mapIndexImage);
	// The marker effect is created once and shared by every star; taps move it rather than create
	// another.
	final GParticleSprite currentRankSprite = GScene.getParticleSystem("ui_current_rank").create(mapGroup, starPosition[selectRankId-1][0], starPosition[selectRankId-1][1]);

	for (int i = 0; i < starPosition.length; i++) {
		final int index=i;
	      Button levelButton;
	      Image levelName;
	 levelButton=GUI.creatButton(selectRankAtlas.findRegion("0"+(i+16)));
	 levelButton.setPosition(starPosition[index][0]-levelButton.getWidth()/2, starPosition[index][1]-levelButton.getHeight()/2);
	 String stateString=GAchieveData.getData(3).isCompleted()?getName(i+4):GPlayData.getRank()>=index+1?getName(i+4):"003";
	 levelName=new Image(
			 selectRankAtlas.findRegion(stateString));
	 levelName.setPosition(starPosition[index][0]-levelName.getWidth()/2, starPosition[index][1]+levelButton.getHeight()/2);
	 mapGroup.addActor(currentRankSprite);
	 mapGroup.addActor(levelButton);
	 textGroup.addActor(levelName);
	 levelButton.addListener(new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			GSound.playSound("button.ogg");
			// Tapping the already selected star does nothing; another star moves the marker and
			// rebuilds the frame with no delay, without changing the page.
			if (selectRankId!=index+1) {
				selectRankId=index+1;
				currentRankSprite.setPosition(starPosition[index][0],  starPosition[index][1]);
				kuangGroup.clear();
				drawKuang(0);
				super.clicked(event, x, y);
			} 
		}
	});
	}
	totalMapGroup.addActor(mapGroup);
	totalMapGroup.addActor(textGroup);
	totalMapGroup.addAction(Actions.moveTo(mapIndex*-EACH_MAPW, totalMapGroup.getY(), 0.2f));
	mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
	GStage.addToLayer(GLayer.ui, mapBgGroup);
}
/**
 * Installs the same swipe handling on a 465x320 touch area and on the map group itself. pan drags
 * the map live by deltaX, and fling steps the page, going back for positive velocityX, clamped to
 * 0..3. ActorGestureListener reports the fling inside its touch-up handling before calling
 * touchUp, so the snap in touchUp uses the page the fling chose; a drag with no fling snaps back
 * to the current page.
 */
void moveMap() {
	Actor mapActor=new Actor();
	mapActor.setPosition(15, 370);
	mapActor.setWidth(465);
	mapActor.setHeight(320);
	mapActor.addListener(new ActorGestureListener(){
		@Override
		public void fling(InputEvent event, float velocityX, float velocityY,
				int button) {
			if (velocityX>0) {
				mapIndex--;
				if (mapIndex<=0) {
					mapIndex=0;
				}
			}else {
				mapIndex++;
				if (mapIndex>=4) {
					mapIndex=3;
				}
			}
		super.fling(event, velocityX, velocityY, button);
		}
		@Override
		public void pan(InputEvent event, float x, float y, float deltaX,
				float deltaY) {
			totalMapGroup.setX(totalMapGroup.getX()+deltaX);
			super.pan(event, x, y, deltaX, deltaY);
		}
		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchDown(event, x, y, pointer, button);
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			totalMapGroup.addAction(Actions.moveTo(mapIndex*-EACH_MAPW, totalMapGroup.getY(), 0.3f));
			mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
			mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
			if (mapIndex==0) {
				leftSprite.setVisible(false);
			}else {
				leftSprite.setVisible(true);
			}
			if (mapIndex!=3) {
				rightSprite.setVisible(true);
			}else {
				rightSprite.setVisible(false);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	
	totalMapGroup.addListener(new ActorGestureListener(){
		@Override
		public void fling(InputEvent event, float velocityX, float velocityY,
				int button) {
			if (velocityX>0) {
				mapIndex--;
				if (mapIndex<=0) {
					mapIndex=0;
				}
			}else {
				mapIndex++;
				if (mapIndex>=4) {
					mapIndex=3;
				}
			}
		super.fling(event, velocityX, velocityY, button);
		}
		@Override
		public void pan(InputEvent event, float x, float y, float deltaX,
				float deltaY) {
			totalMapGroup.setX(totalMapGroup.getX()+deltaX);
			super.pan(event, x, y, deltaX, deltaY);
		}
		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchDown(event, x, y, pointer, button);
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			totalMapGroup.addAction(Actions.moveTo(mapIndex*-EACH_MAPW, totalMapGroup.getY(), 0.3f));
			mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
			mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
			if (mapIndex==0) {
				leftSprite.setVisible(false);
			}else {
				leftSprite.setVisible(true);
			}
			if (mapIndex!=3) {
				rightSprite.setVisible(true);
			}else {
				rightSprite.setVisible(false);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	});
	
	GStage.addToLayer(GLayer.ui, mapActor);
}
// Slides the map (and the background at 35% speed) to the current page and updates the arrows
void moveToMapIndex()
{
	// Callers clamp mapIndex to 0..3 first; mapIndexImage and both arrow sprites must already
	// exist, so this works only after drawStar and drawArrow.
	totalMapGroup.addAction(Actions.moveTo(mapIndex*-EACH_MAPW, totalMapGroup.getY(), 0.3f));
	mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
	// The marker x leaves out drawStar's offsetX, which matches only because init calls
	// drawStar(0, 0); moveTo with no duration applies at once.
	mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
	if (mapIndex==0) {
		leftSprite.setVisible(false);
	}else {
		leftSprite.setVisible(true);
	}
	if (mapIndex!=3) {
		rightSprite.setVisible(true);
	}else {
		rightSprite.setVisible(false);
	}
}
/**
 * Queues the atlases that dispose unloads; init calls finishLoading before initRes fetches them.
 */
public static void loadRes() {
	GData.loadBossAnimation2();	
	GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
	GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
	GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
}
/**
 * The order matters: initRes creates the atlases and groups that every later step uses, drawStar
 * creates the page marker, drawKuang fills the frame after a 0.8 s delay, and drawArrow creates
 * the arrow sprites that the paging handlers toggle.
 */
@Override
public void init() {
	GData.loadBossAnimation2();
	GAssetsManager.finishLoading();
	GMain.setScreenId(GMain.SELECT_BOSS_ID);
	initRes();
	drawStar(0,  0);
	drawEdge();
	drawButton();
	moveMap();
	addClipGroup();
	drawKuang(0.8f);
	drawArrow();

}
/**
 * Wraps the whole map in a clip showing x 17 to 463, the band left between the two edge pieces
 * after they slide in by 17.
 */
void addClipGroup() {
      GClipGroup mapClipGroup=new GClipGroup();
      mapClipGroup.setHeight(480);
      mapClipGroup.setWidth(GMain.screenHeight);
      mapClipGroup.setClipArea(17, 0, 446, GMain.screenHeight);
      mapClipGroup.addActor(totalMapGroup);
  	GStage.addToLayer(GLayer.ui, mapClipGroup);
	}
/**
 * One {x offset, y offset, scale} row per rank, indexed by rank-1; drawKuang adds the offsets to
 * (110, 110) and uses the scale minus 0.1.
 */
float[][] bossOffsetInfo=
new float[][]{
		{40,0,0.65f},
		{30,-10,0.8f},
		{40,-3,0.65f},
		{30,10,0.8f},
		{30,-10,0.8f},
		{30,0,0.65f},
		{30,-10,0.65f},
		{30,-10,0.8f},
		{30,0,0.65f},
		{40,10,0.6f},
		{30,-10,0.6f},
		
		{30,0,0.65f},
		
};
/**
 * Three flag counts per rank, indexed by rank-1; initDiffFlag draws row i of flags from entry i.
 */
byte[][] bossValues=new byte[][]{
	{2,3,2},//1
	{2,3,3},
	{4,3,2},//3
	{4,4,3},
	{4,3,4},
	{5,4,3},
	{4,4,5},
	{5,4,4},
	{5,4,5},
	{5,5,4},
	{4,5,5},
	{5,5,5},//12
};

/**
 * Draws bossValues[bossIndex][i] flags in row i, rows 22 pixels apart and each flag 12 pixels
 * right of the last, starting at (startX+38, startY+6); rank 1's {2,3,2} gives seven flags. Locked
 * ranks get none.
 */
void initDiffFlag(int bossIndex,float startX,float startY) {
	if (GAchieveData.getData(3).isCompleted()==false&&selectRankId>GPlayData.getRank()) {
		return;
	}
	for (int i = 0; i < bossValues[bossIndex].length; i++) {
		for (int j = 0; j < bossValues[bossIndex][i]; j++) {
			Image flag = new Image(
					selectRankAtlas.findRegion("048"));
			flag.setPosition(38+startX+j*12,6+startY+i*22);
			kuangGroup.addActor(flag);
		}
	}
}
/**
 * Must run before any draw method: it fetches the atlases, creates fresh groups and reads the
 * saved rank.
 */
void initRes() {
	selectRankAtlas=GAssetsManager.getTextureAtlas("ui/select_rank.pack");
	selectBgAtlas=GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
	selectAtlas=GAssetsManager.getTextureAtlas("ui/select_plane.pack");
	topGroup=new Group();
	bottomGroup=new Group();
	mapGroup=new Group();
	textGroup=new Group();
	totalMapGroup=new Group();
	kuangGroup=new Group();
	mapBgGroup=new Group();
	diffGroup=new Group();
	
		    selectRankId=GPlayData.getBossRank();
			// Three ranks per page: rank 7 gives (7-1)/3 = 2, and rank 12 gives 3.
			mapIndex=(selectRankId-1)/3;
			shapeSprite = new GShapeSprite();
			shapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
			shapeSprite.setColor(0,0,0,0.5f);
			// Tapping the dim layer outside the buttons shrinks the popup to 0; the group stays
			// attached until the next drawRankDifficulty removes it.
			shapeSprite.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					diffGroup.addAction(Actions.scaleTo(0, 0, 0.3f));
					super.clicked(event, x, y);
				}
			});
}
@Override
public void run() {
}
}
