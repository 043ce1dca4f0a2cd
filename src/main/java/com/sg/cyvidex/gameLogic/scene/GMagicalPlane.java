/*
 * Plays the unlock sequence for a plane whose opening rank the player has reached, then hands off
 * to another screen. init asks getShow for the plane index, unlocks every index up to it, and
 * builds the scene on the ui layer. The slots and the bar sit under magicTotalGroup and the flying
 * plane under currentPlaneGroup, and both start paused. The gained plane shrinks into its slot
 * while its energy icon fills, and a bar fills a quarter of its width per plane index. Each
 * completed fill can swap in the finished magic-circle picture with reflect effects, and after the
 * bar getTeachAction picks the next tutorial or screen.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * Main_class: 魔法飞机界面
 */
public class GMagicalPlane extends GScreen {
	
	/**
	 * Loaded by initRes before any draw method reads them, and unloaded by path in dispose.
	 */
	TextureAtlas selectAtlas ;
	TextureAtlas selectBgAtlas ;
	TextureAtlas magicAtlas ;
	TextureAtlas magicBgAtlas ;
	
	/**
	 * Created only when a fill completes in addProgress, at the same point as the inner picture
	 * from drawKuang, so it fades in over it.
	 */
	Image kuangMagicPlane;	//魔法阵内部额魔法飞机贴纸

	/**
	 * Read only by the vertical fill, whose clip y moves from the full height down to
	 * height×bluePer; at its initial 0 that runs all the way to 0.
	 */
	float bluePer = 0;		//得到的飞机可获得的能量条 百分比
	
	/**
	 * Indexed like isLocked: addReflectParticle plays the entry for each unlocked index.
	 */
	static String [] reflectParticleNames = {"ui_magic_blue","ui_magic_green","ui_magic_red","ui_magic_start"};
	/**
	 * drawKuang uses index planeId and the finished circle uses planeId+2, so plane 1 goes from
	 * "001" to "003" and plane 3 from "003" to "004"; six entries cover planeId up to 3.
	 */
	String [] kuangMagicPlaneIndex = new String[]{"001","001","002","003","004","004"};	//魔法阵内部额魔法飞机帖图
	//对于魔法阵的射光需要指定，比如，到最后是绿色的，那么就需要蓝转绿，从上向下改变裁剪范围的坐标
	String [] particleNameString = {
			"ui_magic_bluepao","ui_magic_greenpao","ui_magic_redpao"
	};
	/**
	 * Bar share per plane index: drawProgress fills per×barWidth×(planeId+1), so planeId 1 fills
	 * half the bar and planeId 3 all of it.
	 */
	float per = 1/4f;
	int[]perEnergy={25,50,75,100};

	//拥有的飞机数量,得到的飞机ID
	int smallPlaneNum = 3,planeId;
	
	/**
	 * Cleared at the end of every init and by the back button, so the intro plays only while this
	 * is true and getShow returns an index.
	 */
	public static boolean isShowMagic = true;
	
	/**
	 * Set to the newest instance by the constructor and cleared by dispose.
	 */
	public static GMagicalPlane me;
	
	
	public GMagicalPlane() {
		me = this;
	}
	
	/**
	 * 是否显示
	 * @return 大于等于0 将显示该ID的进度，否则为-1
	 */
	static int getShow(){
		//后三个等级开始 需要判断是否显示
		if(GPlayData.getRank()!=GSelectPlane.planeopenrank[0]){
			//全部上锁或者 达到等级不显示动画
			for(int i=1;i<GSelectPlane.planeopenrank.length;i++){
				// Later ranks count only while that plane is still locked, so a rank already
				// handled yields -1; the first open rank yields 0 whatever isLocked holds.
				if(GPlayData.getRank()==GSelectPlane.planeopenrank[i]){
					if(isLocked[i])return i;
				}
			}
		}else return 0;
		return -1;
	}
	
