/*
 * Base class for pooled, animated game objects that carry combat stats, hit rectangles, an
 * optional trailing particle and a list of Shooter turrets. createFlyer takes an instance from the
 * GPool for a given type and remembers that pool so free() can hand it back. Each frame run()
 * keeps the particle at a fixed offset from the flyer. Collision goes through hit(Flyer): it
 * writes the corners of each rectangle pair into the two shared static scratch arrays, then the
 * protected three-argument hit reads them, so those two calls must stay back to back. The removal
 * methods differ in whether shooters are stopped and freed or only dropped.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GShapeTools;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public abstract class Flyer extends GSimpleAnimation implements Pool.Poolable{
static Pool<GSimpleAnimation> animationPool=Pools.get(GSimpleAnimation.class);
/**
 * Shared by every instance. It casts the finished actor to Flyer and switches it to its queued
 * nextAnimation; setDefaultCompleteListener installs it.
 */
private static GAnimationManager.GAnimationCompleteListener defaultCompleteListener=new GAnimationManager.GAnimationCompleteListener() {
	@Override
	public void complete(Actor actor) {
		((Flyer)actor).animationComplete();
	}
};
/**
 * Scratch vector reused by hit(x,y,hit); each call overwrites it.
 */
private static Vector2 point=new Vector2();
/**
 * Eight floats holding four (x,y) corners as filled by GMath.getHitRect: tempArea is this flyer's
 * rectangle and tempArea2 is the other flyer's.
 */
protected static final float[] tempArea=new float[8];
protected static final float[] tempArea2=new float[8];

/**
 * Stored as short; the int setters cast, so values outside the short range wrap.
 */
protected short power,model;
protected GParticleSprite partical;
protected String boomEffect;
protected PEffectGroup fireEffect;
protected float particalX,particalY;
protected int hp,hpMax,attack,defence;
/**
 * Each row is {x, y, width, height} in local units. Rows with a width or height of 0 or less are
 * skipped by hit(Flyer).
 */
protected int[][] hitArea;
protected float speed,maxSpeed,minSpeed,degree,maxDeltaDegree,deltaSpeed;
protected boolean isFriend,canHited,deltaSpeedChange;
protected float hitedX,hitedY,duration;
protected String[] destroyAnimation;
protected String nextAnimation;
/**
 * -1 means not destroyed; isDestory tests for 0 or more, and reset restores -1.
 */
protected int destroyIndex=-1;

protected Array<Shooter> shooters=new Array<Shooter>();
/**
 * Set by createFlyer and cleared by the first free(), so a second free() only calls reset().
 */
private Pool pool;

/**
 * Clears actions so nothing left from the object's previous use keeps running on the reused
 * instance.
 */
public static Flyer createFlyer(FlyerType type){
	GPool search=GPool.get(type);
	Flyer flyer=(Flyer) search.obtain();
	flyer.setPool(search);
	flyer.clearActions();
	return flyer;
}

private void setPool(Pool pool) {
	this.pool=pool;
}
/**
 * 根据散元素、动画等初始化剩下的物体属性
 * @param model
 */
public void init(int model){
	setModel(model);
}

//以下為更新帧的触发动作
/**
 * 运行，主要是让附加物体移动
 */
public void run(){
	runPartical();
}

/**
 * 运行附加的物体的移动
 */
public void runPartical(){
	if(partical!=null){
		partical.setPosition(getX()+particalX, getY()+particalY);
	}
}

/**
 * Indices not below shooters.size are skipped.
 */
public void startShoot(int... index){
	int idx;
	for(int i=0,len=index.length;i<len;i++){
		idx=index[i];
		if(idx<shooters.size){
			shooters.get(idx).start();
		}
	}
}

/**
 * No bounds check here, so every index must be below shooters.size.
 */
public void stopShoot(int... index){
	for(int i=0,len=index.length;i<len;i++){
		shooters.get(index[i]).stop();
	}
}

public void stopShoot(){
	for(int i=0;i<shooters.size;i++){
		shooters.get(i).stop();
	};
}

/**
 * Shooter.start stops its own action first, so calling this twice does not stack firing actions.
 */
public void startShoot(){
	for(int i=0;i<shooters.size;i++){
		shooters.get(i).start();
	};
}

/**
 * 动画完成时的动作
 */
public void animationComplete(){
	toNextAnimation();
}

/**
 * 飞行物体被销毁时的动作，如果子类需要则实现此方法
 */
public void destroy(){
	
}



/**
 * 增加爆炸效果
 */
public void addBoomEffect(){
	// The burst is placed at the flyer's current x,y in the foreground effect group.
	PEffectGroup parent=GScene.getPEffectFG();
	GScene.addParticle(boomEffect, parent, getX(),getY(),false);
}

