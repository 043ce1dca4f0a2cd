/*
 * Turret owned by a Flyer at a local offset (x,y), taken from and returned to a shared GPool.
 * start() adds the GShooterAction from its GShooterData to the host flyer and stop() removes it.
 * shoot() builds or reuses a bullet of the data's type, places it at the turret's world position
 * with the host's side and scaled attack, and adds it to the scene. addFireEffect spawns muzzle
 * particles no faster than a fixed interval.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.action.exAction.GShooterAction;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPool;
import com.sg.cyvidex.gameLogic.game.GShooterData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 炮台类，所有的子弹都要从炮台出发
 *
 */
public class Shooter implements Pool.Poolable{
	/**
	 * Minimum number of seconds between muzzle particles.
	 */
	protected static final float FIRE_EFFECT_DELAY=0.05f;
	static GPool<Shooter> shooterPool=GPool.get(Shooter.class, 150, false);
	protected Flyer flyer;
	protected GShooterData data;
	protected float x,y,fireEffectDelay;
	protected String fireEffect;
	protected Bullet lastBullet;
	protected GShooterAction action;
	
	public static Shooter getNewShooter(){
		return shooterPool.obtain();
	}




	/**
	 * 移动炮手位置
	 * @param x
	 * @param y
	 */
	public void translate(float x,float y){
		this.x+=x;
		this.y+=y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}


	/**
	 * 发射子弹
	 */
	public void shoot(float degree,float speed){
		BulletEnum bullet=data.getBulletType();
		// A laser keeps its existing bullet and re-initialises it on every shot. Every other type
		// gets a new bullet per shot.
		if(bullet==BulletEnum.laser&&lastBullet!=null){
			
		}else{
			lastBullet=(Bullet) Flyer.createFlyer(bullet);
		}
		lastBullet.init(data.getModel());
		lastBullet.setFriend(flyer.isFriend());
		flyer.getRealPosition(x, y);
		float targetX=GMath.getPointX();
		float targetY=GMath.getPointY();
		lastBullet.setPosition(targetX, targetY);
		// Integer arithmetic: attack 50 with power 30 gives 15, while attack 3 with power 30 gives
		// 0.
		lastBullet.setAttack(flyer.getAttack()*lastBullet.getPower()/100);
		
		lastBullet.setSpeed(speed);
		lastBullet.setDegree(degree);
		lastBullet.rotate();
		
		lastBullet.initShoot(this);
		lastBullet.addAction();
		lastBullet.playShootSound();
		GScene.addBullet(lastBullet);
		
	}

	/**
	 * 开始发射
	 */
	public void start(){
		// Stopping first keeps at most one firing action from this shooter on the host.
		stop();
		action=data.getAction(this);
		flyer.addAction(action);
	}

	/**
	 * 停止发射
	 */
	public void stop(){
		if(action!=null){
			flyer.removeAction(action);
			action=null;
		}
		// A laser's bullet lives across shots, so it is removed here.
		if(data.getBulletType()==BulletEnum.laser&&lastBullet!=null){
			lastBullet.removeFlyer();
			lastBullet=null;
		}
		fireEffectDelay=0f;
	}

	/**
	 * 设置数据
	 * @param data
	 */
	public void setData(GShooterData data){
		this.data=data;
	}

	/**
	 * 设置开火特效
	 * @param fire
	 */
	public void setFireEffect(String fire){
		fireEffect=fire;
	}

	/**
	 * 获取其所属的宿主
	 * @return
	 */
	public Flyer getFlyer(){
		return flyer;
	}
	
	public void actionComplete(){
		action=null;
	}

	public void setFlyer(Flyer flyer) {
		this.flyer = flyer;
	}
	
	/**
	 * Angle from the turret's world position to the user plane. acos gives 0–180, which is
	 * mirrored when the plane is higher. Example: turret (0,0) and plane (0,10) give 90, mirrored
	 * to 270; plane (0,-10) gives 90. A zero or NaN distance returns 0.
	 */
	public float getRoleDegree(){
		UserPlane role=GScene.getUserPlane();
		float[] point=flyer.getRealPosition(x, y);
		float cx=point[0];
		float cy=point[1];
		float ux=role.getX();
		float uy=role.getY();
		float dist=(float) Math.sqrt((cx-ux)*(cx-ux)+(cy-uy)*(cy-uy));
		if(!(dist>0)){
			return 0;
		}
		float angle=(float) (Math.acos((ux-cx)/dist)*(float)(180/Math.PI));
		if(uy<=cy){
			return angle;
		}else{
			return 360-angle;
		}
	}
	public void addFireEffect(){
		if(fireEffect!=null){
			// fireEffectDelay is 0 after stop(), so the first call after it spawns at once and
			// then every 0.05 s. Friendly flyers spawn at (0,0) in the group; others spawn at the
			// turret offset.
			fireEffectDelay-=GStage.getDelta();
			if(fireEffectDelay<=0){
				fireEffectDelay=FIRE_EFFECT_DELAY;
				PEffectGroup parent=flyer.getFireEffect();
				if(flyer.isFriend){
					GScene.addParticle(fireEffect, parent, 0, 0, false);
				}else{
					GScene.addParticle(fireEffect, parent, getX(),getY(), false,true);
				}
			}
		};
	}
	@Override
	public void reset() {
		flyer=null;
		fireEffect=null;
		fireEffectDelay=0;
		lastBullet=null;
		action=null;
	}
	public void free(){
		shooterPool.free(this);
	}
	public GShooterData getData() {
		return data;
	}
	public String getFireEffect() {
		return fireEffect;
	}




}