	@Override
	public void init() {
		GMain.setScreenId(GMain.MAGIC_PALNE_ID);
		// Must run before drawUI, which reads all four atlases.
		initRes();
		
		// getShow returns 0 at the first open rank, and otherwise only the index of a still-locked
		// plane whose open rank matches; -1 means the intro is skipped.
		int showID = getShow();
		if(isShowMagic&&showID>=0){
			planeId =  showID;
			// Unlocks every index up to the gained one before drawing, so drawThreePlane shows
			// those slots in colour with energy icons and addReflectParticle counts them.
			for(int i=0;i<=planeId;i++){
				isLocked[i] = false;
			}
			
			magicTotalGroup = new GLayerGroup();
			// Held paused until getPauseAction releases it together with currentPlaneGroup.
			magicTotalGroup.setPause(true);
			drawUI();
			GStage.addToLayer(GLayer.ui, magicTotalGroup);
			//滑行动画
			drawPlane();
			{
				
				// If tutorial 1 was already seen, the groups resume after 1.5 seconds; otherwise
				// GMenu.drawTeach is called and the tutorial marked seen, and nothing in this
				// method unpauses the groups.
				if(GPlayData.getIsTeached(1)){
					kuangGroup.addAction(getPauseAction(1.5f));
				}else{
					GMenu.drawTeach(this,1, new String[]{GStrRes.teach3.get()} ,null);
					GPlayData.setIsTeached(1,true);
				}
			}
		}else
			setScreen(GMain.selectPlaneScreen());
		
		// Runs on both branches, so the flag is also cleared when init jumps straight to plane
		// selection.
		isShowMagic = false;
	}
	
	GLayerGroup magicTotalGroup;
	/**
	 * Static so getPauseAction can unpause it; drawPlane always creates it, even for plane 3,
	 * where it stays empty.
	 */
	static GLayerGroup currentPlaneGroup;	//只有一架平面飞机的层
	/**
	 * Energy particle for the gained slot, set by the four-argument drawImage; stays null when
	 * planeId is 3, because only three slots are drawn.
	 */
	GParticleSprite sprite;
	/**
	 * 画所有东西
	 */
	void drawUI(){
		// drawKuang must come before drawThreePlane and drawProgress, because their completed
		// fills add the finished circle to kuangGroup.
		drawBg();
		drawKuang();
		drawThreePlane();
		drawProgress(53, 620);
		drawBottomButton();
	}
	
	private void drawBg(){
		bottomGroup = new Group();
		topGroup = new Group();
		
		final Image bg = new Image(selectBgAtlas.findRegion("001"));
		bg.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, bg);
		