/**
 * 增加爆炸音乐的效果
 */
public void addBoomSound(){
	
}



@Override
public void draw(Batch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);
	// Draws each hit rectangle in red with the pivot set to the flyer's position. Example: row
	// {10,20,30,40}, scale 2, flyer at (100,100) gives a 60x80 box at (120,140) with pivot offset
	// (-20,-40), which lands on (100,100).
	if(GMain.isDebug){
		float px=0,py=0,pw=0,ph=0,ox=0,oy=0;
		for(int[] data:hitArea){
			px=data[0]*getScaleX()+getX();
			py=data[1]*getScaleY()+getY();
			pw=data[2]*getScaleX();
			ph=data[3]*getScaleY();
			ox=-data[0]*getScaleX();
			oy=-data[1]*getScaleY();
			GShapeTools.drawRectangle(batch, Color.RED, px, py, pw, ph, ox, oy, getRotation(), false);
		}
	}
}



public int getModel() {
	return model;
}

public void setModel(int model) {
	this.model = (short) model;
}


public int getPower() {
	return power;
}

public void setPower(int power) {
	this.power =  (short) power;
}

/**
 * 初始化炮手类
 * @param data
 */
public void initShooter(GShooterData[] data){
	// With null data the existing shooters are kept. Otherwise they are freed and one new shooter
	// per entry is placed at that entry's offset.
	if(data!=null){
		clearShooter();
		for(int i=0;i<data.length;i++){
			Shooter newShooter=Shooter.getNewShooter();
			newShooter.setFlyer(this);
			newShooter.setData(data[i]);
			newShooter.setX(data[i].getX());
			newShooter.setY(data[i].getY());
			shooters.add(newShooter);
		}
	}
}

/**
 * 清空炮台的开火特效
 */
public void clearFireEffect(){
	for(int i=0;i<shooters.size;i++){
		shooters.get(i).setFireEffect(null);
	};
}

/**
 * 清空炮台类
 */
public void clearShooter(){
	// Stopping first removes each shooter's action from this flyer. Walking backwards lets
	// removeIndex run without shifting entries not yet visited.
	stopShoot();
	for(int i=shooters.size-1;i>=0;i--){
		shooters.get(i).free();
		shooters.removeIndex(i);
	};
}

public void free(){
	if(pool!=null){
		pool.free(this);
		pool=null;
	}else{
		reset();
	}
}

/**
 * 对某一个索引的炮手类设置开火特效
 * @param url
 */
public void setFireEffect(String url,int... index){
	// Indices not below shooters.size are skipped, and the skip is logged.
	Shooter shooter=null;
	int len=index.length;
	 Log.i("test",url);
	for(int i=0;i<len;i++){
		if(index[i]<shooters.size){
			shooter=shooters.get(index[i]);
			shooter.setFireEffect(url);
		}else{
			Log.i("test","run down");
		}
	}
}

public PEffectGroup getFireEffect() {
	return fireEffect;
}

public void setSpeed(float speed){
	this.speed=speed;
}

public float getSpeed(){
	return this.speed;
}

public float getDegree() {
	return degree;
}

public void setDegree(float degree) {
	this.degree = degree;
}

public boolean isFriend() {
	return isFriend;
}

/**
 * Zeroes the origin during the conversion so rotation and scale pivot on the actor position, as in
 * the debug drawing. The test is half-open: for row {0,0,10,10}, a local point (10,5) misses
 * because x must be below 10.
 */
public boolean hit(float x,float y,int[] hit){
	int sx=hit[0],sy=hit[1],sw=hit[2],sh=hit[3];
	float ox=getOriginX(),oy=getOriginY();
	setOrigin(0, 0);
	parentToLocalCoordinates(point.set(x, y));
	setOrigin(ox, oy);
	return point.x>=sx&&point.x<sx+sw&&point.y>=sy&&point.y<sy+sh;
}

/**
 * The origin is zeroed while converting, as in hit(x,y,hit). Shooter reads the result back through
 * GMath.getPointX/getPointY instead of the returned array.
 */
public float[] getRealPosition(float ux,float uy){
	GMath.setPoint(ux, uy);
	float ox=getOriginX(),oy=getOriginY();
	setOrigin(0, 0);
	float[] point=GMath.getPoint(this);
	setOrigin(ox, oy);
	return point;
}

public float[] getRealHitPosition(float ux,float uy,int[] data){
	return getRealPosition(ux+data[0], uy+data[1]);
}

/**
 * A bullet already marked destroyed never hits. Each pair of non-empty rectangles fills both
 * scratch arrays and is tested, and the first hit ends the search.
 */