		final Image leftEdge  = new Image((selectAtlas.findRegion("003")));
		// With the default origin at 0, scaleX -1 draws it to the left of x 0, and it slides 17
		// units in over 0.5 seconds.
		leftEdge.setScaleX(-1);
		leftEdge.setPosition(0, 0);
		leftEdge.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftEdge);
		
		final Image rightEdge = new Image(selectAtlas.findRegion("003"));
		// Mirrors the left edge: starts at x 480 and slides 17 units left.
		rightEdge.setPosition(480, 0);
		rightEdge.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightEdge);
		//topGroup
		final Image top = new Image(selectAtlas.findRegion("001"));
		// Sits 168 below its group; the group rises 168 over 0.5 seconds, so the image ends at the
		// group origin.
		top.setPosition(0, -168);
		topGroup.addActor(top);
		//顶部图片
		final Image topWorld = new Image(magicAtlas.findRegion("029"));
		topWorld.setPosition(5, -158);
		topGroup.addActor(topWorld);
		
		// Starts at screenHeight and drops 192 over 0.5 seconds, ending at screenHeight-192.
		bottomGroup.setPosition(0, GMain.screenHeight);
		
		final Image bottom = new Image(selectAtlas.findRegion("002"));
		bottomGroup.addActor(bottom);
		
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		
		GStage.addToLayer(GLayer.ui, bottomGroup);
		GStage.addToLayer(GLayer.ui, topGroup);
	}
	
	/** 绘制三架小飞机及其能量图标 */
	void drawThreePlane(){
		planeGroup = new Group();
		energyGroups = new GClipGroup[3];
		
		totalGroup = new Group();
		totalGroup.addActor(planeGroup);
		
		Image planeImage;
		//绘制三个飞机
		for(int i=0; i<smallPlaneNum; i++) {
			// Slot frame centred on x=i*150+90, giving centres 90, 240 and 390.
			planeImage = new Image(magicAtlas.findRegion("005"));
			drawImage(i*150+90,371, planeImage);

			//获得缩略图					
			planeImage = new Image(magicAtlas.findRegion("0"+(i+10)));
			// Thumbnails are "010" to "012"; a locked slot is greyed and gets no energy icon, so
			// its energyGroups entry stays null.
			Image energyIcon = null;
			if(isLocked[i]) planeImage.setColor(0.5f, 0.5f, 0.5f, 1.0f);
			else energyIcon = new Image(magicAtlas.findRegion("00"+(i+6)));
			
			if(energyIcon != null) {
				drawImage(i*150+90,375, energyIcon, i);
				totalGroup.addActor(energyGroups[i]);
			}
			
			drawImage(i*150+90,485, planeImage);

			//光转移效果,对于已经专属的飞机，没有专属的不需要移动效果
			if(i<planeId) {
				// Planes gained earlier already sit at (i*150+30, 500), the same point drawPlane
				// flies the current plane to.
				Image img = new Image(magicAtlas.findRegion("0"+(10+i)+"-2"));
				img.setPosition(i*150+30, 500);
				totalGroup.addActor(img);
			}
		}
		
		// Starts fully transparent and fades in over 1.5 seconds.
		totalGroup.setColor(1, 1, 1, 0);
		totalGroup.addAction(Actions.fadeIn(1.5f));
		magicTotalGroup.addActor(totalGroup);
		//Particle
		if(sprite!=null)
		magicTotalGroup.addActor(sprite);
	}
	
	/** 得到的飞机从中间缩小滑行到自己的位置 */
	void drawPlane(){
		// Created even when nothing is added, so getPauseAction can always unpause it.
		currentPlaneGroup = new GLayerGroup();
		// Plane 3 has no slot; only the bar fill and the finished circle mark it.
		if(planeId != 3){
			Image plane = new Image(magicAtlas.findRegion("0"+(planeId+10)+"-2"));
			// Starts left of centre at 2.3× scale, then moves to its slot point and shrinks to 1
			// in parallel over 0.6 seconds; the sound plays after the move.
			plane.setPosition(240-plane.getWidth()/2-100, 200);
			plane.setScale(2.3f);
			plane.addAction(Actions.sequence(Actions.moveTo(planeId*150+30, 500, 0.6f),GUITools.addMusicAction("planebigtosmall.ogg")));
			plane.addAction(Actions.scaleTo(1, 1, 0.6f));
			currentPlaneGroup.addActor(plane);
			currentPlaneGroup.setPause(true);
			GStage.addToLayer(GLayer.ui, currentPlaneGroup);
		}
	}
	
	//添加小飞机绘制一个照射效果
	void drawProgress(float x,float y){
		Group progressGroup = new Group();
		//绘制射光底图
		final Image progressBg = new Image(magicAtlas.findRegion("015"));
		progressBg.setPosition(x, y);
		final Image blueLiang = new Image(magicAtlas.findRegion("013"));
		blueLiang.setPosition(x+10, y+5);
		progressGroup.addActor(blueLiang);
		final Image blueLight = new Image(magicAtlas.findRegion("014"));
		blueLight.setPosition(x+10, y+5);
		progressGroup.addActor(blueLight);
		
		final GClipGroup clipBox = new GClipGroup();
		// Hidden until the first frame of addProgress, so no full bar flashes before clipping
		// starts.
		clipBox.setVisible(false);
		// addActor takes blueLight out of progressGroup, so it is drawn only inside the clip area.
		clipBox.addActor(blueLight);
		
		// Added after blueLiang, so the frame draws over the unclipped bar.
		progressGroup.addActor(progressBg);
		// Fill target is per×width×(planeId+1); for example, a 400-wide bar at planeId 2 fills to
		// 300.
		float totalWidth =  blueLiang.getWidth();
		//震动拖拽粒子
		GParticleSystem ps = GScene.getParticleSystem("ui_magic_lanenergy");
		Group tmpGroup = new Group();
		tmpGroup.addActor(progressGroup);
		tmpGroup.addActor(clipBox);
		
		// Created far off screen; addProgress moves it along the bar edge from the first frame.
		GParticleSprite particle = ps.create(tmpGroup, x-1000, y);
		// The fill starts 0.9 seconds in and lasts 0.8; after one more second getTeachAction runs
		// once.
		tmpGroup.addAction(Actions.sequence(Actions.delay(0.9f),addProgress(particle, clipBox, x+10, y, per*totalWidth*(planeId+1),blueLight.getHeight(), 0.8f,false),Actions.delay(1),getTeachAction()));
		SequenceAction addAction = Actions.sequence(Actions.fadeIn(0.7f));
		// The fade-in is a separate action, so it runs alongside the sequence above.
		tmpGroup.setColor(1, 1, 1,0);
		tmpGroup.addAction(addAction);
		magicTotalGroup.addActor(tmpGroup);
	}
	
	/**
	 * Returns an action that widens or lowers clipBox's clip area over duration seconds while
	 * moving particle along its edge; it reports done on the frame where the elapsed time reaches
	 * duration.
	 */
	public GSimpleAction addProgress(final GParticleSprite particle,final GClipGroup clipBox,final float startX, final float startY,final float totalWidth,final float totalHeight,final float duration,final boolean vertical){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			// Elapsed time, read before it is advanced, so the first frame draws at 0.
			float repeat;
			@Override
			public boolean act(float delta, Actor actor) {
				if(vertical){
					//现在是从大到小裁剪
					clipBox.setClipArea(startX, totalHeight-repeat*(totalHeight-totalHeight*bluePer)/duration,totalWidth,totalHeight);
					particle.setPosition(clipBox.getX()+totalWidth/2,clipBox.getY()+totalHeight-repeat*(totalHeight-totalHeight*bluePer)/duration);
				}else{
					// With width 300 and duration 0.8, the clip is 150 wide at 0.4 seconds and the
					// particle sits at startX+150; the width never drops below 1.
					float clipwidth = repeat*totalWidth/duration;
					if(clipwidth<=1)clipwidth = 1;
					clipBox.setClipArea(startX, startY,clipwidth,totalHeight );
					particle.setPosition(startX+repeat*totalWidth/duration, startY+totalHeight/2);
				}
				
				// The clip area is set before the group is made visible, so the first visible
				// frame is already clipped.
				if(repeat==0){
					clipBox.addAction(Actions.visible(true));
				}
				
				repeat+=delta;
				boolean result = false;
				// This completion block runs for every action built by addProgress, both the
				// vertical one from drawImage and the horizontal one from drawProgress. The magic
				// circle comes once: when the gained plane's vertical fill ends, or, for plane 3,
				// which has no slot and so no vertical fill, when the bar's fill ends.
				if(repeat>=duration){
					result = true;
					// Every completing fill removes the energy sprite, including the bar's fill;
					// removing an actor with no parent does nothing.
					if(sprite!=null)
					sprite.remove();
					//创建魔法阵效果，并且淡入
					if(vertical || planeId >= smallPlaneNum){
						kuangMagicPlane = new Image( magicBgAtlas.findRegion(kuangMagicPlaneIndex[planeId+2]));
						kuangMagicPlane.setPosition(35, 130);
						kuangMagicPlane.setColor(1, 1, 1, 0);
						//淡入后再添加反射粒子特效
						kuangMagicPlane.addAction(Actions.sequence(Actions.fadeIn(0.8f),addReflectParticle(kuangMagicPlane.getX()+kuangMagicPlane.getWidth()/2,kuangMagicPlane.getY()+kuangMagicPlane.getHeight()/2)));
						kuangGroup.addActor(kuangMagicPlane);
					}
				}
				return result;
			}});
	}
	//添加魔法阵
	void drawKuang(){
		kuangGroup = new Group();
		//--外部
		Image kuangMagicBg  = new Image(selectAtlas.findRegion("007"));
		kuangMagicBg.setOrigin(kuangMagicBg.getWidth()/2, kuangMagicBg.getHeight()/2);
		kuangMagicBg.setPosition(25, 124);
		kuangGroup.addActor(kuangMagicBg);
		
		Image kuangMagicIn= new Image(magicBgAtlas.findRegion(kuangMagicPlaneIndex[planeId]));
		kuangMagicIn.setOrigin(kuangMagicIn.getWidth()/2, kuangMagicIn.getHeight()/2);
		kuangMagicIn.setPosition(35, 130);
		kuangGroup.addActor(kuangMagicIn);
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}
	
	/**
	 * Runs once: for each of the four indices that is unlocked, starts that colour's effect at (x,
	 * y) inside kuangGroup, then ends.
	 */
	Action addReflectParticle(final float x,final float y){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				for(int i =0;i<4;i++){
					if(!isLocked[i]){
						GParticleSystem ps = GScene.getParticleSystem(reflectParticleNames[i]);
						kuangGroup.addAction(GUITools.getAction(ps, x, y, kuangGroup,0));
					}
				}
				return true;
			}
		});
	}
	//添加底部返回按钮
	void drawBottomButton(){
		final Group group = new Group();
		// The group starts at screenHeight-94 and drops 192 over 0.9 seconds, so the button at y
		// 192 inside it ends at screenHeight-94.
		group.setPosition(0, GMain.screenHeight-94);
		final Button cancelButton = GUI.creatButton(GMenu.publicAtlas.findRegion("028"));
		cancelButton.setPosition(326 , 192);
		cancelButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				GSound.playSound("button.wav");
				GTransitionRotationScale trans = GTransitionRotationScale.init(0.5f, 0);
				GMagicalPlane.this.setScreen(GMain.selectPlaneScreen(), trans);
				// Leaving by this button also clears isShowMagic.
				isShowMagic = false;
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Grey while pressed, and restored to white on release.
				cancelButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancelButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		group.addActor(cancelButton);
		group.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, group);
	}
	
	void drawBossStarts(){ 
	}
	
	/** 等待一段时间后解除暂停 */
	Action getPauseAction(final float time){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float t;
			@Override
			public boolean act(float delta, Actor actor) {
				t += delta;
				if(t >= time){
					// Once the time has passed, unpauses both groups built in init, and returning
					// true ends the action.
					currentPlaneGroup.setPause(false);
					magicTotalGroup.setPause(false);
					return true;
				}
				return false;
			}
		});
	}
	
	/** 进度结束后显示教学或跳转界面 */
	Action getTeachAction(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GMenu.isShowTeach = true;
				// Checked in order: unseen tutorial 2 first, then rank 2 opens evaluation, rank 11
				// shows an achievement tutorial, and any other rank returns to plane selection.
				if(!GPlayData.getIsTeached(2)){
					GMenu.drawTeach(GMagicalPlane.this, 2, GStrRes.teach4.get().split("\n"), null);
					GPlayData.setIsTeached(2, true);
				}else if(GPlayData.getRank()==2){
					GEvaluation.isRank = false;
					GMagicalPlane.this.setScreen(GMain.evaluationScreen());
				}else if(GPlayData.getRank()==11){
					GAchievement.drawTeach(GStrRes.teach5.get());
				}else{
					GMagicalPlane.this.setScreen(GMain.selectPlaneScreen());
				}
				// Always finishes after a single frame.
				return true;
			}
		});
	}
	
	//滑行所有的飞机轮廓
	 void  drawImage(int x,int y ,Image image){
		// Centres the image on x; y is its bottom edge.
		image.setPosition(x-image.getWidth()/2, y);
		planeGroup.addActor(image);
	}
	
	Group planeGroup;	//用于添加简单的飞机的组
	GClipGroup[] energyGroups;
	Group totalGroup ;	//整体 .
	/** 加入飞机缩略图片 */
	void drawImage(int x, int y, Image image, int planeIndex) {
		// One clip group per unlocked slot, indexed by planeIndex.
		energyGroups[planeIndex] = new GClipGroup();
		int imgW = (int) image.getWidth();
		int imgH = (int) image.getHeight();
		// Only the gained slot gets the energy particle and the 0.9-second vertical fill; other
		// unlocked slots get just their colour effect.
		if(planeIndex == planeId) {
			GParticleSystem ps = GScene.getParticleSystem(particleNameString[planeIndex]);
			
			GParticleSystem ps2 = GScene.getParticleSystem("ui_magic_porengergy");

			GSimpleAction action = GUITools
					.getAction(ps, imgW / 2, imgH / 2, energyGroups[planeIndex], 0);
			
			energyGroups[planeIndex].setPosition(x-imgW / 2, y);
			energyGroups[planeIndex].addActor(image);
			energyGroups[planeIndex].addAction(action);
			//Particle
			sprite = ps2.create(-100, -100);
			totalGroup.addAction(addProgress(sprite,energyGroups[planeIndex], 0,imgH-imgH*bluePer, imgW, imgH, 0.9f,true));
			
		}else{
			GSimpleAction  action = GUITools
					.getAction(GScene.getParticleSystem(particleNameString[planeIndex]), imgW / 2, imgH / 2, energyGroups[planeIndex], 0);
			
			energyGroups[planeIndex].setPosition(x-imgW / 2, y);
			energyGroups[planeIndex].addActor(image);
			energyGroups[planeIndex].addAction(action);
		}
	}
	
	Group topGroup;			//顶部图片
	Group bottomGroup;		//底部图片
	Group kuangGroup;		//魔法阵
	
	/**
	 * Index 0 starts unlocked. Four entries while three slots are drawn; the fourth is read by
	 * getShow and addReflectParticle.
	 */
	public static boolean[]isLocked = new boolean[]{false,true,true,true};
	
	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		// Clears everything on the ui layer, then unloads the four atlases that initRes loaded.
		GStage.clearLayer(GLayer.ui);
			
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/magic_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/magic_plane_bg.pack");
		
		GMain.setScreenId(-1);
		me = null;
	}
	
	void initRes(){
		selectAtlas =  GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		magicAtlas =  GAssetsManager.getTextureAtlas("ui/magic_plane.pack");
		magicBgAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane_bg.pack");
	}
}