public boolean hit(Flyer bullet){
	if(bullet.isDestory()){
		return false;
	}
	int len=hitArea.length;
	int[] area;
	for(int i=0;i<len;i++){
		area=hitArea[i];
		if(area[2]>0&&area[3]>0){
			GMath.getHitRect(this,area,tempArea);
			for(int[] item:bullet.getHitArea()){
				if(item[2]>0&&item[3]>0){
					GMath.getHitRect(bullet, item, tempArea2);
					if(hit(area, bullet,item)){
						return true;
					}
				}
			}
		}
	}
	return false;
}

/**
 * First compares the axis-aligned bounding boxes of the two quads, using strict inequalities so
 * edges that only touch do not count. On overlap it stores the centre of the box intersection in
 * the bullet even if the finer tests fail. Example: x spans [0,10] and [6,20] give hitedX =
 * (6+10)/2 = 8.
 */
protected boolean hit(int[] hit1,Flyer bullet,int[] hit2){
	float min1x=tempArea[0],min1y=tempArea[1],min2x=tempArea2[0],min2y=tempArea2[1],
			max1x=min1x,max1y=min1y,max2x=min2x,max2y=min2y;
	for(int j=0;j<tempArea.length;j+=2){
		min1x=Math.min(min1x, tempArea[j]);
		max1x=Math.max(max1x, tempArea[j]);
		min1y=Math.min(min1y, tempArea[j+1]);
		max1y=Math.max(max1y, tempArea[j+1]);
		
		min2x=Math.min(min2x, tempArea2[j]);
		max2x=Math.max(max2x, tempArea2[j]);
		min2y=Math.min(min2y, tempArea2[j+1]);
		max2y=Math.max(max2y, tempArea2[j+1]);
	}
	if(min1x<max2x&&max1x>min2x&&min1y<max2y&&max1y>min2y){
		bullet.hitedX=(Math.max(min1x, min2x)+Math.min(max1x, max2x))/2;
		bullet.hitedY=(Math.max(min1y, min2y)+Math.min(max1y, max2y))/2;
		boolean hited=false;
		// 顶点检测：任一顶点落在对方矩形内即命中
		for(int j=0;j<tempArea.length;j+=2){
			// The || short-circuits, so once any corner has hit, the remaining hit calls are
			// skipped.
			hited=hited||hit(tempArea2[j],tempArea2[j+1],hit1)||bullet.hit(tempArea[j],tempArea[j+1],hit2);
		}
		if(hited){
			return true;
		}
		// 中线交叉检测
		float x1,y1,x2,y2;
		// For j = 0 and 2, takes the segment from the midpoint of one edge to the midpoint of the
		// opposite edge (indices wrap mod 8). This finds cross-shaped overlaps where no corner
		// lies inside the other rectangle. Example, j = 0: midpoint of tempArea[0..3] to midpoint
		// of tempArea[4..7].
		for(int j=0;j<4;j+=2){
			x1=(tempArea[j]+tempArea[j+2])/2;
			y1=(tempArea[j+1]+tempArea[j+3])/2;
			x2=(tempArea[(j+4)%8]+tempArea[(j+6)%8])/2;
			y2=(tempArea[(j+5)%8]+tempArea[(j+7)%8])/2;
			for(int i=0;i<4;i+=2){
				if(GMath.isCross(
						x1, 
						y1, 
						x2, 
						y2, 
						(tempArea2[i]+tempArea2[i+2])/2, 
						(tempArea2[i+1]+tempArea2[i+3])/2, 
						(tempArea2[(i+4)%8]+tempArea2[(i+6)%8])/2, 
						(tempArea2[(i+5)%8]+tempArea2[(i+7)%8])/2)){
					// After isCross returns true, the crossing point is read from GMath and must
					// also fall inside this flyer's rectangle.
					if(hit(GMath.getPointX(), GMath.getPointY(), hit1)){
						return true;
					}
				}
			}
		}
	}
	return false;
}


public boolean isDeltaSpeedChange() {
	return deltaSpeedChange;
}

public void setDeltaSpeedChange(boolean deltaSpeedChange) {
	this.deltaSpeedChange = deltaSpeedChange;
}

public void setFriend(boolean isFriend) {
	this.isFriend = isFriend;
}

public int getHpMax() {
	return hpMax;
}

public float getMaxSpeed() {
	return maxSpeed;
}

public void setMaxSpeed(float maxSpeed) {
	this.maxSpeed = maxSpeed;
}

public float getMinSpeed() {
	return minSpeed;
}

public void setMinSpeed(float minSpeed) {
	this.minSpeed = minSpeed;
}


public int getHp() {
	return hp;
}

public void setHp(int hp) {
	this.hp = hp;
}

public void setParticalPosition(float x,float y){
	particalX=x;
	particalY=y;
}

public GParticleSprite getParticle(){
	return partical;
}

public void initPartical(String boomParticle){
	// The old particle is freed only while it is still attached. The new one starts at (0,0) in
	// the background group, and runPartical then moves it each frame.
	if(partical!=null&&partical.getParent()!=null){
		partical.free();
	}
	partical=GScene.addParticle(boomParticle,GScene.getPEffectBG(), 0, 0, true);
}

public String getBoomEffect() {
	return boomEffect;
}

public void setBoomEffect(String boomEffect) {
	this.boomEffect = boomEffect;
}

public float getMaxDeltaDegree() {
	return maxDeltaDegree;
}

public void setMaxDeltaDegree(float maxDeltaDegree) {
	this.maxDeltaDegree = maxDeltaDegree;
}

public boolean isCanHited() {
	return canHited;
}

public void setCanHited(boolean canHited) {
	this.canHited = canHited;
}

public float getDuration() {
	return duration;
}

public void setDuration(float duration) {
	this.duration = duration;
}

public void setDefaultCompleteListener(){
	setCompleteListener(defaultCompleteListener);
}

/**
 * 去除部分属性
 * @return
 */
public boolean removePart(){
	// Unlike clearShooter, this only drops shooters from the list; they are not stopped or freed.
	// The flyer is pooled before clear() and remove().
	shooters.clear();
	if(partical!=null){
		if(!(partical instanceof GParticleSprite)){
			partical.remove();
			Pools.free(partical);
		}else{
				partical.free();
		}
		
	}
	partical=null;
	free();
	clear();
	return remove();
}

/**
 * 去除所有属性
 * @return
 */
public boolean removeFlyer(){
	// Order: leave the stage, return to the pool, drop actions, free the particle, then stop and
	// free every shooter.
	remove();
	free();
	clearActions();
	removePartical();
	clearShooter();
	return true;
}



public void removePartical(){
	if(partical!=null){
		partical.free();
		partical=null;
	}
}

public int getAttack() {
	return attack;
}

public void setAttack(int attack) {
	this.attack = attack;
}

public int getDefence() {
	return defence;
}

public void setDefence(int defence) {
	this.defence = defence;
}

/**
 * destroy() runs on every reduction that leaves hp at 0 or below. Example: hp 5, reduce 8 gives -3
 * and triggers it.
 */
public void reduceHp(int reduce){
	hp-=reduce;
	if(hp<=0){
		destroy();
	}
}

public boolean isAlive(){
	return hp>0;
}


public void setDestroyAnimation(String[] url){
	destroyAnimation=url;
}

public String[] getDestroyAnimation(){
	return destroyAnimation;
}

/**
 * True when hp is at or below the given threshold.
 */
public boolean checkHp(int hp){
	return this.hp<=hp;
}

public int[][] getHitArea() {
	return hitArea;
}

public void setHitArea(int[][] hitArea) {
	this.hitArea = hitArea;
}

/**
 * Replaces one row in place; the array must already have that index.
 */
public void setHitArea(int index,int[] hitPoint) {
	this.hitArea[index] = hitPoint;
}

public float getDeltaSpeed() {
	return deltaSpeed;
}

public void setDeltaSpeed(float deltaSpeed) {
	this.deltaSpeed = deltaSpeed;
}

public boolean isDestory(){
	return destroyIndex>=0;
}

@Override
public void reset(){
	// Scale, rotation, destroyed flag and any queued animation are restored for the next user of
	// the pooled instance.
	super.reset();
	setScale(1,1);
	setRotation(0);
	destroyIndex=-1;
	nextAnimation=null;
}

public Shooter getShooter(int index) {
	return shooters.get(index);
}


public float getHitedX() {
	return hitedX;
}

public float getHitedY() {
	return hitedY;
}



public String getNextAnimation() {
	return nextAnimation;
}

public void setNextAnimation(String nextAnimation) {
	this.nextAnimation = nextAnimation;
}

public void toNextAnimation(){
	// The queued animation is played once and then cleared.
	if(nextAnimation!=null){
		this.changeAnimation(nextAnimation);
		nextAnimation=null;
	};
}


@Override
public void setRotation(float degree) {
	// Negates the angle and wraps it into [0,360). Example: 90 gives -90, then 270; -450 gives 450
	// % 360 = 90.
	degree=-degree%360;
	if(degree<0)
		degree+=360;
	super.setRotation(degree);
}

}
